/*
 * Shows a panel of quick-setting toggles, seeds each one from the current mode in the mode store,
 * and sends each tap to SettingsToggler, ConnectivitySwitcher or a background task. A tapped
 * toggle is disabled until SettingsToggler calls onCoolCheck with that switch's code, which
 * re-enables it and reloads its state from the store. The fragment is registered as that listener
 * in onViewCreated and removed in onDestroyView. GPS and airplane mode keep their state before the
 * tap plus a pending flag, so onResume can compare it with the live state, show a toast once and
 * re-enable both toggles. The confirm button opens LauncherActivity.
 */
package com.tormedor.coolphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.activity.LauncherActivity;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.AutoSyncTask;
import com.tormedor.coolphone.manager.ConnectivitySwitcher;
import com.tormedor.coolphone.manager.CoolCheckListener;
import com.tormedor.coolphone.manager.ScreenRotationTask;
import com.tormedor.coolphone.manager.ScreenTimeout;
import com.tormedor.coolphone.manager.SettingsToggler;
import com.tormedor.coolphone.manager.SwitchType;
import com.tormedor.coolphone.util.ToastHelper;
import com.flurry.android.FlurryAgent;
import com.jiangwenshenqi.cold.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 一键切换功能页面
 */
public class QuickSwitchFragment extends BaseFragment implements View.OnClickListener, CoolCheckListener {

    private static final String TAG = QuickSwitchFragment.class.getSimpleName();

    /**
     * These fields are filled by the generated injector in onCreateView and set to null in
     * onDestroyView. Any use outside that span would hit null.
     */
    @InjectView(R.id.wifi) CheckedTextView mWifi;
    @InjectView(R.id.network) CheckedTextView mNetwork;
    @InjectView(R.id.brightness) CheckedTextView mBrightness;
    @InjectView(R.id.ringer) CheckedTextView mRinger;
    @InjectView(R.id.vibration) CheckedTextView mVibration;
    @InjectView(R.id.lockTime) CheckedTextView mLockTime;
    @InjectView(R.id.screen) CheckedTextView mScreen;
    @InjectView(R.id.airplane) CheckedTextView mAirplane;
    @InjectView(R.id.autoSync) CheckedTextView mAutoSync;
    @InjectView(R.id.gps) CheckedTextView mGps;
    @InjectView(R.id.bluetooth) CheckedTextView mBluetooth;
    @InjectView(R.id.confirm) Button mCoolPhone;


    /**
     * Application context, used for every toggle call, the mode store and the toast. It is not
     * tied to the hosting activity.
     */
    private Context context = CypApplication.getInstance();

    /**
     * Set when the GPS or airplane toggle is tapped. Cleared only after handleSwitchChange has
     * seen the live state differ from the recorded one.
     */
    private boolean gpsPending;
    private boolean airplanePending;
    /**
     * Live toggle state read just before the tap, which handleSwitchChange compares with the state
     * after the user returns.
     */
    private boolean previousGpsState;
    private boolean previousAirplaneState;


