package com.android.mltcode.blecorelib.ota;

import com.android.mltcode.blecorelib.utils.DebugLogger;

/**
 * Software Manager
 */
public class SoftwareManager {

    private static SoftwareManager instance = new SoftwareManager();
    private SoftwareInfo currentVersion; // the version of local
    private SoftwareInfo latestVersion; // the version of remote
    private SoftwareInfo deviceVersion; // device version
    private SoftwareInfo otaVersion; // the version which ota will use;
    private SoftwareInfo uiVersion; // the ui version of the device
    private OnSoftwareUpdateListener listener;

    private SoftwareManager() {
    }

    /**
     * parses a dotted four part version such as 1.1.17.105;
     * the code is "1" followed by the last three parts, or the input itself if parsing fails
     */
    public static final SoftwareInfo parseVersion(String version) {
        // Fields left unparsed stay 0, so a failed parse yields zeros with code set to the raw
        // input.
        SoftwareInfo info = new SoftwareInfo();
        String[] subVersion = version.split("\\.");
        try {
            // Fewer than four parts throws ArrayIndexOutOfBounds, which the catch turns into code
            // = version; a null input throws before the try.
            info.major = Integer.valueOf(subVersion[0]);
            info.minor = Integer.valueOf(subVersion[1]);
            info.revision = Integer.valueOf(subVersion[2]);
            info.build = Integer.valueOf(subVersion[3]);
            info.code = String.format("%d%d%d%d", 1, info.minor, info.revision, info.build);
        } catch (Exception e) {
            info.code = version;
        }
        DebugLogger.e("debug_version", version);
        return info;
    }

    /**
     * when the version is compact model, four digits such as 2104
     */
    public static final SoftwareInfo parseCompactVersion(String version, String tag) {
        SoftwareInfo info = new SoftwareInfo();
        // Any other length leaves code null and all numbers 0; only the tag is set.
        if (version.length() == 4) {
            try {
                // A non-digit character stops filling at that position, but code is still the full
                // four-character input.
                info.major = Integer.valueOf(version.substring(0, 1));
                info.minor = Integer.valueOf(version.substring(1, 2));
                info.revision = Integer.valueOf(version.substring(2, 3));
                info.build = Integer.valueOf(version.substring(3, 4));
            } catch (Exception e) {
            }
            info.code = version;
        }
        info.tag = tag;
        DebugLogger.e("debug_version", version);
        return info;
    }

    public static SoftwareManager getInstance() {
        return instance;
    }

    /**
     * parses a dotted version of four parts, or of three parts in which case the major is 1;
     * the code is "1" followed by the last three parts, or the input itself if parsing fails
     */
    public static final SoftwareInfo parseLenientVersion(String version) {
        SoftwareInfo info = new SoftwareInfo();
        String[] subVerion = version.split("\\.");
        try {
            int index = 0;
            // split never returns null; a three-part string such as 1.17.105 is read as minor,
            // revision, build with major fixed at 1.
            if (subVerion == null || subVerion.length < 4) {
                info.major = 1;
            } else {
                // Reading starts at index 1 only when the major part was consumed here.
                info.major = Integer.valueOf(subVerion[index++]);
            }
            info.minor = Integer.valueOf(subVerion[index++]);
            info.revision = Integer.valueOf(subVerion[index++]);
            info.build = Integer.valueOf(subVerion[index++]);
            info.code = String.format("%d%d%d%d", 1, info.minor, info.revision, info.build);
        } catch (Exception e) {
            info.code = version;
        }
        DebugLogger.e("debug_version", version);
        return info;
    }

    public void setCurrentVersion(SoftwareInfo mCurrentVersion) {
        this.currentVersion = mCurrentVersion;
    }

    public SoftwareInfo getCurrentVersion() {
        return currentVersion;
    }

    public void setLatestVersion(SoftwareInfo mLatestVersion) {
        this.latestVersion = mLatestVersion;
        // Setting the latest version notifies the listener at once, even when the value equals the
        // previous one.
        notifyUpdateListener();
    }

    /**
     * Passes the latest version code to the listener, if both are set.
     */
    public void notifyUpdateListener() {
        if (listener != null && latestVersion != null) {
            listener.onVersionChanged(latestVersion.code);
        }
    }

    public void setOtaVersion(SoftwareInfo mOTAVersion) {
        this.otaVersion = mOTAVersion;
    }

    public SoftwareInfo getLatestVersion() {
        return latestVersion;
    }

    public void setDeviceVersion(SoftwareInfo deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setUiVersion(SoftwareInfo uiVersion) {
        this.uiVersion = uiVersion;
    }

    /**
     * Major is never compared; only minor, then revision, then build decide.
     */
    public boolean isUpdateAvailable() {
        if (currentVersion == null)
            return false;
        if (latestVersion == null)
            return false;
        // True when the remote version is higher than the local one, in that component order.
        if (latestVersion.getMinor() > currentVersion.getMinor()) {
            return true;
        }
        if (currentVersion.getMinor() == latestVersion.getMinor()) {
            if (latestVersion.getRevision() > currentVersion.getRevision()) {
                return true;
            }
            if (currentVersion.getRevision() == latestVersion.getRevision()
                    && latestVersion.getBuild() > currentVersion.getBuild()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same ordering as isUpdateAvailable, but here the ota version must be higher than the device
     * version.
     */
    public boolean isOtaAvailable() {
        if (otaVersion == null)
            return false;
        if (deviceVersion == null)
            return false;
        if (otaVersion.getMinor() > deviceVersion.getMinor()) {
            return true;
        }
        if (otaVersion.getMinor() == deviceVersion.getMinor()) {
            if (otaVersion.getRevision() > deviceVersion.getRevision()) {
                return true;
            }
            if (otaVersion.getRevision() == deviceVersion.getRevision()
                    && otaVersion.getBuild() > deviceVersion.getBuild()) {
                return true;
            }
        }
        return false;
    }

    /**
     * get the version which ota will use
     */
    public SoftwareInfo getOtaVersion() {
        return otaVersion;
    }

    /**
     * get current device version information, defaulting to code "1000"
     */
    public SoftwareInfo getDeviceVersion() {
        // Lazily creates and keeps a default, so later isOtaAvailable calls see a non-null device
        // version.
        if (deviceVersion == null) {
            deviceVersion = new SoftwareInfo();
            deviceVersion.major = 1;
            deviceVersion.code = "1000";
        }
        return deviceVersion;
    }

    public interface OnSoftwareUpdateListener {
        /**
         * called with the latest version code
         *
         * @param nextVersion the next version
         */
        public void onVersionChanged(String nextVersion);
    }

    /**
     * software info entity
     */
    public final static class SoftwareInfo {
        private int major;
        private int minor;
        private int revision;
        private int build;
        //the edition after compact
        private String code;
        //the edition added to differentiate the firmware modules
        private String tag;

        public int getMinor() {
            return minor;
        }

        public int getRevision() {
            return revision;
        }

        public int getBuild() {
            return build;
        }

        public int getMajor() {
            return major;
        }

        public String getCode() {
            return code;
        }

        public String getTag() {
            return tag;
        }
    }
}
