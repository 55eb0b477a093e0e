/*
 * Builds and posts the app's pinned status-bar notification. It can show a main panel with battery
 * level, temperature and an action button, a row of system toggles, or both. Callers choose the
 * parts with a type bitmask: bit 1 is the main panel and bit 2 the toggle row, and
 * showNotificationInternal derives it from stored preferences. startBuildTask reads battery, theme
 * and toggle state on an AsyncTask worker and packs them into NotifiPrimaryResInfo and
 * NotifiShortcutResInfo. Those results go either to onNotify, which binds them into RemoteViews
 * and posts notification id 11, or to a ResInfoListener on the main thread.
 */
package com.tormedor.coolphone.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.StyleableAttrs;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.bean.BatteryInfo;
import com.tormedor.coolphone.bean.NotifiBaseInfo;
import com.tormedor.coolphone.bean.NotifiPrimaryResInfo;
import com.tormedor.coolphone.bean.NotifiShortcutResInfo;
import com.tormedor.coolphone.util.ScanUtils;
import com.jiangwenshenqi.cold.R;

import java.lang.ref.SoftReference;
import java.util.Locale;

public class NotificationHelper implements NotificationCallback {
    /**
     * Holds the singleton softly, so the garbage collector may clear it under memory pressure.
     * getInstance then builds a new one, which behaves the same because the class has no instance
     * fields.
     */
    private static SoftReference instanceRef;

    private NotificationHelper() {
    }

    /**
     * The fast path reads the reference without locking. The synchronized block repeats the check,
     * so two threads that both find it empty still share one instance for as long as it stays
     * reachable.
     */
    public static NotificationHelper getInstance() {
        NotificationHelper instance = null;
        if (instanceRef != null) {
            instance = (NotificationHelper) instanceRef.get();
            if (instance != null) {
                return instance;
            }
        }
        synchronized (NotificationHelper.class) {
            // The assignment inside the condition loads an existing instance into instance, so the
            // return below hands back the shared object rather than null.
            if (instanceRef == null || (instance = (NotificationHelper) instanceRef.get()) == null) {
                instance = new NotificationHelper();
                instanceRef = new SoftReference(instance);
            }
        }
        return instance;
    }

    /**
     * Runs the build with no battery data and no state holder, so the worker falls back to the
     * SettingsToggler and StateHolder singletons. No notification is posted here because the
     * NotificationCallback is null. Results reach callback on the main thread, one call per set
     * bit in type.
     */
    public static void showNotification(Context context, int type, ResInfoListener callback) {
        startBuildTask(context, null, null, 0, type, callback, null);
    }

    /**
     * Fills the main-panel layout from a prepared NotifiPrimaryResInfo and also sets the tap
     * target of the whole notification on builder, so it must run before builder.build(). It is
     * applied to the big layout as well, which therefore must contain the same view ids.
     */
    private static void bindPrimaryViews(Context context, NotifiPrimaryResInfo info, NotificationCompat.Builder builder, RemoteViews views) {
        views.setTextViewText(R.id.notifi_app_title_txtv, info.title);
        // RemoteViews calls setBackgroundResource on the view by reflection. The value is a
        // drawable id, and it is 0 when the theme supplied none.
        views.setInt(R.id.notifi_app_base, "setBackgroundResource", info.backgroundId);
        views.setTextColor(R.id.notifi_app_title_txtv, info.titleColor);
        views.setTextViewText(R.id.notifi_app_battery_txtv, info.batteryText);
        views.setTextColor(R.id.notifi_app_battery_txtv, info.batteryTextColor);
        views.setImageViewResource(R.id.notifi_app_battery_imgv, info.iconId);
        views.setTextViewText(R.id.notifi_app_temperature_txtv, info.subtitle);
        views.setTextColor(R.id.notifi_app_temperature_txtv, info.temperatureTextColor);
        views.setImageViewResource(R.id.notifi_app_temperature_imgv, info.thermometerIconId);
        views.setTextViewText(R.id.notifi_app_action_txtv, info.actionText);
        views.setTextColor(R.id.notifi_app_action_txtv, info.actionTextColor);
        views.setInt(R.id.notifi_app_action_txtv, "setBackgroundResource", info.actionBackgroundId);
        // isClickable was set by the worker only in STATE_ON. Every RemoteViews is created fresh,
        // so a processing panel carries no click handler from an earlier post.
        if (info.isClickable) {
            // setPackage limits the service intent to this app's own package. Request code 22
            // keeps it apart from the toggle intents, which use 10 to 15.
            views.setOnClickPendingIntent(R.id.notifi_app_action_txtv, PendingIntent.getService(context, 22, new Intent("com.tormedor.coolphone.intent.action.ACTION_CLEAN_CONTROL").setPackage(context.getPackageName()), 0));
        }
        // FLAG_CANCEL_CURRENT replaces the pending intent an earlier notification left.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));
    }

