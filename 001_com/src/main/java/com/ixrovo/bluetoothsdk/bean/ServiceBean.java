package com.ixrovo.bluetoothsdk.bean;

/**
 * A GATT service of a connected device as the page sees it.
 */
public class ServiceBean {
    private String uuid;
    private boolean isPrimary;

    public ServiceBean(String uuid, boolean isPrimary) {
        this.uuid = uuid;
        this.isPrimary = isPrimary;
    }
}
