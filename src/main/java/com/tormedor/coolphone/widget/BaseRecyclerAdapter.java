package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A base adapter for <code>RecyclerView</code> binding.
 *
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

	/**
	 * Data bean source which being ready to be bound.
	 */
	protected final ArrayList items = new ArrayList();

	/**
	 * Insert an item into adaptor dynamically.
	 *
	 * @param item
	 *            an item (which could be <code>BaseBean</code> based) to be
	 *            added to adapter as a whole.
	 */
	public void addItem(Object item) {
        items.add(item);
        // indexOf returns the first equal element, so adding an item that is already present
        // reports the earlier position.
        notifyItemInserted(items.indexOf(item));
	}

	public final void setItems(List list) {
		this.items.clear();
		if (null != list) {
			// addAll copies the elements, so later changes to the passed list do not reach the
			// adapter.
			this.items.addAll(list);
		}
		notifyDataSetChanged();
	}

	public final void removeItem(Object item) {
        // The index must be taken before removal, because afterwards indexOf returns -1. An item
        // that is absent also gives -1.
        notifyItemRemoved(items.indexOf(item));
        items.remove(item);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// populate this view with data by binding
		BaseViewHolder wrapper = (BaseViewHolder) holder;
		wrapper.bind(position, items.get(position));
	}
}
