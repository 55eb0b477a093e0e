// Stand-in for com.ec.picker.OnTimeChangedListener, the listener of the com.ec.picker time
// widget, which is not served.
package com.ec.picker;

public interface OnTimeChangedListener {

    void onTimeChanged(TimePicker picker, int hour, int minute);
}
