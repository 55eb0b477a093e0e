/*
 * Reads every stored mode off the UI thread and passes the list to ModeActivity.showModes. The
 * activity is held weakly, and the result is dropped if the activity was collected or destroyed.
 * ModeApplyTask starts this task again after each apply.
 */
package com.tormedor.coolphone.activity;

import android.os.AsyncTask;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.clean.impl.CleanerFactory;

import java.lang.ref.WeakReference;
import java.util.List;

final class ModeLoadTask extends AsyncTask {

    private WeakReference activityRef;

    ModeLoadTask(ModeActivity modeactivity) {
        activityRef = new WeakReference(modeactivity);
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return CleanerFactory.getModeStore(CypApplication.getInstance()).getAllModes();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        List modes = (List)result;
        if (activityRef != null)
        {
            ModeActivity modeactivity = (ModeActivity)activityRef.get();
            if (modeactivity != null && !modeactivity.isDestroyed())
                modeactivity.showModes(modes);
        }
    }
}
