package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

/**
 * A wrapper for encapsulating view inside <code>RecyclerView.Adapter</code>'s
 * inner class {@link ViewHolder}. It holds related data beans and exposes the
 * method {@link #bind(int, Object)}, which needs to be <b>overridden</b> to
 * achieve a complete view holder for actual purpose.
 *
 */
public abstract class BaseViewHolder extends ViewHolder {

	/**
	 * Item position in the current adapter when bound.
	 */
	protected int position;

	/**
	 * Item data bean contained within the current position to be bound.
	 */
	protected Object item;

	/**
	 * Subclasses must call super.bind, because click handlers read position and item.
	 */
	public BaseViewHolder(View itemView) {
		super(itemView);
	}
	
	/**
	 * All the view binding actions should be contained within this
	 * <code>bind()</code> method. It provides the parameters
	 * <code>position</code> and <code>item</code> to support the binding
	 * action.
	 *
	 * @param position
	 *            current item position in the adapter contained by current
	 *            wrapper.
	 * @param item
	 *            data bean instance, which is held for additional purposes.
	 */
	public void bind(final int position, final Object item) {
		// by default, we just keep the data. override to customize
		this.position = position;
		// position keeps the value from bind time and is not updated when items move without a
		// rebind.
		this.item = item;
	}
}
