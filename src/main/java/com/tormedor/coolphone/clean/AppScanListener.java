package com.tormedor.coolphone.clean;

import com.tormedor.coolphone.bean.WhiteListInfo;

/**
 * Callbacks of Cleaner.findRunningApps, called on the scanning thread.
 */
public interface AppScanListener {
    /**
     * A running app that is neither a system app nor whitelisted.
     */
    void onAppScanned(WhiteListInfo info);

    /**
     * Called instead of any app when no process is running.
     */
    void onScanFinished();
}
