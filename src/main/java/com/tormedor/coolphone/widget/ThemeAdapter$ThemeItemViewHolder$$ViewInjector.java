package com.tormedor.coolphone.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.jiangwenshenqi.cold.R;

/**
 * Fills the image and checked-text fields of a ThemeItemViewHolder from the row view and clears
 * them in reset. Each lookup fails when its id is missing from the layout, and castView converts
 * the view to the field type.
 */
public class ThemeAdapter$ThemeItemViewHolder$$ViewInjector
    implements ButterKnife.Injector<ThemeAdapter.ThemeItemViewHolder> {
  @Override
  public void inject(ButterKnife.Finder finder, ThemeAdapter.ThemeItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.checkedTextView, "field 'mCheckedTextView'");
    target.mCheckedTextView = finder.castView(view, R.id.checkedTextView, "field 'mCheckedTextView'");
  }

  @Override
  public void reset(ThemeAdapter.ThemeItemViewHolder target) {
    target.mImageView = null;
    target.mCheckedTextView = null;
  }
}
