package com.pingan.anydoor.anydoorui.module.pluginswitch.model;

/**
 * The SDK switches as the server sends them (a JSON string).
 */
public class MsgData {
    public String sdkSwitch;
}