    /**
     * Fills the toggle row. Bluetooth, flashlight, mobile data and wifi each skip their click
     * handler only when shortcutState names that toggle and marks it busy. Brightness and screen
     * lock always get one. All labels share info.scale as their text size.
     */
    private static void bindShortcutViews(Context context, NotifiShortcutResInfo info, RemoteViews views, int shortcutState) {
        // The high byte selects a toggle, a low byte of 2 marks it as busy; a busy toggle gets no click handler.
        int toggleState;
        int toggleId;
        // Zero or negative states mean no toggle is busy. Example: 0x302 (770) gives toggleState
        // 770 & 255 = 2 and toggleId 770 & 0xFF00 = 768, which removes only the bluetooth handler
        // below.
        if (shortcutState > 0) {
            toggleState = (shortcutState & 255);
            toggleId = (65280 & shortcutState);
        } else {
            toggleState = 0;
            toggleId = 0;
        }
        if (768 != toggleId || 2 != toggleState) {
            // Each toggle uses its own request code (10 to 15) and its own NOTIFICATION_* action
            // for its broadcast.
            views.setOnClickPendingIntent(R.id.notification_app_bluetooth, PendingIntent.getBroadcast(context, 10, new Intent("com.tormedor.coolphone.intent.action.NOTIFICATION_BLUETOOTH"), 0));
        }
        views.setImageViewResource(R.id.notification_app_settings_bluetooth_imgv, info.bluetoothIcon);
        views.setTextColor(R.id.notification_app_settings_bluetooth_txtv, info.bluetoothTextColor);
        // setFloat invokes TextView.setTextSize(float), which reads its argument in scaled pixels.
        // The worker already converted the theme dimension to that unit.
        views.setFloat(R.id.notification_app_settings_bluetooth_txtv, "setTextSize", info.scale);
        views.setTextViewText(R.id.notification_app_settings_bluetooth_txtv, info.bluetoothText);
        views.setOnClickPendingIntent(R.id.notification_app_brightness, PendingIntent.getBroadcast(context, 11, new Intent("com.tormedor.coolphone.intent.action.NOTIFICATION_BRIGHTNESS"), 0));
        views.setImageViewResource(R.id.notification_app_settings_brightness_imgv, info.brightnessIcon);
        views.setTextColor(R.id.notification_app_settings_brightness_txtv, info.brightnessTextColor);
        views.setFloat(R.id.notification_app_settings_brightness_txtv, "setTextSize", info.scale);
        views.setTextViewText(R.id.notification_app_settings_brightness_txtv, info.brightnessText);
        if (1024 != toggleId || 2 != toggleState) {
            views.setOnClickPendingIntent(R.id.notification_app_flashlight, PendingIntent.getBroadcast(context, 12, new Intent("com.tormedor.coolphone.intent.action.NOTIFICATION_FLASHLIGHT"), 0));
        }
        views.setImageViewResource(R.id.notification_app_settings_flashlight_imgv, info.flashlightIcon);
        views.setTextColor(R.id.notification_app_settings_flashlight_txtv, info.flashlightTextColor);
        views.setFloat(R.id.notification_app_settings_flashlight_txtv, "setTextSize", info.scale);
        views.setTextViewText(R.id.notification_app_settings_flashlight_txtv, info.flashlightText);
        if (512 != toggleId || 2 != toggleState) {
            PendingIntent mobileDataIntent;
            // On API 19 and lower, tapping sends a broadcast. On newer releases it starts an
            // activity, which needs FLAG_ACTIVITY_NEW_TASK.
            if (Build.VERSION_CODES.KITKAT >= Build.VERSION.SDK_INT) {
                mobileDataIntent = PendingIntent.getBroadcast(context, 13, new Intent("com.tormedor.coolphone.intent.action.NOTIFICATION_MOBILE_DATA"), 0);
            } else {
                // On newer releases this tap opens the system data roaming settings screen instead
                // of sending the app's mobile-data broadcast.
                Intent mobileSettingsIntent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                mobileSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mobileSettingsIntent.setAction("android.settings.DATA_ROAMING_SETTINGS");
                mobileDataIntent = PendingIntent.getActivity(context, 13, mobileSettingsIntent, 0);
            }
            views.setOnClickPendingIntent(R.id.notification_app_mobiledata, mobileDataIntent);
        }
        views.setImageViewResource(R.id.notification_app_settings_mobiledata_imgv, info.mobileDataIcon);
        views.setTextColor(R.id.notification_app_settings_mobiledata_txtv, info.mobileDataTextColor);
        views.setFloat(R.id.notification_app_settings_mobiledata_txtv, "setTextSize", info.scale);
        views.setTextViewText(R.id.notification_app_settings_mobiledata_txtv, info.mobileDataText);
        views.setOnClickPendingIntent(R.id.notification_app_screenlock, PendingIntent.getBroadcast(context, 14, new Intent("com.tormedor.coolphone.intent.action.NOTIFICATION_SCREEN_LOCK"), 0));
        views.setImageViewResource(R.id.notification_app_settings_screenlock_imgv, info.screenLockIcon);
        views.setTextColor(R.id.notification_app_settings_screenlock_txtv, info.screenLockTextColor);
        views.setFloat(R.id.notification_app_settings_screenlock_txtv, "setTextSize", info.scale);
        views.setTextViewText(R.id.notification_app_settings_screenlock_txtv, info.screenLockText);
        if (256 != toggleId || 2 != toggleState) {
            views.setOnClickPendingIntent(R.id.notification_app_wifi, PendingIntent.getBroadcast(context, 15, new Intent("com.tormedor.coolphone.intent.action.NOTIFICATION_WIFI"), 0));
        }
        views.setImageViewResource(R.id.notification_app_settings_wifi_imgv, info.wifiIcon);
        views.setTextColor(R.id.notification_app_settings_wifi_txtv, info.wifiTextColor);
        views.setFloat(R.id.notification_app_settings_wifi_txtv, "setTextSize", info.scale);
        views.setTextViewText(R.id.notification_app_settings_wifi_txtv, info.wifiText);
        // Background of the toggle row container. In the big layout, onNotify also sets the outer
        // container from the same value.
        views.setInt(R.id.notifi_app_settings, "setBackgroundResource", info.background);
    }

