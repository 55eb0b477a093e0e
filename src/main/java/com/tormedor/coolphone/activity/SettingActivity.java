/*
 * Runs the settings screen. It shows the temperature unit and the current theme, adds shortcuts
 * through ShortcutManager, toggles the two notification options with live previews, and lists
 * recommendations in a horizontal row. onCreate injects the views, wires listeners, starts loader
 * 0, and sets the initial switch and preview state from NotificationHelper and
 * TemperatureSettings. A switch change is saved to the app_notification preferences; the
 * notification is then cancelled or refreshed and reshown from the combined state. Preview views
 * are filled when onPrimaryResult and onShortcutResult are called, and onDestroy stops the loader
 * and drops the injected view references.
 */
package com.tormedor.coolphone.activity;

import android.app.LoaderManager;
import android.app.NotificationManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormedor.coolphone.manager.NotificationHelper;
import com.tormedor.coolphone.manager.RecommendProvider;
import com.tormedor.coolphone.manager.ResInfoListener;
import com.tormedor.coolphone.manager.ShortcutManager;
import com.tormedor.coolphone.manager.TemperatureSettings;
import com.tormedor.coolphone.manager.ThemeManager;
import com.tormedor.coolphone.bean.NotifiPrimaryResInfo;
import com.tormedor.coolphone.bean.NotifiShortcutResInfo;
import com.tormedor.coolphone.fragment.OnTemperatureUnitChangedListener;
import com.tormedor.coolphone.fragment.TemperatureSettingDialog;
import com.tormedor.coolphone.widget.DividerItemDecoration;
import com.tormedor.coolphone.widget.IndicatorView;
import com.tormedor.coolphone.widget.OnIndicatorClickListener;
import com.tormedor.coolphone.widget.RateListener;
import com.tormedor.coolphone.widget.RecommendAdapter;
import com.jiangwenshenqi.cold.R;

/**
 * The activity acts as its own loader callback, switch listener, preview-result listener,
 * unit-change listener, indicator click listener and rate listener. Every callback below therefore
 * runs on this one instance.
 */
public class SettingActivity extends BaseThemeActivity implements LoaderManager.LoaderCallbacks, CompoundButton.OnCheckedChangeListener, ResInfoListener, OnTemperatureUnitChangedListener, OnIndicatorClickListener, RateListener {
    private static final String TAG = SettingActivity.class.getSimpleName();

    /**
     * This and tapShortcut are indicator rows whose taps arrive through onIndicatorClicked, not
     * through the injector's click listeners.
     */
    @InjectView(R.id.setting_quick_shortcut)
    protected IndicatorView quickShortcut;

    @InjectView(R.id.setting_tap_shortcut)
    protected IndicatorView tapShortcut;

    @InjectView(R.id.setting_notifi_primary_switch)
    protected SwitchCompat  notifiPrimarySwitch;

    @InjectView(R.id.setting_notifi_primary)
    protected IndicatorView notifiPrimary;

    @InjectView(R.id.setting_notifi_shortcut_switch)
    protected SwitchCompat  notifiShortcutSwitch;

    @InjectView(R.id.setting_notifi_shortcut)
    protected IndicatorView notifiShortcut;

    /**
     * Tapped through the injector's click listener. Its indicator text shows the unit label chosen
     * by setTemperatureUnit.
     */
    @InjectView(R.id.setting_temperature)
    protected IndicatorView temperature;

    /**
     * Its indicator text is reset to the current theme name in every onStart.
     */
    @InjectView(R.id.setting_theme)
    protected IndicatorView theme;

    /**
     * Horizontal list of recommendations. Its adapter is set when loader 0 delivers and is cleared
     * in onDestroy.
     */
    @InjectView(R.id.setting_recommend)
    protected RecyclerView recommend;

    /**
     * Container of the main-notification preview. It is shown or hidden with the primary switch
     * and gets its background in onPrimaryResult.
     */
    @InjectView(R.id.setting_notifi_primary_preview)
    protected View notifiPrimaryPriview;

    /**
     * 通知栏基础通知中最左侧icon
     */
    @InjectView(R.id.notifi_app_battery_imgv)
    protected ImageView notifiBaseBatteryImg;

    /**
     * 通知栏基础通知中第一个文字信息
     */
    @InjectView(R.id.notifi_app_battery_txtv)
    protected TextView notifiBaseBatteryText;

