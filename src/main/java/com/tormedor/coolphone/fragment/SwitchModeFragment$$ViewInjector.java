/*
 * Binds the list view of SwitchModeFragment on inject and clears the reference on reset. The
 * fragment calls these in onCreateView and onDestroyView.
 */
package com.tormedor.coolphone.fragment;

import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.jiangwenshenqi.cold.R;

public class SwitchModeFragment$$ViewInjector implements Injector<SwitchModeFragment> {

    @Override
    public void inject(Finder finder, SwitchModeFragment target, Object source) {
        // Fails with an error naming mListView if the layout has no listView id or that view is
        // not a ListView.
        target.mListView = (ListView) finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    }

    @Override
    public void reset(SwitchModeFragment target) {
        target.mListView = null;
    }
}
