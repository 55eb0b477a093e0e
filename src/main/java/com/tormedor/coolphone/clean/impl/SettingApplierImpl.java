/*
 * Turns the setting entries built by the clean-plan provider into device changes and stored lock
 * preferences. applySetting maps each toggle's targetState to SwitchState.ON or OFF and hands it
 * to SettingsToggler, while brightness and timeout use the numeric targetValue instead.
 * saveLockSetting writes targetState under the same preference keys that buildLockChanges reads.
 * The class has no instance state, only two static preset tables.
 */
package com.tormedor.coolphone.clean.impl;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.clean.SettingApplier;
import com.tormedor.coolphone.manager.BrightnessLevel;
import com.tormedor.coolphone.manager.PreferenceStore;
import com.tormedor.coolphone.manager.ScreenTimeout;
import com.tormedor.coolphone.manager.SettingsToggler;
import com.tormedor.coolphone.manager.SwitchState;
import com.tormedor.coolphone.manager.SwitchType;
import com.tormedor.coolphone.bean.SysSettingParameterInfo;

public final class SettingApplierImpl implements SettingApplier {

    // 支持五个亮度
    private final static int[] brightnessPresets = new int[] {
        BrightnessLevel.LEVEL_1,
        BrightnessLevel.LEVEL_2,
        BrightnessLevel.LEVEL_3,
        BrightnessLevel.LEVEL_4,
        BrightnessLevel.LEVEL_5
    };
    // 支持7个时间
    private final static int[] timeoutPresets = new int[] {
        ScreenTimeout.LEVEL_1,
        ScreenTimeout.LEVEL_2,
        ScreenTimeout.LEVEL_3,
        ScreenTimeout.LEVEL_4,
        ScreenTimeout.LEVEL_5,
        ScreenTimeout.LEVEL_6,
        ScreenTimeout.LEVEL_7,
    };

    public SettingApplierImpl() {
    }

    /**
     * switchType must be non-null, since switching on a null enum throws NullPointerException;
     * lock entries with a null type go to saveLockSetting instead.
     */
    @Override
    public final void applySetting(SysSettingParameterInfo curSysSettingInfo) {
        switch (curSysSettingInfo.switchType) {
            // Each toggle case passes its own type through, so the entry's switchType decides
            // which setting changes; currentState is not read.
            case MOBILE_DATA: {
                // set mobile network
                SettingsToggler.getInstance().setToggleState(SwitchType.MOBILE_DATA,
                                                             curSysSettingInfo.targetState?SwitchState.ON:SwitchState.OFF);
                break;
            }
            case WIFI:
                // set wifi network
                SettingsToggler.getInstance().setToggleState(SwitchType.WIFI,
                                                             curSysSettingInfo.targetState?SwitchState.ON:SwitchState.OFF);
                break;
            case GPS: {
                // set gps
                SettingsToggler.getInstance().setToggleState(SwitchType.GPS,
                                                             curSysSettingInfo.targetState?SwitchState.ON:SwitchState.OFF);
                break;
            }
            case BLUETOOTH: {
                SettingsToggler.getInstance().setToggleState(SwitchType.BLUETOOTH,
                                                             curSysSettingInfo.targetState?SwitchState.ON:SwitchState.OFF);
                break;
            }
            case AIRPLANE_MODE: {
                SettingsToggler.getInstance().setToggleState(SwitchType.AIRPLANE_MODE,
                                                             curSysSettingInfo.targetState?SwitchState.ON:SwitchState.OFF);
                break;
            }
            case SCREEN_ROTATION: {
                SettingsToggler.getInstance().setToggleState(SwitchType.SCREEN_ROTATION,
                                                             curSysSettingInfo.targetState?SwitchState.ON:SwitchState.OFF);
                break;
            }
            case TOUCH_FEEDBACK:
                SettingsToggler.getInstance().setToggleState(SwitchType.TOUCH_FEEDBACK,
                                                             curSysSettingInfo.targetState?SwitchState.ON:SwitchState.OFF);
                break;
            case RINGER:
                SettingsToggler.getInstance().setToggleState(SwitchType.RINGER,
                                                             curSysSettingInfo.targetState?SwitchState.ON:SwitchState.OFF);
                break;
            case VIBERATE:
                SettingsToggler.getInstance().setToggleState(SwitchType.VIBERATE,
                                                             curSysSettingInfo.targetState?SwitchState.ON:SwitchState.OFF);
                break;
            case SYNC: {
                SettingsToggler.getInstance().setToggleState(SwitchType.SYNC,
                                                             curSysSettingInfo.targetState?SwitchState.ON:SwitchState.OFF);
                break;
            }
            case BRIGHTNESS: {
                // A target of -1 is how buildSettingChanges records automatic brightness; for it
                // this sets BrightnessLevel.LEVEL_1 instead of a raw brightness value.
                if (curSysSettingInfo.targetValue == -1) {
                    SettingsToggler.getInstance();
                    SettingsToggler.setBrightnessLevel(BrightnessLevel.LEVEL_1);
                } else {
                    SettingsToggler.getInstance();
                    SettingsToggler.setScreenBrightness(curSysSettingInfo.targetValue);
                }
                break;
            }
            case TIMEOUT: {
                SettingsToggler.getInstance();
                // targetValue is an index into the seven timeoutPresets, so it must be 0 to 6; 2,
                // for example, selects ScreenTimeout.LEVEL_3, and any value outside that range
                // throws ArrayIndexOutOfBoundsException.
                SettingsToggler.setScreenTimeoutLevel(timeoutPresets[curSysSettingInfo.targetValue]);
                break;
            }
            // Any type without a case here is ignored without error.
            default:
                break;
        }
    }

    /**
     * Only targetState is stored and currentState is ignored; a null type goes to the kill-process
     * key, MOBILE_DATA and WIFI go to their own keys, and any other type is dropped.
     */
    @Override
    public final void saveLockSetting(SysSettingParameterInfo curSysSettingInfo) {
        // 锁屏
        if (curSysSettingInfo.switchType == null) {
            // 杀进程
            PreferenceStore.getInstance(CypApplication.getInstance())
            .putFlag("key_lock_kill_process",
                     curSysSettingInfo.targetState);
        } else {
            switch (curSysSettingInfo.switchType) {
                // 关闭网络
                case MOBILE_DATA:
                    PreferenceStore.getInstance(CypApplication.getInstance()).
                    putFlag("key_lock_close_network",
                            curSysSettingInfo.targetState);
                    break;
                // 关闭WiFi
                case WIFI:
                    PreferenceStore.getInstance(CypApplication.getInstance())
                    .putFlag("key_lock_close_wifi",
                             curSysSettingInfo.targetState);
                    break;
                default:
                    break;
            }
        }
    }

}
