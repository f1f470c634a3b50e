/*
 * Coordinates crash capture for the agent: the constructor registers this instance as collector
 * with a native watcher, an ANR monitor and an exception handler, and start/stop switch the latter
 * two on and off. The create*Log methods turn ANR, Java and native crash info into a CrashLogBean,
 * all through buildCrashLog for the shared fields. reportCrash then decides whether a record is
 * stored, uploaded after a delay, or dropped, and whether the agent exits. The crashing thread's
 * id and name come from the setters, and both the error log and the thread dump read them.
 */
package com.welvilio.crash;

import android.os.SystemClock;

import com.welvilio.agent.android.comm.data.ANRLogBean;
import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.agent.android.comm.data.OtherThreadBean;
import com.welvilio.agent.android.util.AgentUtils;
import com.welvilio.agent.android.util.DelayedTask;
import com.welvilio.agent.android.util.ProcessUtils;
import com.welvilio.anr.AnrInfo;
import com.welvilio.anr.AnrMonitor;
import com.welvilio.storage.ActivityTracker;
import com.welvilio.storage.CrashStorage;
import com.welvilio.core.AgentConfig;
import com.welvilio.core.AgentCore;
import com.welvilio.core.AgentModule;
import com.welvilio.crash2.CrashHandler;
import com.welvilio.crash2.CrashInfo;
import com.welvilio.nativecrash.NativeCrashInfo;
import com.welvilio.nativecrash.NativeWatcher;
import com.welvilio.log.LoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.UUID;

/** general crash handler for uncaught exception. */
public final class CrashReporter extends AgentModule {

	/**
	 * Id of the crashing thread; it is -1 until setThreadId is called, and buildCrashLog leaves
	 * the thread with this id out of the dump, so with -1 every thread is included because Java
	 * thread ids are positive.
	 */
	private long threadId;
	private String threadName;

    /** exception collector */
    private CrashHandler exceptionMonitor;

    /** anr collector */
    private AnrMonitor anrMonitor;

    /** native collector */
    private NativeWatcher nativeWatcher;


    /**
     * Each collector receives this instance through setCollector; the native watcher is a shared
     * singleton, while the ANR monitor and exception handler are created fresh for each reporter.
     */
    public CrashReporter(AgentCore impl) {
        super(impl);
        threadId = -1;
        threadName = "";
        nativeWatcher = NativeWatcher.getInstance();
        nativeWatcher.setCollector(this);

        anrMonitor = new AnrMonitor();
        anrMonitor.setCollector(this);

        exceptionMonitor = new CrashHandler();
        exceptionMonitor.setCollector(this);
    }

    /**
     * 启动所有事件采集模块
     */
    @Override
    public final boolean start() {
        logger.info("Crash started...");

        // start installs only the exception handler and the ANR monitor; native capture goes
        // through startNativeCrashMonitor separately.
        exceptionMonitor.install();

        anrMonitor.start();

        return true;
    }


    /**
     * 结束所有事件采集模块
     */
    @Override
    public final boolean stop() {
        logger.info("Crash stopped...");
        anrMonitor.stop();

        exceptionMonitor.uninstall();

        return true;
    }


    /**
     * 关闭异常监控
     */
    public final void stopExceptionMonitor() {
        exceptionMonitor.uninstall();
    }
    
    /**
     * 关闭ANR监控
     */
    public final void stopAnrMonitor() {
        anrMonitor.stop();
    }


    /**
     * 开启异常监控
     */
    public final void startExceptionMonitor() {
        exceptionMonitor.install();
    }

    /**
     * 开启ANR监控
     */
    public final void startAnrMonitor() {
        anrMonitor.start();
    }


    /**
     * 返回所有保存下来的Crash
     * 
     * @return
     */
    public static List<CrashLogBean> collectSavedCrashes() {
        // Returns null, not an empty list, when nothing is stored, so callers must check for null.
        List<CrashLogBean> result = null;

        List<CrashRecord> crash_records = CrashStore.getInstance().loadCrashes();

        if (crash_records.size() > 0) {
            result = new ArrayList<CrashLogBean>();

            for (int i = 0; i < crash_records.size(); i++) {

                // takeBean hands over and clears each record's bean, and the list keeps one entry
                // per loaded record.
                result.add(crash_records.get(i).takeBean());
            }
        }

        return result;
    }

