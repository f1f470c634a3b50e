/*
 * Mutable holder for one Bluetooth device's scan data, filled field by field through setters with
 * no validation. toString renders all fields as a JSON-like string.
 */
package com.ixrovo.bluetoothsdk.bean;

import java.util.List;

public class DevicesBean {
    private String name;
    private String deviceId;
    /**
     * Boxed, so it can be null when unset; toString then prints null.
     */
    private Integer RSSI;
    private String advertisData;
    /**
     * The list is stored and returned by reference, not copied.
     */
    private List<String> advertisServiceUUIDs;
    private String localName;
    /**
     * Typed as Object; toString prints whatever that object's own toString gives.
     */
    private Object serviceData;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getRSSI() {
        return RSSI;
    }

    public void setRSSI(Integer RSSI) {
        this.RSSI = RSSI;
    }

    public String getAdvertisData() {
        return advertisData;
    }

    public void setAdvertisData(String advertisData) {
        this.advertisData = advertisData;
    }

    public List<String> getAdvertisServiceUUIDs() {
        return advertisServiceUUIDs;
    }

    public void setAdvertisServiceUUIDs(List<String> advertisServiceUUIDs) {
        this.advertisServiceUUIDs = advertisServiceUUIDs;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public Object getServiceData() {
        return serviceData;
    }

    public void setServiceData(Object serviceData) {
        this.serviceData = serviceData;
    }

    @Override
    public String toString() {
        // Uses single quotes and does not escape values, so the result is not strict JSON. With
        // name "A", RSSI -60 and everything else null, it starts {'name':'A', 'deviceId':'null',
        // 'RSSI':-60. Quoted nulls appear as the text 'null', and a quote inside a value breaks
        // the format.
        return "{" +
                "'name':'" + name + '\'' +
                ", 'deviceId':'" + deviceId + '\'' +
                ", 'RSSI':" + RSSI +
                ", 'advertisData':'" + advertisData + '\'' +
                ", 'advertisServiceUUIDs':" + advertisServiceUUIDs +
                ", 'localName':'" + localName + '\'' +
                ", 'serviceData':" + serviceData +
                '}';
    }
}
