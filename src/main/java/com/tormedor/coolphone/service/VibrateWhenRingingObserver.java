/*
 * Reports each change of the observed setting to SettingsToggler as change code 14. It keeps only
 * a content resolver handed in by the caller, not the owning service.
 */
package com.tormedor.coolphone.service;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

import com.tormedor.coolphone.manager.SettingsToggler;

/**
 * 响铃振动监听器
 */
final class VibrateWhenRingingObserver extends ContentObserver {
    ContentResolver resolver;

    public VibrateWhenRingingObserver(Handler handler, ContentResolver contentResolver) {
        // onChange runs on this handler's thread.
        super(handler);
        this.resolver = contentResolver;
    }

    /**
     * Unlike the other setting observers, super.onChange is not called here. Every change forwards
     * code 14 to SettingsToggler.
     */
    @Override
    public final void onChange(boolean selfChange) {
        SettingsToggler.getInstance().notifyStateChanged(14);
    }
}
