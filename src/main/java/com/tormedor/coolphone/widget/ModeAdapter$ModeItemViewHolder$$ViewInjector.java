/*
 * A ButterKnife injector for the mode row holder. inject finds the views with ids checkedTextView
 * and textView in source, failing when either is absent, then casts them and stores them in
 * mCheckedTextView and mTextView. reset sets both fields back to null.
 */
package com.tormedor.coolphone.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.jiangwenshenqi.cold.R;

public class ModeAdapter$ModeItemViewHolder$$ViewInjector implements Injector<ModeAdapter.ModeItemViewHolder> {
  @Override
  public void inject(Finder finder, final ModeAdapter.ModeItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkedTextView, "field 'mCheckedTextView'");
    target.mCheckedTextView = finder.castView(view, R.id.checkedTextView, "field 'mCheckedTextView'");

    view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
  }

  @Override
  public void reset(ModeAdapter.ModeItemViewHolder target) {
    target.mCheckedTextView = null;
    target.mTextView = null;
  }
}
