/*
 * Builds the main screen in onCreate, keeps its toggle icons, temperature and mode name in step
 * with the device afterwards, and releases everything in onDestroy. State reaches the screen by
 * three routes: onResume pulls fresh values from SettingsToggler, SettingsToggler pushes change
 * codes to onCoolCheck, and the mode name arrives either from CurModeLoader through onLoadFinished
 * or from CurModeReceiver's local broadcast. The helper classes in this package read and write
 * several package-private view fields directly. Every view field must therefore be assigned before
 * a helper is registered, and the helpers must be detached before the fields are cleared.
 */
package com.tormedor.coolphone.activity;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.manager.BrightnessLevel;
import com.tormedor.coolphone.manager.ConnectivitySwitcher;
import com.tormedor.coolphone.manager.CoolCheckListener;
import com.tormedor.coolphone.manager.NotificationHelper;
import com.tormedor.coolphone.manager.RingerMode;
import com.tormedor.coolphone.manager.ScreenTimeoutLevel;
import com.tormedor.coolphone.manager.SettingsToggler;
import com.tormedor.coolphone.manager.ShortcutManager;
import com.tormedor.coolphone.manager.SwitchType;
import com.tormedor.coolphone.manager.TemperatureSettings;
import com.tormedor.coolphone.manager.ThemeManager;
import com.tormedor.coolphone.fragment.TemperatureSettingDialog;
import com.tormedor.coolphone.fragment.OnTemperatureUnitChangedListener;
import com.tormedor.coolphone.util.ToastHelper;
import com.tormedor.coolphone.widget.CircleMask;
import com.flurry.android.FlurryAgent;
import com.jiangwenshenqi.cold.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows device toggles (Wi-Fi, data, brightness, ringer, timeout, GPS, vibrate, Bluetooth) as
 * themed icons, along with the battery temperature and the current mode. Icons are redrawn in
 * onResume and whenever SettingsToggler reports a change through onCoolCheck.
 */
public class MainActivity extends BaseThemeActivity implements LoaderManager.LoaderCallbacks, View.OnClickListener, CoolCheckListener, OnTemperatureUnitChangedListener {
    /**
     * Package-private so that CircleLayoutListener can resize it after the first layout.
     */
    ImageView circleMaskBackground;
    /**
     * Written by CurModeReceiver and onLoadFinished, and null after onDestroy.
     */
    TextView curModeView;
    private ImageView temperatureBackground;
    CircleMask circleMask;
    /**
     * Square side in pixels for startScanView, set once by CircleLayoutListener to 0.6431 of the
     * circle's smaller side. It stays 0 until that first layout pass.
     */
    int maskSize;
    private TextView temperatureView;
    private ImageView wifiSwitch;
    private ImageView dataSwitch;
    private ImageView brightnessSwitch;
    private ImageView ringerSwitch;
    private ImageView timeoutSwitch;
    private ImageView gpsSwitch;
    private ImageView vibrateSwitch;
    private ImageView bluetoothSwitch;
    ImageView startScanView;
    /**
     * Read from preferences in onCreate. It stays true for this instance until onResume shows the
     * temperature dialog, even though the stored flag has already been written as false.
     */
    private boolean firstLaunch;
    /**
     * GPS state captured when the GPS icon is tapped, so that onResume can compare against it.
     */
    private boolean gpsWasEnabled;
    /**
     * Set on each GPS tap and cleared only when onResume sees the state differ from gpsWasEnabled,
     * so the change toast shows at most once per tap.
     */
    private boolean gpsRestorePending;
    /**
     * Kept so that onDestroy can unregister the same instance from LocalBroadcastManager.
     */
    private BroadcastReceiver modeReceiver;
    private IntentFilter modeFilter;

