// Stand-in for com.ec.picker.TimePicker, a time widget that is not served: two NumberPickers
// side by side hold the hour (0-23) and minute (0-59), start at the current time, and report a
// change the user makes through the OnTimeChangedListener.
package com.ec.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Shows hour (0-23) and minute (0-59) in two side-by-side NumberPickers that start at the current
 * time; a change to either picker reports both current values to the listener, if one is set.
 */
public class TimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private OnTimeChangedListener listener;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourPicker = new NumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker = new NumberPicker(context);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        addView(hourPicker);
        addView(minutePicker);
        setCalendar(Calendar.getInstance());
        hourPicker.setOnValueChangedListener(this);
        minutePicker.setOnValueChangedListener(this);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public void setCalendar(Calendar calendar) {
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    public int getCurrentHour() {
        return hourPicker.getValue();
    }

    public int getCurrentMinute() {
        return minutePicker.getValue();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null) {
            listener.onTimeChanged(this, getCurrentHour(), getCurrentMinute());
        }
    }
}
