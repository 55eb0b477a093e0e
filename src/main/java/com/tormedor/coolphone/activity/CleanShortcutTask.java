/*
 * Performs the one-tap clean off the UI thread and shows the outcome as a short toast. It kills
 * apps that are not on the white list, scans and cleans, logs a Flurry event, and builds a message
 * with the number of apps removed and the memory freed. When the temperature setting allows, it
 * also adds a cooling figure. Only the application context is kept, so the task holds no activity.
 */
package com.tormedor.coolphone.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.widget.Toast;

import com.tormedor.coolphone.bean.ScanResultInfo;
import com.tormedor.coolphone.clean.AppStore;
import com.tormedor.coolphone.clean.Cleaner;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.manager.SettingsToggler;
import com.tormedor.coolphone.manager.TemperatureSettings;
import com.tormedor.coolphone.service.SettingObserverService;
import com.tormedor.coolphone.util.ScanUtils;
import com.flurry.android.FlurryAgent;
import com.jiangwenshenqi.cold.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CleanShortcutTask extends AsyncTask {

    private final Context appContext;

    CleanShortcutTask(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        AppStore appstore = CleanerFactory.getAppStore(appContext);
        Cleaner cleaner = CleanerFactory.getCleaner();
        // Snapshot taken before the kill. removedCount is the drop in running app count across the
        // kill and clean.
        List list = appstore.getRunningApps();
        long before = appstore.getAvailableMemory();
        appstore.killNonWhitelistedApps();
        ScanResultInfo info = cleaner.scan(appContext);
        cleaner.cleanUp(appContext, info, null);
        int removedCount = list.size() - appstore.getRunningApps().size();
        // freed is the change in getAvailableMemory over the run, shown as a size. A negative
        // value is shown as 0.
        long freed = appstore.getAvailableMemory() - before;
        Map map = new HashMap();
        map.put("CleanAppCount", String.valueOf(removedCount));
        // This task always sends the setting count as 0.
        map.put("ChangedSettingCount", "0");
        FlurryAgent.logEvent("One Key Clean", map);
        String result;
        // When no app was removed, the empty message is used, and neither memory nor temperature
        // is added.
        if (removedCount == 0)
        {
            result = appContext.getResources().getString(R.string.shortcut_clean_message_empty);
        } else
        {
            String size = Formatter.formatFileSize(appContext, freed >= 0L ? freed : 0L);
            int scanLevel = ScanUtils.getScanLevel(info);
            // A scan level of 0 adds no temperature figure.
            if (scanLevel != 0)
            {
                // remaining is the battery temperature minus the scan level. The figure is applied
                // and shown only when remaining is 14 or more and the service agrees: 40 with
                // level 3 gives 37 and passes, while 16 with level 3 gives 13 and is skipped.
                int remaining = SettingsToggler.getInstance().getBatteryInfo().temperature - scanLevel;
                switch (TemperatureSettings.getTemperatureSetting(appContext))
                {
                // Setting 1 appends the scan level itself through the centigrade string.
                case 1:
                    if (remaining >= 14 && SettingObserverService.shouldUpdate())
                    {
                        SettingObserverService.getInstance().updateTemperature(scanLevel);
                        size = size + String.format(appContext.getResources()
                                .getString(R.string.shortcut_cooling_temperature_centigrade), Integer.valueOf(scanLevel));
                    }
                    break;

                case 2:
                    if (remaining >= 14 && SettingObserverService.shouldUpdate())
                    {
                        int current = SettingsToggler.getInstance().getBatteryInfo().temperature;
                        // Setting 2 shows the converted current temperature minus the converted
                        // cooled temperature; the level itself is never converted, so the drop is
                        // in the converted unit.
                        int cooled = ScanUtils.toFahrenheit(current - scanLevel);
                        int drop = ScanUtils.toFahrenheit(current) - cooled;
                        SettingObserverService.getInstance().updateTemperature(scanLevel);
                        size = size + String.format(appContext.getResources()
                                .getString(R.string.shortcut_cooling_temperature_fahrenheit), Integer.valueOf(drop));
                    }
                    break;

                // Any other setting value adds nothing.
                default:
                    break;
                }
            }
            // The message takes the removed count and the size text, with any temperature suffix
            // already appended.
            result = appContext.getResources().getString(R.string.shortcut_clean_message_not_empty, Integer.valueOf(removedCount), size);
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String message = (String)obj;
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

}