    /**
     * 通知栏基础通知中第二个文字前的小图标
     */
    @InjectView(R.id.notifi_app_temperature_imgv)
    protected ImageView notifiBaseTemeratureImg;

    /**
     * 通知栏基础通知中第二个文字信息
     */
    @InjectView(R.id.notifi_app_temperature_txtv)
    protected TextView notifiBaseTemeratureText;

    /**
     * 通知栏基础通知中的操作文字
     */
    @InjectView(R.id.notifi_app_action_txtv)
    protected TextView notifiBaseActionText;

    /**
     * Container of the shortcut-notification preview. It is shown or hidden with the shortcut
     * switch, and it is always hidden below Jelly Bean.
     */
    @InjectView(R.id.setting_notifi_shortcut_preview)
    protected View notifiShortcutPriview;

    /** 通知栏快捷开关中第一个开关的icon */
    @InjectView(R.id.notification_app_settings_screenlock_imgv)
    protected ImageView notifiShortcutScreenlockImg;
    /** 通知栏快捷开关中第一个开关的text */
    @InjectView(R.id.notification_app_settings_screenlock_txtv)
    protected TextView  notifiShortcutScreenlockText;


    @InjectView(R.id.notification_app_settings_brightness_imgv)
    protected ImageView notifiShortcutBrightnessImg;

    @InjectView(R.id.notification_app_settings_brightness_txtv)
    protected TextView  notifiShortcutBrightnessText;

    @InjectView(R.id.notification_app_settings_wifi_imgv)
    protected ImageView notifiShortcutWifiImg;

    @InjectView(R.id.notification_app_settings_wifi_txtv)
    protected TextView  notifiShortcutWifiText;

    @InjectView(R.id.notification_app_settings_mobiledata_imgv)
    protected ImageView notifiShortcutMobileDataImg;

    @InjectView(R.id.notification_app_settings_mobiledata_txtv)
    protected TextView  notifiShortcutMobileDataText;

    @InjectView(R.id.notification_app_settings_bluetooth_imgv)
    protected ImageView notifiShortcutBluetoothImg;

    @InjectView(R.id.notification_app_settings_bluetooth_txtv)
    protected TextView  notifiShortcutBluetoothText;

    @InjectView(R.id.notification_app_settings_flashlight_imgv)
    protected ImageView notifiShortcutFlashlightImg;

    @InjectView(R.id.notification_app_settings_flashlight_txtv)
    protected TextView  notifiShortcutFlashlightText;


    /** 是否Android4.1以上 */
    private final boolean isAtLeastJellyBean = Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT;

    /**
     * Maps the stored unit code to a label, and only 2 selects the Fahrenheit string. For example,
     * 2 gives the Fahrenheit label, while 1, 0 or any other value gives the centigrade one. Both
     * onCreate and onUnitChanged go through here.
     */
    private void setTemperatureUnit(int unit) {
        // 2 表示华氏度
        int resId = 2 == unit ?
                R.string.temperature_fahrenheit_unit : R.string.temperature_centigrade_unit;
        temperature.setIndicatorText(getResources().getString(resId));
    }

    /**
     * Both indicator rows route here. A fresh ShortcutManager is built on the application context
     * for each tap, and any other view id is ignored.
     */
    @Override
    public final void onIndicatorClicked(View v) {
        switch (v.getId()) {
            case R.id.setting_quick_shortcut:
                ShortcutManager shortcutManager = new ShortcutManager(getApplicationContext());
                shortcutManager.addSettingShortcut(false);
                break;

            case R.id.setting_tap_shortcut:
                ShortcutManager tapShortcutManager = new ShortcutManager(getApplicationContext());
                tapShortcutManager.addCleanShortcut(false);
                break;

            default:
                break;
        }
    }

    /**
     * Relabels the temperature entry with the new unit without rereading TemperatureSettings.
     */
    @Override
    public final void onUnitChanged(int unit) {
        setTemperatureUnit(unit);
    }

    @OnClick(R.id.setting_theme)
    protected void onThemeClicked() {
        ThemeActivity.start(this);
    }

    @OnClick(R.id.setting_temperature)
    protected void onTemperatureClicked() {
        TemperatureSettingDialog.show(this);
    }

    @OnClick(R.id.setting_feed_back)
    protected void onFeedbackClicked() {
        startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
    }

