/*
 * Walks every running process and every package in it, since one process can host several
 * packages. Each package passes ProcessInfoReader's filter before its icon is fetched. The first
 * accepted occurrence wins, and later ones are skipped through the added list. An array is always
 * returned, empty when nothing qualifies.
 */
package com.tormedor.coolphone.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.RunningAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the recommendation entries from the apps the device reports as running. This app, system
 * apps and unknown packages are left out (ProcessInfoReader), and each package appears once.
 */
public final class RecommendProvider {

    public static RunningAppInfo[] getRecommendations(Context context) {
        ProcessInfoReader reader = new ProcessInfoReader(context);
        PackageManager packageManager = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = reader.activityManager.getRunningAppProcesses();
        ArrayList<RunningAppInfo> entries = new ArrayList<RunningAppInfo>();
        ArrayList<String> added = new ArrayList<String>();
        // getRunningAppProcesses returns null when no process is running; that case gives an empty
        // array.
        if (null != processes) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                for (String packageName : process.pkgList) {
                    // memSize is passed as 0 because only the label is used here.
                    AppEntity app = reader.getAppNameAndIcon(process.pid, 0, packageName);
                    if (null == app || added.contains(packageName)) {
                        continue;
                    }
                    try {
                        entries.add(new RunningAppInfo(packageName, app.name, packageManager.getApplicationIcon(packageName)));
                        // added is updated only after the icon lookup succeeds, so a package whose
                        // icon lookup failed can still be taken from a later process.
                        added.add(packageName);
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
            }
        }
        // An exactly sized array is filled in place; for example, three entries give an array of
        // length 3.
        return entries.toArray(new RunningAppInfo[entries.size()]);
    }
}
