/*
 * Public fields and no constructor: the lists stay null and the sizes stay 0 until whoever builds
 * the plan sets them.
 */
package com.tormedor.coolphone.bean;

import java.util.List;

/**
 * The clean plan built by Cleaner.scan: every app (each also in one of the two sublists), the
 * setting changes and the lock changes. cleanUp applies it.
 */
public class ScanResultInfo {
    public List<SelectableForWhitelistInfo> apps;
    public List<SelectableForWhitelistInfo> appsToClose;
    public List<SelectableForWhitelistInfo> whitelistedApps;
    public List<SysSettingParameterInfo> settingChanges;
    public List<SysSettingParameterInfo> lockChanges;
    /**
     * Sums set by the builder; nothing in this class keeps them in step with the lists.
     */
    public long selectedSize;
    public long totalSize;
}