    /**
     * Opens the store page for this app itself. Recommendation rows reach the same helper with
     * their own package through onRateRequested.
     */
    @OnClick(R.id.setting_rate)
    protected void onRateClicked() {
        openMarketPage(getPackageName());
    }

    @OnClick(R.id.setting_about)
    protected void onAboutClicked() {
        startActivity(new Intent(getApplicationContext(), AboutActivity.class));
    }

    private void openMarketPage(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(marketIntent);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Both switches share this handler. Each branch updates its preview, commits its own
     * preference, then cancels or refreshes the notification. After the switch statement, the
     * combined state is passed to showNotification.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.setting_notifi_primary_switch:
                //顶部通知开关修改后更新显示
                if (isChecked) {
                    // Shows the preview and hides the row's divider. The isDestroyed check keeps
                    // this off views that onDestroy has already nulled.
                    if (!isDestroyed()) {
                        notifiPrimaryPriview.setVisibility(View.VISIBLE);
                        notifiPrimary.hideDivider();
                    }
                } else {
                    hidePrimaryPreview();
                }
                NotificationHelper notificationHelper = NotificationHelper.getInstance();
                Context applicationContext = getApplicationContext();
                // commit returns only after the value is written, so the getBoolean below and
                // refreshNotification see the new state.
                SharedPreferences shared = applicationContext.getSharedPreferences("app_notification", Context.MODE_PRIVATE);
                //立刻更新SharedPreference
                shared.edit().putBoolean("isShowNotificationMain", isChecked).commit();
                //两个开关都关闭时取消通知
                if (!isChecked && !shared.getBoolean("isShowNotificationSwitcher", true)) {
                    NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(NOTIFICATION_SERVICE);
                    // Removes the posted notification with id 11; this id has to match the one it
                    // was posted under.
                    notificationManager.cancel(11);
                } else {
                    //若两个开关至少开启一个，则通知栏至少有一条呈显，此时更新notification
                    notificationHelper.refreshNotification(applicationContext);
                }
                break;
            case R.id.setting_notifi_shortcut_switch:
                //快捷开关修改后更新显示
                if (isChecked) {
                    if (!isDestroyed()) {
                        notifiShortcutPriview.setVisibility(View.VISIBLE);
                        notifiShortcut.hideDivider();
                    }
                } else {
                    hideShortcutPreview();
                }
                notificationHelper = NotificationHelper.getInstance();
                applicationContext = getApplicationContext();
                shared = applicationContext.getSharedPreferences("app_notification", Context.MODE_PRIVATE);
                //立刻更新SharedPreference
                shared.edit().putBoolean("isShowNotificationSwitcher", isChecked).commit();
                //两个开关都关闭时取消通知
                if (!isChecked && !shared.getBoolean("isShowNotificationMain", true)) {
                    NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(11);
                } else {
                    //若两个开关至少开启一个，则通知栏至少有一条呈显，此时更新notification
                    notificationHelper.refreshNotification(applicationContext);
                }
                break;
            default:
                // Ids other than the two switches leave here, without saving anything or reaching
                // showNotification.
                return;

        }

