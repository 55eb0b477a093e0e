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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

/**
 * J6: the chart opened from the main screen's temperature icon draws the stored samples, or the
 * flat three-point line at the battery temperature when there are three or fewer.
 */
@RunWith(AppTestRunner.class)
public class ChartTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("BatteryInfo", 0).edit().putInt("battery_temperature", 41).commit();
    }

    private void store(int... temps) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < temps.length; i++) {
            // One sample per minute, oldest first, as TemperatureCollector stores them.
            Date date = new Date(now - (temps.length - i) * 60000L);
            CleanerFactory.getChartStore().addChartEntry(new ChartEntity(date, temps[i]));
        }
    }

    private List<Entry> openChart() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.temperature_icon).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), intent.getComponent().getClassName());
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        LineChart chart = (LineChart) activity.findViewById(R.id.chart);
        // ChartLoadTask reads on a background thread and delivers on the main looper.
        for (int i = 0; i < 500 && chart.getData() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LineData data = chart.getData();
        assertEquals("41°", data.getValueFormatter().getFormattedValue(41.4f));
        return data.getDataSet().getYVals();
    }

    private static void assertLine(List<Entry> entries, int... temps) {
        assertEquals(temps.length, entries.size());
        for (int i = 0; i < temps.length; i++) {
            assertEquals(i, entries.get(i).getXIndex());
            assertEquals(temps[i], entries.get(i).getVal(), 0f);
        }
    }

    @Test
    public void storedSamplesAreDrawnInOrder() throws Exception {
        store(30, 34, 38, 32);
        assertLine(openChart(), 30, 34, 38, 32);
    }

    @Test
    public void noSamplesGiveFlatLineAtBatteryTemperature() throws Exception {
        assertLine(openChart(), 41, 41, 41);
    }

    @Test
    public void threeSamplesStillGiveFlatLine() throws Exception {
        store(30, 34, 38);
        assertLine(openChart(), 41, 41, 41);
    }

    @Test
    public void fahrenheitSettingConvertsValues() throws Exception {
        app.getSharedPreferences("Temperature_Setting", 0).edit().putInt("Temperature_Setting", 2).commit();
        store(30, 34, 38, 32);
        assertLine(openChart(), 86, 93, 100, 90);
    }

    @Test
    public void collectorRunAddsOneSample() {
        new TemperatureCollector().run();
        List<ChartEntity> samples = CleanerFactory.getChartStore().getChartData();
        assertEquals(1, samples.size());
        assertEquals(41, samples.get(0).temp);
    }
}
