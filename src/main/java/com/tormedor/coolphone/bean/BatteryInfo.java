/*
 * Plain holder filled in two stages: the constructor takes the raw readings, and the codes and
 * their enum forms are assigned afterwards. Until that second step, statusValue, healthValue and
 * pluggedValue stay 0, and status, health and plugType stay null.
 */
package com.tormedor.coolphone.bean;

import com.tormedor.coolphone.manager.BatteryHealth;
import com.tormedor.coolphone.manager.BatteryStatus;
import com.tormedor.coolphone.manager.PlugType;

/**
 * Battery values as the battery broadcast gives them. temperature is in whole degrees Celsius
 * when read back through SettingsToggler.getBatteryInfo; the *Value fields hold the
 * BatteryManager codes, status, health and plugType their meaning.
 */
public class BatteryInfo {
    public int temperature;
    public String technology;
    public float voltage;
    /**
     * level out of scale gives the charge fraction; for example, level 45 with scale 100 means
     * 45%.
     */
    public int level;
    public int scale;
    public int iconSmall;
    public boolean present;
    public int statusValue;
    public int healthValue;
    public int pluggedValue;
    public BatteryStatus status;
    public BatteryHealth health;
    public PlugType plugType;

    public BatteryInfo(int temperature, String technology, float voltage, int level, int scale,
            int iconSmall, boolean present) {
        this.temperature = temperature;
        this.technology = technology;
        this.voltage = voltage;
        this.level = level;
        this.scale = scale;
        this.iconSmall = iconSmall;
        this.present = present;
    }
}
