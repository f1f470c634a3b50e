// Stand-in for the log recorder of the wcs upload SDK: the app turns its log file off.
package rn.pajk.com.wcs;

public class LogRecorder {
    private static final LogRecorder INSTANCE = new LogRecorder();

    private boolean enabled = true;

    public static LogRecorder getInstance() {
        return INSTANCE;
    }

    public void disableLog() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
