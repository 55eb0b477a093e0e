/*
 * Loads the temperature chart points off the UI thread and hands them to ChartActivity.showChart.
 * The activity is held only weakly, so a pending load does not keep a closed screen alive, and the
 * result is dropped once the activity is gone or destroyed.
 */
package com.tormedor.coolphone.activity;

import android.os.AsyncTask;

import com.tormedor.coolphone.bean.BatteryInfo;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.manager.SettingsToggler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ChartLoadTask extends AsyncTask {

    private WeakReference activityRef;

    ChartLoadTask(ChartActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        List list = CleanerFactory.getChartStore().getChartData();
        // With no stored data, or three points or fewer, a flat three-point line is drawn at the
        // current battery temperature: at 35 and time T, the points are T minus 60 s, about T, and
        // T plus 60 s, all at 35.
        if (list == null || list.size() <= 3)
        {
            list = new ArrayList();
            BatteryInfo batteryinfo = SettingsToggler.getInstance().getBatteryInfo();
            long now = System.currentTimeMillis();
            list.add(new ChartEntity(new Date(now - 60000L), batteryinfo.temperature));
            list.add(new ChartEntity(new Date(), batteryinfo.temperature));
            list.add(new ChartEntity(new Date(now + 60000L), batteryinfo.temperature));
        }
        return list;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        List entries = (List)result;
        if (activityRef != null)
        {
            ChartActivity chartactivity = (ChartActivity)activityRef.get();
            if (chartactivity != null && !chartactivity.isDestroyed())
                chartactivity.showChart(entries);
        }
    }
}
