/*
 * Sets up and boots the monitoring agent through one shared instance. The static
 * withApplicationToken returns the holder's instance, the chained setters write into the
 * AgentConfig singleton, and start(Context) reads that config to decide whether AgentCore is
 * launched. start first applies local file overrides and logging, then runs a chain of gates:
 * Android version, rewriter annotation, already running, process, performance/action switches,
 * ConfigGate, sampled launch rate and CPU ABI, returning at the first that fails. Static helpers
 * then expose the device id, SDK version and agent type, pass DNS results to the config, and
 * request a flush.
 */
package com.welvilio.agent.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.ClassRewriter;
import com.welvilio.agent.android.util.AgentUtils;
import com.welvilio.agent.android.util.ProcessUtils;
import com.welvilio.storage.CrashStorage;
import com.welvilio.core.AgentConfig;
import com.welvilio.core.AgentContext;
import com.welvilio.core.AgentCore;
import com.welvilio.config.ConfigGate;
import com.welvilio.device.DeviceInfo2;
import com.welvilio.logging.ConsoleLogger;
import com.welvilio.logging.FileLogger;
import com.welvilio.logging.Logger2;
import com.welvilio.logging.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

public class WiseAPM {

    private static final Logger2 logger = LoggerFactory.getLogger();

    /**
     * Only withApplicationToken sets these two fields; if start runs without it, fileLogging stays
     * false, so the console logger is chosen, and logLevel stays 0.
     */
    private boolean fileLogging;
    private int logLevel;
    private AgentConfig config;
    private Context appContext;

    /**
     * The constructor is private, so the InstanceHolder field is the only instance, and every
     * setter mutates the same process-wide AgentConfig.
     */
    private WiseAPM() {
        this.config = AgentConfig.getInstance();
    }

    /**
     * Each call overwrites the token and re-forces file logging with level 5 on the shared
     * instance, then returns it so the setters can be chained before start.
     */
    public static WiseAPM withApplicationToken(String appToken) {
        InstanceHolder.instance.fileLogging = true;
        InstanceHolder.instance.logLevel = 5;
        InstanceHolder.instance.config.setAppToken(appToken);
        return InstanceHolder.instance;
    }

    /**
     * 添加应用版本号
     * @param appVersion 应用版本号
     */
    public WiseAPM defineAppVersion(String appVersion) {
        config.setAppVersion(appVersion);
        return this;
    }

    /**
     * 启动配置下发地址
     */
    public WiseAPM withConfigUrl(String configAddress) {
        // Like the other setters, this only stores the value, so it must be called before start
        // reads the config; on debuggable builds the local properties file can still replace it.
        config.setConfigUrl(configAddress);
        return this;
    }

    /**
     * 添加渠道名称
     * @param channelId 渠道名称
     */
    public WiseAPM withChannelId(String channelId) {
        config.setChannelId(channelId);
        return this;
    }

    /**
     * 进程调用的名称
     */
    public WiseAPM traceProcessList(List<String> processList) {
        config.setTraceProcessList(processList);
        return this;
    }

    /**
     * TCP PING 配置
     */
    public WiseAPM withTCPPing(boolean isStratTCP, int TCPCount) {
        config.setTcpPing(isStratTCP, TCPCount);
        return this;
    }

    /**
     * RYM配置
     */
    public WiseAPM setRymVersion(String rymVersion) {
        config.setRymVersion(rymVersion);
        return this;
    }

    /**
     * crash文件保存路径
     */
    public WiseAPM setCrashSavePath(String crashPath) {
        config.setCrashSavePath(crashPath);
        return this;
    }

