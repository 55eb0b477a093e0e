package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiangwenshenqi.cold.R;

/**
 * 模式适配器
 */
public final class ModeAdapter extends BaseRecyclerAdapter {
    private ModeListener modeListener;// 模式监听器

    public ModeAdapter(ModeListener modeListener) {
        this.modeListener = modeListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_view_mode, viewGroup, false);

        return new ModeAdapter$ModeItemViewHolder(v, modeListener);
    }
}
