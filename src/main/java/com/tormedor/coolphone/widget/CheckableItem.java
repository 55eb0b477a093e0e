/*
 * Adapters pick each row's layout from this value alone.
 */
package com.tormedor.coolphone.widget;

/**
 * A whitelist row whose view type tells app rows (1) from the group headers (2 whitelisted,
 * 3 others); only app rows carry a check state.
 */
public interface CheckableItem {
    int getViewType();
}
