/*
 * Replaces two ActivityManager calls so that the app's memory-cleaning code has something to
 * measure and to act on. Each pid reports the same fixed private dirty memory. Killing a package's
 * background processes removes that package's entries from the running-process list, so tests can
 * count what survived through getRunningAppProcesses.
 */
package com.tormedor.coolphone;

import android.app.ActivityManager;
import android.os.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The host's part (robolectric.properties applies it to every run): Robolectric gives no
 * per-process memory; each process uses 2048 kB. Ending a package's background processes ends
 * them, as the system does.
 */
@Implements(ActivityManager.class)
public class ProcessMemoryShadow extends ShadowActivityManager {
    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        // One result per pid, in the same order; an empty pid array yields an empty result. Only
        // dalvikPrivateDirty is set.
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            infos[i].dalvikPrivateDirty = 2048;
        }
        return infos;
    }

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        // The superclass still records the call. The list is then rebuilt so that a process
        // survives only if its pkgList does not name the package.
        super.killBackgroundProcesses(packageName);
        List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> running = getRunningAppProcesses();
        // When no list is set, nothing survives and the process list becomes empty.
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo process : running) {
                if (!Arrays.asList(process.pkgList).contains(packageName)) {
                    left.add(process);
                }
            }
        }
        setProcesses(left);
    }
}
