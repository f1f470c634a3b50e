/*
 * Single shared instance holding the running flag plus one API monitor and one image monitor. Each
 * recording method in ApiMonitor and ImageMonitor checks isRunning first, so data accumulates only
 * between start and stop.
 */
package com.ixrovo.hm.sdk.android.util.monitor;

/**
 * Api时间轴监控器。
 *
 */
public class TimelineMonitor {

    public static final String TAB_ONCREATE = "tab-onCreate";
    private static final String TAG = "TimelineMonitor";

    private TimelineMonitor() {}

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and exactly once through class initialisation.
     */
    private static class SingletonHolder {
        private static final TimelineMonitor INSTANCE = new TimelineMonitor();
    }

    /**
     * 单例
     *
     * @return 当前实例
     */
    public static TimelineMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 是否在运行 */
    private boolean isRun = false;

    /**
     * 获取是否在运行
     *
     * @return 是否在运行
     */
    public boolean isRun() {
        return isRun;
    }

    /**
     * 设置是否在运行
     *
     * @param isRun
     */
    public void setRun(boolean isRun) {
        this.isRun = isRun;
    }

    /** Api监视器 */
    private ApiMonitor mApiMonitor = new ApiMonitor();

    /** 图片监视器 */
    private ImageMonitor mImageMonitor = new ImageMonitor();

    /**
     * 返回Api监视器
     *
     * @return Api监视器
     */
    public ApiMonitor ApiMonitor() {
        return mApiMonitor;
    }

    /**
     * 返回图片监视器
     *
     * @return 图片监视器
     */
    public ImageMonitor ImageMonitor() {
        return mImageMonitor;
    }

    /**
     * 开启monitor
     */
    public void start() {
        // The flag is set before the maps are cleared. stop leaves the maps intact so
        // TimeLineActivity can read them afterwards.
        setRun(true);
        mApiMonitor.clean();
        mImageMonitor.clean();
    }

    /**
     * 停止
     */
    public void stop() {
        setRun(false);
    }


    public static boolean isRunning() {
        return TimelineMonitor.getInstance().isRun();
    }
}