    /**
     * A fragment needs a public no-argument constructor so the framework can re-create it.
     */
    public QuickSwitchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_quick_switch, container, false);
        // Must run before onViewCreated touches any injected field.
        ButterKnife.inject(this, v);
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SettingsToggler st = SettingsToggler.getInstance();
        // The listener stays registered for the life of the view and is removed in onDestroyView.
        // Without that removal, callbacks would reach a fragment whose view fields are null.
        st.addListener(this);

        mWifi.setOnClickListener(this);
        mNetwork.setOnClickListener(this);
        mBrightness.setOnClickListener(this);
        mRinger.setOnClickListener(this);
        mVibration.setOnClickListener(this);
        mLockTime.setOnClickListener(this);
        mScreen.setOnClickListener(this);
        mAirplane.setOnClickListener(this);
        mAutoSync.setOnClickListener(this);
        mGps.setOnClickListener(this);
        mBluetooth.setOnClickListener(this);
        mCoolPhone.setOnClickListener(this);

        // The stored mode gives the initial checked state of every toggle. Brightness and lock
        // time are shown as icons, not as a checked state.
        ModeEntity mode = CleanerFactory.getModeStore(context).getCurrentMode();
        mWifi.setChecked(mode.wifi);
        mNetwork.setChecked(mode.network);
        updateBrightnessIcon(mode.brightness);
        mRinger.setChecked(mode.ringer);
        mVibration.setChecked(mode.vibration);
        // The stored lockScreen value is used as an index into ScreenTimeout.values(). A value
        // outside its range throws here.
        updateLockTimeIcon(ScreenTimeout.values()[mode.lockScreen]);
        mScreen.setChecked(mode.lock);
        mAirplane.setChecked(mode.airplaneMode);
        mAutoSync.setChecked(mode.sync);
        mGps.setChecked(mode.gps);
        mBluetooth.setChecked(mode.bluetooth);
    }

    /**
     * Picks one of five theme-defined icons for the brightness toggle from a stored brightness
     * value. For example, 128 is above 89 but at most 191, so the third threshold picks the 50
     * icon. 255 falls to the final branch and picks the 100 icon. Any negative value other than -1
     * still satisfies the first threshold and shows the 10 icon.
     */
    private void updateBrightnessIcon(final int state) {
        int[] value = {
                R.attr.appBrightnessAutoDrawable, R.attr.appBrightness10Drawable, R.attr.appBrightness20Drawable,
                R.attr.appBrightness50Drawable, R.attr.appBrightness100Drawable
        };
        // The drawables are resolved from the hosting activity's theme, so this needs an attached
        // activity. The TypedArray is recycled once all five are read.
        TypedArray tintIds = getActivity().getTheme().obtainStyledAttributes(value);
        Drawable drawBrightnessAuto = tintIds.getDrawable(0);
        Drawable drawBrightness10 = tintIds.getDrawable(1);
        Drawable drawBrightness20 = tintIds.getDrawable(2);
        Drawable drawBrightness50 = tintIds.getDrawable(3);
        Drawable drawBrightness100 = tintIds.getDrawable(4);
        tintIds.recycle();

        // -1 stands for automatic brightness, other values are levels from 0 to 255
        if (state == -1) {
            mBrightness.setCompoundDrawablesWithIntrinsicBounds(null, drawBrightnessAuto, null, null);
        } else if (state <= 38) {
            mBrightness.setCompoundDrawablesWithIntrinsicBounds(null, drawBrightness10, null, null);
        } else if (state <= 89) {
            mBrightness.setCompoundDrawablesWithIntrinsicBounds(null, drawBrightness20, null, null);
        } else if (state <= 191) {
            mBrightness.setCompoundDrawablesWithIntrinsicBounds(null, drawBrightness50, null, null);
        } else {
            mBrightness.setCompoundDrawablesWithIntrinsicBounds(null, drawBrightness100, null, null);
        }
    }

    /**
     * Sets the lock-time icon to the one of seven theme-defined drawables that matches the given
     * ScreenTimeout constant. A value that matches no constant leaves the current icon unchanged.
     */
    private void updateLockTimeIcon(final int state) {
        int[] value = {
                R.attr.appScreenTimeout15sDrawable, R.attr.appScreenTimeout30sDrawable, R.attr.appScreenTimeout1mDrawable, R.attr.appScreenTimeout2mDrawable, R.attr.appScreenTimeout5mDrawable,
                R.attr.appScreenTimeout10mDrawable, R.attr.appScreenTimeout30mDrawable
        };
        TypedArray tintIds = getActivity().getTheme().obtainStyledAttributes(value);
        Drawable drawTimeout15s = tintIds.getDrawable(0);
        Drawable drawTimeout30s = tintIds.getDrawable(1);
        Drawable drawTimeout1m = tintIds.getDrawable(2);
        Drawable drawTimeout2m = tintIds.getDrawable(3);
        Drawable drawTimeout5m = tintIds.getDrawable(4);
        Drawable drawTimeout10m = tintIds.getDrawable(5);
        Drawable drawTimeout30m = tintIds.getDrawable(6);
        tintIds.recycle();

        if (state == ScreenTimeout.FIFTEEN_SECONDS) {
            mLockTime.setCompoundDrawablesWithIntrinsicBounds(null, drawTimeout15s, null, null);
        } else if (state == ScreenTimeout.THIRTY_SECONDS) {
            mLockTime.setCompoundDrawablesWithIntrinsicBounds(null, drawTimeout30s, null, null);
        } else if (state == ScreenTimeout.ONE_MINUTE) {
            mLockTime.setCompoundDrawablesWithIntrinsicBounds(null, drawTimeout1m, null, null);
        } else if (state == ScreenTimeout.TWO_MINUTES) {
            mLockTime.setCompoundDrawablesWithIntrinsicBounds(null, drawTimeout2m, null, null);
        } else if (state == ScreenTimeout.FIVE_MINUTES) {
            mLockTime.setCompoundDrawablesWithIntrinsicBounds(null, drawTimeout5m, null, null);
        } else if (state == ScreenTimeout.TEN_MINUTES) {
            mLockTime.setCompoundDrawablesWithIntrinsicBounds(null, drawTimeout10m, null, null);
        } else if (state == ScreenTimeout.THIRTY_MINUTES) {
            mLockTime.setCompoundDrawablesWithIntrinsicBounds(null, drawTimeout30m, null, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Called after the views are reset; from here on onCoolCheck no longer reaches this
        // fragment.
        SettingsToggler st = SettingsToggler.getInstance();
        st.removeListener(this);
    }

    /**
     * Each toggle case runs its action, disables the tapped view and names the switch for the
     * analytics event logged at the end. The event map is rebuilt on every click.
     */
    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.wifi:
                ConnectivitySwitcher.toggleWifi(context);
                // Stays disabled until onCoolCheck reports the matching change, which
                // blocks repeated taps while the toggle is in progress.
                mWifi.setEnabled(false);
                params.put("SwitchType", "Wifi");
                break;

            case R.id.network:
                ConnectivitySwitcher.toggleMobileData(context);
                mNetwork.setEnabled(false);
                params.put("SwitchType", "Data");
                break;

            case R.id.brightness:
                // Cycles to the next brightness step. The icon is refreshed when onCoolCheck
                // reports code 2 or 11.
                SettingsToggler.cycleBrightness();
                mBrightness.setEnabled(false);
                params.put("SwitchType", "Brightness");
                break;

            case R.id.ringer:
                ConnectivitySwitcher.toggleRinger(context);
                mRinger.setEnabled(false);
                params.put("SwitchType", "Ringer");
                break;

            case R.id.vibration:
                ConnectivitySwitcher.toggleVibration(context);
                mVibration.setEnabled(false);
                params.put("SwitchType", "Vibration");
                break;

            case R.id.lockTime:
                SettingsToggler.cycleScreenTimeout();
                mLockTime.setEnabled(false);
                params.put("SwitchType", "LockScreenTime");
                break;

            case R.id.screen:
                // A new task is created on each tap, because an AsyncTask instance can only be
                // executed once.
                new ScreenRotationTask().execute(context);
                mScreen.setEnabled(false);
                params.put("SwitchType", "ScreenRotation");
                break;

            case R.id.airplane:
                // The state is recorded before the toggle starts, so handleSwitchChange can tell
                // whether it actually changed once the user comes back.
                previousAirplaneState = SettingsToggler.isToggleOn(SwitchType.AIRPLANE_MODE);
                airplanePending = true;
                SettingsToggler.toggleAirplaneMode();
                mAirplane.setEnabled(false);
                params.put("SwitchType", "Airplane");
                break;

            case R.id.autoSync:
                new AutoSyncTask().execute(context);
                mAutoSync.setEnabled(false);
                params.put("SwitchType", "Sync");
                break;

            case R.id.gps:
                previousGpsState = SettingsToggler.isToggleOn(SwitchType.GPS);
                gpsPending = true;
                // GPS is not switched directly: the location settings screen is opened, and the
                // result is checked in onResume when the user returns.
                SettingsToggler.openLocationSettings();
                mGps.setEnabled(false);
                params.put("SwitchType", "Gps");
                break;

            case R.id.bluetooth:
                ConnectivitySwitcher.toggleBluetooth(context);
                mBluetooth.setEnabled(false);
                params.put("SwitchType", "Bluetooth");
                break;

            case R.id.confirm:
                Intent i = new Intent(context, LauncherActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                params.put("SwitchType", "LaunchApp");
                // Returns before the shared logEvent call, so this tap sends no "Shortcut Switch"
                // event, and the confirm button is never disabled.
                return;
        }
        FlurryAgent.logEvent("Shortcut Switch", params);
    }

    /**
     * Maps each change code from SettingsToggler to its toggle, re-enables that toggle and reloads
     * its state from a fresh read of the current mode. For example, code 4 re-enables the Wi-Fi
     * toggle and sets it to mode.wifi. Codes 2 and 11 both refresh the brightness icon. Codes not
     * listed are ignored, apart from the store read.
     */
    @Override
    public final void onCoolCheck(final int what) {
        ModeEntity mode = CleanerFactory.getModeStore(context).getCurrentMode();

        switch (what) {
            case 3:
                mAirplane.setEnabled(true);
                mAirplane.setChecked(mode.airplaneMode);
                break;

            case 6:
                mBluetooth.setEnabled(true);
                mBluetooth.setChecked(mode.bluetooth);
                break;

            case 7:
                mAutoSync.setEnabled(true);
                mAutoSync.setChecked(mode.sync);
                break;

            case 1:
                mGps.setEnabled(true);
                mGps.setChecked(mode.gps);
                break;

            case 5:
                mNetwork.setEnabled(true);
                mNetwork.setChecked(mode.network);
                break;

            case 4:
                mWifi.setEnabled(true);
                mWifi.setChecked(mode.wifi);
                break;

            case 10:
                mRinger.setEnabled(true);
                mRinger.setChecked(mode.ringer);
                break;

            case 12:
                mScreen.setEnabled(true);
                mScreen.setChecked(mode.lock);
                break;

            case 14:
                mVibration.setEnabled(true);
                mVibration.setChecked(mode.vibration);
                break;

            case 2:
            case 11:
                mBrightness.setEnabled(true);
                updateBrightnessIcon(mode.brightness);
                break;

            case 8:
                mLockTime.setEnabled(true);
                // The lock-time index is read from the mode again here, so it has the same range
                // requirement as in onViewCreated.
                updateLockTimeIcon(ScreenTimeout.values()[mode.lockScreen]);
                break;
        }
    }

    /**
     * Shows a toast at most once per tap of GPS or airplane mode. The toast appears only when the
     * live state differs from the one recorded at the tap and the pending flag is still set. If
     * the state is unchanged, the flag stays set, so a later resume can still report the change.
     * For example, when previousGpsState is false and the user enabled GPS in settings, stateOn is
     * true and the toast gets code 1 with true. Other switch types fall through the switch and do
     * nothing.
     */
    private void handleSwitchChange(SwitchType type) {
        switch (type) {
            case GPS:
                boolean stateOn = SettingsToggler.isToggleOn(type);
                if (previousGpsState != stateOn) {
                    if (gpsPending) {
                        // Code 1 matches the GPS case in onCoolCheck. The reported state is
                        // the opposite of the recorded one.
                        ToastHelper.getInstance(context).showSwitchToast(1, !previousGpsState);
                        gpsPending = false;
                    }
                }
                break;

            case AIRPLANE_MODE:
                stateOn = SettingsToggler.isToggleOn(type);

                if (previousAirplaneState != stateOn) {
                    if (airplanePending) {
                        // onStatus ends up as the opposite of previousAirplaneState, which matches
                        // the new live state.
                        boolean onStatus = false;
                        if (previousAirplaneState) {
                            onStatus = false;
                        } else {
                            onStatus =  true;
                        }
                        // Code 3 matches the airplane case in onCoolCheck.
                        ToastHelper.getInstance(context).showSwitchToast(3, onStatus);
                        airplanePending = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // The checks run before the toggles are refreshed, comparing against the state recorded in
        // onClick.
        handleSwitchChange(SwitchType.GPS);
        handleSwitchChange(SwitchType.AIRPLANE_MODE);
        super.onResume();
        ModeEntity mode = CleanerFactory.getModeStore(context).getCurrentMode();
        // Both toggles are re-enabled here even if no onCoolCheck arrived, because the change may
        // have been made in a settings screen while this fragment was paused.
        mAirplane.setEnabled(true);
        mAirplane.setChecked(mode.airplaneMode);
        mGps.setEnabled(true);
        mGps.setChecked(mode.gps);
    }
}
