/*
 * Formats chart values as whole numbers followed by a degree sign; for example, 36.6 becomes "37°"
 * because the "0" pattern keeps no decimals.
 */
package com.tormedor.coolphone.activity;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

final class DegreeFormatter implements ValueFormatter {

    @Override
    public final String getFormattedValue(float value)
    {
        DecimalFormat decimalformat = new DecimalFormat("0");
        return (new StringBuilder()).append(decimalformat.format(value)).append("\u00b0").toString();
    }

    DegreeFormatter()
    {}

}
