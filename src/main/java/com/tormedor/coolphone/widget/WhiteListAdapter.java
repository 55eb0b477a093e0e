/*
 * Shows a flat array in which headers and apps are both entries, so a position indexes apps
 * directly and each entry's own view type picks the row. App rows share this adapter as their
 * check listener and write clicks straight back into the entry the row shows.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.jiangwenshenqi.cold.R;

/**
 * Whitelist rows: a header (view type 2 whitelisted, 3 others) before each group and a
 * WhiteListItemView for every app (view type 1). A check box click sets the app's whitelisted
 * flag in apps, which the fragment stores on confirm.
 */
public final class WhiteListAdapter extends RecyclerView.Adapter implements WhiteListCheckListener {

    /**
     * Read by position for the count, the view type and binding. This is the same array the caller
     * passed in, so flag changes are visible to the caller.
     */
    public final WhiteListInfo[] apps;
    /** Apps in the whitelisted group. */
    public final int whitelistedCount;
    /** Apps in the other group. */
    public final int otherCount;
    /** Position of the other group's header, or -1. */
    public final int otherHeaderPosition;

    public WhiteListAdapter(WhiteListInfo[] apps, int whitelistedCount, int otherCount, int otherHeaderPosition) {
        this.apps = apps;
        this.whitelistedCount = whitelistedCount;
        this.otherCount = otherCount;
        this.otherHeaderPosition = otherHeaderPosition;
    }

    @Override
    public int getItemCount() {
        // One row per entry, headers included.
        return apps.length;
    }

    @Override
    public int getItemViewType(int position) {
        return apps[position].getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // App rows are built in code, so they get layout params here; a view made without an
        // inflater and parent has none.
        if (1 == viewType) {
            WhiteListItemView itemView = new WhiteListItemView(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Every app row reports to this adapter, which finds the entry through the row's tag.
            itemView.setOnCheckedChangeListener(this);
            view = itemView;
        } else {
            TextView header = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_white_list_header, parent, false);
            // Type 2 gets the whitelisted title; every other non-app type, such as 3, gets the
            // others title.
            header.setText(2 == viewType ? R.string.whitelist_header_whitelisted : R.string.whitelist_header_others);
            view = header;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WhiteListInfo info = apps[position];
        // Headers bind nothing: their title was fixed at creation, and a holder's view type never
        // changes.
        if (1 == info.getViewType()) {
            WhiteListItemView itemView = (WhiteListItemView) holder.itemView;
            // The row keeps its entry, so a click changes the entry the row shows now.
            itemView.setTag(info);
            itemView.bind(info.appEntity.packageName, info.appEntity.name, info.whitelisted);
        }
    }

    /**
     * Changes the flag in memory only; nothing is saved and no row is redrawn.
     */
    @Override
    public void onCheckChanged(WhiteListItemView view, boolean checked) {
        ((WhiteListInfo) view.getTag()).whitelisted = checked;
    }
}