        //按开关状态更新通知
        NotificationHelper notificationHelper = NotificationHelper.getInstance();
        // Packs the two flags into a bit mask: 1 for the main notification and 2 for the switcher.
        // For example, main on and switcher off gives 1, both on gives 3, and both off gives 0.
        boolean isMainEnabled = notificationHelper.isMainNotificationEnabled(getApplicationContext());
        int notifiSwitch = 0;
        if (isMainEnabled) {
            notifiSwitch = notifiSwitch | 1;
        }
        notificationHelper = NotificationHelper.getInstance();
        boolean isSwitcherEnabled = notificationHelper.isSwitcherNotificationEnabled(getApplicationContext());
        if (isSwitcherEnabled) {
            notifiSwitch = notifiSwitch | 2;
        }
        // Runs after the cancel-or-refresh above, with a mask read back from NotificationHelper
        // rather than taken from isChecked.
        NotificationHelper.showNotification(getApplicationContext(), notifiSwitch, this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // setContentView has to come first, because inject looks the views up in the content.
        // Every field use below depends on inject having run.
        ButterKnife.inject(this);

        quickShortcut.setOnClickIndicatorListener(this);
        tapShortcut.setOnClickIndicatorListener(this);
        // Listeners are attached before the setChecked calls below. setChecked fires
        // onCheckedChanged only when it changes the state, which recommits the preference and
        // updates the notification. When the state does not change nothing fires, so the off case
        // hides its preview explicitly.
        notifiPrimarySwitch.setOnCheckedChangeListener(this);
        notifiShortcutSwitch.setOnCheckedChangeListener(this);

        Context context = getApplicationContext();
        LinearLayoutManager layout = new LinearLayoutManager(context);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommend.setLayoutManager(layout);
        Resources res = getResources();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(res);
        // The divider decoration is given the same horizontal orientation as the layout manager.
        itemDecoration.orientation = LinearLayoutManager.HORIZONTAL;
        recommend.addItemDecoration(itemDecoration);
        context = getApplicationContext();
        // Loader id 0 must match destroyLoader(0) in onDestroy. initLoader reuses an existing
        // loader with that id, and its results arrive in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        int temperatureSetting = TemperatureSettings.getTemperatureSetting(context);
        setTemperatureUnit(temperatureSetting);

        boolean isShowNotifi = NotificationHelper.getInstance().isMainNotificationEnabled(context);
        notifiPrimarySwitch.setChecked(isShowNotifi);
        if (!isShowNotifi) {
            hidePrimaryPreview();
        }

        //android快捷键预览开关
        if (isAtLeastJellyBean) {
            // The shortcut switch is read and set only on Jelly Bean and later.
            isShowNotifi = NotificationHelper.isSwitcherNotificationEnabled(context);
            notifiShortcutSwitch.setChecked(isShowNotifi);
            if (!isShowNotifi) {
                hideShortcutPreview();
            }
        } else {
            //低版本隐藏快捷开关
            if (!isDestroyed()) {
                // Below Jelly Bean, both the preview and the whole shortcut row are removed from
                // the layout, and the shortcut switch is never set.
                hideShortcutPreview();
                notifiShortcut.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the shortcut preview and shows the divider under its row, the reverse of the checked
     * branch in onCheckedChanged. Does nothing once the activity is destroyed.
     */
    private void hideShortcutPreview() {
        if (!isDestroyed()) {
            notifiShortcutPriview.setVisibility(View.GONE);
            notifiShortcut.showDivider();
        }
    }

    /**
     * Same as hideShortcutPreview, for the main-notification preview and its row.
     */
    private void hidePrimaryPreview() {
        if (!isDestroyed()) {
            notifiPrimaryPriview.setVisibility(View.GONE);
            notifiPrimary.showDivider();
        }
    }

    /**
     * Delivered for loader 0. A null result or a destroyed activity leaves the list unchanged.
     * Otherwise a new adapter is built over the entries, and this activity becomes its
     * rateListener so row rate requests reach onRateRequested.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        RecommendResult holder = (RecommendResult) data;
        if (!isDestroyed() && null != holder) {
            RecommendAdapter adapter = new RecommendAdapter(holder.entries);
            adapter.rateListener = this;
            recommend.setAdapter(adapter);
        }
    }

    /**
     * Ignores id and args, since the only initLoader call uses id 0. The loader gets the
     * application context as its context.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new RecommendLoader(this, getApplicationContext());
    }

    /**
     * Nothing is released here; the adapter is detached in onDestroy instead.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Rereads the theme name on every start, so the label is current after the user returns from
     * the screen opened by onThemeClicked.
     */
    @Override
    protected void onStart() {
        super.onStart();

        theme.setIndicatorText(new ThemeManager().getCurrentTheme().name);
    }

    /**
     * super runs first, then loader 0 is destroyed so no later result reaches onLoadFinished, then
     * the adapter is detached before the list reference is dropped. Each view after that is
     * released under a null check: listener removed, drawable or background cleared, drawing cache
     * destroyed, field nulled. The isDestroyed guards in onCheckedChanged and the hide helpers
     * keep later calls away from these nulled fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(0);

        recommend.setAdapter(null);
        recommend = null;

        if (null != temperature) {
            temperature.destroyDrawingCache();
            temperature = null;
        }

        if (null != theme) {
            theme.destroyDrawingCache();
            theme = null;
        }

        if (null != quickShortcut) {
            quickShortcut.setOnClickIndicatorListener(null);
            quickShortcut.destroyDrawingCache();
            quickShortcut = null;
        }

        if (null != tapShortcut) {
            tapShortcut.setOnClickIndicatorListener(null);
            tapShortcut.destroyDrawingCache();
            tapShortcut = null;
        }

        if (null != notifiPrimarySwitch) {
            // The switch listener is removed first, so no later state change on this switch calls
            // back into onCheckedChanged.
            notifiPrimarySwitch.setOnCheckedChangeListener(null);
            notifiPrimarySwitch.destroyDrawingCache();
            notifiPrimarySwitch.setButtonDrawable(null);
            notifiPrimarySwitch = null;
        }

        if (null != notifiPrimary) {
            notifiPrimary.destroyDrawingCache();
            notifiPrimary = null;
        }

        if (null != notifiShortcutSwitch) {
            notifiShortcutSwitch.setOnCheckedChangeListener(null);
            notifiShortcutSwitch.destroyDrawingCache();
            notifiShortcutSwitch.setButtonDrawable(null);
            notifiShortcutSwitch = null;
        }

        if (null != notifiShortcut) {
            notifiShortcut.destroyDrawingCache();
            notifiShortcut = null;
        }

        if (null != notifiPrimaryPriview) {
            // Resource id 0 removes the background that onPrimaryResult set.
            notifiPrimaryPriview.setBackgroundResource(0);
            notifiPrimaryPriview.destroyDrawingCache();
            notifiPrimaryPriview = null;
        }

        if (null != notifiBaseBatteryImg) {
            notifiBaseBatteryImg.setImageDrawable(null);
            notifiBaseBatteryImg.destroyDrawingCache();
            notifiBaseBatteryImg = null;
        }

        if (null != notifiBaseBatteryText) {
            notifiBaseBatteryText.destroyDrawingCache();
            notifiBaseBatteryText = null;
        }

        if (null != notifiBaseTemeratureImg) {
            notifiBaseTemeratureImg.setImageDrawable(null);
            notifiBaseTemeratureImg.destroyDrawingCache();
            notifiBaseTemeratureImg = null;
        }

        if (null != notifiBaseTemeratureText) {
            notifiBaseTemeratureText.destroyDrawingCache();
            notifiBaseTemeratureText = null;
        }

        if (null != notifiBaseActionText) {
            notifiBaseActionText.setBackgroundResource(0);
            notifiBaseActionText.destroyDrawingCache();
            notifiBaseActionText = null;
        }

        if (null != notifiShortcutPriview) {
            notifiShortcutPriview.setBackgroundResource(0);
            notifiShortcutPriview.destroyDrawingCache();
            notifiShortcutPriview = null;
        }

        if (null != notifiShortcutBluetoothImg) {
            notifiShortcutBluetoothImg.setImageDrawable(null);
            notifiShortcutBluetoothImg.destroyDrawingCache();
            notifiShortcutBluetoothImg = null;
        }

        if (null != notifiShortcutBluetoothText) {
            notifiShortcutBluetoothText.destroyDrawingCache();
            notifiShortcutBluetoothText = null;
        }

        if (null != notifiShortcutBrightnessImg) {
            notifiShortcutBrightnessImg.setImageDrawable(null);
            notifiShortcutBrightnessImg.destroyDrawingCache();
            notifiShortcutBrightnessImg = null;
        }

        if (null != notifiShortcutBrightnessText) {
            notifiShortcutBrightnessText.destroyDrawingCache();
            notifiShortcutBrightnessText = null;
        }

        if (null != notifiShortcutFlashlightImg) {
            notifiShortcutFlashlightImg.setImageDrawable(null);
            notifiShortcutFlashlightImg.destroyDrawingCache();
            notifiShortcutFlashlightImg = null;
        }

        if (null != notifiShortcutMobileDataImg) {
            notifiShortcutMobileDataImg.setImageDrawable(null);
            notifiShortcutMobileDataImg.destroyDrawingCache();
            notifiShortcutMobileDataImg = null;
        }

        if (null != notifiShortcutScreenlockImg) {
            notifiShortcutScreenlockImg.setImageDrawable(null);
            notifiShortcutScreenlockImg.destroyDrawingCache();
            notifiShortcutScreenlockImg = null;
        }

        if (null != notifiShortcutWifiImg) {
            notifiShortcutWifiImg.setImageDrawable(null);
            notifiShortcutWifiImg.destroyDrawingCache();
            notifiShortcutWifiImg = null;
        }

    }

    /**
     * Copies each field of the primary result onto the preview: background, battery icon and text,
     * thermometer icon and subtitle, and the action label's text, color and background. It uses
     * the view fields directly, so it must be called between inject and onDestroy.
     */
    @Override
    public final void onPrimaryResult(NotifiPrimaryResInfo info) {
        notifiPrimaryPriview.setBackgroundResource(info.backgroundId);
        notifiBaseBatteryImg.setImageResource(info.iconId);
        notifiBaseBatteryText.setText(info.batteryText);
        notifiBaseTemeratureImg.setImageResource(info.thermometerIconId);
        notifiBaseTemeratureText.setText(info.subtitle);
        notifiBaseActionText.setText(info.actionText);
        notifiBaseActionText.setTextColor(info.actionTextColor);
        notifiBaseActionText.setBackgroundResource(info.actionBackgroundId);
    }

    /**
     * Each of the six shortcut labels gets its own icon and text color, but all share one scale
     * value as their text size. setTextSize(float) reads that value as scaled pixels, so a scale
     * of 12 sets every label to 12sp. The same precondition as onPrimaryResult applies.
     */
    @Override
    public final void onShortcutResult(NotifiShortcutResInfo info) {
        float textSize = info.scale;
        notifiShortcutPriview.setBackgroundResource(info.background);

        notifiShortcutBluetoothImg.setImageResource(info.bluetoothIcon);
        notifiShortcutBluetoothText.setTextColor(info.bluetoothTextColor);
        notifiShortcutBluetoothText.setTextSize(textSize);

        notifiShortcutBrightnessImg.setImageResource(info.brightnessIcon);
        notifiShortcutBrightnessText.setTextColor(info.brightnessTextColor);
        notifiShortcutBrightnessText.setTextSize(textSize);

        notifiShortcutFlashlightImg.setImageResource(info.flashlightIcon);
        notifiShortcutFlashlightText.setTextColor(info.flashlightTextColor);
        notifiShortcutFlashlightText.setTextSize(textSize);

        notifiShortcutMobileDataImg.setImageResource(info.mobileDataIcon);
        notifiShortcutMobileDataText.setTextColor(info.mobileDataTextColor);
        notifiShortcutMobileDataText.setTextSize(textSize);

        notifiShortcutScreenlockImg.setImageResource(info.screenLockIcon);
        notifiShortcutScreenlockText.setTextColor(info.screenLockTextColor);
        notifiShortcutScreenlockText.setTextSize(textSize);

        notifiShortcutWifiImg.setImageResource(info.wifiIcon);
        notifiShortcutWifiText.setTextColor(info.wifiTextColor);
        notifiShortcutWifiText.setTextSize(textSize);
    }

    /**
     * Reached through the rateListener set in onLoadFinished. Opens the store page of the package
     * it is given.
     */
    @Override
    public final void onRateRequested(String packageName) {
        openMarketPage(packageName);
    }

    /**
     * Loads the recommendation list off the main thread for loader 0. It keeps the activity
     * reference as well as the context passed to super.
     */
    static final class RecommendLoader extends AsyncTaskLoader {
        final SettingActivity activity;

        RecommendLoader(SettingActivity settingActivity, Context context) {
            super(context);
            this.activity = settingActivity;
        }

        /**
         * A Throwable from RecommendProvider is swallowed. A failed load still returns a non-null
         * RecommendResult whose entries were never assigned, and onLoadFinished builds its adapter
         * from that.
         */
        private RecommendResult loadRecommendations() {
            Context context = this.getContext();
            RecommendResult result = new RecommendResult();
            try {
                result.entries = RecommendProvider.getRecommendations(context);
            } catch (Throwable ignored) {

            }
            return result;
        }

        /**
         * Runs on the AsyncTaskLoader's worker thread; the returned object is delivered to
         * onLoadFinished on the main thread.
         */
        @Override
        public final Object loadInBackground() {
            return this.loadRecommendations();
        }

        /**
         * AsyncTaskLoader does not start work by itself, so forceLoad is needed for any result to
         * arrive. No earlier result is checked, so each start of loading runs the provider again.
         */
        @Override
        protected final void onStartLoading() {
            this.forceLoad();
        }
    }
}
