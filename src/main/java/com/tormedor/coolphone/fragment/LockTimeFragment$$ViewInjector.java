/*
 * Binds LockTimeFragment's list to the view with id recyclerView and fails with the field name in
 * the message if the layout lacks it. reset nulls the field when onDestroyView releases the view.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jiangwenshenqi.cold.R;

public class LockTimeFragment$$ViewInjector
        implements ButterKnife.Injector<LockTimeFragment> {
    @Override
    public void inject(ButterKnife.Finder finder, final LockTimeFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void reset(LockTimeFragment target) {
        target.mRecyclerView = null;
    }
}
