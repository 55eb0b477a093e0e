package com.tormedor.coolphone.widget;

import android.text.Html;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.jiangwenshenqi.cold.R;

class ModeAdapter$ModeItemViewHolder extends BaseViewHolder implements View.OnClickListener {
    @InjectView(R.id.checkedTextView)
    CheckedTextView mCheckedTextView;
    @InjectView(R.id.textView)
    TextView mTextView;

    private ModeListener modeListener;// 模式监听器

    /**
     * The row, the check view and the text view all use this handler. Only the two inner ids
     * produce callbacks.
     */
    public ModeAdapter$ModeItemViewHolder(View v, ModeListener modeListener) {
        super(v);
        ButterKnife.inject(this, v);

        this.modeListener = modeListener;

        v.setOnClickListener(this);
        mCheckedTextView.setOnClickListener(this);
        mTextView.setOnClickListener(this);
    }

    @Override
    public final void bind(int position, Object data) {
        ModeEntity modeEntity = (ModeEntity) data;
        super.bind(position, modeEntity);

        mCheckedTextView.setChecked(modeEntity.current);

        String[] modeTexts = modeEntity.getLocalizedText(CypApplication.getInstance());

        String modeText = "<font color='#666666'>" + modeTexts[0] + "</font>";

        if (!"".equals(modeTexts[1])) {
            modeText += "<br><font color='#999999'>" + modeTexts[1] + "</font>";
        }

        mCheckedTextView.setText(Html.fromHtml(modeText));
    }

    @Override
    public void onClick(View v) {
        // The text view triggers onModeClicked and the check view triggers onModeSwitched. Row
        // clicks and a null listener do nothing.
        if (modeListener != null) {
            switch (v.getId()) {
                case R.id.textView:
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
