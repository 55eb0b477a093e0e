/*
 * A RecyclerView adapter over lock-time strings. Each row shows its text and is checked when its
 * position equals selectedPosition. A row click sends the row's position and text to the listener.
 * The selected position and listener are fixed when the adapter is built and copied into each new
 * holder; nothing here changes them later.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jiangwenshenqi.cold.R;

/**
 * 锁屏时间适配器
 */
public final class LockTimeAdapter extends BaseRecyclerAdapter {
    private int selectedPosition;// 选中的位置
    private OnLockTimeSelectedListener lockTimeListener;// 锁屏时间选择监听器

    public LockTimeAdapter(int selectedPosition, OnLockTimeSelectedListener lockTimeListener) {
        this.selectedPosition = selectedPosition;
        this.lockTimeListener = lockTimeListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_view_lock_time, viewGroup, false);

        // Each holder gets its own copy, so already-created holders keep the selectedPosition they
        // were built with.
        return new LockTimeItemViewHolder(v, selectedPosition, lockTimeListener);
    }

    static class LockTimeItemViewHolder extends BaseViewHolder implements View.OnClickListener {
        @InjectView(R.id.checkedTextView)
        CheckedTextView mCheckedTextView;

        private int selectedPosition;// 选中的位置
        private OnLockTimeSelectedListener lockTimeListener;// 锁屏时间选择监听器

        public LockTimeItemViewHolder(View v, int selectedPosition, OnLockTimeSelectedListener lockTimeListener) {
            super(v);
            ButterKnife.inject(this, v);

            this.selectedPosition = selectedPosition;
            this.lockTimeListener = lockTimeListener;

            // The whole row is the click target, so a tap anywhere on the item selects it.
            v.setOnClickListener(this);
        }

        @Override
        public final void bind(int position, Object data) {
            // The bound data must be a String; any other type throws ClassCastException.
            String lockTimeText = (String) data;
            super.bind(position, lockTimeText);

            mCheckedTextView.setText(lockTimeText);
            // Example: with selectedPosition 2, only the row bound at position 2 is checked, and
            // the rows at 0 and 1 are not.
            mCheckedTextView.setChecked(position == selectedPosition);
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so the adapter needs a non-null
            // listener for clicks. The text passed on is the item from the last bind.
            lockTimeListener.onTimeSelected(position, (String) item);
        }
    }
}
