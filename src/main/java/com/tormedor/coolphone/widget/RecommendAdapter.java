/*
 * Fills a RecyclerView from an array of RunningAppInfo, one row per entry showing its icon and
 * name. Each holder is its own click listener and passes the bound entry's package name to
 * rateListener.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.coolphone.bean.RunningAppInfo;
import com.jiangwenshenqi.cold.R;

import java.util.Arrays;

/**
 * Horizontal list of recommended apps. Tapping an entry asks rateListener to rate its package.
 */
public class RecommendAdapter extends BaseRecyclerAdapter {

    /**
     * Read at tap time, so it can be set after binding; while it is null, taps do nothing.
     */
    public RateListener rateListener;

    /**
     * entries may be null, which gives an empty list.
     */
    public RecommendAdapter(RunningAppInfo[] entries) {
        if (null != entries) {
            // Copied into the inherited item list once; later changes to the array are not seen.
            items.addAll(Arrays.asList(entries));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and attaching it here
        // too would fail.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_recommend, parent, false);
        return new RecommendHolder(root);
    }

    /**
     * Not static, so onClick can read the adapter's rateListener.
     */
    private final class RecommendHolder extends BaseViewHolder implements View.OnClickListener {
        private final ImageView icon;
        private final TextView name;

        RecommendHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.recommend_icon);
            name = (TextView) itemView.findViewById(R.id.recommend_name);
            // Set once per holder; after recycling, a tap reports whichever entry was bound last.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position, Object item) {
            super.bind(position, item);
            RunningAppInfo info = (RunningAppInfo) item;
            icon.setImageDrawable(info.icon);
            name.setText(info.name);
        }

        @Override
        public void onClick(View v) {
            if (null != rateListener) {
                rateListener.onRateRequested(((RunningAppInfo) item).packageName);
            }
        }
    }
}