    /**
     * Pushes the battery temperature and the theme's circle_mask_color into circleMask and picks
     * the unit background. It logs the temperature to Flurry on every call, which means each
     * onResume, each onCoolCheck code 9 and each unit change.
     */
    private void updateTemperature() {
        int ts = TemperatureSettings.getTemperatureSetting(CypApplication.getInstance());
        int temp = SettingsToggler.getInstance().getBatteryInfo().temperature;
        int[] attrs = new int[]{R.attr.circle_mask_color};
        TypedArray ta = this.getTheme().obtainStyledAttributes(attrs);
        int maskColor = ta.getColor(0, R.color.circleBackgroundColor);
        ta.recycle();
        this.circleMask.setTemperature(temp, maskColor);
        // A setting of 1 selects the C background; any other value selects the F one.
        int temperatureBgId = ts == 1 ? R.drawable.circle_mask_c_standard : R.drawable.circle_mask_f_standard;
        this.temperatureBackground.setImageResource(temperatureBgId);
        Map map = new HashMap();
        map.put("Temperature", String.valueOf(temp));
        FlurryAgent.logEvent("Temperature Changed", map);
    }

    /**
     * Like the other update methods, this reads the on and off drawables from the current theme
     * and falls back to the built-in drawables when the theme lacks the attribute. It recycles the
     * TypedArray before touching any view.
     */
    private void updateWifiSwitch() {
        TypedArray array = this.getTheme().obtainStyledAttributes(new int[]{R.attr.wifi_on, R.attr.wifi_off});
        int onResId = array.getResourceId(0, R.drawable.switch_wifi_on);
        int offResId = array.getResourceId(1, R.drawable.switch_wifi_off);
        array.recycle();
        SettingsToggler.getInstance();
        if (SettingsToggler.isToggleOn(SwitchType.WIFI)) {
            this.wifiSwitch.setImageResource(onResId);
        } else {
            this.wifiSwitch.setImageResource(offResId);
        }

    }

    private void updateDataSwitch() {
        TypedArray array = this.getTheme().obtainStyledAttributes(new int[]{R.attr.data_on, R.attr.data_off});
        int onResId = array.getResourceId(0, R.drawable.switch_data_on);
        int offResId = array.getResourceId(1, R.drawable.switch_data_off);
        array.recycle();
        SettingsToggler.getInstance();
        if (SettingsToggler.isToggleOn(SwitchType.MOBILE_DATA)) {
            this.dataSwitch.setImageResource(onResId);
        } else {
            this.dataSwitch.setImageResource(offResId);
        }

    }

    private void updateBrightnessSwitch() {
        TypedArray array = this.getTheme().obtainStyledAttributes(new int[]{R.attr.appBrightnessAutoDrawable, R.attr.appBrightness10Drawable, R.attr.appBrightness20Drawable, R.attr.appBrightness50Drawable, R.attr.appBrightness100Drawable});
        int autoResId = array.getResourceId(0, R.drawable.switch_brightness_auto);
        int resId10 = array.getResourceId(1, R.drawable.switch_brightness_10);
        int resId20 = array.getResourceId(2, R.drawable.switch_brightness_20);
        int resId50 = array.getResourceId(3, R.drawable.switch_brightness_50);
        int resId100 = array.getResourceId(4, R.drawable.switch_brightness_100);
        array.recycle();
        SettingsToggler.getInstance();
        int brightnessLevel = SettingsToggler.getBrightnessLevel();
        // A level other than the five listed leaves the previous icon in place.
        switch (brightnessLevel) {
            case BrightnessLevel.AUTO:
                this.brightnessSwitch.setImageResource(autoResId);
                break;
            case BrightnessLevel.LEVEL_10:
                this.brightnessSwitch.setImageResource(resId10);
                break;
            case BrightnessLevel.LEVEL_20:
                this.brightnessSwitch.setImageResource(resId20);
                break;
            case BrightnessLevel.LEVEL_50:
                this.brightnessSwitch.setImageResource(resId50);
                break;
            case BrightnessLevel.LEVEL_100:
                this.brightnessSwitch.setImageResource(resId100);
            default:
                break;
        }

    }

