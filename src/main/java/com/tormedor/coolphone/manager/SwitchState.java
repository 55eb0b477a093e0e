/*
 * Target states for SettingsToggler.setToggleState; LockScreenEventService passes OFF.
 */
package com.tormedor.coolphone.manager;

public enum SwitchState {
    ON,
    OFF
}
