package com.ixrovo.bluetoothsdk.bean;

/**
 * The parameters a page sends with a ble_* call (the JSON in the scheme's content parameter).
 */
public class ReceiveBean {
    private String identifier;
    private boolean allowDuplicatesKey;
    private long interval;
    private String deviceId;
    private Integer timeout;
    private String serviceId;
    private String characteristicId;
    private String value;
    private boolean state;

    public String getIdentifier() {
        return identifier;
    }

    public boolean isAllowDuplicatesKey() {
        return allowDuplicatesKey;
    }

    public long getInterval() {
        return interval;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getCharacteristicId() {
        return characteristicId;
    }

    public String getValue() {
        return value;
    }

    public boolean isState() {
        return state;
    }
}
