package com.tormedor.coolphone.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.util.ToastHelper;

/**
 * Flips the master auto-sync off the main thread and toasts the requested state under change
 * code 7, the code the sync broadcast reports once the setting has changed.
 */
public final class AutoSyncTask extends AsyncTask<Context, Void, Boolean> {

    private Context context;

    @Override
    protected Boolean doInBackground(Context... params) {
        context = params[0];
        boolean on = !SettingsToggler.isToggleOn(SwitchType.SYNC);
        SettingsToggler.getInstance().setToggle(SwitchType.SYNC, on);
        return on;
    }

    @Override
    protected void onPostExecute(Boolean on) {
        ToastHelper.getInstance(context);
        ToastHelper.showSwitchToast(7, on);
    }
}
