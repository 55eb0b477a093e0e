// Stand-in for com.github.mikephil.charting.charts.LineChart of the MPAndroidChart chart
// renderer, which is not served: holds its LineData and draws it plainly, a polyline scaled to
// the view with the values (through the data's formatter) above their points and the x labels
// below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

public class LineChart extends View {

    private LineData data;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while MPAndroidChart draws its no-data text
        // instead.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        List<Entry> entries = data.getDataSet().getYVals();
        List<String> xVals = data.getXVals();
        if (entries == null || entries.isEmpty()) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int maxIndex = 1;
        for (Entry e : entries) {
            min = Math.min(min, e.getVal());
            max = Math.max(max, e.getVal());
            maxIndex = Math.max(maxIndex, e.getXIndex());
        }
        if (xVals != null) {
            maxIndex = Math.max(maxIndex, xVals.size() - 1);
        }
        if (max - min < 1f) {
            // A flat line sits in the middle.
            min -= 1f;
            max += 1f;
        }
        float pad = textPaint.getTextSize() * 2;
        float left = getPaddingLeft() + pad;
        float top = getPaddingTop() + pad;
        float width = getWidth() - getPaddingRight() - pad - left;
        float height = getHeight() - getPaddingBottom() - pad - top;

        // With many points only every step-th one gets its texts, so the texts do not overlap.
        int step = Math.max(1, (int) Math.ceil((maxIndex + 1) * textPaint.measureText("00:00") * 1.5f
                / Math.max(width, 1f)));
        ValueFormatter formatter = data.getValueFormatter();
        linePaint.setColor(data.getDataSet().getColor());
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = left + width * e.getXIndex() / maxIndex;
            float y = top + height * (max - e.getVal()) / (max - min);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            if (e.getXIndex() % step != 0) {
                continue;
            }
            // With no formatter the float is printed as is, e.g. 3.0; MPAndroidChart instead falls
            // back to its default formatter, which rounds to a fixed number of digits.
            String text = formatter != null ? formatter.getFormattedValue(e.getVal())
                    : String.valueOf(e.getVal());
            canvas.drawText(text, x, y - textPaint.getTextSize() / 2, textPaint);
        }
        canvas.drawPath(path, linePaint);
        if (xVals != null) {
            float y = top + height + pad * 3 / 4;
            for (int i = 0; i < xVals.size(); i += step) {
                canvas.drawText(xVals.get(i), left + width * i / maxIndex, y, textPaint);
            }
        }
    }
}