    /**
     * 开启SDK
     *
     * @param context
     */
    public void start(Context context) {
        // The uptime taken here feeds the elapsed-time log after AgentCore.start; uptime is not
        // affected by wall-clock changes.
        long startTime = SystemClock.uptimeMillis();
        // This is paired with endStart in the finally block, so the start bracket is closed on
        // every early return and on any thrown error.
        AgentConfig.beginStart();
        try {
            this.appContext = context;
            // A non-Application context is swapped for its application context, so the static
            // accessor below returns the application context rather than, for example, an
            // Activity.
            if (!(context instanceof Application)) {
                this.appContext = context.getApplicationContext();
            }

            Context applicationContext = this.appContext;

            // getApplicationContext reads the holder's appContext, which is the field set just
            // above because this is the only instance. Without both permissions the local file,
            // the debug logger, the backup path and the log level are all skipped.
            if (AgentUtils.checkPermission(WiseAPM.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") &&
                    AgentUtils.checkPermission(WiseAPM.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String sdCardRootPath = AgentUtils.getExternalStoragePath();
                if (sdCardRootPath != null) {

                    String sdkPath = sdCardRootPath + "/wiseapm/sdk";
                    File fileDir = new File(sdkPath);
                    // The result of mkdirs is not checked; if the directory cannot be made, the
                    // properties file simply isn't found.
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }

                    File file = new File(sdkPath + File.separator + "SDKConfig.properties");
                    if (file.exists()) {
                        try {
                            InputStream is = new BufferedInputStream(new FileInputStream(file));
                            Properties p = new Properties();
                            p.load(is);
                            is.close();

                            // Each lookup passes the current value as its default, so a key
                            // missing from the file leaves that setting unchanged.
                            if (config != null) {
                                AgentConfig.getInstance()
                                        .setPekingDebug(AgentUtils.getBooleanProperty(p, "peking_debug", AgentConfig.getInstance().pekingDebug.get()));
                                AgentConfig.getInstance()
                                        .setCommonInfo(AgentUtils.getBooleanProperty(p, "common_info", AgentConfig.getInstance().commonInfo.get()));
                                AgentConfig.getInstance()
                                        .setSaveNetResult(AgentUtils.getBooleanProperty(p, "save_netResult", AgentConfig.getInstance().saveNetResult.get()));
                                AgentConfig.getInstance()
                                        .setRequestResponse(AgentUtils.getBooleanProperty(p, "request_response", AgentConfig.getInstance().requestResponse.get()));

                                config.setLogcatDebug(AgentUtils.getBooleanProperty(p, "logcat_debug", config.isLogcatDebug()));

                                // The URL, token and native-library switch can be overridden only
                                // when the app is built debuggable.
                                if ((applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                                // A null current value becomes "" as the default, so with no
                                // config_url key and no earlier URL the config ends up holding an
                                // empty string instead of null.
                                String afterConfigUrl = config.getConfigUrl() == null ? "" : config.getConfigUrl();
                                config.setConfigUrl(AgentUtils.getStringProperty(p, "config_url", afterConfigUrl));

                                String afterAppToken = config.getAppToken() == null ? "" : config.getAppToken();
                                config.setAppToken(AgentUtils.getStringProperty(p, "token", afterAppToken));
                                config.setLoadSo(AgentUtils.getBooleanProperty(p, "load_so", config.isLoadSo()));
                                }
                            }
                        } catch (Exception e) {
                            // an unreadable local config file is ignored
                        }
                    }
                }
                // One timestamp is shared by the log file and the backup path, so the files from a
                // single start pair up, e.g. <package>_<time>_log.log next to
                // <package>_<time>_NetResultBackup.
                long time = System.currentTimeMillis();
                if (sdCardRootPath != null) {
                    String sdkPath = sdCardRootPath + "/wiseapm/sdk";
                    if (AgentConfig.getInstance().pekingDebug.get()) {
                        // This local variable shadows the static logger field only inside this
                        // block; the file or console choice is handed to LoggerFactory.
                        Logger2 logger = fileLogging ? new FileLogger(sdkPath + File.separator
                                + applicationContext.getPackageName() + "_" + time + "_log.log") : new ConsoleLogger();
                        LoggerFactory.setLogger(logger);
                    }

                    if (AgentConfig.getInstance().saveNetResult.get()) {
                        config.setNetResultBackupPath(sdkPath + File.separator + applicationContext.getPackageName() +
                                "_" + time + "_NetResultBackup");
                    }
                }
                // The level is set on the class's static logger field, and only when both storage
                // permissions were granted.
                logger.setLevel(logLevel);
            } else {
                AgentConfig.logger.debug("Not granted external storage permission.");
            }

            AgentConfig.logger.info(config.toString());
            int sdkVersion = Build.VERSION.SDK_INT;
            boolean checkAndroidVersion = true;
            // Only API levels below 30 pass: 29 continues, while 30 and above log a warning and
            // return.
            if (sdkVersion < 30) {
                checkAndroidVersion = true;
            } else {
                checkAndroidVersion = false;
            }

            if (!checkAndroidVersion) {
                AgentConfig.logger.info("not support android version " + sdkVersion);
            }
            if (!checkAndroidVersion) {
                return;
            }

            boolean isEnableInteract = true;
            // The agent runs only when Agent carries the ClassRewriter annotation with a version
            // other than "Null"; that version is copied into Agent.CLASSREWRITER_VERSION.
            if (Agent.class.isAnnotationPresent(ClassRewriter.class)) {
                ClassRewriter rewriterInfo = Agent.class.getAnnotation(ClassRewriter.class);
                String rewriterVersion = rewriterInfo.version();
                if (!"Null".equals(rewriterVersion)) {
                    logger.info("Rewriter interact " + rewriterInfo.interact() + " crash " +
                            rewriterInfo.crash() + " webview " + rewriterInfo.webview());
                    Agent.CLASSREWRITER_VERSION = rewriterVersion;
                    isEnableInteract = true;
                } else {
                    AgentConfig.logger.warn( "Not detect WiseAPM rewriter version! WiseAPM agent exit!");
                    AgentUtils.reportStartFailure("SDK启动失败\nAPP嵌码失败，退出");
                    isEnableInteract = false;
                }
            } else {
                AgentConfig.logger.warn("Not detect WiseAPM code! WiseAPM agent exit!");
                AgentUtils.reportStartFailure("SDK启动失败\nAPP嵌码失败，退出");
                isEnableInteract = false;
            }

            if (!isEnableInteract) {
                return;
            }
            boolean isRunning = false;
            // A second start while the config reports running returns here, before any further
            // gates or side effects.
            if (config.isRunning()) {
                logger.info("WiseAPM is already running");
                AgentConfig.logger.info("WiseAPM is already running");
                isRunning = true;
            }

            if (isRunning) {
                return;
            }

            String currentProcess = ProcessUtils.getCurrentProcessName();
            List<String> traceProcessList = config.getTraceProcessList();
            String mainProcessName = context.getPackageName();
            AgentConfig cfg = this.config;
            boolean isHookProcess = false;
            if (!TextUtils.isEmpty(currentProcess)) {
                AgentConfig.logger.verbose("currentProcess：" + currentProcess);
                if (logger != null) {
                    logger.verbose("***************currentProcess：" + currentProcess + " ***************");
                }
            }
            // With a trace list set and a known process name, only listed processes start. Without
            // a list, or when the name is empty, the agent starts only in the process named after
            // the package, or when the name cannot be determined.
            if (traceProcessList != null && !TextUtils.isEmpty(currentProcess)) {
                if (traceProcessList.contains(currentProcess)) {
                    isHookProcess = true;
                } else {
                    AgentConfig.logger.warn( "Invalid " + currentProcess + " process! Welvilio agent exit!");
                    isHookProcess = false;
                }
            } else {
                if (!TextUtils.isEmpty(currentProcess) && !mainProcessName.equals(currentProcess)) {
                    AgentConfig.logger.warn("Only start main process! Welvilio agent exit!");
                    isHookProcess = false;
                } else {
                    isHookProcess = true;
                }
            }

            if (!isHookProcess) {
                return;
            }
            boolean checkPerformanceAndAction = true;
            if (!config.isPerformanceEnabled() && !config.isActionEnabled()) {
                // We will not start agents while the performance data and action data disable report.
                logger.info("No need to report performance and action, WiseAPMSDK exit!");
                AgentConfig.logger.info("No need to report performance and action, WiseAPMSDK exit!");
                AgentUtils.reportStartFailure("SDK启动失败\n用户设置为不需要上传行为和性能数据");
                checkPerformanceAndAction = false;
            } else {
                checkPerformanceAndAction = true;
            }

            if (!checkPerformanceAndAction) {
                return;
            }

            boolean isNeedConfig = true;
            if (!ConfigGate.isConfigNeeded(context)) {
                logger.info("WiseAPM not need config,stop");
                AgentConfig.logger.info("WiseAPM not need config,exit");
                AgentUtils.reportStartFailure("SDK启动失败\n因为目前在config减压的时间内,如果需要还原，请清除app缓存，或者卸载重装");
                isNeedConfig = false;
            } else {
                isNeedConfig = true;
            }

            if (!isNeedConfig) {
                return;
            }

            boolean isNeedToLaunch = true;
            // Sampling applies only while rate is non-zero and the saved start time is within
            // validTime minutes. The draw is 1..100 and the start goes ahead when it is at most
            // rate, so rate 30 launches on draws 1 to 30, about 30 percent of the time.
            int rate = CrashStorage.getInt(context, "configuration", "rateOfLaunch");
            long savedLaunchTime = CrashStorage.getLong(context, "configuration", "startTime");
            int validTime = CrashStorage.getInt(context, "configuration", "rateOfLaunchValidTime");
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - savedLaunchTime;
            if (rate != 0 && duration <= validTime * 60 * 1000) {
                int random = new Random().nextInt(100) + 1;
                if (random > rate) {
                    AgentConfig.logger.verbose("Invalid random value, don't launch WiseAPMAgent, rate = " + rate);
                    AgentUtils.reportStartFailure("SDK启动失败\n随机概率不开启sdk");
                    isNeedToLaunch = false;
                }
            }

            if (!isNeedToLaunch) {
                return;
            }

            boolean isSupportAbi = true;
            // An empty Build.CPU_ABI aborts the start. Otherwise the system property is checked
            // for the substrings x86 or mips, and a match turns off native loading in the config
            // and returns.
            String cpu_abi = Build.CPU_ABI;
            AgentConfig.logger.debug("WiseAPM check cpu : " + cpu_abi);
            if (cpu_abi != null && cpu_abi.length() > 0) {
                String[] unsupportCpuAbiList = {"x86", "mips"};
                String property = AgentUtils.getSystemProperty("ro.product.cpu.abi", "");
                if (property != null) {
                    for (String unsupport : unsupportCpuAbiList) {
                        if (property.contains(unsupport)) {
                            isSupportAbi = false;
                            AgentConfig.logger.warn("not support devices cpu abi:" + property);
                            AgentConfig cfgTemp = AgentConfig.getInstance();
                            cfgTemp.setLoadSo(false);
                            break;
                        }
                    }
                }

            } else {
                AgentConfig.logger.info("cpu abi is empty ");
                isSupportAbi = false;
            }

            if (!isSupportAbi) {
                return;
            }

            // This point is reached only after every gate has passed.
            AgentCore.start(appContext, this.config);
            long duration2 = SystemClock.uptimeMillis() - startTime;
            AgentConfig.logger.info("WiseAPMAgent enable " + duration2 + " appStartedTimeMs:" + AgentConfig.getAppStartedTimeMs());
        } catch (Throwable t) {
            this.config.setAgentEnabled(false);
            this.config.setStartFailed(true);
            logger.error("Error occurred while starting the WiseAPMAgent!", t);
            AgentConfig.logger.warn("WiseAPMAgent disable ");
            AgentUtils.reportStartFailure("SDK启动失败\nso加载失败");
            t.printStackTrace();
        } finally {
            // endStart is wrapped on its own so that a failure while closing the bracket is not
            // thrown from start.
            try {
                AgentConfig.endStart();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * This returns an empty string rather than null when AgentCore has no network manager, for
     * example before a successful start.
     */
    public static String getDeviceId() {
        DeviceInfo2 deviceInfo = AgentCore.getNetworkManager();
        if (deviceInfo == null) {
            return "";
        }
        return deviceInfo.getDeviceId();
    }

    public static Context getApplicationContext() {
        return InstanceHolder.instance.appContext;
    }

    public static String getSdkVersion() {
        return Agent.getAgentVersion();
    }

    /**
     * A null or empty map is ignored, so any earlier stored result is kept.
     */
    public static void setHttpDNSResult(Map<String, List<String>> httpDNSResult) {
        if (httpDNSResult != null && httpDNSResult.size() > 0) {
            AgentConfig.getInstance().setHttpDnsResult(httpDNSResult);
        }
    }

    /**
     * 手动回收SDK
     */
    public static void stopSDK() {
        // A flush is requested only when an agent implementation other than the null
        // implementation is in place; otherwise the call does nothing.
        if (InstanceHolder.instance.config != null && !Agent.isNullAgentImpl()) {
            AgentContext impl = Agent.getImpl();
            if (impl != null) {
                impl.requestFlush();
            }
        }
    }

    /**
     * This returns the current implementation's agent type, or 0 when there is no implementation.
     */
    public static int upload() {
        AgentContext impl = Agent.getImpl();
        return impl != null ? impl.getAgentType() : 0;
    }

    /**
     * WiseAPM's instance holder
     */
    static class InstanceHolder {
        /**
         * The holder idiom defers creation until first access, and class initialization guarantees
         * that exactly one instance is built, even when threads race.
         */
        static final WiseAPM instance = new WiseAPM();
    }
}
