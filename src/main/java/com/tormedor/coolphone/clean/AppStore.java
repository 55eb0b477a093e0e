package com.tormedor.coolphone.clean;

import com.tormedor.coolphone.bean.AppEntity;

import java.util.List;

/**
 * Installed and running apps, closing them, and the available memory. CleanerFactory builds it
 * with a Context.
 */
public interface AppStore {
    public boolean killApp(String packageName, boolean forceStop);
    public List<AppEntity> getInstalledUserApps();
    public List<AppEntity> getRunningApps();
    public void killNonWhitelistedApps();
    public long getAvailableMemory();
}
