package com.ixrovo.modulepulsetaking.model;

/** The answer of a pulsedevicestatus scheme. */
public class ModelPulseDeviceResponse {
    public ModelPulseDeviceStatus global_device_status;
}
