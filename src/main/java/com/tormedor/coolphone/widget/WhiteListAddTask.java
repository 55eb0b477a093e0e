/*
 * Saves whitelist entries through the whitelist DAO on a background thread. It uses the
 * application instance as context, so the task holds no screen.
 */
package com.tormedor.coolphone.widget;

import android.os.AsyncTask;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.clean.impl.CleanerFactory;

/**
 * Stores the apps passed to execute in the whitelist, off the main thread. Each must already be
 * flagged whitelisted; the row has been taken out of the adapter before.
 */
final class WhiteListAddTask extends AsyncTask<WhiteListInfo, Void, Integer> {

    final AppsScanAdapter adapter;

    WhiteListAddTask(AppsScanAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final Integer doInBackground(WhiteListInfo... infos) {
        // All entries are saved in one call; an execute with no arguments passes an empty array.
        return CleanerFactory.getWhiteListDao().saveWhiteList(CypApplication.getInstance(), infos);
    }
}
