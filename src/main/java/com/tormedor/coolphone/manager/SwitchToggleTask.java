/*
 * Toggles one switch in two steps. doInBackground reads its state and writes the opposite through
 * SettingsToggler, then onPostExecute, on the UI thread, toasts the value written under the change
 * code. Subclasses fix the type and the code.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.util.ToastHelper;

/**
 * Flips one switch off the main thread and toasts the requested state under the change code
 * its observer reports once the setting has changed.
 */
abstract class SwitchToggleTask extends AsyncTask<Context, Void, Boolean> {

    private final SwitchType type;
    private final int changeCode;
    /**
     * Set in doInBackground and read in onPostExecute, so execute must be given a context as its
     * first argument.
     */
    private Context context;

    SwitchToggleTask(SwitchType type, int changeCode) {
        this.type = type;
        this.changeCode = changeCode;
    }

    @Override
    protected Boolean doInBackground(Context... params) {
        context = params[0];
        boolean on = !SettingsToggler.isToggleOn(type);
        SettingsToggler.getInstance().setToggle(type, on);
        return on;
    }

    @Override
    protected void onPostExecute(Boolean on) {
        ToastHelper.getInstance(context);
        ToastHelper.showSwitchToast(changeCode, on);
    }
}
