/*
 * Saves an edited mode off the UI thread and applies it at once if it is the current mode. It then
 * returns ModeEditActivity to the list, whether or not the mode was current.
 */
package com.tormedor.coolphone.activity;

import android.os.AsyncTask;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.clean.ModeStore;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.tormedor.coolphone.database.vo.ModeEntity;

import java.lang.ref.WeakReference;

final class ModeSaveTask extends AsyncTask {

    private WeakReference activityRef;

    ModeSaveTask(ModeEditActivity modeeditactivity) {
        activityRef = new WeakReference(modeeditactivity);
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        ModeEntity modeentity = ((ModeEntity[])params)[0];
        ModeStore store = CleanerFactory.getModeStore(CypApplication.getInstance());
        // Edits to a default mode are saved with id 0 and createType 3, with the default flag
        // cleared, so the stored record no longer carries the default markers.
        if (modeentity.isDefault)
        {
            modeentity.id = 0;
            modeentity.createType = 3;
            modeentity.isDefault = false;
        }
        store.saveMode(modeentity);
        if (modeentity.current)
            store.updateModeSetting(modeentity, 4097);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        if (activityRef != null)
        {
            ModeEditActivity activity = (ModeEditActivity)activityRef.get();
            if (activity != null && !activity.isDestroyed())
                activity.returnToList();
        }
    }
}