    private void updateRingerSwitch() {
        TypedArray array = this.getTheme().obtainStyledAttributes(new int[]{R.attr.ringer_on, R.attr.ringer_off});
        int ringerOnResId = array.getResourceId(0, R.drawable.switch_ringer_on);
        int ringerOffResId = array.getResourceId(1, R.drawable.switch_ringer_off);
        array.recycle();
        SettingsToggler.getInstance();
        RingerMode ringerMode = SettingsToggler.getRingerMode();
        // RING shows the on icon, while SILENT and RING_AND_VIBERATE both show the off icon. Any
        // other mode leaves the icon unchanged.
        switch (ringerMode) {
            case RING:
                this.ringerSwitch.setImageResource(ringerOnResId);
                break;
            case SILENT:
                this.ringerSwitch.setImageResource(ringerOffResId);
                break;
            case RING_AND_VIBERATE:
                this.ringerSwitch.setImageResource(ringerOffResId);
        }

    }

    private void updateVibrateSwitch() {
        // Skips the redraw once the activity is destroyed, because onDestroy sets vibrateSwitch to
        // null.
        if (!this.isDestroyed()) {
            TypedArray typedArray = this.getTheme().obtainStyledAttributes(new int[]{R.attr.viberate_on, R.attr.viberate_off});
            int vibrateOnResId = typedArray.getResourceId(0, R.drawable.switch_viberate_on);
            int vibrateOffResId = typedArray.getResourceId(1, R.drawable.switch_viberate_off);
            typedArray.recycle();
            SettingsToggler.getInstance();
            // Unlike the other toggles, the icon here follows isVibrateWhenRinging rather than
            // isToggleOn.
            if (SettingsToggler.isVibrateWhenRinging()) {
                this.vibrateSwitch.setImageResource(vibrateOnResId);
            } else {
                this.vibrateSwitch.setImageResource(vibrateOffResId);
            }

        }

    }

    private void updateTimeoutSwitch() {
        TypedArray array = this.getTheme().obtainStyledAttributes(new int[]{R.attr.appScreenTimeout15sDrawable, R.attr.appScreenTimeout30sDrawable, R.attr.appScreenTimeout1mDrawable, R.attr.appScreenTimeout2mDrawable, R.attr.appScreenTimeout5mDrawable, R.attr.appScreenTimeout10mDrawable, R.attr.appScreenTimeout30mDrawable});
        int timeout15sResId = array.getResourceId(0, R.drawable.switch_timeout_15s);
        int timeout30sResId = array.getResourceId(1, R.drawable.switch_timeout_30s);
        int timeout1mResId = array.getResourceId(2, R.drawable.switch_timeout_1m);
        int timeout2mResId = array.getResourceId(3, R.drawable.switch_timeout_2m);
        int timeout5mResId = array.getResourceId(4, R.drawable.switch_timeout_5m);
        int timeout10mResId = array.getResourceId(5, R.drawable.switch_timeout_10m);
        int timeout30mResId = array.getResourceId(6, R.drawable.switch_timeout_30m);
        array.recycle();
        SettingsToggler.getInstance();
        int mode = SettingsToggler.getScreenTimeoutLevel();
        // A timeout level other than the seven listed leaves the previous icon in place.
        switch (mode) {
            case ScreenTimeoutLevel.SECONDS_15:
                this.timeoutSwitch.setImageResource(timeout15sResId);
                break;
            case ScreenTimeoutLevel.SECONDS_30:
                this.timeoutSwitch.setImageResource(timeout30sResId);
                break;
            case ScreenTimeoutLevel.MINUTE_1:
                this.timeoutSwitch.setImageResource(timeout1mResId);
                break;
            case ScreenTimeoutLevel.MINUTES_2:
                this.timeoutSwitch.setImageResource(timeout2mResId);
                break;
            case ScreenTimeoutLevel.MINUTES_5:
                this.timeoutSwitch.setImageResource(timeout5mResId);
                break;
            case ScreenTimeoutLevel.MINUTES_10:
                this.timeoutSwitch.setImageResource(timeout10mResId);
                break;
            case ScreenTimeoutLevel.MINUTES_30:
                this.timeoutSwitch.setImageResource(timeout30mResId);
            default:
                break;
        }

    }

