package com.pingan.core.data.entity;

/**
 * Last battery state that DeviceStateEngine read from the battery broadcast.
 */
public class BatteryInfo {

    private int status;
    private int level;
    private int scale;
    private int health;
    private boolean present;
    private int plugged;
    private String technology;
    private int temperature;
    private int voltage;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }
}
