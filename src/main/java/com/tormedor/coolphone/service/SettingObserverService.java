/*
 * Long-lived service that watches system settings and broadcasts and reports each change to
 * SettingsToggler as a numeric state code. onCreate registers seven content observers on settings
 * URIs and one receiver for seven broadcast actions, whose codes come from the actionCodes map,
 * and onDestroy unregisters them all. Battery broadcasts are also copied into the BatteryInfo
 * preferences. updateTemperature, called after a cooling pass, writes a lowered temperature there
 * and locks it for 60 seconds so battery broadcasts do not overwrite it meanwhile. The static
 * instance lets other classes reach the running service.
 */
package com.tormedor.coolphone.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.bean.BatteryInfo;
import com.tormedor.coolphone.manager.SettingsToggler;
import com.tormedor.coolphone.util.RandomUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SettingObserverService extends Service {
    /**
     * Set at the end of onCreate, and null until the service has been created.
     */
    static SettingObserverService instance;
    /**
     * Maps each registered broadcast action to the state code passed to SettingsToggler, for
     * example BATTERY_CHANGED to 9.
     */
    static HashMap actionCodes;
    // 设置与电池变化广播接收者
    private final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Runs on the main thread for every action in intentFilter. BATTERY_CHANGED arrives
            // repeatedly while the service lives.
            String action = intent.getAction();
            // Only the Bluetooth on and off states reach the toggler. Any other state returns
            // before notifying.
            if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                int state = intent.getExtras().getInt("android.bluetooth.adapter.extra.STATE");
                if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) {
                    return;
                }
            }
            if (action.equals("android.intent.action.BATTERY_CHANGED")) {
                int status = intent.getIntExtra("status", 0);
                int health = intent.getIntExtra("health", 0);
                boolean present = intent.getBooleanExtra("present", false);
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 0);
                int iconSmall = intent.getIntExtra("icon-small", 0);
                int plugged = intent.getIntExtra("plugged", 0);
                int voltage = intent.getIntExtra("voltage", 0);
                int temperature = intent.getIntExtra("temperature", 0);
                String technology = intent.getStringExtra("technology");
                // 创建电池信息对象
                BatteryInfo batteryInfo = new BatteryInfo(temperature, technology, voltage / 1000, level, scale, iconSmall, present);
                batteryInfo.healthValue = health;
                batteryInfo.pluggedValue = plugged;
                batteryInfo.statusValue = status;
                SharedPreferences.Editor editor = getSharedPreferences("BatteryInfo", Context.MODE_PRIVATE).edit();
                editor.putInt("battery_health", batteryInfo.healthValue);
                editor.putInt("battery_status", batteryInfo.statusValue);
                editor.putInt("battery_plugged", batteryInfo.pluggedValue);

                // Reads the lock from the running instance. updateTemperature sets it after
                // writing a cooled value, and a timer clears it.
                SharedPreferences sp = instance.getSharedPreferences("Temperature", Context.MODE_PRIVATE);
                boolean isLocked = sp.getBoolean("is_locked", false);

                if (!isLocked) {
                    // Temperature arrives in tenths of a degree, so 352 is stored as 35.
                    editor.putInt("battery_temperature", batteryInfo.temperature / 10);
                }
                editor.putInt("battery_icon_small", batteryInfo.iconSmall);
                editor.putInt("battery_level", batteryInfo.level);
                editor.putBoolean("battery_present", batteryInfo.present);
                editor.putInt("battery_scale", batteryInfo.scale);
                editor.putString("battery_technology", batteryInfo.technology);
                editor.putFloat("battery_voltage", batteryInfo.voltage);
                editor.commit();
            }
            // Every action reaching this line has a map entry, because the filter and actionCodes
            // list the same seven actions.
            int code = (Integer) actionCodes.get(action);
            SettingsToggler toggler = SettingsToggler.getInstance();

            toggler.notifyStateChanged(code);
        }
    };
    private Timer timer;

    private BrightnessObserver brightnessObserver;           // 屏幕亮度监听者
    private LocationObserver locationObserver;           // 位置服务监听者
    private BrightnessModeObserver brightnessModeObserver; // 亮度模式监听者
    private ScreenTimeoutObserver screenTimeoutObserver;               // 屏幕超时监听者
    private AutoRotationObserver rotationObserver;           // 屏幕旋转监听者
    private HapticFeedbackObserver hapticObserver;               // 触觉反馈监听者
    private VibrateWhenRingingObserver ringerObserver;               // 响铃振动监听者
    private IntentFilter intentFilter;

    /**
     * Returns null before onCreate runs. CoolingTask calls updateTemperature on it after
     * shouldUpdate allows it.
     */
    public static SettingObserverService getInstance() {
        return instance;
    }

    /**
     * Stored in the Temperature preferences and read by the battery branch of the receiver.
     */
    private void setTemperatureLocked(boolean locked) {
        getSharedPreferences("Temperature", Context.MODE_PRIVATE).edit().putBoolean("is_locked", locked).commit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static long lastUpdateTime;
    /**
     * Serves both as the minimum gap between temperature updates and as the lock's duration.
     */
    private static long checkIntervalMs = 60000L;

    /**
     * Returns true on the very first call, which only starts the clock. After that it returns true
     * only once more than 60 s have passed since the last recorded update. lastUpdateTime moves
     * forward only here on the first call and in updateTemperature when it writes. For example,
     * after a write at t=0 s, a call at t=30 s returns false and one at t=61 s returns true.
     */
    public static boolean shouldUpdate() {
        boolean shouldUpdate = true;
        if (lastUpdateTime == 0L) {
            lastUpdateTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - lastUpdateTime > checkIntervalMs) {
            shouldUpdate = true;
        } else {
            shouldUpdate = false;
        }
        return shouldUpdate;
    }

    /**
     * Lowers the stored temperature by drop only if the result stays at 14 or above. For example,
     * 38 with drop=5 writes 33, and 16 with drop=5 writes nothing. A timer is rescheduled 60 s
     * later either way.
     */
    public final void updateTemperature(int drop) {
        int randomTimeout = RandomUtils.randomTimeout();
        // drop comes from ScanUtils.getScanLevel in CoolingTask.
        int temperature = SettingsToggler.getInstance().getBatteryInfo().temperature - drop;
        if (temperature >= 14) {
            getSharedPreferences("BatteryInfo", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("battery_temperature", temperature)
                    .commit();
            // Reports code 9, the same code a BATTERY_CHANGED broadcast reports.
            SettingsToggler.getInstance().notifyStateChanged(
                    ((Integer) actionCodes.get("android.intent.action.BATTERY_CHANGED")).intValue());
            lastUpdateTime = System.currentTimeMillis();

            // Locking stops the broadcast receiver from overwriting the cooled value with the raw
            // reading.
            setTemperatureLocked(true);
            CypApplication application = CypApplication.getInstance();
            application.onCoolCheck(9);
        }
        // 间隔时间后执行定时任务
        // When it fires, broadcasts may write the battery temperature again.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                setTemperatureLocked(false);
            }
        };
        // Cancelling the previous timer means back-to-back calls unlock only 60 s after the last
        // one.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // The unlock runs once after checkIntervalMs, on the Timer's own background thread.
        timer.schedule(timerTask, checkIntervalMs);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The receiver's string comparisons rely on these exact action names, which also key
        // actionCodes.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intentFilter.addAction("android.intent.action.ANY_DATA_STATE");
        intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
        intentFilter.addAction("com.android.sync.SYNC_CONN_STATUS_CHANGED");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");

        actionCodes = new HashMap();
        actionCodes.put("android.intent.action.AIRPLANE_MODE", Integer.valueOf(3));
        actionCodes.put("android.bluetooth.adapter.action.STATE_CHANGED", Integer.valueOf(6));
        actionCodes.put("android.intent.action.ANY_DATA_STATE", Integer.valueOf(5));
        actionCodes.put("com.android.sync.SYNC_CONN_STATUS_CHANGED", Integer.valueOf(7));
        actionCodes.put("android.net.wifi.WIFI_STATE_CHANGED", Integer.valueOf(4));
        actionCodes.put("android.intent.action.BATTERY_CHANGED", Integer.valueOf(9));

        actionCodes.put("android.media.RINGER_MODE_CHANGED", Integer.valueOf(10));

        // 创建 Handler
        Handler handler = new Handler();
        // 亮度监听者
        brightnessObserver = new BrightnessObserver(this, handler);
        // 位置服务监听者
        locationObserver = new LocationObserver(this, handler);
        // 亮度模式监听者
        brightnessModeObserver = new BrightnessModeObserver(this, handler);
        // 屏幕超时监听者
        screenTimeoutObserver = new ScreenTimeoutObserver(this, handler);
        // 屏幕旋转监听者
        rotationObserver = new AutoRotationObserver(this, handler);
        // 触觉反馈监听者
        hapticObserver = new HapticFeedbackObserver(this, handler);
        // 响铃振动监听者
        ringerObserver = new VibrateWhenRingingObserver(handler, this.getContentResolver());
        // 注册监听者 第一个参数：表示具体想要监听的Uri
        // 第二个参数：表示是否要同时匹配该Uri的子Uri
        // 第三个参数：就是来处理变化的创建的ContentObserver对象了
        brightnessObserver.resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, brightnessObserver);
        // location_providers_allowed is a secure setting, so it uses the Secure URI, while the
        // others are system settings.
        locationObserver.resolver.registerContentObserver(Settings.Secure.getUriFor("location_providers_allowed"), false, locationObserver);
        brightnessModeObserver.resolver.registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), false, brightnessModeObserver);
        screenTimeoutObserver.resolver.registerContentObserver(Settings.System.getUriFor("screen_off_timeout"), false, screenTimeoutObserver);
        rotationObserver.resolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, rotationObserver);
        hapticObserver.resolver.registerContentObserver(Settings.System.getUriFor("haptic_feedback_enabled"), false, hapticObserver);
        ringerObserver.resolver.registerContentObserver(Settings.System.getUriFor("vibrate_when_ringing"), false, ringerObserver);

        registerReceiver(settingsReceiver, intentFilter);
        // Published last, after every observer and the receiver are registered.
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Each observer is unregistered through the same resolver it was registered with.
        brightnessObserver.resolver.unregisterContentObserver(brightnessObserver);
        locationObserver.resolver.unregisterContentObserver(locationObserver);
        brightnessModeObserver.resolver.unregisterContentObserver(brightnessModeObserver);
        screenTimeoutObserver.resolver.unregisterContentObserver(screenTimeoutObserver);
        rotationObserver.resolver.unregisterContentObserver(rotationObserver);
        hapticObserver.resolver.unregisterContentObserver(hapticObserver);
        ringerObserver.resolver.unregisterContentObserver(ringerObserver);
        ringerObserver.resolver = null;
        // The receiver registered in onCreate must be unregistered here, or the system reports it
        // as leaked.
        unregisterReceiver(settingsReceiver);
        super.onDestroy();
    }
}
