package com.android.mltcode.blecorelib.bean;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: versions of the band.
 */
public class VersionBean {
    private String firewareVersion;
    private String protocolVersion;
    private String uiVersion;

    public String getFirewareVersion() {
        return firewareVersion;
    }

    public VersionBean setFirewareVersion(String firewareVersion) {
        this.firewareVersion = firewareVersion;
        return this;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public VersionBean setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
        return this;
    }

    public String getUiVersion() {
        return uiVersion;
    }

    public VersionBean setUiVersion(String uiVersion) {
        this.uiVersion = uiVersion;
        return this;
    }
}
