/*
 * Stateless helpers for converting dp to pixels, building Calendars, formatting times, hiding the
 * keyboard, checking for right-to-left languages and testing for blank strings. Every Calendar
 * here uses the device's default time zone.
 */
package com.tormedor.coolphone.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

public final class AppUtils {

    /**
     * Truncates toward zero instead of rounding: 1.5 dp at density 1.5 gives 2.25 px and returns
     * 2.
     */
    public static int dpToPx(final float dp, final Resources resources) {
        final float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Zero-pads to two digits, so 5 becomes "05" and 12 stays "12".
     */
    private static String twoDigits(final int n) {
        final Formatter f = new Formatter();
        f.format("%02d", n);
        return f.toString();
    }

    /**
     * Returns null if either argument is negative. The date comes from the epoch instant in the
     * default time zone, so only the hour and minute matter; a lenient Calendar rolls a value like
     * minute 75 over into the next hour.
     */
    public static final Calendar createTimeOfDay(final int hourOfDay,
            final int minute) {
        if ((hourOfDay < 0) || (minute < 0)) {
            return null;
        }
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        return cal;
    }

    public static final Calendar createCalendar(long millis) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal;
    }

    /**
     * Hide the keyboard if it is visible.
     */
    public static final void hideKeyboard(final View v) {
        final Context context = v.getContext();
        final InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Checks only Arabic and Persian, so any other right-to-left language returns false.
     */
    public static boolean isRtlLanguage() {
        return Locale.getDefault().getLanguage().equals("ar")
                || Locale.getDefault().getLanguage().equals("fa"); // 阿拉伯语或波斯语
    }

    /**
     * Null and whitespace-only strings both count as blank.
     */
    public static final boolean isBlank(String str) {
        return (str == null || "".equals(str.trim()));
    }

    /**
     * Formats the hour and minute in the default time zone, so 9:05 gives "09:05".
     */
    public static final String formatTimeOfDay(final long timeMillis) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);

        return cal == null ? "" : new StringBuffer()
                .append(twoDigits(cal.get(Calendar.HOUR_OF_DAY))).append(":")
                .append(twoDigits(cal.get(Calendar.MINUTE))).toString();
    }
}
