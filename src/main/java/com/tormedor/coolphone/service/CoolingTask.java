/*
 * Runs one cooling pass: it scans with the shared cleaner, marks the whole scanned size as
 * selected, and cleans it with itself as the finish callback. When the clean-up finishes, it calls
 * the optional listener and posts a completion message to the handler. If SettingObserverService
 * allows an update, it also lowers the stored temperature by the scan level.
 */
package com.tormedor.coolphone.service;

import android.content.Context;
import android.os.Handler;

import com.tormedor.coolphone.bean.ScanResultInfo;
import com.tormedor.coolphone.clean.Cleaner;
import com.tormedor.coolphone.clean.CleanFinishedListener;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.util.ScanUtils;

final class CoolingTask implements CleanFinishedListener, Runnable {
   private ScanResultInfo result;
   private Context context;
   private Handler handler;
   private CompletionListener listener;

   CoolingTask(Context context, Handler handler, CompletionListener listener) {
      this.context = context;
      this.handler = handler;
      this.listener = listener;
   }

   @Override
   public final void onCoolingFinished() {
      if (listener != null) {
         listener.onCompleted();
      }

      // Message 1 makes ExecutorService's handler post the cooling-complete notification.
      handler.obtainMessage(1).sendToTarget();

      if (SettingObserverService.shouldUpdate()) {
         SettingObserverService instance = SettingObserverService.getInstance();
         int scanLevel = ScanUtils.getScanLevel(result);
         instance.updateTemperature(scanLevel);
      }

   }

   @Override
   public final void run() {
      Cleaner cleaner = CleanerFactory.getCleaner();
      this.result = cleaner.scan(this.context);
      ScanResultInfo info = this.result;
      // Setting selectedSize to totalSize makes the clean-up cover everything the scan found
      // rather than a user choice.
      info.selectedSize = info.totalSize;

      // 开始清理，完成后回调 onCoolingFinished
      cleaner.cleanUp(this.context, this.result, this);
   }
}
