/*
 * Binds the twelve views that QuickSwitchFragment uses from an inflated layout into the fragment's
 * package-visible fields, and clears them again. The fragment calls inject right after inflating
 * its layout and reset when its view is destroyed, so the fields are non-null only between those
 * two calls. Eleven fields are CheckedTextView toggles and one is the Button under the confirm id.
 */
package com.tormedor.coolphone.fragment;

import android.widget.Button;
import android.widget.CheckedTextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.jiangwenshenqi.cold.R;

public class QuickSwitchFragment$$ViewInjector implements Injector<QuickSwitchFragment> {

    @Override
    public void inject(Finder finder, QuickSwitchFragment target, Object source) {
        // Each line finds the view by id, then casts it to the field's type. The quoted field
        // description is the text ButterKnife puts into its error when the id is missing from the
        // layout or the view has another type, so one wrong layout fails inject as a whole.
        target.mWifi = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.wifi, "field 'mWifi'"), R.id.wifi, "field 'mWifi'");
        target.mNetwork = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.network, "field 'mNetwork'"), R.id.network, "field 'mNetwork'");
        target.mBrightness = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.brightness, "field 'mBrightness'"), R.id.brightness, "field 'mBrightness'");
        target.mRinger = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.ringer, "field 'mRinger'"), R.id.ringer, "field 'mRinger'");
        target.mVibration = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.vibration, "field 'mVibration'"), R.id.vibration, "field 'mVibration'");
        target.mLockTime = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.lockTime, "field 'mLockTime'"), R.id.lockTime, "field 'mLockTime'");
        target.mScreen = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.screen, "field 'mScreen'"), R.id.screen, "field 'mScreen'");
        target.mAirplane = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.airplane, "field 'mAirplane'"), R.id.airplane, "field 'mAirplane'");
        target.mAutoSync = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.autoSync, "field 'mAutoSync'"), R.id.autoSync, "field 'mAutoSync'");
        target.mGps = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.gps, "field 'mGps'"), R.id.gps, "field 'mGps'");
        target.mBluetooth = (CheckedTextView) finder.castView(finder.findRequiredView(source, R.id.bluetooth, "field 'mBluetooth'"), R.id.bluetooth, "field 'mBluetooth'");
        // The view with id confirm is bound to the mCoolPhone field and cast to Button rather than
        // CheckedTextView.
        target.mCoolPhone = (Button) finder.castView(finder.findRequiredView(source, R.id.confirm, "field 'mCoolPhone'"), R.id.confirm, "field 'mCoolPhone'");
    }

    @Override
    public void reset(QuickSwitchFragment target) {
        // Dropping every reference lets the destroyed view tree be collected while the fragment
        // itself may live on, for example on the back stack.
        target.mWifi = null;
        target.mNetwork = null;
        target.mBrightness = null;
        target.mRinger = null;
        target.mVibration = null;
        target.mLockTime = null;
        target.mScreen = null;
        target.mAirplane = null;
        target.mAutoSync = null;
        target.mGps = null;
        target.mBluetooth = null;
        target.mCoolPhone = null;
    }
}
