/*
 * Forwards every change of the observed setting to SettingsToggler as change code 1, without
 * reading any value. It keeps the owning service and that service's content resolver from
 * construction.
 */
package com.tormedor.coolphone.service;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

import com.tormedor.coolphone.manager.SettingsToggler;

/**
 * 位置服务监听器
 */
final class LocationObserver extends ContentObserver {
    final SettingObserverService service;

    ContentResolver resolver;

    public LocationObserver(SettingObserverService service, Handler handler) {
        // Changes are delivered on this handler's thread, so SettingsToggler is called there.
        super(handler);
        this.service = service;
        this.resolver = service.getContentResolver();
    }

    /**
     * Runs on the handler given to the constructor. Every change, including self changes, only
     * forwards code 1 to SettingsToggler.
     */
    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        SettingsToggler.getInstance().notifyStateChanged(1);
    }
}
