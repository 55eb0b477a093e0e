/*
 * Binds ThemeActivity's recycler view by id through Butter Knife and clears the field on reset.
 */
package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.jiangwenshenqi.cold.R;

// Generated code from Butter Knife. Do not modify!
public class ThemeActivity$$ViewInjector implements Injector<ThemeActivity> {
  @Override public void inject(Finder finder, final ThemeActivity target, Object source) {
    View view;
    // findRequiredView fails when the layout has no R.id.recyclerView, so the content view must be
    // set before injecting.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void reset(ThemeActivity target) {
    target.mRecyclerView = null;
  }
}
