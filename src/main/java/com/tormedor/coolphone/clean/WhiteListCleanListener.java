/*
 * One call per handled app, which lets a listener follow the progress step by step.
 */
package com.tormedor.coolphone.clean;

import com.tormedor.coolphone.bean.WhiteListInfo;

/**
 * Callback of Cleaner.closeApps, called on its thread after each app is handled.
 */
public interface WhiteListCleanListener {
    void onAppClosed(WhiteListInfo info);
}
