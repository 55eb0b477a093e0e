/*
 * When a package is removed from the device, takes its name from the broadcast data and hands it,
 * with the Context, to an AsyncTask. That task deletes the package from the cleaner's whitelist
 * store off the main thread.
 */
package com.tormedor.coolphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.tormedor.coolphone.clean.impl.CleanerFactory;

import org.apache.commons.lang3.StringUtils;

public class AppUninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // isNotEmpty guards the equals call against a null action, and every other action is
        // ignored.
        if (StringUtils.isNotEmpty(action) && action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            new WhiteListRemoveTask(this).execute(context, packageName);
        }
    }

    /**
     * Removes the uninstalled package from the whitelist in the background. Arguments: index 0 the
     * Context, index 1 the package name.
     */
    static final class WhiteListRemoveTask extends AsyncTask {

        final AppUninstallReceiver receiver;

        WhiteListRemoveTask(AppUninstallReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            CleanerFactory.getWhiteListDao().removeWhiteList((Context) params[0], (String) params[1]);
            return null;
        }
    }
}
