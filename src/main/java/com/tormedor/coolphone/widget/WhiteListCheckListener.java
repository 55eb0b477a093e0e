/*
 * WhiteListAdapter implements this and writes the new state into the row's entry.
 */
package com.tormedor.coolphone.widget;

/**
 * Told by WhiteListItemView when its check box is clicked, with the box's new state.
 */
public interface WhiteListCheckListener {
    void onCheckChanged(WhiteListItemView view, boolean checked);
}
