/*
 * Applies one mode's settings off the UI thread and then reloads the mode list, so ModeActivity
 * shows the mode that is now current. Only the first parameter is used, and the activity is held
 * weakly and skipped once gone or destroyed.
 */
package com.tormedor.coolphone.activity;

import android.os.AsyncTask;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.vo.ModeEntity;

import java.lang.ref.WeakReference;

final class ModeApplyTask extends AsyncTask {

    private WeakReference activityRef;

    ModeApplyTask(ModeActivity modeactivity) {
        activityRef = new WeakReference(modeactivity);
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        ModeEntity modeentity = ((ModeEntity[])params)[0];
        CleanerFactory.getModeStore(CypApplication.getInstance()).updateModeSetting(modeentity, 4097);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        if (activityRef != null)
        {
            ModeActivity activity = (ModeActivity)activityRef.get();
            if (activity != null && !activity.isDestroyed())
                (new ModeLoadTask(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
