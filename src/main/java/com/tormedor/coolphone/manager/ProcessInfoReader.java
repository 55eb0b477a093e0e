/*
 * Holds the ActivityManager and PackageManager of one context. activityManager is public so
 * callers can list processes themselves, and getAppNameAndIcon filters and labels each package.
 * The checks run cheapest first: own package, then package lookup, then the system flag.
 */
package com.tormedor.coolphone.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tormedor.coolphone.bean.AppEntity;

/**
 * Reads running processes and turns a process's package into an AppEntity.
 */
public final class ProcessInfoReader {
    public final ActivityManager activityManager;
    private final PackageManager packageManager;
    private final String ownPackageName;

    public ProcessInfoReader(Context context) {
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.packageManager = context.getPackageManager();
        this.ownPackageName = context.getPackageName();
    }

    /**
     * @return the app with its label, or null for this app, a system app or an unknown package
     */
    public AppEntity getAppNameAndIcon(int pid, int memSize, String packageName) {
        // Compared before any lookup, so this app never lists itself.
        if (packageName.equals(ownPackageName))
            return null;
        ApplicationInfo info;
        try {
            info = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is gone since the process list was read returns null here instead of
            // throwing.
            return null;
        }
        // FLAG_SYSTEM is one bit of flags, so it is masked. Preinstalled apps keep this bit even
        // after an update, so they are left out as well.
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
            return null;
        // pid and memSize are stored as given; the label is resolved now into a String.
        return new AppEntity(pid, memSize, packageName, info.loadLabel(packageManager).toString());
    }
}
