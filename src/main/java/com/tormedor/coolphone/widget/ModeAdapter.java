/*
 * A RecyclerView adapter over ModeEntity rows. Each row shows the mode's localized text as HTML in
 * a check box that reflects whether the mode is current. Clicks on the plain text view report the
 * mode as clicked, and clicks on the check view report it as switched, each through the
 * ModeListener given at construction.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jiangwenshenqi.cold.R;
import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.database.vo.ModeEntity;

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

        // Every holder shares the one listener passed to the adapter.
        return new ModeItemViewHolder(v, modeListener);
    }

    static class ModeItemViewHolder extends BaseViewHolder implements View.OnClickListener {
        @InjectView(R.id.checkedTextView)
        CheckedTextView mCheckedTextView;
        @InjectView(R.id.textView)
        TextView mTextView;

        private ModeListener modeListener;// 模式监听器

        public ModeItemViewHolder(View v, ModeListener modeListener) {
            super(v);
            ButterKnife.inject(this, v);

            this.modeListener = modeListener;

            v.setOnClickListener(this);
            // The row and both child views share one handler, and onClick tells them apart by id.
            // A click on the row whose id is neither of the two does nothing.
            mCheckedTextView.setOnClickListener(this);
            mTextView.setOnClickListener(this);
        }

        @Override
        public final void bind(int position, Object data) {
            ModeEntity modeEntity = (ModeEntity) data;
            super.bind(position, modeEntity);

            // The check mark follows the entity's current flag on every bind, so reused holders
            // never keep an old state.
            mCheckedTextView.setChecked(modeEntity.current);

            // The array must hold at least two entries: index 0 is the main line and index 1 a
            // second line, with "" meaning there is none.
            String[] modeTexts = modeEntity.getLocalizedText(CypApplication.getInstance());

            // The main line is shown in #666666. A non-empty second line follows a line break in
            // #999999, so an empty second line gives one line. Example: {"A", ""} gives only the
            // gray "A".
            String modeText = "<font color='#666666'>" + modeTexts[0] + "</font>";

            if (!"".equals(modeTexts[1])) {
                modeText += "<br><font color='#999999'>" + modeTexts[1] + "</font>";
            }

            mCheckedTextView.setText(Html.fromHtml(modeText));
        }

        @Override
        public void onClick(View v) {
            // A null listener makes every click a no-op.
            if (modeListener != null) {
                switch (v.getId()) {
                    case R.id.textView:
                        // The item here is the entity from the last bind of this holder.
                        modeListener.onModeClicked((ModeEntity) item);
                        break;
                    case R.id.checkedTextView:
                        modeListener.onModeSwitched((ModeEntity) item);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
