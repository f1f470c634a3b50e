/*
 * Runs the monitoring agent as one process-wide instance held in AgentCoreHolder. start checks its
 * inputs, makes that instance the Agent implementation and hands off to startAgent, which stores
 * context and config and posts to the agent's handler thread. startCollectors then either stops
 * the SDK under the crash safeguard or starts the components the config enables, and registers a
 * JVM shutdown hook. shutdown stops those components again under AgentConfig.lock. The constructor
 * builds every component with this instance as its context, and the static getters read the same
 * singleton.
 */
package com.welvilio.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.welvilio.userdata.UserDataManager;
import com.welvilio.activity.ActivityTracker;
import com.welvilio.activity.CrashStorage;
import com.welvilio.agent.android.Agent;
import com.welvilio.agent.android.WiseAPM;
import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.agent.android.comm.upload.CrashSafeGuardUploader;
import com.welvilio.agent.android.instrumentation.ClassRewriter;
import com.welvilio.agent.android.util.HandlerThread;
import com.welvilio.agent.android.util.ProcessUtils;
import com.welvilio.agent.android.webview.WebViewAgent;
import com.welvilio.communication.ConfigGate;
import com.welvilio.crash.CrashReporter;
import com.welvilio.device.DeviceInfo2;
import com.welvilio.event.EventMonitor;
import com.welvilio.logging.Logger;
import com.welvilio.logging.LoggerFactory;
import com.welvilio.netdata.NetDataCollector;
import com.welvilio.recorder.DataRecorder;
import com.welvilio.session.SessionTracker;
import com.welvilio.uploader.CrashUploader;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.List;

public final class AgentCore implements AgentContext {
    /**
     * Set to STARTED in startAgent and to STOPED in shutdown; once STOPED, a further shutdown call
     * returns at once.
     */
    private AgentState state = AgentState.INIT;
    Logger logger = null;

    private AgentConfig agentConfig;
    /**
     * Built in startAgent and null until then, so getAppToken gives null and the static getToken
     * and getAppVersion give empty strings.
     */
    private LifecycleCallback networkManagerRef;
    private AgentPrefs agentPrefs;
    private Context context;
    ConfigGate communicator;
    private DeviceInfo2 locationTracker;
    private SessionTracker sessionTracker;
    private CrashUploader crashUploader;
    private NetDataCollector connectionChecker;
    private CrashReporter crashCollector;
    ActivityTracker activityTracker;
    private DataRecorder dataRecorder;
    private EventMonitor eventMonitor;
    private WebViewAgent webViewAgent;
    private UserDataManager actionTracker;

    /**
     * Package-visible so AgentCoreHolder can build the singleton while the no-argument constructor
     * stays private; the byte is ignored.
     */
    AgentCore(byte unused) {
        this();
    }

    private AgentCore() {
        logger = LoggerFactory.getLogger();
        agentPrefs = AgentPrefsHolder.holder;
        communicator = new ConfigGate(this);
        locationTracker = new DeviceInfo2(this);
        sessionTracker = new SessionTracker(this);
        crashUploader = new CrashUploader(this);
        connectionChecker = new NetDataCollector(this);
        crashCollector = new CrashReporter(this);
        activityTracker = new ActivityTracker(this);
        dataRecorder = new DataRecorder(this);
        eventMonitor = new EventMonitor(this);
        webViewAgent = new WebViewAgent(this);
        actionTracker = new UserDataManager(this);
    }

