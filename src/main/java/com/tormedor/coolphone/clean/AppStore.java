package com.tormedor.coolphone.clean;

import com.tormedor.coolphone.bean.AppEntity;

import java.util.List;

/**
 * Installed-app list and per-package whitelist flags. CleanerFactory builds it with a Context.
 */
public interface AppStore {
    public boolean setAppWhitelisted(String packageName, boolean flag);
    public List<AppEntity> getWhitelistedApps();
    public List<AppEntity> getInstalledApps();
    public void refreshApps();
    public long getAvailableMemory();
}
