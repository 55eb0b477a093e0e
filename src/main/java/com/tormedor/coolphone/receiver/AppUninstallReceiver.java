package com.tormedor.coolphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.commons.lang3.StringUtils;

public class AppUninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (StringUtils.isNotEmpty(action) && action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            // The data URI has the form package:<name>, so the scheme-specific part is the bare
            // package name that the async task receives.
            new AppUninstallReceiver$1(this).execute(context, packageName);
        }
    }
}
