/*
 * state is a change code, such as 4 for Wi-Fi, not an on/off flag.
 */
package com.tormedor.coolphone.manager;

/**
 * Registered with SettingsToggler.addListener; receives the change codes of notifyStateChanged
 * on the main looper.
 */
public interface CoolCheckListener {
    void onCoolCheck(int state);
}