    /**
     * Does nothing and returns false for a null context, a null config or a config that reports
     * itself disabled. Otherwise it returns true, because startAgent's result is ignored. Being
     * static synchronized, calls from different threads run one after another.
     */
    public synchronized static boolean start(Context context, AgentConfig config) {
        if (context != null && config != null && !config.isDisabled()) {
            Agent.setImpl(AgentCoreHolder.agentCoreHolder);
            AgentCoreHolder.agentCoreHolder.startAgent(context, config);
            // 适配修改java.lang.Daemons.MAX_FINALIZE_NANOS
            if (Build.MODEL.toLowerCase().startsWith("oppo r9")) {
                try {
                    Class<?> daemons = Class.forName("java.lang.Daemons");
                    Field maxField = daemons.getDeclaredField("MAX_FINALIZE_NANOS");
                    maxField.setAccessible(true);
                    maxField.set(null, Long.MAX_VALUE);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The order of steps matters here. attachAgent starts the handler thread and creates the
     * handler, so it must run before getHandler; without it getHandler returns null and
     * sendEmptyMessage would throw. The fallbacks to ProcessUtils.getContext and
     * AgentConfig.getInstance are never reached through start, which rejects nulls.
     */
    private synchronized boolean startAgent(Context context, AgentConfig config) {
        if (context == null) {
            context = ProcessUtils.getContext();
        }
        state = AgentState.STARTED;
        this.context = context;
        if (config == null) {
            config = AgentConfig.getInstance();
        }
        networkManagerRef = new LifecycleCallback(context, config);
        agentConfig = config;
        agentConfig.init();
        agentPrefs.attachAgent(this);
        // Queues message 0 on the agent thread; start returns without waiting for whatever that
        // message triggers.
        agentPrefs.getHandler().sendEmptyMessage(0);
        return true;
    }

    /**
     * A stored CrashSafeGuard flag counts only when the stored AppVersion equals the current one.
     * With stored "2.1" and current "2.1", safeguard mode begins. With current "2.2", the flag is
     * cleared and start-up continues, so a new app version gets a fresh attempt.
     */
    final void startCollectors() {
        boolean needSafeGuard = false;
        // check crash safeguard
        if (CrashStorage.getBoolean(context, "CrashSafeGuard", "safeGuard")) {
            String preVersion = CrashStorage.getString(context, "AppVersion", "version");
            if (networkManagerRef.getAppVersion().equals(preVersion)) {
                agentConfig.onCrashSafeGuard();
                needSafeGuard = true;
            } else {
                CrashStorage.putBoolean(context, "CrashSafeGuard", "safeGuard", false);
                needSafeGuard = false;
            }
        }

        // In safeguard mode no collector starts. Saved crash logs, if there are any, go to
        // CrashSafeGuardUploader, then the SDK is stopped and the method returns before the
        // running flag and the shutdown hook are set.
        if (needSafeGuard) {
            // 取消采集器初始化
            AgentConfig.agentLog.warn("crash safe guard! WiseAPM agent exit!");
            logger.error("crash safe guard! Welvilio agent exit!");
            List<CrashLogBean> files = CrashReporter.collectSavedCrashes();
            if (files == null || files.size() == 0) {
                logger.error("no find crash files, exit WiseAPM");
                WiseAPM.stopSDK();
                return;
            } else {
                logger.error("find crash files，upload crash files by config");
                CrashSafeGuardUploader uploader = new CrashSafeGuardUploader(context, logger);
                uploader.upload(files);
                WiseAPM.stopSDK();
                return;
            }
        }
        logger.info("Welvilio Agent startCollectors");

        // Applies the saved configuration before any collector starts.
        agentConfig.applyConfig(agentConfig.getSavedConfig(), 0, true);

        if (AgentConfig.getInstance().isNetworkCollectEnabled()) {
            connectionChecker.startNet();
        }

        // With the SDK switched off only stopSDK runs here, but the running flag and shutdown hook
        // below are still set.
        if (AgentConfig.sdkEnabled) {
            locationTracker.start();
            sessionTracker.start();
            crashUploader.start();
            // The communicator is started inline: it posts message 1 and registers with
            // CrashUploader only when it has an agent with a live handler.
            ConfigGate comm = this.communicator;
            if (AgentConfig.getInstance().logEnabled.get()) {
                comm.logger.info("SDKComm started...");
            }
            if (comm.agent != null && comm.agent.getHandler() != null) {
                comm.agent.getHandler().sendEmptyMessage(1);
                CrashUploader.register(comm);
            }
            // Native crash monitoring needs only the SDK switch; activity tracking and crash
            // collection also need full collection.
            crashCollector.startNativeCrashMonitor();

            if (agentConfig.isFullCollectEnabled()) {
                activityTracker.start();
                crashCollector.start();
                // collect with an empty array runs only when full collection, network collection
                // and a working connection all hold.
                if (AgentConfig.getInstance().isNetworkCollectEnabled() && connectionChecker.isNetEnabled()) {
                    locationTracker.collect(new String[]{});
                }
            }

            if (Build.VERSION.SDK_INT >= 16)
                dataRecorder.start();
            actionTracker.logger.info("Action started...");

            ClassRewriter classRewriter = Agent.class.getAnnotation(ClassRewriter.class);
            logger.info(MessageFormat.format(
                    "Welvilio Agent v{0}, ClassRewriter v{1}, classRewriter releaseDate {2}, classRewriter packDate {3}, startCollectors {4}",
                    Agent.getAgentVersion(), Agent.getClassRewriterVersion(), classRewriter.releaseDate(),
                    classRewriter.packDate(), false));
            logger.info(MessageFormat.format("Application token: {0}", agentConfig.getAppToken()));
            logger.info(MessageFormat.format("Agent customer: {0}, release date: {1}", Agent.CUSTOMER, Agent.RELEASE_DATE));

        } else {
            WiseAPM.stopSDK();
        }
        agentConfig.setRunning(true);

        // Each call adds one more hook, named after the process id (for example JVMShutDown_1234),
        // which runs ShutdownHook on JVM exit.
        Runtime.getRuntime().addShutdownHook(new ShutdownHook(this, "JVMShutDown_" + android.os.Process.myPid()));

        ClassRewriter classRewriter = Agent.class.getAnnotation(ClassRewriter.class);
        AgentConfig.agentLog.info(MessageFormat.format(
                "WiseAPMAgent v{0}, WiseAPMRewriter v{1}, ReleaseDate {2}, classRewriter releaseDate {3}, classRewriter packDate {4}, customer {5}",
                Agent.getAgentVersion(), Agent.getClassRewriterVersion(), Agent.RELEASE_DATE,
                classRewriter.releaseDate(), classRewriter.packDate(), Agent.CUSTOMER));
    }

    @Override
    public final void requestFlush() {
        if (getHandler() != null) {
            getHandler().sendEmptyMessage(10);
        }
    }

    /**
     * 获取Agent的Handler线程
     *
     * @return {@link HandlerThread}
     * @see HandlerThread
     */
    public final HandlerThread getAgentThread() {
        return (agentPrefs != null) ? agentPrefs.getHandlerThread() : null;
    }

    /**
     * 获取Agent线程的Handler
     *
     * @return {@link Handler}
     * @see Handler
     */
    public final Handler getHandler() {
        return (agentPrefs != null) ? agentPrefs.getHandler() : null;
    }

    /**
     * Holds both this object's monitor and AgentConfig.lock. It returns early if the agent is
     * already stopped or was never started, since agentConfig is set only in startAgent. STOPED is
     * set first, the components are stopped one by one, and the handler thread is quit last. An
     * exception is logged, not thrown, and the lock is always released.
     */
    public final synchronized void shutdown() {
        AgentConfig.lock.lock();
        try {
            if (isStopped() || agentConfig == null) {
                return;
            }
            logger.info("Exit Welvilio agent, release resource ...");
            state = AgentState.STOPED;
            agentConfig.setRunning(false);
            actionTracker.logger.info("Action stopped...");
            webViewAgent.stop();
            eventMonitor.stop();
            locationTracker.stop();
            crashUploader.stop();
            sessionTracker.stop();
            // The activity tracker is stopped inline: it is unregistered from CrashUploader and
            // its running flag is cleared.
            ActivityTracker tracker = activityTracker;
            if (AgentConfig.getInstance().logEnabled.get()) {
                tracker.logger.info("Activity stopped...");
            }
            CrashUploader.unregister(tracker);
            tracker.running = false;
            crashCollector.stop();
            dataRecorder.stop();
            if (AgentConfig.getInstance().isNetworkCollectEnabled()) {
                connectionChecker.stopNet();
            }
            ConfigGate comm = this.communicator;
            if (AgentConfig.getInstance().logEnabled.get()) {
                comm.logger.info("SDKComm stopped...");
            }
            CrashUploader.unregister(comm);
            agentPrefs.stopHandler();
        } catch (Exception e) {
            logger.exception("Exit exception", e);
        } finally {
            AgentConfig.lock.unlock();
        }
    }

    @Override
    public final String getAppToken() {
        return (networkManagerRef != null) ? networkManagerRef.getToken() : null;
    }

    @Override
    public final Context getContext() {
        // Falls back to ProcessUtils.getContext until startAgent has stored a context.
        return (context == null) ? ProcessUtils.getContext() : context;
    }

    @Override
    public final int getAgentType() {
        return communicator.dispatch(4);
    }

    public final DeviceInfo2 getLocationTracker() {
        return locationTracker;
    }

    public final ConfigGate getSdkCommunicator() {
        return communicator;
    }

    public final UserDataManager getActionTracker() {
        return actionTracker;
    }

    public final AgentConfig getAgentConfig() {
        return agentConfig;
    }

    public final CrashReporter getCrashCollector() {
        return crashCollector;
    }

    public final DataRecorder getDataRecorder() {
        return dataRecorder;
    }

    public final NetDataCollector getConnectionChecker() {
        return connectionChecker;
    }

    public final EventMonitor getEventMonitor() {
        return eventMonitor;
    }

    public final SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    public final WebViewAgent getWebViewAgent() {
        return webViewAgent;
    }

    public final ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    public final AgentState getState() {
        return state;
    }

    public final boolean isStopped() {
        return state == AgentState.STOPED;
    }

    /**
     * 获取Token
     *
     * @return token
     */
    public static String getToken() {
        return (AgentCoreHolder.agentCoreHolder.networkManagerRef != null) ? AgentCoreHolder.agentCoreHolder.networkManagerRef.getToken() : "";
    }

    /**
     * 获取App Version
     *
     * @return app version
     */
    public static String getAppVersion() {
        return (AgentCoreHolder.agentCoreHolder.networkManagerRef != null) ? AgentCoreHolder.agentCoreHolder.networkManagerRef.getAppVersion() : "";
    }

    /**
     * 获取网络管理器
     *
     * @return {@link DeviceInfo2}
     * @see DeviceInfo2
     */
    public static DeviceInfo2 getNetworkManager() {
        // Returns the singleton's DeviceInfo2, the same object that getLocationTracker returns.
        return AgentCoreHolder.agentCoreHolder.locationTracker;
    }

    /**
     * 获取网络连接状况
     *
     * @return true 网络连接正常 false 网络连接异常
     */
    public final boolean isNetworkAvailable() {
        return connectionChecker.isNetEnabled();
    }

    /**
     * 判断给定的activity名称是否在放行的列表中
     *
     * @return true or false
     */
    public static boolean isActivityAllowed(String activityName) {
        // Returns true only when the activity list exists, is non-empty and contains the name.
        // With the list ["MainActivity"], "MainActivity" gives true and "LoginActivity" gives
        // false. Before start, or with an empty list, the result is false, but any Throwable
        // raised while reading the list gives true.
        try {
            if (AgentCoreHolder.agentCoreHolder.networkManagerRef != null) {
                List<String> activityUpload = AgentCoreHolder.agentCoreHolder.networkManagerRef.getActivityList();
                if (activityUpload != null && activityUpload.size() > 0) {
                    return activityUpload.contains(activityName);
                }
            }
        } catch (Throwable e) {
            LoggerFactory.getLogger().exception("valid actvitity exception : ", e);
            return true;
        }
        return false;
    }
}
