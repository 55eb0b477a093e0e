package com.tormedor.coolphone.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.util.ToastHelper;

/**
 * Flips auto-rotation off the main thread and toasts the requested state under change code 12,
 * the code the rotation observer reports once the setting has changed.
 */
public final class ScreenRotationTask extends AsyncTask<Context, Void, Boolean> {

    private Context context;

    @Override
    protected Boolean doInBackground(Context... params) {
        context = params[0];
        boolean on = !SettingsToggler.isToggleOn(SwitchType.SCREEN_ROTATION);
        SettingsToggler.getInstance().setToggle(SwitchType.SCREEN_ROTATION, on);
        return on;
    }

    @Override
    protected void onPostExecute(Boolean on) {
        ToastHelper.getInstance(context);
        ToastHelper.showSwitchToast(12, on);
    }
}
