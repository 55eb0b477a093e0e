package com.tormedor.coolphone.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jiangwenshenqi.cold.R;

/**
 * Whitelist row view that inflates its own layout, shows an app's icon, name and enabled state,
 * and reports each checkbox click with the new checked state to a WhiteListCheckListener.
 */
public class WhiteListItemView extends RelativeLayout {

    @InjectView(R.id.whitelist_item_app_name_txtv)
    protected TextView              appNameTxtv;
    @InjectView(R.id.whitelist_item_checkbox)
    protected CheckBox              checkBox;
    @InjectView(R.id.whitelist_item_icon_imgv)
    protected AsyncIconImageView    iconImgv;

    private WhiteListCheckListener  checkedChangeListener;

    public WhiteListItemView(Context context) {
        super(context, null, 0);
        View.inflate(context, R.layout.layout_white_list_item, this);
        // Runs after the layout is inflated into this view, so the three annotated fields can be
        // found among its children.
        ButterKnife.inject(this);
    }

    public final void bind(final String iconLocation, final String appName, final boolean enable) {
        iconImgv.loadIcon(iconLocation);
        appNameTxtv.setText(appName);
        checkBox.setChecked(enable);
    }

    @OnClick(R.id.whitelist_item_checkbox)
    protected void onCheckBoxClicked() {
        // A CheckBox toggles itself before its click listener runs, so isChecked() already gives
        // the new state. setOnCheckedChangeListener must have been called before any click.
        checkedChangeListener.onCheckChanged(this, checkBox.isChecked());
    }

    public void setOnCheckedChangeListener(WhiteListCheckListener l) {
        this.checkedChangeListener = l;
    }
}
