/*
 * ButterKnife binding for WhiteListContentFragment. inject looks up the required list and action
 * views and wires the cancel and submit buttons to onClickCancel and onClickConfirm. reset nulls
 * the two view fields.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jiangwenshenqi.cold.R;

public class WhiteListContentFragment$$ViewInjector implements ButterKnife.Injector<WhiteListContentFragment> {
  @Override
  public void inject(ButterKnife.Finder finder, final WhiteListContentFragment target, Object source) {
    View view;
    // findRequiredView fails, using the description string, when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.whitelist_content_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.whitelist_content_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.whitelist_action_layout, "field 'actionLayout'");
    target.actionLayout = view;
    view = finder.findRequiredView(source, R.id.whitelist_cancel_btn, "method 'onClickCancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClickCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.whitelist_submit_btn, "method 'onClickConfirm'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClickConfirm();
        }
      });
  }

  @Override
  public void reset(WhiteListContentFragment target) {
    // Only the fields are cleared; click listeners stay on the buttons.
    target.recyclerView = null;
    target.actionLayout = null;
  }
}
