package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiangwenshenqi.cold.R;

/**
 * 锁屏时间适配器
 */
public final class LockTimeAdapter extends BaseRecyclerAdapter {
    private int selectedPosition;// 选中的位置
    private OnLockTimeSelectedListener lockTimeListener;// 锁屏时间选择监听器

    /**
     * The selected position is fixed here and copied into every holder. With no setter, a new
     * selection needs a new adapter.
     */
    public LockTimeAdapter(int selectedPosition, OnLockTimeSelectedListener lockTimeListener) {
        this.selectedPosition = selectedPosition;
        this.lockTimeListener = lockTimeListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_view_lock_time, viewGroup, false);

        return new LockTimeAdapter$LockTimeItemViewHolder(v, selectedPosition, lockTimeListener);
    }
}