    /**
     * 用数据构造一个ANR日志
     * 
     * @param info
     * @return
     */
    public final CrashLogBean createAnrLog(AnrInfo info) {
		// AnrInfo is passed where a CrashRecord is expected, so its crash time and session time
		// feed the shared fields; the ANR details go into a nested ANRLogBean instead of the
		// top-level error fields.
		CrashLogBean bean = buildCrashLog(info);
		ANRLogBean anrLog = new ANRLogBean();
		anrLog.mAnrMessage = info.anrMessage;
        anrLog.mAnrThread = info.anrThread;
        anrLog.mAnrType = info.anrType;
        anrLog.mCausedBy = info.causedBy;
        anrLog.mAnrPart = info.anrPart;
        anrLog.mAnrTrace = info.anrTrace;

        bean.mAnrLog = anrLog;
		return bean;
	}

    /**
	 * 用数据构造一个Error日志
	 * 
	 * @param info
	 * @return
	 */
    public final CrashLogBean createErrorLog(CrashInfo info) {
        // buildCrashLog reads the agent's location tracker, so without an agent no log is built
        // and null is returned.
        if (agent == null) {
            LoggerFactory.getLogger().warn("Error record crash");
            return null;
        }

        CrashLogBean bean = buildCrashLog(info);
        bean.mCausedBy = info.causedBy;

        bean.mErrorName = info.shortName;
        bean.mErrorDump = info.fullStackTrace;

		// These values come from setThreadId and setThreadName; if neither was called, the log
		// carries -1 and an empty name.
		bean.mThreadId = threadId;
		bean.mThreadName = threadName;

		return bean;
	}

	/**
	 * 用数据构造一个Native日志
	 * 
	 * @param info
	 * @return
	 */
    public final CrashLogBean createNativeLog(NativeCrashInfo info) {
		CrashLogBean bean = buildCrashLog(info);

        bean.mCausedBy = info.causedBy;
        bean.mErrorName = info.errorName;
        bean.mErrorDump = info.errorDump;

        // a crash inside the SDK's own native libraries turns on the safe guard
        boolean reset = false;
        // Either of the two marker strings anywhere in the dump flags the crash, and the flags
        // below are written only if the safe guard option is also on.
        if (info.errorDump.contains("317844B0CDB0A832") || info.errorDump.contains("317844B0CDB0A833")) {
            reset = true;
        }

        if (reset && AgentConfig.getInstance().isSafeGuardEnabled()) {
            // Writes the flag and the current app version under two separate storage names.
            CrashStorage.put(ProcessUtils.getContext(), "CrashSafeGuard", "safeGuard", true);
            CrashStorage.put(ProcessUtils.getContext(), "AppVersion", "version", AgentCore.getAppVersion());
        }
		return bean;
	}

	private CrashLogBean buildCrashLog(CrashRecord crash) {
		CrashLogBean bean = new CrashLogBean();
        bean.mCrashTime = crash.crashTime;
        // A fresh random id for each bean, independent of the CrashRecord's own uuid, which
        // CrashStore uses as the storage key.
        bean.mCrashId = UUID.randomUUID().toString();

        bean.mAppVersion = AgentCore.getAppVersion();
        bean.mSdkVersion = "3.8.7.7";

        bean.mLastAppVersion = AgentCore.getLastAppVersion();

        bean.mAccessMode = agent.getLocationTracker().getAccessMode();
        bean.mDeviceStateInfo = agent.getLocationTracker().getDeviceStateInfo();
        // The trail is looked up by the session start time captured when the record was built.
        bean.mCrashTrail = ActivityTracker.getCrashTrail(crash.sessionTime);
		if (AgentConfig.getInstance().isLogcatEnabled()) {
			bean.mLogcatInfo = AgentUtils.getLogcat(1000);
		}

		// collects the stacks of all other threads
        if (AgentConfig.getInstance().isThreadDumpEnabled()) {
			List<OtherThreadBean> list = new ArrayList<OtherThreadBean>();

            StringBuilder buf = new StringBuilder();
            OtherThreadBean otherThreadBean;
            Iterator<Entry<Thread, StackTraceElement[]>> iterator = Thread.getAllStackTraces().entrySet().iterator();
            while (iterator.hasNext()) {
            	otherThreadBean = new OtherThreadBean();
            	Entry<Thread, StackTraceElement[]> entry = iterator.next();
				Thread t = entry.getKey();

				// Skips the thread set through setThreadId; every other thread gets one entry.
				if (threadId != t.getId()) {
                    for (StackTraceElement stack : entry.getValue()) {
						buf.append("at " + stack.toString() + "\r\n");
					}

					// A thread with no frames gets a single placeholder frame, so its dump is
					// never empty.
					if (buf.length() == 0) {
                        buf.append("at dalvik.system.NativeStart.run(Native Method)");
                    }

					otherThreadBean.mThreadId = t.getId();
					otherThreadBean.mThreadName = t.getName();
					otherThreadBean.mThreadDump = buf.toString();
					list.add(otherThreadBean);
					// The buffer is reused across threads and must be emptied here, or each dump
					// would also hold the frames of all earlier threads.
					buf.setLength(0);
				}
			}
			bean.mOtherThreadsInfo = list;
		}
		return bean;
	}


