/*
 * The cleaner closes apps on the background thread and reports each one through onAppClosed. Every
 * report posts two UI steps, a count-down and a row removal, so the screen tracks progress app by
 * app. The progress view is made visible before the work starts.
 */
package com.tormedor.coolphone.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.clean.WhiteListCleanListener;
import com.tormedor.coolphone.clean.impl.CleanerFactory;

import java.util.List;

/**
 * Closes the apps of the first list passed in and removes each app from the adapter as it
 * is closed. Afterwards it opens ExecuteActivity with that list's size, unless isClosing()
 * returns true. It holds the activity strongly.
 */
final class ScanCompleteWhiteListTask extends AsyncTask
    implements WhiteListCleanListener {

    final ScanCompleteActivity scanActivity;

    ScanCompleteWhiteListTask(ScanCompleteActivity scancompleteactivity) {
        scanActivity = scancompleteactivity;
    }

    @Override
    public final void onAppClosed(WhiteListInfo whitelistinfo) {
        ScanCompleteActivity activity = scanActivity;
        // Both steps go through runOnUiThread, so for each app the count-down runs before the row
        // is removed.
        activity.runOnUiThread(new ScanCompleteActivity.CountDownStep(activity));
        scanActivity.runOnUiThread(new RemoveItemStep(this, whitelistinfo));
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        List lists[] = (List[])params;
        CleanerFactory.getCleaner().closeApps(scanActivity.getApplicationContext(), lists[0], this);
        // The result is the size of the list passed in, not a count of the apps the cleaner
        // actually closed.
        return Integer.valueOf(lists[0].size());
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        int len  = ((Integer)result).intValue();
        if (!scanActivity.isClosing())
        {
            Intent intent = new Intent(scanActivity, com.tormedor.coolphone.activity.ExecuteActivity.class);
            intent.putExtra("apps_count", len);
            scanActivity.startActivity(intent);
            scanActivity.finish();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        scanActivity.progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Carries one closed app to the UI thread and removes it from the owner's adapter.
     */
    static final class RemoveItemStep
        implements Runnable
    {

        final ScanCompleteWhiteListTask owner;
        final WhiteListInfo info;

        RemoveItemStep(ScanCompleteWhiteListTask scancompletewhitelisttask, WhiteListInfo whitelistinfo)
        {
            this.owner = scancompletewhitelisttask;
            this.info = whitelistinfo;
        }

        @Override
        public final void run()
        {
            owner.scanActivity.appAdapter.removeItem(info);
        }
    }
}
