/*
 * Handles taps on the ongoing notification's buttons, each identified by its intent action. The
 * flashlight action toggles the torch after calling showNotificationWithFlags with 1024, and on
 * the main thread it shows a toast naming the new state. The Bluetooth, mobile data and Wi-Fi
 * actions show the notification with their own flag and then toggle that radio. The brightness and
 * screen lock actions cycle the brightness and screen timeout settings. The notification is
 * refreshed only after a flashlight change that is reported as handled.
 */
package com.tormedor.coolphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.tormedor.coolphone.manager.ConnectivitySwitcher;
import com.tormedor.coolphone.manager.FlashlightController;
import com.tormedor.coolphone.manager.NotificationHelper;
import com.tormedor.coolphone.manager.SettingsToggler;
import com.jiangwenshenqi.cold.R;

public class NotificationMainOngoingReceiver extends BroadcastReceiver {
    private final static String TAG = NotificationMainOngoingReceiver.class.getSimpleName();

    public NotificationMainOngoingReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the flashlight branch sets this, so the radio and settings actions never reach the
        // refresh at the end.
        boolean handled = false;
        if (intent != null) {
            String intentAction = intent.getAction();
            if (intentAction != null) {
                if ("com.tormedor.coolphone.intent.action.NOTIFICATION_FLASHLIGHT".equals(intentAction)) {
                    // With the torch off, a device without a flash does nothing at all, not even a
                    // notification update.
                    if (!FlashlightController.isOn()) {
                        if (FlashlightController.hasFlash(context)) {
                            NotificationHelper.getInstance()
                                    .showNotificationWithFlags(context, 1024);
                            try {
                                FlashlightController.turnOn();
                                handled = true;
                                // Toasts are shown only on the thread named main. On any other
                                // thread the torch still changes, but silently.
                                if ("main".equals(Thread.currentThread().getName())) {
                                    Resources r = context.getResources();
                                    String[] names = r.getStringArray(R.array.switch_value_items);
                                    // Index 0 of switch_value_items is the word used in the
                                    // turned-on toast, and index 1 is used in the turned-off
                                    // toast.
                                    String name = names[0];
                                    Toast.makeText(context, r.getString(R.string.app_toast_flashlight, name), Toast.LENGTH_SHORT).show();
                                }
                            } catch (IllegalStateException e) {
                                if ("main".equals(Thread.currentThread().getName())) {
                                    Toast.makeText(context, R.string.notification_app_warning_flashlight, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Throwable e) {
                            }

                        }
                    } else {
                        if (FlashlightController.isOn()) {
                            NotificationHelper.getInstance()
                                    .showNotificationWithFlags(context, 1024);
                            try {
                                // handled takes turnOff's own result, so a false return skips the
                                // refresh.
                                handled = FlashlightController.turnOff();
                                if ("main".equals(Thread.currentThread().getName())) {
                                    Resources r = context.getResources();
                                    String[] names = r.getStringArray(R.array.switch_value_items);
                                    String name = names[1];
                                    Toast.makeText(context, r.getString(R.string.app_toast_flashlight, name), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Throwable e) {
                            }
                        }
                    }
                } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_BLUETOOTH".equals(intentAction)) {
                    NotificationHelper.getInstance()
                            .showNotificationWithFlags(context, 768);
                    ConnectivitySwitcher.toggleBluetooth(context);
                } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_MOBILE_DATA".equals(intentAction)) {
                    NotificationHelper.getInstance()
                            .showNotificationWithFlags(context, 512);
                    ConnectivitySwitcher.toggleMobileData(context);
                } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_WIFI".equals(intentAction)) {
                    NotificationHelper.getInstance()
                            .showNotificationWithFlags(context, 256);
                    ConnectivitySwitcher.toggleWifi(context);
                } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_BRIGHTNESS".equals(intentAction)) {
                    // The brightness and screen timeout actions go through SettingsToggler with no
                    // notification update here.
                    SettingsToggler.getInstance().cycleBrightness();
                } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_SCREEN_LOCK".equals(intentAction)) {
                    SettingsToggler.getInstance().cycleScreenTimeout();
                }
                // calling refresh notification here
                if (handled) {
                    NotificationHelper.getInstance().refreshNotification(context);
                }
            }
        }
    }
}
