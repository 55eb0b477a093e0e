/*
 * Puts the closed-app count from the intent into the result text, then scans with the current
 * cleaner on a background AsyncTask. It passes the scan level to
 * SettingObserverService.updateTemperature only when shouldUpdate allows it.
 */
package com.tormedor.coolphone.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.tormedor.coolphone.bean.ScanResultInfo;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.service.SettingObserverService;
import com.tormedor.coolphone.util.ScanUtils;
import com.jiangwenshenqi.cold.R;

/**
 * One-key cool, result: shows how many apps were closed ("apps_count", 0 when absent) and lowers
 * the stored temperature by the scan level, as CoolingTask does.
 */
public class ExecuteActivity extends BaseThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute);
        int count = getIntent().getIntExtra("apps_count", 0);
        ((TextView) findViewById(R.id.execute_result_txtv)).setText(getString(R.string.execute_result_message, count));
        // The scan runs off the main thread, so the count is shown without waiting for it.
        new AsyncTask<Context, Void, Void>() {
            @Override
            protected Void doInBackground(Context... contexts) {
                // contexts[0] is the application context passed to execute below.
                ScanResultInfo info = CleanerFactory.getCleaner().scan(contexts[0]);
                // SettingObserverService must have been created, as in CoolingTask.
                if (SettingObserverService.shouldUpdate()) {
                    SettingObserverService.getInstance().updateTemperature(ScanUtils.getScanLevel(info));
                }
                return null;
            }
        }.execute(getApplicationContext());
    }
}
