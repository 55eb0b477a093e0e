package com.tormedor.coolphone.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.widget.ViewBindingBase;
import com.jiangwenshenqi.cold.R;

/**
 * Row holder. All three fields are bound from itemView once, in the constructor, and each id must
 * be present in that view.
 */
class SwitchModeFragment$ViewHolder extends ViewBindingBase {
        @InjectView(R.id.checkedTextView) CheckedTextView checkedTextView;
        @InjectView(R.id.name) TextView nameView;
        @InjectView(R.id.desc) TextView descView;

        public SwitchModeFragment$ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
