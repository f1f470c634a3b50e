/*
 * Makes this object the JVM's default handler for uncaught exceptions, so that a crash is recorded
 * through a CrashReporter and its queue is flushed. The crash is then passed to whichever handler
 * was the default before install. install saves that earlier handler. uncaughtException reports a
 * crash, sets stopped so later crashes are only logged, and restores the saved handler through
 * uninstall before calling it. setCollector has to supply the reporter before a crash for anything
 * to be recorded.
 */
package com.welvilio.crash2;

import com.welvilio.crash.CrashReporter;
import com.welvilio.logging.Logger2;
import com.welvilio.logging.LoggerFactory;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Logger2 logger = LoggerFactory.getLogger();
    private CrashReporter collector;

    private Thread.UncaughtExceptionHandler previousHandler;
    private boolean stopped = false;

    public final void install() {
        stopped = false;
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (currentHandler != null) {
            // An existing CrashHandler is left as the default and is not saved as previousHandler,
            // so the handler never chains to itself.
            if (currentHandler instanceof CrashHandler) {
                logger.warn("Welvilio crash handler already installed.");
                return;
            }

            previousHandler = currentHandler;
            logger.info("Installing Welvilio crash handler and chaining " + previousHandler.getClass().getName() + ".");
        }

        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.this);
    }

    public final void uninstall() {
        stopped = true;
        // With no earlier default, this handler stays installed, but stopped makes it only log
        // later crashes.
        if (previousHandler != null) {
            logger.warn("uninstalling Welvilio crash handler and chaining " + previousHandler.getClass().getName() + ".");
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (stopped) {
            logger.error("ExceptionCollector is stoped");
            return;
        }
        logger.info("ExceptionCollector uncaughtException");
        if (collector != null) {
            collector.setThreadId(thread.getId());
            collector.setThreadName(thread.getName());
            CrashInfo crashInfo = new CrashInfo(throwable);
            String bean = collector.createErrorLog(crashInfo);
            crashInfo.setBean(bean);
            collector.reportCrash(crashInfo);
            // Pending reports are flushed here, before control passes to the earlier handler.
            collector.agent.getSdkCommunicator().flush();
            stopped = true;
            uninstall();
            if (previousHandler != null) {
                logger.debug("Chaining crash reporting duties to " + previousHandler.getClass().getSimpleName());
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    }

    public final void setCollector(CrashReporter collector) {
        this.collector = collector;
    }
}
