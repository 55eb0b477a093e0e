/*
 * Switches the app to a given mode off the main thread. onPreExecute shows a progress dialog,
 * doInBackground updates the mode setting and logs an analytics event with the mode's name and
 * string form, and onPostExecute dismisses the dialog and toasts the mode's first localized text.
 */
package com.tormedor.coolphone.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.flurry.android.FlurryAgent;
import com.jiangwenshenqi.cold.R;

import java.util.HashMap;
import java.util.Map;

public class SwitchModeTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private final ModeEntity mode;
    private ProgressDialog progressDialog;

    public SwitchModeTask(Context context, ModeEntity mode) {
        this.context = context;
        this.mode = mode;
    }

    public void showResult(Void res) {
        try {
            // Checked and wrapped because the dialog's window may already be gone if its activity
            // finished while the task ran.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // The toast's format argument is element 0 of the mode's localized texts.
        String srcToast = context.getResources().getString(R.string.switch_mode_task_toast_message, mode.getLocalizedText(context)[0]);
        Toast.makeText(context, srcToast, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        CleanerFactory.getModeStore(context).updateModeSetting(mode, 4096);
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("ModeName", mode.name);
        eventParams.put("ModeParams", mode.toString());
        FlurryAgent.logEvent("Switch Mode",eventParams);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        String str = context.getResources().getString(R.string.switch_mode_task_loading_message);
        progressDialog.setMessage(str);
        // Only outside taps are blocked; the back key can still close the dialog without stopping
        // the task.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
