/*
 * Checks the temperature chart end to end: samples go into the chart store, the chart is opened by
 * clicking the main screen's temperature icon, and the plotted entries are compared with the
 * expected line. Tasks run inline and the main looper is idled for delivery. A stored battery
 * temperature of 41 feeds both the flat line and the collector.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.jiangwenshenqi.cold.R;
import com.tormedor.coolphone.activity.ChartActivity;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.manager.SettingsToggler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Date;
import java.util.List;

/**
 * The chart opened from the main screen's temperature icon draws the stored samples, or the
 * flat three-point line at the battery temperature when there are three or fewer.
 */
@RunWith(AppTestRunner.class)
public class ChartTest {

    private Context app;

    @Before
    public void setUp() {
        // Tasks run at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        // 41 is the reading both the flat line and a collector run should use.
        app.getSharedPreferences("BatteryInfo", 0).edit().putInt("battery_temperature", 41).commit();
    }

    /**
     * Stores one sample per minute (oldest first, as TemperatureCollector does), opens the chart
     * from the main screen and returns its entries. The app's real one-minute TemperatureCollector
     * schedules (one per app made so far) would add samples of their own on a slow run; they read
     * the battery through SettingsToggler's lock, so holding it here keeps them out meanwhile.
     */
    private List<Entry> chartOf(int... temps) {
        synchronized (SettingsToggler.getInstance()) {
            long now = System.currentTimeMillis();
            for (int i = 0; i < temps.length; i++) {
                // Four temps put the first at now minus four minutes and the last at now minus one
                // minute, oldest first.
                Date date = new Date(now - (temps.length - i) * 60000L);
                CleanerFactory.getChartStore().addChartEntry(new ChartEntity(date, temps[i]));
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.temperature_icon).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ChartActivity.class.getName(), intent.getComponent().getClassName());
            // Built from the intent the click produced, so any extras it carries reach the chart.
            ChartActivity activity = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
            // ChartLoadTask delivers its list on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            LineData data = ((LineChart) activity.findViewById(R.id.chart)).getData();
            // 41.4 is printed as 41°, so labels show whole degrees with a degree sign.
            assertEquals("41°", data.getValueFormatter().getFormattedValue(41.4f));
            return data.getDataSet().getYVals();
        }
    }

    private static void assertLine(List<Entry> entries, int... temps) {
        assertEquals(temps.length, entries.size());
        for (int i = 0; i < temps.length; i++) {
            assertEquals(i, entries.get(i).getXIndex());
            // Delta 0 demands exact values, so converted readings must already be whole.
            assertEquals(temps[i], entries.get(i).getVal(), 0f);
        }
    }

    @Test
    public void storedSamplesAreDrawnInOrder() {
        assertLine(chartOf(30, 34, 38, 32), 30, 34, 38, 32);
    }

    @Test
    public void noSamplesGiveFlatLineAtBatteryTemperature() {
        // No samples at all gives three points at the stored 41.
        assertLine(chartOf(), 41, 41, 41);
    }

    @Test
    public void threeSamplesStillGiveFlatLine() {
        // Exactly three samples still give the flat line, so more than three are needed to plot
        // stored data.
        assertLine(chartOf(30, 34, 38), 41, 41, 41);
    }

    @Test
    public void fahrenheitSettingConvertsValues() {
        // Setting 2 selects Fahrenheit, and values round to the nearest degree: 30 gives 86, 34
        // gives 93.2 then 93, 38 gives 100.4 then 100, and 32 gives 89.6 then 90.
        app.getSharedPreferences("Temperature_Setting", 0).edit().putInt("Temperature_Setting", 2).commit();
        assertLine(chartOf(30, 34, 38, 32), 86, 93, 100, 90);
    }

    @Test
    public void collectorRunAddsOneSample() {
        synchronized (SettingsToggler.getInstance()) {
            // Runs on this thread under the reentrant lock already held, while scheduled runs on
            // other threads wait.
            new TemperatureCollector().run();
            List<ChartEntity> samples = CleanerFactory.getChartStore().getChartData();
            // Exactly one sample proves no scheduled run slipped in.
            assertEquals(1, samples.size());
            assertEquals(41, samples.get(0).temp);
        }
    }
}
