/*
 * Counts whitelisted apps and installed user apps off the main thread, then sends both counts as
 * strings in one Flurry "App Count" event. MainActivity starts it once from onCreate.
 */
package com.tormedor.coolphone.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

final class AppCountTask extends AsyncTask {
    final MainActivity activity;

    AppCountTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        Map map = new HashMap();
        Context context = this.activity.getApplicationContext();
        map.put("WhiteListAppCount", String.valueOf(CleanerFactory.getWhiteListDao().countWhiteList(context)));
        map.put("AllAppCount", String.valueOf(CleanerFactory.getAppStore(context).getInstalledUserApps().size()));
        FlurryAgent.logEvent("App Count", map);
        // There is no result to hand back, so null is returned and onPostExecute gets nothing.
        return null;
    }
}
