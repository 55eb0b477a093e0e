package com.tormedor.coolphone.receiver;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.clean.impl.CleanerFactory;

/**
 * Removes the uninstalled package from the whitelist in the background. Arguments: index 0 the
 * Context, index 1 the package name.
 */
final class AppUninstallReceiver$1 extends AsyncTask {

    final AppUninstallReceiver receiver;

    AppUninstallReceiver$1(AppUninstallReceiver appuninstallreceiver) {
        this.receiver = appuninstallreceiver;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        CleanerFactory.getWhiteListDao().removeWhiteList((Context) aobj[0], (String) aobj[1]);
        return null;
    }
}
