package com.tormedor.coolphone.widget;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jiangwenshenqi.cold.R;

class LockTimeAdapter$LockTimeItemViewHolder extends BaseViewHolder implements View.OnClickListener {
    @InjectView(R.id.checkedTextView)
    CheckedTextView mCheckedTextView;

    private int selectedPosition;// 选中的位置
    private OnLockTimeSelectedListener lockTimeListener;// 锁屏时间选择监听器

    /**
     * The whole row is clickable. lockTimeListener must be non-null because onClick calls it
     * without a check.
     */
    public LockTimeAdapter$LockTimeItemViewHolder(View v, int selectedPosition, OnLockTimeSelectedListener lockTimeListener) {
        super(v);
        ButterKnife.inject(this, v);

        this.selectedPosition = selectedPosition;
        this.lockTimeListener = lockTimeListener;

        v.setOnClickListener(this);
    }

    @Override
    public final void bind(int position, Object data) {
        String lockTimeText = (String) data;
        super.bind(position, lockTimeText);

        mCheckedTextView.setText(lockTimeText);
        mCheckedTextView.setChecked(position == selectedPosition);
    }

    @Override
    public void onClick(View v) {
        lockTimeListener.onTimeSelected(position, (String) item);
    }
}
