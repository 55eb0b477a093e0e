/*
 * Content observer that reports state code 2 to SettingsToggler whenever the observed setting
 * changes. SettingObserverService registers it on the screen brightness URI.
 */
package com.tormedor.coolphone.service;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

import com.tormedor.coolphone.manager.SettingsToggler;

final class BrightnessObserver extends ContentObserver {
   /**
    * Captured from the service when the observer is built. The service registers and unregisters
    * this observer through it.
    */
   ContentResolver resolver;
   final SettingObserverService service;

   public BrightnessObserver(SettingObserverService service, Handler handler) {
      super(handler);
      this.service = service;
      resolver = service.getContentResolver();
   }

   @Override
   public final void onChange(boolean selfChange) {
      super.onChange(selfChange);
      SettingsToggler instance = SettingsToggler.getInstance();
      instance.notifyStateChanged(2);
   }
}
