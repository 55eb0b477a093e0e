/*
 * Deletes one mode off the UI thread and, if the store reports success, returns ModeEditActivity
 * to the mode list. The activity is held weakly, so a pending delete does not keep it alive.
 */
package com.tormedor.coolphone.activity;

import android.os.AsyncTask;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.vo.ModeEntity;

import java.lang.ref.WeakReference;

final class ModeDeleteTask extends AsyncTask {

    private WeakReference activityRef;

    ModeDeleteTask(ModeEditActivity modeeditactivity) {
        activityRef = new WeakReference(modeeditactivity);
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        ModeEntity modeentity = ((ModeEntity[])params)[0];
        return CleanerFactory.getModeStore(CypApplication.getInstance()).deleteMode(modeentity);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Boolean deleted = (Boolean)obj;
        if (activityRef != null)
        {
            ModeEditActivity activity = (ModeEditActivity)activityRef.get();
            // A delete that reports false leaves the edit screen open.
            if (activity != null && !activity.isDestroyed() && deleted.booleanValue())
                activity.returnToList();
        }
    }
}
