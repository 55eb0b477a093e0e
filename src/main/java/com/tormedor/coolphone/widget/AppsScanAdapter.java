/*
 * Lists WhiteListInfo rows from a scan in a RecyclerView and reports changes to a
 * ScanHostCallback. Each row holder gets this adapter and the host, so row actions can remove
 * items here and notify the host.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.jiangwenshenqi.cold.R;

import java.util.ArrayList;
import java.util.List;

public final class AppsScanAdapter extends BaseRecyclerAdapter {

    private ScanHostCallback   scanHost;

    public AppsScanAdapter(ScanHostCallback s) {
        this.scanHost = s;
    }

    /**
     * Builds a new list of the items whose whitelisted flag is set, in adapter order; it is empty
     * when none is set, and every stored item must be a WhiteListInfo or the loop's cast fails.
     */
    public final List getCheckedItems() {
        List items = new ArrayList();
        for (WhiteListInfo i : (ArrayList<WhiteListInfo>)this.items) {
            if (i.whitelisted) {
                items.add(i);
            }
        }
        return items;
    }

    @Override
    public final void addItem(Object item) {
        super.addItem(item);
        // Runs after the insert and its notification, so the host sees the new item already in the
        // list.
        this.scanHost.onItemsChanged();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_apps_scan, parent, false);
        AppsScanViewHolder holder = new AppsScanViewHolder(this, view, scanHost);
        return holder;
    }
}