    private void updateGpsSwitch() {
        TypedArray array = this.getTheme().obtainStyledAttributes(new int[]{R.attr.gps_on, R.attr.gps_off});
        int onResId = array.getResourceId(0, R.drawable.switch_gps_on);
        int offResId = array.getResourceId(1, R.drawable.switch_gps_off);
        array.recycle();
        SettingsToggler.getInstance();
        if (SettingsToggler.isToggleOn(SwitchType.GPS)) {
            this.gpsSwitch.setImageResource(onResId);
        } else {
            this.gpsSwitch.setImageResource(offResId);
        }

    }

    private void updateBluetoothSwitch() {
        TypedArray array = this.getTheme().obtainStyledAttributes(new int[]{R.attr.bluetooth_on, R.attr.bluetooth_off});
        int onResId = array.getResourceId(0, R.drawable.switch_bluetooth_on);
        int offResId = array.getResourceId(1, R.drawable.switch_bluetooth_off);
        array.recycle();
        SettingsToggler.getInstance();
        if (SettingsToggler.isToggleOn(SwitchType.BLUETOOTH)) {
            this.bluetoothSwitch.setImageResource(onResId);
        } else {
            this.bluetoothSwitch.setImageResource(offResId);
        }

    }

    /**
     * Called by SettingsToggler after addListener in onCreate, and maps each change code to a
     * single redraw. Codes 2 and 11 both redraw brightness, and codes not listed, such as 3 or 7,
     * are ignored. Each redraw rereads the current state from SettingsToggler instead of using the
     * code itself.
     */
    @Override
    public final void onCoolCheck(int switchType) {
        switch (switchType) {
            case 1:
                this.updateGpsSwitch();
                break;
            case 2:
                this.updateBrightnessSwitch();
                break;
            case 4:
                this.updateWifiSwitch();
                break;
            case 5:
                this.updateDataSwitch();
                break;
            case 6:
                this.updateBluetoothSwitch();
                break;
            case 8:
                this.updateTimeoutSwitch();
                break;
            case 9:
                this.updateTemperature();
                break;
            case 10:
                this.updateRingerSwitch();
                break;
            case 11:
                this.updateBrightnessSwitch();
                break;
            case 14:
                this.updateVibrateSwitch();
                break;
            default:
                break;
        }

    }

    @Override
    public final void onUnitChanged(int unit) {
        // The unit argument is not used, because updateTemperature rereads the setting from
        // TemperatureSettings.
        this.updateTemperature();
    }

