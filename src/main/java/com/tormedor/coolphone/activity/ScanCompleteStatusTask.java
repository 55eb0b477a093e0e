/*
 * Drives the scan screen. Before the scan it zeroes the counter, empties the list and shows
 * progress. In the background it asks the cleaner to find running apps, and each reported app is
 * added to the adapter on the UI thread. At the end it either moves on to ExecuteActivity with a
 * count of 0 or grows the bottom bar to reveal its button. The activity is held strongly until the
 * task finishes.
 */
package com.tormedor.coolphone.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.clean.AppScanListener;
import com.tormedor.coolphone.clean.impl.CleanerFactory;
import com.jiangwenshenqi.cold.R;

import java.util.Locale;

final class ScanCompleteStatusTask extends AsyncTask
    implements AppScanListener {

    final ScanCompleteActivity scanActivity;

    ScanCompleteStatusTask(ScanCompleteActivity scancompleteactivity) {
        scanActivity = scancompleteactivity;
    }

    @Override
    public final void onAppScanned(WhiteListInfo whitelistinfo) {
        // Posted through runOnUiThread so the adapter is only changed on the UI thread, whichever
        // thread reports the app.
        scanActivity.runOnUiThread(new AddItemStep(this, whitelistinfo));
    }

    @Override
    public final void onScanFinished() {
        // Skipped once the activity is closing, so a screen that is already leaving does not start
        // another one.
        if (!scanActivity.isClosing()) {
            Intent intent = new Intent(scanActivity, ExecuteActivity.class);
            intent.putExtra("apps_count", 0);
            scanActivity.startActivity(intent);
            scanActivity.finish();
        }
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        CleanerFactory.getCleaner().findRunningApps(scanActivity.getApplicationContext(), this);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // When isClosing() is true, even the progress view is left as it is. When a clean has
        // already started, only the progress view is hidden.
        if (scanActivity.isClosing())
            return;
        scanActivity.progressView.setVisibility(View.INVISIBLE);
        if (scanActivity.cleanStarted)
            return;
        // With appCount 0 the screen is left for ExecuteActivity with a count of 0, as in
        // onScanFinished.
        if (scanActivity.appCount == 0)
        {
            Intent intent = new Intent(scanActivity, com.tormedor.coolphone.activity.ExecuteActivity.class);
            intent.putExtra("apps_count", 0);
            scanActivity.startActivity(intent);
            scanActivity.finish();
        } else
        {
            ScanCompleteActivity activity = scanActivity;
            // Otherwise the bottom bar's height animates to the bottom button height over 100 ms,
            // through the wrapper's height property.
            ObjectAnimator animator = ObjectAnimator.ofInt(new ScanCompleteActivity.ViewWrapper(activity.bottomBar), "height", new int[] {
                activity.getResources().getDimensionPixelOffset(R.dimen.bottom_button_height)
            });
            animator.setDuration(100L);
            animator.start();
        }
    }

    @Override
    protected final void onPreExecute() {
        // The counter is reset to 0 and the list emptied before the scan starts.
        scanActivity.countText.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(0)));
        scanActivity.appAdapter.setItems(null);
        scanActivity.progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Carries one scanned app to the UI thread and adds it to the owner's adapter.
     */
    static final class AddItemStep
        implements Runnable
    {

        final WhiteListInfo info;
        final ScanCompleteStatusTask owner;

        AddItemStep(ScanCompleteStatusTask scancompletestatustask, WhiteListInfo whitelistinfo)
        {
            this.owner = scancompletestatustask;
            this.info = whitelistinfo;
        }

        @Override
        public final void run()
        {
            owner.scanActivity.appAdapter.addItem(info);
        }
    }
}
