/*
 * Runs as a sticky started service whose only job is a screen-off receiver, registered in onCreate
 * and removed in onDestroy. Each screen-off starts a pooled background task that runs
 * onScreenLocked, which reads the three lock flags afresh and acts on each set one in turn.
 */
package com.tormedor.coolphone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;

import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.manager.PreferenceStore;
import com.tormedor.coolphone.manager.SettingsToggler;
import com.tormedor.coolphone.manager.SwitchState;
import com.tormedor.coolphone.manager.SwitchType;

/**
 * Acts when the screen locks, on the lock flags SettingApplierImpl.saveLockSetting stores: kills
 * the background apps not whitelisted, closes Wi-Fi, closes the mobile network. Screen-off is only
 * delivered to a registered receiver, so this service keeps one while it runs.
 */
public class LockScreenEventService extends Service {

    /**
     * One receiver instance per service, so the same object is registered and later unregistered.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Killing may run su once per app, so the work is kept off the main thread.
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    // The application context outlives this service, so the task still holds a
                    // valid context if the service is destroyed meanwhile.
                    onScreenLocked(context.getApplicationContext());
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LockScreenEventService.class);
    }

    /**
     * Flags are read on every lock, so a changed setting applies from the next screen-off. A false
     * flag skips its step, and the steps run in order, with killing apps first.
     */
    static void onScreenLocked(Context context) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        if (store.getFlag("key_lock_kill_process")) {
            CleanerFactory.getAppStore(context).killNonWhitelistedApps();
        }
        if (store.getFlag("key_lock_close_wifi")) {
            SettingsToggler.getInstance().setToggleState(SwitchType.WIFI, SwitchState.OFF);
        }
        if (store.getFlag("key_lock_close_network")) {
            SettingsToggler.getInstance().setToggleState(SwitchType.MOBILE_DATA, SwitchState.OFF);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate the service after killing it, then call this with a
        // null intent, which is never read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface; the service is only started.
        return null;
    }
}