    /**
     * Handles every clickable view on this screen. Wi-Fi, data, Bluetooth and GPS get a themed
     * disabled icon at once, which stays until onCoolCheck or onResume redraws the real state.
     * Brightness, timeout, ringer and vibrate keep their old icon until such a redraw.
     */
    @Override
    public void onClick(View view) {
        // The disabled icons are read on every click, including clicks that only open another
        // screen.
        TypedArray array = this.getTheme().obtainStyledAttributes(new int[]{R.attr.wifi_disable, R.attr.data_disable, R.attr.bluetooth_disable, R.attr.gps_disable});
        int wifiResId = array.getResourceId(0, R.drawable.wifi_disabled);
        int dataResId = array.getResourceId(1, R.drawable.data_disabled);
        int bluetoothResId = array.getResourceId(2, R.drawable.bluetooth_disabled);
        int gpsResId = array.getResourceId(3, R.drawable.gps_disabled);
        array.recycle();
        Map map = new HashMap();
        Context context = this.getApplicationContext();
        // Ids not listed fall through with no effect. Each toggle branch puts its own SwitchType
        // label in the shared map and logs a Shortcut Switch event.
        switch (view.getId()) {
            // The icon and the value share one action, as do whitelist_icon and white_list below.
            case R.id.temperature_icon:
            case R.id.temperature_value:
                ChartActivity.launch(this);
                break;
            case R.id.whitelist_icon:
            case R.id.white_list:
                WhiteListActivity.start(this);
                break;
            case R.id.start_scan:
                this.startActivity(new Intent(this, ScanCompleteActivity.class));
                break;
            case R.id.switch_mode:
                ModeActivity.start(this);
                break;
            case R.id.wifi_switch:
                ConnectivitySwitcher.toggleWifi(context);
                this.wifiSwitch.setImageResource(wifiResId);
                map.put("SwitchType", "Wifi");
                FlurryAgent.logEvent("Shortcut Switch", map);
                break;
            case R.id.data_switch:
                ConnectivitySwitcher.toggleMobileData(context);
                this.dataSwitch.setImageResource(dataResId);
                map.put("SwitchType", "Data");
                FlurryAgent.logEvent("Shortcut Switch", map);
                break;
            case R.id.lightness_switch:
                SettingsToggler.getInstance();
                SettingsToggler.cycleBrightness();
                map.put("SwitchType", "Brightness");
                FlurryAgent.logEvent("Shortcut Switch", map);
                break;
            case R.id.ringer_switch:
                ConnectivitySwitcher.toggleRinger(context);
                map.put("SwitchType", "Ringer");
                FlurryAgent.logEvent("Shortcut Switch", map);
                break;
            case R.id.timeout_switch:
                SettingsToggler.getInstance();
                SettingsToggler.cycleScreenTimeout();
                map.put("SwitchType", "LockScreenTime");
                FlurryAgent.logEvent("Shortcut Switch", map);
                break;
            case R.id.gps_switch:
                // Remember the GPS state so onResume can tell whether the user changed it
                SettingsToggler.getInstance();
                this.gpsWasEnabled = SettingsToggler.isToggleOn(SwitchType.GPS);
                this.gpsRestorePending = true;
                SettingsToggler.getInstance();
                // GPS is not toggled here; the user changes it on the system location screen, and
                // onResume checks the outcome.
                SettingsToggler.openLocationSettings();
                this.gpsSwitch.setImageResource(gpsResId);
                map.put("SwitchType", "Gps");
                FlurryAgent.logEvent("Shortcut Switch", map);
                break;
            case R.id.viberate_switch:
                ConnectivitySwitcher.toggleVibrate(context);
                map.put("SwitchType", "Vibration");
                FlurryAgent.logEvent("Shortcut Switch", map);
                break;
            case R.id.bluetooth_switch:
                ConnectivitySwitcher.toggleBluetooth(context);
                this.bluetoothSwitch.setImageResource(bluetoothResId);
                map.put("SwitchType", "Bluetooth");
                FlurryAgent.logEvent("Shortcut Switch", map);
        }

    }

