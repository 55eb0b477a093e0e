/*
 * Binds ModeInfoFragment's seventeen view fields to the views with matching ids in the
 * mode-details layout, and nulls them again. ButterKnife.inject in onCreateView runs inject, and
 * ButterKnife.reset in onDestroyView runs reset. Each lookup goes through findRequiredView, which
 * fails with the quoted field name in its message if the layout has no view with that id. Every
 * field is therefore non-null for as long as the view lives.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jiangwenshenqi.cold.R;

public class ModeInfoFragment$$ViewInjector
        implements ButterKnife.Injector<ModeInfoFragment> {
    @Override
    public void inject(ButterKnife.Finder finder, final ModeInfoFragment target, Object source) {
        // One local is reused for each lookup, and castView converts it to the type of the field
        // that receives it: TextView, SwitchCompat, LinearLayout or Button.
        View view;
        // ModeInfoFragment.onViewCreated writes the formatted brightness and the lock-time label
        // into these two text views.
        view = finder.findRequiredView(source, R.id.brightnessValue, "field 'mBrightnessValue'");
        target.mBrightnessValue = finder.castView(view, R.id.brightnessValue, "field 'mBrightnessValue'");
        view = finder.findRequiredView(source, R.id.lockValue, "field 'mLockValue'");
        target.mLockValue = finder.castView(view, R.id.lockValue, "field 'mLockValue'");
        // The eleven switches that follow mirror the boolean settings of the shown ModeEntity.
        // ModeInfoFragment sets their checked state but attaches no listener to them.
        view = finder.findRequiredView(source, R.id.networkSwitch, "field 'mNetworkSwitch'");
        target.mNetworkSwitch = finder.castView(view, R.id.networkSwitch, "field 'mNetworkSwitch'");
        view = finder.findRequiredView(source, R.id.wifiSwitch, "field 'mWifiSwitch'");
        target.mWifiSwitch = finder.castView(view, R.id.wifiSwitch, "field 'mWifiSwitch'");
        view = finder.findRequiredView(source, R.id.bluetoothSwitch, "field 'mBluetoothSwitch'");
        target.mBluetoothSwitch = finder.castView(view, R.id.bluetoothSwitch, "field 'mBluetoothSwitch'");
        view = finder.findRequiredView(source, R.id.autoSyncSwitch, "field 'mAutoSyncSwitch'");
        target.mAutoSyncSwitch = finder.castView(view, R.id.autoSyncSwitch, "field 'mAutoSyncSwitch'");
        view = finder.findRequiredView(source, R.id.vibrationSwitch, "field 'mVibrationSwitch'");
        target.mVibrationSwitch = finder.castView(view, R.id.vibrationSwitch, "field 'mVibrationSwitch'");
        view = finder.findRequiredView(source, R.id.ringtoneSwitch, "field 'mRingtoneSwitch'");
        target.mRingtoneSwitch = finder.castView(view, R.id.ringtoneSwitch, "field 'mRingtoneSwitch'");
        view = finder.findRequiredView(source, R.id.touchSwitch, "field 'mTouchSwitch'");
        target.mTouchSwitch = finder.castView(view, R.id.touchSwitch, "field 'mTouchSwitch'");
        view = finder.findRequiredView(source, R.id.killProcessSwitch, "field 'mKillProcessSwitch'");
        target.mKillProcessSwitch = finder.castView(view, R.id.killProcessSwitch, "field 'mKillProcessSwitch'");
        view = finder.findRequiredView(source, R.id.closeWifiSwitch, "field 'mCloseWifiSwitch'");
        target.mCloseWifiSwitch = finder.castView(view, R.id.closeWifiSwitch, "field 'mCloseWifiSwitch'");
        view = finder.findRequiredView(source, R.id.closeNetworkSwitch, "field 'mCloseNetworkSwitch'");
        target.mCloseNetworkSwitch = finder.castView(view, R.id.closeNetworkSwitch, "field 'mCloseNetworkSwitch'");
        view = finder.findRequiredView(source, R.id.autoCoolSwitch, "field 'mAutoCoolSwitch'");
        target.mAutoCoolSwitch = finder.castView(view, R.id.autoCoolSwitch, "field 'mAutoCoolSwitch'");
        // This container is hidden and the back button shown when the mode is the current one, and
        // the other way round otherwise.
        view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.linearLayout, "field 'mLinearLayout'");
        // The cancel, confirm and back buttons are the three views whose clicks
        // ModeInfoFragment.onClick handles.
        view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
        target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
        view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
        target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    }

    @Override
    public void reset(ModeInfoFragment target) {
        // Clearing every field lets the destroyed view be released while the fragment itself lives
        // on. A view created later is bound afresh by inject.
        target.mBrightnessValue = null;
        target.mLockValue = null;
        target.mNetworkSwitch = null;
        target.mWifiSwitch = null;
        target.mBluetoothSwitch = null;
        target.mAutoSyncSwitch = null;
        target.mVibrationSwitch = null;
        target.mRingtoneSwitch = null;
        target.mTouchSwitch = null;
        target.mKillProcessSwitch = null;
        target.mCloseWifiSwitch = null;
        target.mCloseNetworkSwitch = null;
        target.mAutoCoolSwitch = null;
        target.mLinearLayout = null;
        target.mCancel = null;
        target.mConfirm = null;
        target.mBack = null;
    }
}
