/*
 * Application entry point. onCreate points SettingsToggler's static fields at platform services
 * and starts three services. It initializes the push and attribution SDKs and schedules a
 * temperature sample every minute. It also registers itself as a SettingsToggler listener and
 * installs the crash handlers. onCoolCheck receives state callbacks: for state 9 it checks the
 * battery temperature off the main thread. When the app is not in front and at least 5 minutes
 * have passed since the last trigger, it starts the auto-cool service if the current mode allows
 * it. getInstance and getApplicationContext return statics assigned in onCreate.
 */
package com.tormedor.coolphone;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.obnotix.CrashState;
import com.obnotix.ExceptionForwarder;
import com.obnotix.UiCrashHandler;
import com.tormedor.coolphone.activity.LauncherActivity;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.manager.CoolCheckListener;
import com.tormedor.coolphone.manager.NotificationHelper;
import com.tormedor.coolphone.manager.SettingsToggler;
import com.tormedor.coolphone.service.ExecutorService;
import com.tormedor.coolphone.service.LockScreenEventService;
import com.tormedor.coolphone.service.SettingObserverService;
import com.jiangwenshenqi.cold.R;
import com.parse.Parse;
import com.parse.PushService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CypApplication extends Application implements CoolCheckListener {
    static final String TAG = CypApplication.class.getSimpleName();
    /**
     * Assigned in onCreate, so getInstance returns null before the platform creates the
     * application.
     */
    private static CypApplication instance;
    /**
     * Registered in onCreate to receive lifecycle callbacks for every activity of this process.
     */
    public ActivityTracker lifecycleCallbacks;
    /**
     * Last locale seen; onConfigurationChanged compares the incoming locale against it.
     */
    private Locale locale;
    /**
     * Backs the overridden getApplicationContext; it is this same object once onCreate has run.
     */
    private static Context appContext;

    public static CypApplication getInstance() {
        return instance;
    }

    /**
     * Acts only when the state is 9. All other states are ignored.
     */
    @Override
    public final void onCoolCheck(int state) {
        switch (state){
        case 9: {
            // Runs on the shared thread pool rather than the serial default executor, so this
            // check does not wait behind other AsyncTasks.
            new AsyncTask() {

                @Override
                protected Object doInBackground(Object[] params) {
                    if (SettingsToggler.getInstance().getBatteryInfo().temperature > 35) {
                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        String packageName = CypApplication.this.getPackageName();
                        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
                        // True only when a task is listed and its top activity belongs to this
                        // package; an empty list counts as being outside the app.
                        boolean inApp = runningTasks.size() > 0 && packageName.equals(runningTasks.get(0).topActivity.getPackageName());
                        if (!inApp) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CypApplication.this);
                            long currentTime = System.currentTimeMillis();
                            // With no stored time, the interval counts as passed.
                            long lastTime = prefs.getLong("key_more_than_time", 0);
                            // 300000 ms is 5 minutes. With the last trigger at 1000, a time of
                            // 300999 gives false and 301000 gives true.
                            boolean moreThanInterval = currentTime - lastTime >= 300000;

                            if(moreThanInterval){
                                // The time is stored whenever the interval has passed, even if
                                // autoCool turns out to be off, so the next attempt waits another
                                // 5 minutes either way.
                                prefs.edit().putLong("key_more_than_time", currentTime).apply();
                            }
                            if (moreThanInterval) {
                                CypApplication instance = CypApplication.getInstance();
                                boolean autoCool = CleanerFactory.getModeStore(instance).getCurrentMode().autoCool;
                                if (autoCool) {
                                    // setPackage limits this implicit action intent to resolving
                                    // against this app's own components.
                                    instance.startService(new Intent("com.tormedor.coolphone.intent.action.ACTION_AUTO_COOL").setPackage(instance.getPackageName()));
                                }
                            }
                        }
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        break;
        }

    }

    /**
     * 增加手机降温的次数
     */
    public final void incrementLaunchCount() {
        // Read-increment-write on the default preferences, starting from 0, so the first call
        // stores 1; apply() writes to disk asynchronously.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int times = prefs.getInt("key_cool_phone_times", 0);
        prefs.edit().putInt("key_cool_phone_times", ++times).apply();
    }

    @Override
    public Context getApplicationContext() {
        // Returns the static set in onCreate instead of calling the superclass, so callers get
        // null before onCreate runs.
        return appContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale oldLocale = locale;
        Locale newLocale = newConfig.locale;

        // Refreshes only on a real locale change; when either locale is null, it just records the
        // new one.
        if (oldLocale != null && newLocale != null && !oldLocale.equals(newLocale)) {
            NotificationHelper.getInstance().refreshNotification(getApplicationContext());
        }

        // Stored on every change, so the next comparison is made against the most recent
        // configuration.
        this.locale = newLocale;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Baseline for the first onConfigurationChanged call.
        locale = getResources().getConfiguration().locale;

        // Set before the setup below, so code reached from here onward can use getInstance and
        // getApplicationContext.
        instance = this;
        appContext = this;

        lifecycleCallbacks = new ActivityTracker();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // SettingsToggler is configured through static fields, which are filled here before its
        // getInstance is used by the listener registration and by TemperatureCollector.
        SettingsToggler.resolver = getContentResolver();
        SettingsToggler.connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        SettingsToggler.wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        SettingsToggler.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        SettingsToggler.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        SettingsToggler.context = this;
        // Created fresh before the addListener call further down in this method.
        SettingsToggler.listeners = new ArrayList<>();
        SettingsToggler.telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // startService only queues each start; the services' own onCreate runs later on the main
        // thread, after this method returns.
        startService(new Intent(this, SettingObserverService.class));
        startService(new Intent(this, ExecutorService.class));
        startService(LockScreenEventService.getStartIntent(this));

        // The push SDK is keyed from string resources, and pushes open LauncherActivity by
        // default.
        Parse.initialize(this, getString(R.string.application_id), getString(R.string.client_key));
        PushService.setDefaultPushCallback(this, LauncherActivity.class);

        // The first sample comes after 1 minute, then one every minute on a single background
        // thread. No reference to the executor is kept. If a run throws, later runs are
        // suppressed, as for any ScheduledExecutorService task.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(new TemperatureCollector(), 1, 1, TimeUnit.MINUTES);


        // Registers for the onCoolCheck callbacks handled above.
        SettingsToggler.getInstance().addListener(this);

        // Install the crash handlers; must run on the UI thread
        Thread thread = Thread.currentThread();
        // Checks by thread name. A non-main name throws, which aborts the rest of onCreate,
        // including handler installation and attribution setup.
        if (!"main".equals(thread.getName())) {
            throw new IllegalStateException("The method must be invoked in ui thread");
        }
        CrashState.installed = true;
        CrashState.appPackageName = getPackageName();
        // Saved before being replaced, so both new handlers can chain to it. If it is null,
        // UiCrashHandler kills the process and ExceptionForwarder only reports.
        CrashState.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A thread's own handler takes precedence over the default, so the main thread uses
        // UiCrashHandler and other threads fall back to ExceptionForwarder.
        thread.setUncaughtExceptionHandler(new UiCrashHandler());
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionForwarder());

        // The attribution SDK is started in the production environment, logging only errors.
        String appKey = getResources().getString(R.string.adjust_app_key);
        String environment = com.adjust.sdk.AdjustConfig.ENVIRONMENT_PRODUCTION;
        com.adjust.sdk.AdjustConfig config = new com.adjust.sdk.AdjustConfig(this, appKey, environment);
        config.setLogLevel(com.adjust.sdk.LogLevel.ERROR);
        com.adjust.sdk.Adjust.onCreate(config);
    }
}
