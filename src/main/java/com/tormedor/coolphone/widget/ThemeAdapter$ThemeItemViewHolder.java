package com.tormedor.coolphone.widget;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.bean.ThemeEntity;
import com.jiangwenshenqi.cold.R;

class ThemeAdapter$ThemeItemViewHolder extends BaseViewHolder implements View.OnClickListener {
    private ThemeSelectListener themeListener;

    @InjectView(R.id.imageView)
    ImageView       mImageView;
    @InjectView(R.id.checkedTextView)
    CheckedTextView mCheckedTextView;

    public ThemeAdapter$ThemeItemViewHolder(View itemView, ThemeSelectListener l) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        this.themeListener = l;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void bind(int position, Object item) {
        ThemeEntity data = (ThemeEntity)item;
        super.bind(position, data);

        mImageView.setImageResource(data.imageResId);
        mCheckedTextView.setText(data.name);
        mCheckedTextView.setChecked(data.checked);
    }

    /**
     * Reports the position and item from the last bind, with no fresh lookup. A null listener
     * turns clicks into no-ops.
     */
    @Override
    public void onClick(View v) {
        if (themeListener != null) {
            themeListener.changeTheme(position, (ThemeEntity)item);
        }
    }
}
