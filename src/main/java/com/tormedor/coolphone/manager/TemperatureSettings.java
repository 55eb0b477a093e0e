/*
 * Reads the temperature setting index from the private Temperature_Setting preferences file, whose
 * key has the same name; returns 1 when nothing has been stored.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;
import android.content.SharedPreferences;

public final class TemperatureSettings {
    public static int getTemperatureSetting(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("Temperature_Setting", Context.MODE_PRIVATE);
        final int defaultIndex = 1;
        return sharedPreferences.getInt("Temperature_Setting", defaultIndex);
    }
}
