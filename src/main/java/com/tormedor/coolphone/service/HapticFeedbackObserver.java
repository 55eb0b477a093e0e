/*
 * Turns each change of the observed setting into change code 13 for SettingsToggler, passing only
 * the code and no value. The owning service and its content resolver are captured at construction.
 */
package com.tormedor.coolphone.service;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

import com.tormedor.coolphone.manager.SettingsToggler;

/**
 * 触觉反馈监听器
 */
final class HapticFeedbackObserver extends ContentObserver {
    final SettingObserverService service;

    ContentResolver resolver;

    public HapticFeedbackObserver(SettingObserverService service, Handler handler) {
        // The handler sets the thread onChange runs on; a null handler would deliver on a binder
        // thread instead.
        super(handler);
        this.service = service;
        this.resolver = service.getContentResolver();
    }

    /**
     * Runs on the handler given to the constructor. Every change, including self changes, only
     * forwards code 13 to SettingsToggler.
     */
    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        SettingsToggler.getInstance().notifyStateChanged(13);
    }
}
