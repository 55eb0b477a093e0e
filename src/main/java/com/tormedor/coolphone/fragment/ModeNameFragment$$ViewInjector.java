/*
 * Binds ModeNameFragment's name field and its cancel and add buttons to the views with those ids,
 * and fails with the field name in the message if one is absent. reset nulls all three when
 * onDestroyView calls ButterKnife.reset.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jiangwenshenqi.cold.R;

public class ModeNameFragment$$ViewInjector
        implements ButterKnife.Injector<ModeNameFragment> {
    @Override
    public void inject(ButterKnife.Finder finder, final ModeNameFragment target, Object source) {
        View view;
        // castView gives each view the type of its field: EditText for the name and Button for the
        // other two.
        view = finder.findRequiredView(source, R.id.editText, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.editText, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
        target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
        view = finder.findRequiredView(source, R.id.add, "field 'mAdd'");
        target.mAdd = finder.castView(view, R.id.add, "field 'mAdd'");
    }

    @Override
    public void reset(ModeNameFragment target) {
        target.mEditText = null;
        target.mCancel = null;
        target.mAdd = null;
    }
}
