package com.tormedor.coolphone.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.jiangwenshenqi.cold.R;

/**
 * Binds the name label, checkbox and icon of a WhiteListItemView to their views, and routes clicks
 * on the checkbox to onCheckBoxClicked; reset nulls the three fields. Each lookup fails when its
 * id is missing from the layout.
 */
public class WhiteListItemView$$ViewInjector implements ButterKnife.Injector<WhiteListItemView> {
  @Override
  public void inject(ButterKnife.Finder finder, final WhiteListItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.whitelist_item_app_name_txtv, "field 'appNameTxtv'");
    target.appNameTxtv = finder.castView(view, R.id.whitelist_item_app_name_txtv, "field 'appNameTxtv'");
    view = finder.findRequiredView(source, R.id.whitelist_item_checkbox, "field 'checkBox' and method 'onCheckBoxClicked'");
    target.checkBox = finder.castView(view, R.id.whitelist_item_checkbox, "field 'checkBox'");
    // The listener is attached to the checkbox view itself, so only taps on the box reach
    // onCheckBoxClicked, not taps on the rest of the row.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onCheckBoxClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.whitelist_item_icon_imgv, "field 'iconImgv'");
    target.iconImgv = finder.castView(view, R.id.whitelist_item_icon_imgv, "field 'iconImgv'");
  }

  @Override
  public void reset(WhiteListItemView target) {
    target.appNameTxtv = null;
    target.checkBox = null;
    target.iconImgv = null;
  }
}
