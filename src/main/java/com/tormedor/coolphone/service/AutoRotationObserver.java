/*
 * Handles each change reported to this ContentObserver by calling super and then notifying the
 * SettingsToggler singleton with code 12. Its onChange runs on the thread of the handler passed to
 * the constructor.
 */
package com.tormedor.coolphone.service;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

import com.tormedor.coolphone.manager.SettingsToggler;

/**
 * 自动旋转监听器
 */
final class AutoRotationObserver extends ContentObserver {
    final SettingObserverService service;

    ContentResolver resolver;

    public AutoRotationObserver(SettingObserverService service, Handler handler) {
        super(handler);
        this.service = service;
        // Read once at construction, so the service must already have its base context attached by
        // then.
        this.resolver = service.getContentResolver();
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        SettingsToggler.getInstance().notifyStateChanged(12);
    }
}
