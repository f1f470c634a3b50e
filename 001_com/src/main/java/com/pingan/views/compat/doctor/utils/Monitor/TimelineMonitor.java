/*
 * Acts as a process-wide on/off switch and holder for the API and image monitors. start() enables
 * recording and empties both maps. stop() only disables recording, so the last run's data stays
 * readable until the next start.
 */
package com.pingan.views.compat.doctor.utils.Monitor;

public class TimelineMonitor {
    public static final String TAB_ONCREATE = "tab-onCreate";
    private static final String TAG = "TimelineMonitor";
    private boolean isRun = false;
    private ApiMonitor mApiMonitor = new ApiMonitor();
    private ImageMonitor mImageMonitor = new ImageMonitor();

    public ApiMonitor ApiMonitor() {
        return mApiMonitor;

    }

    public ImageMonitor ImageMonitor() {
        return mImageMonitor;
    }

    private TimelineMonitor() {
    }

    /**
     * The JVM initialises this holder on the first getInstance call, which yields one shared
     * instance without explicit locking.
     */
    private static class SingletonHolder {
        private static final TimelineMonitor INSTANCE = new TimelineMonitor();
    }

    public static TimelineMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isRun() {
        return isRun;
    }

    public void setRun(boolean run) {
        isRun = run;
    }

    public void start() {
        setRun(true);
        mApiMonitor.clean();
        mImageMonitor.clean();
    }

    public void stop() {
        setRun(false);

    }

    public static boolean isRunning() {
        return getInstance().isRun();
    }
}
