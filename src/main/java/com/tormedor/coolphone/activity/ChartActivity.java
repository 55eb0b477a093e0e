/*
 * Opens a screen holding one LineChart and starts a ChartLoadTask with this activity; the task
 * hands its ChartEntity list back through showChart, which builds the chart data. The chart field
 * is assigned before the task is executed, so it is set whenever showChart runs.
 */
package com.tormedor.coolphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.manager.TemperatureSettings;
import com.tormedor.coolphone.util.ScanUtils;
import com.jiangwenshenqi.cold.R;

import org.apache.commons.lang3.time.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The temperature chart: ChartLoadTask loads the stored samples (or a flat three-point line) and
 * showChart draws them as one line of temperature over time.
 */
public class ChartActivity extends BaseThemeActivity {

    private LineChart chart;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ChartActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.chart_title);
        setContentView(R.layout.activity_chart);
        chart = (LineChart) findViewById(R.id.chart);
        new ChartLoadTask(this).execute();
    }

    /**
     * Called by ChartLoadTask with the entries, oldest first: one point each, labelled with its
     * time, in the unit the temperature setting chooses (1 °C, else °F, as on the main screen).
     */
    final void showChart(List list) {
        boolean celsius = TemperatureSettings.getTemperatureSetting(this) == 1;
        List<String> xVals = new ArrayList<String>();
        List<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < list.size(); i++) {
            ChartEntity entity = (ChartEntity) list.get(i);
            // Labels keep only hour and minute, so samples taken on different days at the same
            // time get equal labels.
            xVals.add(DateFormatUtils.format(entity.date, "HH:mm"));
            // The second Entry argument is the x index, which ties each value to the label at the
            // same position in xVals; Fahrenheit values come from ScanUtils.toFahrenheit.
            yVals.add(new Entry(celsius ? entity.temp : ScanUtils.toFahrenheit(entity.temp), i));
        }
        LineData data = new LineData(xVals, new LineDataSet(yVals, getString(R.string.chart_title)));
        // DegreeFormatter formats the value drawn at each point of the line.
        data.setValueFormatter(new DegreeFormatter());
        chart.setData(data);
    }
}
