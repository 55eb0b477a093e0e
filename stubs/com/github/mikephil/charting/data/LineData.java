// Stand-in for com.github.mikephil.charting.data.LineData of the MPAndroidChart chart renderer,
// which is not served: the x labels, one line and the formatter of the values drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

public class LineData {

    private final List<String> xVals;
    private final LineDataSet dataSet;
    private ValueFormatter valueFormatter;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
