package com.tormedor.coolphone.clean;

import android.content.Context;

import com.tormedor.coolphone.bean.SysSettingParameterInfo;
import com.tormedor.coolphone.bean.WhiteListInfo;

import java.util.List;

/**
 * Builds the parts of the clean plan that Cleaner.scan puts together.
 */
public interface CleanPlanProvider {
    /**
     * @return one entry per app of the app store, whitelisted ones flagged
     */
    List<WhiteListInfo> buildWhiteList(Context context);

    /**
     * @return the device settings that differ from the current mode
     */
    List<SysSettingParameterInfo> buildSettingChanges(Context context);

    /**
     * @return the lock flags that differ from the current mode
     */
    List<SysSettingParameterInfo> buildLockChanges(Context context);
}
