/*
 * Handles each change reported to this ContentObserver by calling super and then notifying the
 * SettingsToggler singleton with code 8. Its onChange runs on the thread of the handler passed to
 * the constructor.
 */
package com.tormedor.coolphone.service;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

import com.tormedor.coolphone.manager.SettingsToggler;

/**
 * 屏幕超时时间监听器
 */
final class ScreenTimeoutObserver extends ContentObserver {
    final SettingObserverService service;

    ContentResolver resolver;

    public ScreenTimeoutObserver(SettingObserverService service, Handler handler) {
        super(handler);
        this.service = service;
        // Read once at construction, so the service must already have its base context attached by
        // then.
        this.resolver = service.getContentResolver();
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        SettingsToggler.getInstance().notifyStateChanged(8);
    }
}
