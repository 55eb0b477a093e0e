package com.tormedor.coolphone.clean;

import com.tormedor.coolphone.bean.SysSettingParameterInfo;

/**
 * Applies planned changes. A null switchType marks the kill-process lock entry.
 */
public interface SettingApplier {
    /**
     * apply a system setting change
     * @param sysSetting
     */
    void applySetting(SysSettingParameterInfo sysSetting);

    /**
     * save a lock screen setting change
     * @param sysSetting
     */
    void saveLockSetting(SysSettingParameterInfo sysSetting);
}