    /**
     * Starts one AsyncTask that gathers all notification data off the main thread. Arguments
     * travel in the execute array in a fixed order (context, battery info, state holder,
     * shortcutState, type), and doInBackground unpacks them by index, so both sides must change
     * together. Only the two callbacks are captured as finals, and either may be null.
     */
    private static void startBuildTask(Context context, BatteryInfo batBaseInfo, StateHolder stateHolder, int shortcutState, int type, final ResInfoListener callback, final NotificationCallback notificationCallback) {
        new AsyncTask() {
            @Override
            protected final Object doInBackground(Object[] params) {
                Context context = (Context) params[0];
                BatteryInfo batInfo = (BatteryInfo) params[1];
                StateHolder stateHolder = (StateHolder) params[2];
                int shortcutState = ((Integer) params[3]).intValue();
                int type = ((Integer) params[4]).intValue();
                // baseInfo carries the raw values onNotify needs besides the built views: the
                // packed toggle state and the battery reading.
                NotifiBaseInfo baseInfo = new NotifiBaseInfo();
                baseInfo.shortcutState = shortcutState;
                // A pooled Message carries the result. arg1 keeps the type for onPostExecute, obj
                // gets the info array, and onPostExecute returns the Message to the pool.
                Message msg = Message.obtain();
                msg.arg1 = type;
                // Callers without fresh battery data get the current reading from SettingsToggler.
                if (batInfo == null) {
                    batInfo = SettingsToggler.getInstance().getBatteryInfo();
                }
                baseInfo.temperature = batInfo.temperature;
                baseInfo.batteryLevel = batInfo.level;
                baseInfo.batteryScale = batInfo.scale;
                NotifiPrimaryResInfo primaryInfo = null;
                // Bit 1 requests the main panel. When it is clear, primaryInfo stays null and no
                // theme or temperature lookups happen.
                if (1 == (type & 1)) {
                    NotifiPrimaryResInfo primaryInfo2 = new NotifiPrimaryResInfo();
                    Resources res = context.getResources();
                    Locale locale = res.getConfiguration().locale;
                    if (stateHolder == null) {
                        stateHolder = StateHolder.getInstance();
                    }
                    primaryInfo2.title = res.getString(R.string.app_name);
                    // A non-positive scale would divide by zero, so the percent stays at 100 in
                    // that case. Example: level 47 with scale 100 gives 4700 / 100 = 47.
                    int batteryPercent = 100;
                    if (baseInfo.batteryScale > 0) {
                        batteryPercent = (baseInfo.batteryLevel * 100) / baseInfo.batteryScale;
                    }
                    // The configuration locale formats the number, so the digits follow the
                    // current UI language.
                    primaryInfo2.batteryText = res.getString(R.string.notification_app_battery_template, String.format(locale, "%d", Integer.valueOf(batteryPercent)));
                    int batteryIconId;
                    // Theme attributes are read from the style id that ThemeManager reports as
                    // current, not from the context's own theme.
                    ThemeManager themeManager = new ThemeManager();
                    int themeId = themeManager.getCurrentTheme().styleId;
                    TypedArray batteryResArr = context.obtainStyledAttributes(themeId, StyleableAttrs.NotifiBatteary);
                    // Each band of ten percent picks one of ten battery icons: 47 gives 4 and
                    // index 3, and exactly 100 gives 10 and index 9. Values below 10 and any value
                    // over 100 fall to the default and share index 0 with the 10 to 19 band.
                    switch (batteryPercent / 10) {
                        case 1:
                            batteryIconId = batteryResArr.getResourceId(0, 0);
                            break;
                        case 2:
                            batteryIconId = batteryResArr.getResourceId(1, 0);
                            break;
                        case 3:
                            batteryIconId = batteryResArr.getResourceId(2, 0);
                            break;
                        case 4:
                            batteryIconId = batteryResArr.getResourceId(3, 0);
                            break;
                        case 5:
                            batteryIconId = batteryResArr.getResourceId(4, 0);
                            break;
                        case 6:
                            batteryIconId = batteryResArr.getResourceId(5, 0);
                            break;
                        case 7:
                            batteryIconId = batteryResArr.getResourceId(6, 0);
                            break;
                        case 8:
                            batteryIconId = batteryResArr.getResourceId(7, 0);
                            break;
                        case 9:
                            batteryIconId = batteryResArr.getResourceId(8, 0);
                            break;
                        case 10:
                            batteryIconId = batteryResArr.getResourceId(9, 0);
                            break;
                        default:
                            batteryIconId = batteryResArr.getResourceId(0, 0);
                            break;
                    }
                    // Index 10 holds a style, not a color. Its textColor is read from that style.
                    // If the style is missing, batteryTextColor keeps its default.
                    int styleId = batteryResArr.getResourceId(10, 0);
                    if (styleId != 0) {
                        // Each TypedArray is recycled right after its values are copied out. The
                        // style id is read before batteryResArr is recycled because a recycled
                        // array must not be read.
                        TypedArray colorArr = context.obtainStyledAttributes(styleId, new int[]{android.R.attr.textColor});
                        primaryInfo2.batteryTextColor = colorArr.getColor(0, 0);
                        colorArr.recycle();
                    }
                    batteryResArr.recycle();
                    primaryInfo2.iconId = batteryIconId;
                    // baseInfo.temperature is in centigrade. Setting 2 converts it to Fahrenheit,
                    // and setting 1 selects the centigrade string.
                    int temperature = baseInfo.temperature;
                    boolean isCentigrade = false;
                    int tempFormat = TemperatureSettings.getTemperatureSetting(context);
                    if (1 == tempFormat) {
                        isCentigrade = true;
                    }
                    if (2 == tempFormat) {
                        temperature = ScanUtils.toFahrenheit(temperature);
                    }
                    int resId;
                    primaryInfo2.subtitle = res.getString(isCentigrade ? R.string.notification_app_temperature_centigrade : R.string.notification_app_temperature_fahrenheit, String.format(locale, "%d", Integer.valueOf(temperature)));
                    TypedArray thermometerResArr = context.obtainStyledAttributes(themeId, StyleableAttrs.NotifiThermometer);
                    // Above 35 °C picks thermometer index 0, otherwise index 1. The Fahrenheit
                    // branch compares against 35 °C converted by ScanUtils.toFahrenheit, so both
                    // units switch icons at the same temperature.
                    if (isCentigrade) {
                        resId = 35 < temperature ? thermometerResArr.getResourceId(0, 0) : thermometerResArr.getResourceId(1, 0);
                    } else {
                        resId = ScanUtils.toFahrenheit(35) < temperature ? thermometerResArr.getResourceId(0, 0) : thermometerResArr.getResourceId(1, 0);
                    }
                    // Index 2 of the thermometer attributes is a text style, read the same way as
                    // the battery style. Without it, temperatureTextColor keeps its default.
                    styleId = thermometerResArr.getResourceId(2, 0);
                    if (styleId != 0) {
                        TypedArray colorArr = context.obtainStyledAttributes(styleId, new int[]{android.R.attr.textColor});
                        primaryInfo2.temperatureTextColor = colorArr.getColor(0, 0);
                        colorArr.recycle();
                    }
                    thermometerResArr.recycle();
                    primaryInfo2.thermometerIconId = resId;
                    String tipText;
                    // Only STATE_ON shows the action text and marks the panel clickable. Any other
                    // state shows the processing text and leaves isClickable at its default.
                    if (StateHolder.STATE_ON == stateHolder.state) {
                        tipText = res.getString(R.string.notification_app_action);
                        primaryInfo2.isClickable = true;
                    } else {
                        tipText = res.getString(R.string.notification_app_processing);
                    }
                    primaryInfo2.actionText = tipText;
                    // notifiBackground is the panel background. notifiTabStyle is a style that
                    // holds the action button's text color and background.
                    TypedArray backgroundResArr = context.obtainStyledAttributes(themeId, new int[]{R.attr.notifiBackground, R.attr.notifiTabStyle});
                    primaryInfo2.backgroundId = backgroundResArr.getResourceId(0, 0);
                    styleId = backgroundResArr.getResourceId(1, 0);
                    if (styleId != 0) {
                        // Reads textColor and background from the tab style. The text color falls
                        // back to -1, which is opaque white.
                        TypedArray actionResArr = context.obtainStyledAttributes(styleId, new int[]{android.R.attr.textColor, android.R.attr.background});
                        primaryInfo2.actionTextColor = actionResArr.getColor(0, -1);
                        primaryInfo2.actionBackgroundId = actionResArr.getResourceId(1, 0);
                        actionResArr.recycle();
                    }
                    backgroundResArr.recycle();
                    TypedArray titleResArr = context.obtainStyledAttributes(themeId, new int[]{R.attr.notifiBaseTitleStyle});
                    int titleStyleId = titleResArr.getResourceId(0, 0);
                    if (titleStyleId != 0) {
                        TypedArray colorArr = context.obtainStyledAttributes(titleStyleId, new int[]{android.R.attr.textColor});
                        // The title color falls back to -1, opaque white, when the style has no
                        // textColor.
                        primaryInfo2.titleColor = colorArr.getColor(0, -1);
                        colorArr.recycle();
                    }
                    titleResArr.recycle();
                    primaryInfo = primaryInfo2;
                }
                NotifiShortcutResInfo shortcutInfo = null;
                // Bit 2 requests the toggle row. The shortcutState split repeats the one in
                // bindShortcutViews, so the icon chosen here and the missing click handler there
                // agree on which toggle is busy.
                if (2 == (type & 2)) {
                    boolean isSwitchOn;
                    NotifiShortcutResInfo shortcutInfo2 = new NotifiShortcutResInfo();
                    SettingsToggler.getInstance();
                    Resources res = context.getResources();
                    int toggleState = 0;
                    int toggleId = 0;
                    if (shortcutState > 0) {
                        toggleState = shortcutState & 255;
                        toggleId = 65280 & shortcutState;
                    }
                    ThemeManager themeManager2 = new ThemeManager();
                    int themeId2 = themeManager2.getCurrentTheme().styleId;
                    // NotifiShortcut holds three shared colors: index 0 for a busy toggle, 1 for
                    // on and 2 for off. Each on/off toggle's own attribute array follows the same
                    // layout: pending icon at 0, on at 1, off at 2.
                    TypedArray iconsHolder = context.obtainStyledAttributes(themeId2, StyleableAttrs.NotifiShortcut);
                    int pendingColor = iconsHolder.getColor(0, 0);
                    int onColor = iconsHolder.getColor(1, 0);
                    int offColor = iconsHolder.getColor(2, 0);
                    iconsHolder.recycle();

                    iconsHolder = context.obtainStyledAttributes(themeId2, StyleableAttrs.NotifiBluetooth);
                    int iconId;
                    int textColor;
                    // A busy bluetooth toggle is shown as pending without querying its state.
                    // Otherwise the live state picks the icon and the text color.
                    if (768 == toggleId && 2 == toggleState) {
                        iconId = iconsHolder.getResourceId(0, 0);
                        textColor = pendingColor;
                    } else {
                        isSwitchOn = SettingsToggler.isToggleOn(SwitchType.BLUETOOTH);
                        if (isSwitchOn) {
                            iconId = iconsHolder.getResourceId(1, 0);
                        } else {
                            iconId = iconsHolder.getResourceId(2, 0);
                        }
                        textColor = isSwitchOn ? onColor : offColor;
                    }
                    iconsHolder.recycle();
                    shortcutInfo2.bluetoothIcon = iconId;
                    shortcutInfo2.bluetoothTextColor = textColor;
                    shortcutInfo2.bluetoothText = res.getString(R.string.app_system_settings_bluetooth);

                    // getBrightnessLevel is used as a 1-based index into
                    // ShortcutSwitchMaps.brightness. A mapped value of 1 to 5 selects icon index 1
                    // to 5, and any other value selects index 0. Brightness has no busy state, so
                    // its text always uses the on color.
                    int brightnessLevel = SettingsToggler.getBrightnessLevel();
                    iconsHolder = context.obtainStyledAttributes(themeId2, StyleableAttrs.NotifiBrightness);
                    switch (ShortcutSwitchMaps.brightness[brightnessLevel - 1]) {
                        case 1:
                            iconId = iconsHolder.getResourceId(1, 0);
                            break;
                        case 2:
                            iconId = iconsHolder.getResourceId(2, 0);
                            break;
                        case 3:
                            iconId = iconsHolder.getResourceId(3, 0);
                            break;
                        case 4:
                            iconId = iconsHolder.getResourceId(4, 0);
                            break;
                        case 5:
                            iconId = iconsHolder.getResourceId(5, 0);
                            break;
                        default:
                            iconId = iconsHolder.getResourceId(0, 0);
                            break;
                    }
                    iconsHolder.recycle();
                    shortcutInfo2.brightnessIcon = iconId;
                    shortcutInfo2.brightnessTextColor = onColor;
                    shortcutInfo2.brightnessText = res.getString(R.string.app_system_settings_brightness);

                    iconsHolder = context.obtainStyledAttributes(themeId2, StyleableAttrs.NotifiFlashlight);
                    if (1024 == toggleId && 2 == toggleState) {
                        iconId = iconsHolder.getResourceId(0, 0);
                        textColor = pendingColor;
                    } else {
                        isSwitchOn = FlashlightController.isOn();
                        if (isSwitchOn) {
                            iconId = iconsHolder.getResourceId(1, 0);
                        } else {
                            iconId = iconsHolder.getResourceId(2, 0);
                        }
                        textColor = isSwitchOn ? onColor : offColor;
                    }
                    iconsHolder.recycle();
                    shortcutInfo2.flashlightIcon = iconId;
                    shortcutInfo2.flashlightTextColor = textColor;
                    shortcutInfo2.flashlightText = res.getString(R.string.app_system_settings_flashlight);

                    iconsHolder = context.obtainStyledAttributes(themeId2, StyleableAttrs.NotifiMobileData);
                    if (512 == toggleId && 2 == toggleState) {
                        iconId = iconsHolder.getResourceId(0, 0);
                        textColor = pendingColor;
                    } else {
                        isSwitchOn = SettingsToggler.isToggleOn(SwitchType.MOBILE_DATA);
                        if (isSwitchOn) {
                            iconId = iconsHolder.getResourceId(1, 0);
                        } else {
                            iconId = iconsHolder.getResourceId(2, 0);
                        }
                        textColor = isSwitchOn ? onColor : offColor;
                    }
                    iconsHolder.recycle();
                    shortcutInfo2.mobileDataIcon = iconId;
                    shortcutInfo2.mobileDataTextColor = textColor;
                    shortcutInfo2.mobileDataText = res.getString(R.string.app_system_settings_mobiledata);

                    iconsHolder = context.obtainStyledAttributes(themeId2, StyleableAttrs.NotifiScreenLock);
                    // Same 1-based lookup for the screen timeout. Mapped values 1 to 7 pick icon
                    // indexes 0 to 6, and anything else falls back to index 4, the same icon as
                    // value 5.
                    int screenTimeoutLevel = SettingsToggler.getScreenTimeoutLevel();
                    switch (ShortcutSwitchMaps.screenTimeout[screenTimeoutLevel - 1]) {
                        case 1:
                            iconId = iconsHolder.getResourceId(0, 0);
                            break;
                        case 2:
                            iconId = iconsHolder.getResourceId(1, 0);
                            break;
                        case 3:
                            iconId = iconsHolder.getResourceId(2, 0);
                            break;
                        case 4:
                            iconId = iconsHolder.getResourceId(3, 0);
                            break;
                        case 5:
                            iconId = iconsHolder.getResourceId(4, 0);
                            break;
                        case 6:
                            iconId = iconsHolder.getResourceId(5, 0);
                            break;
                        case 7:
                            iconId = iconsHolder.getResourceId(6, 0);
                            break;
                        default:
                            iconId = iconsHolder.getResourceId(4, 0);
                            break;
                    }
                    iconsHolder.recycle();
                    shortcutInfo2.screenLockIcon = iconId;
                    shortcutInfo2.screenLockTextColor = onColor;
                    shortcutInfo2.screenLockText = res.getString(R.string.app_system_settings_screen_lock_auto);

                    iconsHolder = context.obtainStyledAttributes(themeId2, StyleableAttrs.NotifiWifi);
                    // Wifi presets the busy color and overwrites it only when the toggle is not
                    // busy. The result is the same coloring the other toggles get.
                    textColor = pendingColor;
                    if (256 == toggleId && 2 == toggleState) {
                        iconId = iconsHolder.getResourceId(0, 0);
                    } else {
                        isSwitchOn = SettingsToggler.isToggleOn(SwitchType.WIFI);
                        iconId = isSwitchOn ? iconsHolder.getResourceId(1, 0) : iconsHolder.getResourceId(2, 0);
                        if (isSwitchOn) {
                            textColor = onColor;
                        } else {
                            textColor = offColor;
                        }
                    }
                    iconsHolder.recycle();
                    shortcutInfo2.wifiIcon = iconId;
                    shortcutInfo2.wifiTextColor = textColor;
                    shortcutInfo2.wifiText = res.getString(R.string.app_system_settings_wifi);
                    TypedArray styleArr = context.obtainStyledAttributes(themeId2, new int[]{R.attr.notifiBackground, R.attr.notifiTextSize});
                    shortcutInfo2.background = styleArr.getResourceId(0, 0);
                    // Converts the theme's pixel dimension back to density-independent units for
                    // setTextSize. Example: 14dp at density 2.0 is 28px, and 28 / 2 gives 14.
                    shortcutInfo2.scale = styleArr.getDimension(1, 0.0f) / context.getResources().getDisplayMetrics().density;
                    styleArr.recycle();
                    shortcutInfo = shortcutInfo2;
                }
                // Slot 0 is always the main panel and slot 1 the toggle row. A slot is null when
                // its bit was clear, and readers index by these positions.
                Parcelable[] resInfos = {primaryInfo, shortcutInfo};
                // onNotify is called here on the worker thread, so building and posting the
                // notification also happen off the main thread, before onPostExecute runs.
                if (notificationCallback != null) {
                    notificationCallback.onNotify(context, type, resInfos, baseInfo);
                }
                msg.obj = resInfos;
                return msg;
            }

            @Override
            protected final void onPostExecute(Object o) {
                Message msg = (Message) o;
                if (callback != null) {
                    int type = msg.arg1;
                    Parcelable[] resInfos = (Parcelable[]) msg.obj;
                    if (1 == (type & 1)) {
                        callback.onPrimaryResult((NotifiPrimaryResInfo) resInfos[0]);
                    }
                    if (2 == (type & 2)) {
                        callback.onShortcutResult((NotifiShortcutResInfo) resInfos[1]);
                    }
                }
                msg.recycle();
            }
        }.execute(new Object[]{context, batBaseInfo, stateHolder, Integer.valueOf(shortcutState), Integer.valueOf(type)});
    }