    /** delete all crash records. **/
    public final void deleteCrashes() {
        logger.error("#del crash");

        CrashStore.getInstance().clearAll();
    }

    /**
     * 上报Crash数据
     * 
     * @param crash
     */
    public final void reportCrash(CrashRecord crash) {
        // check the agent's launching conditions
        if (agent == null) {
            // when agent is null, nothing will be saved.
            logger.error("Agent impl null!!!!!!!!!");
            return;
        }

        // Before the SDK has fully launched, the crash is only saved for a later upload and the
        // agent is not exited here.
        if (!AgentConfig.getInstance().isSdkLaunched()) {
            logger.error("Crash occurred too early to BRSDK had not launched completely." );

            if (CrashStore.getInstance().saveCrash(crash)) {
                logger.error("Saved successed! BRAgent exit!" );
            } else {
                logger.error("None crash saved! BRAgent exit!" );
            }

            return;
        }

        // When the upload policy forbids uploads, nothing is saved and the agent exits.
        if (!agent.getSdkCommunicator().getUploadPolicy().isUploadAllowed()) {
            logger.info("Discard crash! BRAgent exit!" );
            agent.exitAgent();
            return;
        }

        try {
            // With crash reporting disabled, the method returns inside the try without saving or
            // exiting the agent.
            if (!AgentConfig.getInstance().isCrashReportEnabled()) {
                logger.error("A crash has been detected but no need to report crash from configuration! Just for printing ..." );
                return;
            }

            // save crash firstly
            boolean ret = CrashStore.getInstance().saveCrash(crash);

            // An upload is scheduled only when the save succeeded (not filtered as a duplicate)
            // and both network checks pass; otherwise the record stays stored and the agent exits.
            if (ret && agent.getSdkCommunicator().isNetworkConnected() && agent.getLocationTracker().isNetworkAvailable()) {
                // report crashes
                long current = SystemClock.uptimeMillis();

                logger.error("Save successed! reporting ..." );

                (new DelayedTask(2000, new ReportTask(this))).start();

                // quit app
                agent.exitAgent();

                // Measures from before the delayed ReportTask is scheduled until after exitAgent
                // returns; the 2000 ms delay itself is not waited for here.
                logger.info("crash collection took " + (SystemClock.uptimeMillis() - current) + "ms");
            } else {
                logger.error("No need upload or no network access but need save." );

                if (ret) {
                    logger.error("Save successed! BRAgent exit!" );
                } else {
                    logger.error("None crash saved! BRAgent exit!" );
                }

                agent.exitAgent();
            }

        } catch (Throwable t) {
            // Any failure while preparing the report still ends with the agent exiting.
            logger.error("Error encountered while preparing crash for Welvilio! BRAgent exit!", t );
            agent.exitAgent();
        }
    }


	public final void setThreadId(long threadId) {
		this.threadId = threadId;
	}

    public final void setThreadName(String threadName) {
        this.threadName = threadName;
    }
    
    // to load Native Watcher library
    public final void startNativeCrashMonitor() {
        LoggerFactory.getLogger().info("native crash started...");
        try {
            // Only loads the native library; if it is missing, the error goes to both loggers and
            // is otherwise ignored.
            System.loadLibrary("317844B0CDB0A833");
        } catch (UnsatisfiedLinkError e) {
            AgentConfig.logger.info("Exception occured while loading 833 library");
            LoggerFactory.getLogger().error("Exception occured while loading 833 library", e);
        }
    }

}
