package com.ixrovo.modulepulsetaking.model;

/** Whether the pulse device is connected. */
public class ModelPulseDeviceStatus {
    public boolean result;
}
