/*
 * Binds BrightnessFragment's switch, seek bar and label to the views with matching ids, and clears
 * them again. ButterKnife.inject in onCreateView runs inject, and ButterKnife.reset in
 * onDestroyView runs reset.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jiangwenshenqi.cold.R;

public class BrightnessFragment$$ViewInjector
        implements ButterKnife.Injector<BrightnessFragment> {
    @Override
    public void inject(ButterKnife.Finder finder, final BrightnessFragment target, Object source) {
        View view;
        // findRequiredView fails, naming the field in its message, when the layout lacks the id,
        // so a missing view shows up here rather than as a later null.
        view = finder.findRequiredView(source, R.id.switchCompat, "field 'mSwitchCompat'");
        target.mSwitchCompat = finder.castView(view, R.id.switchCompat, "field 'mSwitchCompat'");
        view = finder.findRequiredView(source, R.id.seekBar, "field 'mSeekBar'");
        target.mSeekBar = finder.castView(view, R.id.seekBar, "field 'mSeekBar'");
        view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
    }

    @Override
    public void reset(BrightnessFragment target) {
        target.mSwitchCompat = null;
        target.mSeekBar = null;
        target.mTextView = null;
    }
}
