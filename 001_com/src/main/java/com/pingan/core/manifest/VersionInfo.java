package com.pingan.core.manifest;

/**
 * Result of comparing the server's version file of a web app with the stored one.
 */
public class VersionInfo {

    public enum UpgradeType {
        NO_UPDATE, SUPPORT_UPDATE, FORCE_UPDATE
    }

    private final int serverVersion;
    private final int nativeVersion;
    private final UpgradeType upgradeType;

    public VersionInfo(int serverVersion, int nativeVersion, UpgradeType upgradeType) {
        this.serverVersion = serverVersion;
        this.nativeVersion = nativeVersion;
        this.upgradeType = upgradeType;
    }

    public int getServerVersion() {
        return serverVersion;
    }

    public int getNativeVersion() {
        return nativeVersion;
    }

    public UpgradeType getUpgradeType() {
        return upgradeType;
    }
}
