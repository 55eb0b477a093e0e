/*
 * Task run once a minute by the application's scheduler on a background thread. It reads the
 * current battery temperature from SettingsToggler and appends it, stamped with the current time,
 * to the chart store.
 */
package com.tormedor.coolphone;

import com.tormedor.coolphone.bean.BatteryInfo;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.clean.ChartStore;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.manager.SettingsToggler;

import java.util.Date;

final class TemperatureCollector implements Runnable {
    TemperatureCollector() {
    }

    @Override
    public final void run() {
        ChartStore chartStore = CleanerFactory.getChartStore();
        final BatteryInfo batteryInfo = SettingsToggler.getInstance().getBatteryInfo();
        ChartEntity ce = new ChartEntity(new Date(), batteryInfo.temperature);
        chartStore.addChartEntry(ce);
    }
}