    /**
     * Upgrades stored settings once. While notification_version is not 2, the old
     * isShowNotification flag (default true) is copied into the main flag. The switcher flag is
     * set only when that flag is on and the device runs API 16 or higher. The version is written
     * in the same commit, so later calls skip this block.
     */
    private static void migratePreferences(SharedPreferences prefs) {
        if (2 != prefs.getInt("notification_version", 0)) {
            boolean isMain = prefs.getBoolean("isShowNotification", true);
            boolean isSwitcher = isMain && Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT;
            prefs.edit().putInt("notification_version", 2).putBoolean("isShowNotificationMain", isMain)
                    .putBoolean("isShowNotificationSwitcher", isSwitcher).commit();
        }
    }

    /**
     * Migrates first so a value stored under the old key is honored. Defaults to true when nothing
     * is stored.
     */
    public static boolean isMainNotificationEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_notification", Context.MODE_PRIVATE);
        migratePreferences(prefs);
        return prefs.getBoolean("isShowNotificationMain", true);
    }

    /**
     * Migrates first, the same as the main check. On a first run below API 16 this yields false
     * because of the migration.
     */
    public static boolean isSwitcherNotificationEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_notification", Context.MODE_PRIVATE);
        migratePreferences(prefs);
        return prefs.getBoolean("isShowNotificationSwitcher", true);
    }

    /**
     * Rebuilds with no toggle marked busy. Which parts appear depends on the stored preferences.
     */
    public final void showMainNotification(Context context) {
        showNotificationInternal(context, null, null, 0);
    }

    /**
     * Forces bit 2 into the packed state, so the low byte reads as busy. Example: flag 512 gives
     * 514, toggleState 2 and toggleId 512. Mobile data then shows its pending icon and loses its
     * click handler until the next rebuild.
     */
    public final void showNotificationWithFlags(Context context, int flag) {
        showNotificationInternal(context, null, null, flag | 2);
    }

    @Override
    public final void onNotify(Context context, int type, Parcelable[] res, NotifiBaseInfo baseInfo) {
        boolean jellyBeanFlag = false;
        if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
            jellyBeanFlag = true;
        }
        boolean isNotifiPrimary = 1 == (type & 1);
        boolean isNotifiShortcut = 2 == (type & 2);
        NotifiPrimaryResInfo primaryRes = (NotifiPrimaryResInfo) res[0];
        NotifiShortcutResInfo shortcutRes = (NotifiShortcutResInfo) res[1];
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The icon name carries the whole-degree temperature, clamped to one past the top of the
        // range. Above 122 °F becomes 123 and above 50 °C becomes 51, so 58 °C gives
        // centigrade_51.
        int temperature = baseInfo.temperature;
        int temperatureUnit = TemperatureSettings.getTemperatureSetting(CypApplication.getInstance());
        if (temperatureUnit == 2) {
            temperature = ScanUtils.toFahrenheit(temperature);
            if (temperature > 122) {
                temperature = 123;
            }
        } else if (temperature > 50) {
            temperature = 51;
        }
        String unit = temperatureUnit == 2 ? "fahrenheit_" : "centigrade_";
        // Arabic and Persian locales use their own icon sets through a language prefix, for
        // example ar_fahrenheit_100.
        if (Locale.getDefault().getLanguage().equals("ar")) {
            unit = "ar_" + unit;
        } else if (Locale.getDefault().getLanguage().equals("fa")) {
            unit = "fa_" + unit;
        }
        // getIdentifier returns 0 when no mipmap has that name, so every value in the clamped
        // range needs a matching resource.
        builder.setSmallIcon(CypApplication.getInstance().getResources().getIdentifier(unit + temperature, "mipmap", CypApplication.getInstance().getPackageName()));
        RemoteViews views = null;
        if (isNotifiPrimary) {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_app_base);
            bindPrimaryViews(context, primaryRes, builder, views);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_app_settings);
            bindShortcutViews(context, shortcutRes, views, baseInfo.shortcutState);
        }
        builder.setContent(views);
        Notification normalNotification;
        // The combined layout binds both parts again and is assigned to the built notification's
        // bigContentView field. bindPrimaryViews runs before build(), so the content intent it
        // sets on builder is included.
        if (isNotifiPrimary && isNotifiShortcut && jellyBeanFlag) {
            RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.notification_app_big_base);
            bindPrimaryViews(context, primaryRes, builder, bigView);
            bindShortcutViews(context, shortcutRes, bigView, baseInfo.shortcutState);
            // The outer container of the big layout takes the toggle row's background.
            bigView.setInt(R.id.notification_main_big_base, "setBackgroundResource", shortcutRes.background);
            normalNotification = builder.build();
            normalNotification.bigContentView = bigView;
        } else {
            normalNotification = builder.build();
        }
        if (normalNotification == null) {
            throw new RuntimeException("The main notification can't is null.");
        }
        if (jellyBeanFlag) {
            // PRIORITY_MAX on API 16 and higher. Older releases have no priority field, so
            // FLAG_HIGH_PRIORITY is set instead.
            normalNotification.priority = Notification.PRIORITY_MAX;
        } else {
            normalNotification.flags |= Notification.FLAG_HIGH_PRIORITY;
        }
        // FLAG_ONGOING_EVENT and FLAG_NO_CLEAR keep the notification pinned so a user "clear all"
        // does not remove it.
        normalNotification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        if (normalNotification != null) {
            ((NotificationManager) context.getSystemService("notification")).notify(11, normalNotification);
        }
    }

    /**
     * Rebuilds with the given holder, so the action button reflects its state instead of the
     * StateHolder singleton's state.
     */
    public final void showNotificationForAction(Context context, StateHolder stateHolder) {
        showNotificationInternal(context, null, stateHolder, 0);
    }

    /**
     * Type bit 1 is set only when the main notification is enabled, and bit 2 only when the
     * switcher is. When both are disabled no task starts and the existing notification is left as
     * it is. shortcutState is the packed toggle status read by bindShortcutViews.
     */
    public final void showNotificationInternal(Context context, BatteryInfo batteryInfo, StateHolder stateHolder, int shortcutState) {
        // Example: main off and switcher on gives flags 0, then type 0 | 2 = 2. Both on give 1 | 2
        // = 3.
        int flags = 1;
        SharedPreferences prefs = context.getSharedPreferences("app_notification", Context.MODE_PRIVATE);
        migratePreferences(prefs);
        boolean shouldMain = prefs.getBoolean("isShowNotificationMain", true);
        boolean shouldSwitcher = prefs.getBoolean("isShowNotificationSwitcher", true);
        if (shouldMain || shouldSwitcher) {
            if (!shouldMain) {
                flags = 0;
            }
            // Passes this as the NotificationCallback and no ResInfoListener, so results go
            // straight to onNotify and are posted.
            startBuildTask(context, batteryInfo, stateHolder, shortcutState, shouldSwitcher ? flags | 2 : flags, null, this);
        }
    }

    /**
     * Behaves like showMainNotification: rebuilds from the current battery, theme and toggle state
     * with no toggle busy.
     */
    public final void refreshNotification(Context context) {
        showNotificationInternal(context, null, null, 0);
    }
}
