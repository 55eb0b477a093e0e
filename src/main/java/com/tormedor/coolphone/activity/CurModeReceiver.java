/*
 * Sets MainActivity's mode label from the key_cur_mode_name extra of each local switchmode
 * broadcast it receives.
 */
package com.tormedor.coolphone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CurModeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    CurModeReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // There is no null check here because onDestroy unregisters this receiver before
        // curModeView is nulled.
        this.activity.curModeView.setText(intent.getStringExtra("key_cur_mode_name"));
    }
}
