package com.welvilio.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the APM agent's configuration holder (the agent's own class is not in the tree and
 * not served). It keeps the switches the in-tree hooks read, all off, and the app start times
 * that AppStaticUtils records.
 */
public class AgentConfig {

    private static final AgentConfig INSTANCE = new AgentConfig();

    /** the app came back from the background: the next loaded page ends a hot start */
    public static volatile boolean hotStart = false;
    /** when the app came back from the background (ms) */
    public static volatile long restartTime = 0;
    /** start times are recorded as 0 */
    public static volatile boolean skipStartTime = false;

    public final AtomicBoolean debugEnabled = new AtomicBoolean(false);
    public final AtomicBoolean debugLogEnabled = new AtomicBoolean(false);
    public final AtomicBoolean webViewLogEnabled = new AtomicBoolean(false);

    private boolean coldStart;
    private boolean firstLaunch;
    private long appStartTime;
    private long firstLaunchTime;
    private long coldStartTime;
    private long hotStartTime;

    public static AgentConfig getInstance() {
        return INSTANCE;
    }

    /** the agent does not run here: no data is collected */
    public boolean isEnabled() {
        return false;
    }

    public boolean isWebViewEnabled() {
        return false;
    }

    public boolean isForceInjectBridge() {
        return false;
    }

    public boolean isColdStart() {
        return coldStart;
    }

    public void setColdStart(boolean coldStart) {
        this.coldStart = coldStart;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public long getAppStartTime() {
        return appStartTime;
    }

    public void setAppStartTime(long appStartTime) {
        this.appStartTime = appStartTime;
    }

    public long getFirstLaunchTime() {
        return firstLaunchTime;
    }

    public void setFirstLaunchTime(long firstLaunchTime) {
        this.firstLaunchTime = firstLaunchTime;
    }

    public long getColdStartTime() {
        return coldStartTime;
    }

    public void setColdStartTime(long coldStartTime) {
        this.coldStartTime = coldStartTime;
    }

    public long getHotStartTime() {
        return hotStartTime;
    }

    public void setHotStartTime(long hotStartTime) {
        this.hotStartTime = hotStartTime;
    }
}
