/*
 * Loads the current mode's display name in the background for MainActivity's loader id 1, using
 * the first entry of the mode's localized text array.
 */
package com.tormedor.coolphone.activity;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.tormedor.coolphone.clean.impl.CleanerFactory;

final class CurModeLoader extends AsyncTaskLoader {
    final MainActivity activity;

    CurModeLoader(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final Object loadInBackground() {
        Context context = this.activity.getApplicationContext();
        return CleanerFactory.getModeStore(context).getCurrentMode().getLocalizedText(context)[0];
    }

    @Override
    protected final void onStartLoading() {
        // AsyncTaskLoader does not start on its own, so without forceLoad, init and restart would
        // never run loadInBackground.
        this.forceLoad();
    }
}
