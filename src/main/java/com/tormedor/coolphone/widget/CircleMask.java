/*
 * Draws a round gauge over the image: a faint full disc, a bottom-up fill clipped to the circle,
 * and a label near the top. setTemperature stores the reading and colour, formats the label and
 * requests the redraw that onDraw carries out.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tormedor.coolphone.manager.TemperatureSettings;
import com.tormedor.coolphone.util.ScanUtils;

/**
 * The main screen's temperature circle: filled from the bottom in the mask colour up to the
 * temperature's share of 0..60 °C, with the reading in the unit the setting selects (1 °C, else
 * °F) drawn above. The reading is also the view's content description.
 */
public class CircleMask extends ImageView {
    private static final int MAX_TEMPERATURE = 60;

    /**
     * Shared by every draw step. onDraw resets colour, alpha and text settings as it goes, so
     * their order matters.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private int temperature;
    private int maskColor;
    private String text = "";

    public CircleMask(Context context) {
        super(context);
    }

    public CircleMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * temperature is in °C, as BatteryInfo holds it.
     */
    public void setTemperature(int temperature, int color) {
        this.temperature = temperature;
        this.maskColor = color;
        // Only setting value 1 shows Celsius; every other value converts through ScanUtils.
        if (TemperatureSettings.getTemperatureSetting(getContext()) == 1) {
            text = temperature + "°C";
        } else {
            text = ScanUtils.toFahrenheit(temperature) + "°F";
        }
        setContentDescription(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves a five percent margin: a 200 by 300 view gives centre (100, 150) and radius 95.
        float radius = Math.min(cx, cy) * 0.95f;
        if (radius <= 0) {
            return;
        }
        // The whole circle in the faded mask colour, then the level in the full colour.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        // setColor also sets alpha from the colour, so the fade has to follow it.
        paint.setAlpha(60);
        canvas.drawCircle(cx, cy, radius, paint);
        // Clamped share of the ceiling: 45 gives 0.75, 70 gives 1, and -5 gives 0.
        float share = Math.max(0, Math.min(temperature, MAX_TEMPERATURE)) / (float) MAX_TEMPERATURE;
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        paint.setAlpha(255);
        // The fill's top rises from the bottom by the share of the diameter: radius 95 and share
        // 0.75 put it at cy - 47.5. The clip keeps the rectangle's corners inside the circle.
        canvas.drawRect(cx - radius, cy + radius - 2 * radius * share, cx + radius, cy + radius, paint);
        canvas.restore();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius * 0.14f);
        paint.setFakeBoldText(true);
        paint.setColor(0xff212121);
        canvas.drawText(text, cx, cy - radius * 0.78f, paint);
    }
}