    /**
     * Step order matters here. The views are looked up only after setContentView, and
     * SettingsToggler.addListener runs last, so onCoolCheck can only arrive once every view field
     * is assigned.
     */
    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShortcutManager shortCutCreator = new ShortcutManager(this.getApplicationContext());
        String appName = shortCutCreator.app.getString(R.string.app_name);
        // Install the launcher shortcut if it does not exist yet
        if (!shortCutCreator.checkAndMarkShortcut(appName) && !ShortcutManager.hasShortcut(shortCutCreator.app, appName)) {
            // The install broadcast is sent only when checkAndMarkShortcut and hasShortcut both
            // return false. The duplicate extra set to false asks the launcher not to add a second
            // icon.
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra("duplicate", false);
            shortcut.putExtra("android.intent.extra.shortcut.NAME", appName);
            shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(shortCutCreator.app, R.drawable.ic_launcher));
            Intent shortcutIntent = new Intent("android.intent.action.MAIN");
            shortcutIntent.addCategory("android.intent.category.LAUNCHER");
            // The shortcut opens LauncherActivity in this package, not MainActivity.
            shortcutIntent.setComponent(new ComponentName(shortCutCreator.app.getPackageName(), LauncherActivity.class.getName()));
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shortcut.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
            shortCutCreator.app.sendBroadcast(shortcut);
        }

        // These two calls run on every onCreate, whether or not the launcher shortcut branch above
        // ran.
        shortCutCreator.addCleanShortcut(true);
        shortCutCreator.addSettingShortcut(true);
        String title = this.getResources().getString(R.string.app_name);
        this.setTitle(title);
        this.setContentView(R.layout.activity_main);
        this.modeReceiver = new CurModeReceiver(this);
        this.modeFilter = new IntentFilter();
        this.modeFilter.addAction("android.tormedor.broadcast.modetask.switchmode");
        // Registered against the application object, and unregistered with the same instance in
        // onDestroy.
        LocalBroadcastManager.getInstance(this.getApplication()).registerReceiver(this.modeReceiver, this.modeFilter);
        this.temperatureView = (TextView) this.findViewById(R.id.temperature_value);
        this.curModeView = (TextView) this.findViewById(R.id.cur_mode);
        this.wifiSwitch = (ImageView) this.findViewById(R.id.wifi_switch);
        this.dataSwitch = (ImageView) this.findViewById(R.id.data_switch);
        this.brightnessSwitch = (ImageView) this.findViewById(R.id.lightness_switch);
        this.ringerSwitch = (ImageView) this.findViewById(R.id.ringer_switch);
        this.timeoutSwitch = (ImageView) this.findViewById(R.id.timeout_switch);
        this.gpsSwitch = (ImageView) this.findViewById(R.id.gps_switch);
        this.vibrateSwitch = (ImageView) this.findViewById(R.id.viberate_switch);
        this.bluetoothSwitch = (ImageView) this.findViewById(R.id.bluetooth_switch);
        this.startScanView = (ImageView) this.findViewById(R.id.start_scan);
        this.temperatureBackground = (ImageView) this.findViewById(R.id.temperature_standard_bg);
        this.circleMaskBackground = (ImageView) this.findViewById(R.id.circleMaskBg);
        this.temperatureView.setOnClickListener(this);
        this.wifiSwitch.setOnClickListener(this);
        this.dataSwitch.setOnClickListener(this);
        this.brightnessSwitch.setOnClickListener(this);
        this.ringerSwitch.setOnClickListener(this);
        this.timeoutSwitch.setOnClickListener(this);
        this.gpsSwitch.setOnClickListener(this);
        this.vibrateSwitch.setOnClickListener(this);
        this.bluetoothSwitch.setOnClickListener(this);
        this.findViewById(R.id.white_list).setOnClickListener(this);
        this.startScanView.setOnClickListener(this);
        this.findViewById(R.id.temperature_icon).setOnClickListener(this);
        this.findViewById(R.id.whitelist_icon).setOnClickListener(this);
        this.findViewById(R.id.switch_mode).setOnClickListener(this);
        this.circleMask = (CircleMask) this.findViewById(R.id.circleMask);
        // This is the first draw, made before onResume; updateTemperature then redraws it with the
        // theme's mask color and the unit background.
        int temp = SettingsToggler.getInstance().getBatteryInfo().temperature;
        TemperatureSettings.getTemperatureSetting(CypApplication.getInstance());
        this.circleMask.setTemperature(temp, R.color.circleBackgroundColor);
        // Sizing waits for the first layout pass, because getWidth and getHeight return 0 until
        // the view has been laid out.
        this.circleMask.getViewTreeObserver().addOnGlobalLayoutListener(new CircleLayoutListener(this));
        SharedPreferences prefs = this.getPreferences(Context.MODE_PRIVATE);
        // A missing key defaults to true, so it counts as a first launch. Trace: the first run
        // reads true, stores false and later shows the dialog in onResume; every later run reads
        // false.
        this.firstLaunch = prefs.getBoolean("is_frist_launch", true);
        if (this.firstLaunch) {
            prefs.edit().putBoolean("is_frist_launch", false).apply();
        }

        // Loader id 1 is shared with restartLoader in onResume and destroyLoader in onDestroy.
        this.getLoaderManager().initLoader(1, null, this);
        NotificationHelper.getInstance().showMainNotification(this.getApplicationContext());
        (new AppCountTask(this)).execute();
        SettingsToggler.getInstance();
        // Paired with removeListener in onDestroy.
        SettingsToggler.addListener(this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new CurModeLoader(this, this.getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String val = this.getResources().getString(R.string.string_null);
        // Item id 0 is the one that onOptionsItemSelected maps to SettingActivity.
        // SHOW_AS_ACTION_ALWAYS keeps the selector icon on the action bar.
        MenuItem item = menu.add(0, 0, 1, val);
        item.setIcon(R.drawable.icon_setting_selector);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * The receiver, the switch listener and the loader are detached before any view field is
     * nulled. CurModeReceiver, onCoolCheck and onLoadFinished all reach those views.
     */
    @Override
    protected void onDestroy() {
        // Only the drawable of valuer is cleared here; onResume sets its background.
        ImageView imageView = (ImageView) this.findViewById(R.id.valuer);
        if (imageView != null) {
            imageView.destroyDrawingCache();
            imageView.setImageDrawable(null);
        }

        // These four views have no fields, so their click listeners are cleared by looking them up
        // again.
        this.findViewById(R.id.white_list).setOnClickListener(null);
        this.findViewById(R.id.temperature_icon).setOnClickListener(null);
        this.findViewById(R.id.whitelist_icon).setOnClickListener(null);
        this.findViewById(R.id.switch_mode).setOnClickListener(null);
        LocalBroadcastManager.getInstance(this.getApplication()).unregisterReceiver(this.modeReceiver);
        this.modeReceiver = null;
        SettingsToggler.getInstance();
        SettingsToggler.removeListener(this);
        this.getLoaderManager().destroyLoader(1);
        // From here on each view follows the same steps: drop its drawing cache, image and click
        // listener when present, then null the field.
        if (this.temperatureView != null) {
            this.temperatureView.destroyDrawingCache();
            this.temperatureView.setOnClickListener(null);
        }

        this.temperatureView = null;
        if (this.wifiSwitch != null) {
            this.wifiSwitch.destroyDrawingCache();
            this.wifiSwitch.setImageDrawable(null);
            this.wifiSwitch.setOnClickListener(null);
        }

        this.wifiSwitch = null;
        if (this.dataSwitch != null) {
            this.dataSwitch.destroyDrawingCache();
            this.dataSwitch.setImageDrawable(null);
            this.dataSwitch.setOnClickListener(null);
        }

        this.dataSwitch = null;
        if (this.brightnessSwitch != null) {
            this.brightnessSwitch.destroyDrawingCache();
            this.brightnessSwitch.setImageDrawable(null);
            this.brightnessSwitch.setOnClickListener(null);
        }

        this.brightnessSwitch = null;
        if (this.ringerSwitch != null) {
            this.ringerSwitch.destroyDrawingCache();
            this.ringerSwitch.setImageDrawable(null);
            this.ringerSwitch.setOnClickListener(null);
        }

        this.ringerSwitch = null;
        if (this.timeoutSwitch != null) {
            this.timeoutSwitch.destroyDrawingCache();
            this.timeoutSwitch.setImageDrawable(null);
            this.timeoutSwitch.setOnClickListener(null);
        }

        this.timeoutSwitch = null;
        if (this.gpsSwitch != null) {
            this.gpsSwitch.destroyDrawingCache();
            this.gpsSwitch.setImageDrawable(null);
            this.gpsSwitch.setOnClickListener(null);
        }

        this.gpsSwitch = null;
        if (this.vibrateSwitch != null) {
            this.vibrateSwitch.destroyDrawingCache();
            this.vibrateSwitch.setImageDrawable(null);
            this.vibrateSwitch.setOnClickListener(null);
        }

        this.vibrateSwitch = null;
        if (this.bluetoothSwitch != null) {
            this.bluetoothSwitch.destroyDrawingCache();
            this.bluetoothSwitch.setImageDrawable(null);
            this.bluetoothSwitch.setOnClickListener(null);
        }

        this.bluetoothSwitch = null;
        // curModeView, circleMask and the two backgrounds never had a click listener, so only the
        // cache and image are released.
        if (this.curModeView != null) {
            this.curModeView.destroyDrawingCache();
        }

        this.curModeView = null;
        if (this.circleMask != null) {
            this.circleMask.destroyDrawingCache();
            this.circleMask.setImageDrawable(null);
        }

        this.circleMask = null;
        if (this.startScanView != null) {
            this.startScanView.destroyDrawingCache();
            this.startScanView.setImageDrawable(null);
            this.startScanView.setOnClickListener(null);
        }

        this.startScanView = null;
        if (this.temperatureBackground != null) {
            this.temperatureBackground.destroyDrawingCache();
            this.temperatureBackground.setImageDrawable(null);
        }

        this.temperatureBackground = null;
        if (this.circleMaskBackground != null) {
            this.circleMaskBackground.destroyDrawingCache();
            this.circleMaskBackground.setImageDrawable(null);
        }

        this.circleMaskBackground = null;
        // super.onDestroy runs last, after every view field has been released.
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The guard is needed because onDestroy nulls curModeView. The data is the String that
        // CurModeLoader.loadInBackground returned.
        if (!this.isDestroyed()) {
            String modeName = (String) data;
            this.curModeView.setText(modeName);
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Only item 0 from onCreateOptionsMenu is handled here; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case 0:
                Intent intent = new Intent(this, SettingActivity.class);
                this.startActivity(intent);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeManager themeManager = new ThemeManager();
        // The current theme's name is compared with the theme_black string to choose a translucent
        // or a transparent background for valuer.
        if (themeManager.getCurrentTheme().name.equals(this.getResources().getString(R.string.theme_black))) {
            this.findViewById(R.id.valuer).setBackgroundColor(this.getResources().getColor(R.color.theme_black_alpha_color));
        } else {
            this.findViewById(R.id.valuer).setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        }

        // Redraws every toggle from the current state each time the screen returns, which also
        // replaces any disabled icons that onClick set.
        this.updateTemperature();
        this.updateWifiSwitch();
        this.updateDataSwitch();
        this.updateBrightnessSwitch();
        this.updateRingerSwitch();
        this.updateTimeoutSwitch();
        this.updateGpsSwitch();
        // Draws the vibrate icon from isToggleOn(VIBERATE). updateVibrateSwitch runs after this
        // block and redraws the icon from isVibrateWhenRinging, so its result is the one left on
        // screen.
        TypedArray array = this.getTheme().obtainStyledAttributes(new int[]{R.attr.viberate_on, R.attr.viberate_off});
        int viberateOnResId = array.getResourceId(0, R.drawable.switch_viberate_on);
        int viberateOffResId = array.getResourceId(1, R.drawable.switch_viberate_off);
        array.recycle();
        SettingsToggler.getInstance();
        if (SettingsToggler.isToggleOn(SwitchType.VIBERATE)) {
            this.vibrateSwitch.setImageResource(viberateOnResId);
        } else {
            this.vibrateSwitch.setImageResource(viberateOffResId);
        }

        this.updateBluetoothSwitch();
        this.updateVibrateSwitch();
        SwitchType switchType = SwitchType.GPS;
        // switchType is always GPS, so only the first case runs.
        switch (switchType) {
            case GPS:
                // Back from the location settings: report a changed GPS state once
                SettingsToggler.getInstance();
                // Example: GPS is off when tapped, so gpsWasEnabled is false. The user turns GPS
                // on, isToggleOn returns true, the two states differ, showSwitchToast receives
                // true and the pending flag is cleared. If the user returns with no change, the
                // flag stays set for a later resume.
                if (this.gpsWasEnabled != SettingsToggler.isToggleOn(switchType) && this.gpsRestorePending) {
                    ToastHelper.getInstance(this.getApplicationContext());
                    ToastHelper.showSwitchToast(1, !this.gpsWasEnabled);
                    this.gpsRestorePending = false;
                }
                break;
            default:
                break;
        }

        // On the very first run, initLoader in onCreate has just started the loader, so the
        // restart is skipped. On every later resume, the restart refreshes the mode name.
        if (!this.firstLaunch) {
            this.getLoaderManager().restartLoader(1, null, this);
        }

        // firstLaunch is cleared here, so the dialog appears only on the first resume of the first
        // run.
        if (this.firstLaunch) {
            this.firstLaunch = false;
            TemperatureSettingDialog.show(this);
        }
    }
}
