/*
 * A ButterKnife injector for the lock-time row holder. inject uses the Finder to find the view
 * with id checkedTextView in source, which fails when that view is absent, then casts it and
 * stores it in mCheckedTextView. reset sets the field back to null.
 */
package com.tormedor.coolphone.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.jiangwenshenqi.cold.R;

public class LockTimeAdapter$LockTimeItemViewHolder$$ViewInjector implements Injector<LockTimeAdapter.LockTimeItemViewHolder> {
  @Override
  public void inject(Finder finder, final LockTimeAdapter.LockTimeItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkedTextView, "field 'mCheckedTextView'");
    target.mCheckedTextView = finder.castView(view, R.id.checkedTextView, "field 'mCheckedTextView'");
  }

  @Override
  public void reset(LockTimeAdapter.LockTimeItemViewHolder target) {
    target.mCheckedTextView = null;
  }
}
