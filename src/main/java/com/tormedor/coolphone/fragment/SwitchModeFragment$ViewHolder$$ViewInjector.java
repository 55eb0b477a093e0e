/*
 * Fills the three row views of a SwitchModeFragment.ViewHolder from a list item view and nulls
 * them on reset. The holder's constructor calls inject, so a newly built holder always has all
 * three fields set. A row layout missing one of these ids, or with one of the wrong type, makes
 * inject fail while the holder is being built.
 */
package com.tormedor.coolphone.fragment;

import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.jiangwenshenqi.cold.R;

public class SwitchModeFragment$ViewHolder$$ViewInjector implements Injector<SwitchModeFragment.ViewHolder> {

    @Override
    public void inject(Finder finder, SwitchModeFragment.ViewHolder target, Object source) {
        target.checkedTextView = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.checkedTextView, "field 'checkedTextView'"), R.id.checkedTextView, "field 'checkedTextView'");
        target.nameView = (TextView) finder.castView(finder.findRequiredView(source, R.id.name, "field 'nameView'"), R.id.name, "field 'nameView'");
        target.descView = (TextView) finder.castView(finder.findRequiredView(source, R.id.desc, "field 'descView'"), R.id.desc, "field 'descView'");
    }

    @Override
    public void reset(SwitchModeFragment.ViewHolder target) {
        target.checkedTextView = null;
        target.nameView = null;
        target.descView = null;
    }
}
