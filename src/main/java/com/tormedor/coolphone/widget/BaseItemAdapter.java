package com.tormedor.coolphone.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.tormedor.coolphone.bean.BaseBean;

import java.util.List;

/**
 * A base adapter for <code>ListView</code>/<code>GridView</code> binding.
 *
 */
@Deprecated
public abstract class BaseItemAdapter extends BaseAdapter {

	/**
	 * A context, does not hold anything more than a regular one.
	 */
	public Context context;

	/**
	 * A convenient utility to inflate view layouts.
	 */
	public LayoutInflater inflater;

	/**
	 * Data bean source which being ready to be bound. Could be null.
	 */
	public List items;

	/**
	 * For logging purpose.
	 */
	protected final String TAG = getClass().getSimpleName();

	/**
	 * Constructor to prepare the <code>context</code> and <code>inflater</code>
	 * for general usage.
	 *
	 * @param contextual
	 *            a <code>Context</code> instance.
	 * @param source
	 *            data bean source which being ready to be bound.
	 */
	public BaseItemAdapter(Context contextual, List source) {
		this.context = contextual;
		// The inflater uses the passed context and therefore its theme.
		this.inflater = LayoutInflater.from(contextual);
		this.items = source;
	}

	@Override
	public int getCount() {
		// A null source counts as empty.
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// An element that is not a BaseBean throws ClassCastException here.
		return (BaseBean)items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so ids change when items are inserted or removed.
		return position;
	}
}
