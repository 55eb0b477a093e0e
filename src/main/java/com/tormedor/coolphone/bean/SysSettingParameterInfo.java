/*
 * Plain holder whose value pair and state pair each run from current to target. An unset int is 0
 * and an unset flag is false.
 */
package com.tormedor.coolphone.bean;

import com.tormedor.coolphone.manager.SwitchType;

/**
 * One planned setting change. Brightness and timeout use the values, toggles and lock flags the
 * states; a null switchType marks the kill-process lock entry.
 */
public class SysSettingParameterInfo {
    public SwitchType switchType;
    public int currentValue;
    public int targetValue;
    public boolean currentState;
    public boolean targetState;
}
