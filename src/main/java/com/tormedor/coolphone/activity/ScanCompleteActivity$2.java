package com.tormedor.coolphone.activity;

import java.util.Locale;

/**
 * Main-thread step run for each app the cool action has handled: the marked count drops by one.
 */
final class ScanCompleteActivity$2
    implements Runnable
{

    final ScanCompleteActivity activity;

    ScanCompleteActivity$2(ScanCompleteActivity scancompleteactivity)
    {
        this.activity = scancompleteactivity;
    }

    @Override
    public final void run()
    {
        activity.appCount--;
        activity.countText.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(activity.appCount)));
    }
}
