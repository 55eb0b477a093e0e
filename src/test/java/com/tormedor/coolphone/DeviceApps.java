/*
 * Simulates a device's user apps on Robolectric's package and activity manager shadows: install
 * registers the package, label and icon; run also appends a process to a list the caller owns and
 * hands the whole list back to the shadow.
 */
package com.tormedor.coolphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.List;

/** The device's part in tests: user apps installed, each running in its own process. */
final class DeviceApps {
    private DeviceApps() {
    }

    /** Installs a user app with its label and an icon. */
    static void install(Context context, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        // A plain red ColorDrawable gives each app a non-null icon to show in scan rows.
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
    }

    /** Installs the app and adds its process to the running ones. */
    static void run(Context context, List<ActivityManager.RunningAppProcessInfo> processes, String packageName, String label) {
        install(context, packageName, label);
        // Process ids start at 100 and grow with the list, so the third app gets 102; each process
        // lists only its own package.
        processes.add(new ActivityManager.RunningAppProcessInfo(packageName, 100 + processes.size(),
                new String[] {packageName}));
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }
}
