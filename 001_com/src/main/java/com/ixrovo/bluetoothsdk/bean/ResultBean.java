package com.ixrovo.bluetoothsdk.bean;

import java.util.List;

/**
 * The answer handed back to the page for each ble_* call (serialised with Gson; unset fields are left out).
 */
public class ResultBean {
    private Integer code;
    private String msg;
    private Boolean available;
    private Boolean discovering;
    private Boolean connected;
    private List<DevicesBean> devices;
    private List<ServiceBean> services;
    private List<CharacteristicsBean> characteristics;
    private String deviceId;
    private String serviceId;
    private String characteristicId;
    private String value;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDiscovering(boolean discovering) {
        this.discovering = discovering;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public void setServices(List<ServiceBean> services) {
        this.services = services;
    }

    public void setCharacteristics(List<CharacteristicsBean> characteristics) {
        this.characteristics = characteristics;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setCharacteristicId(String characteristicId) {
        this.characteristicId = characteristicId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
