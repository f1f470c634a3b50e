/*
 * Turns a Throwable into crash text. It picks the deepest cause in the chain that still carries
 * stack frames, then fills shortName, the inherited name and fullStackTrace from that cause's
 * class, message and frames. In debug mode, while scanning frames, it also stores a guard flag and
 * the app version through CrashStorage when a frame comes from the agent's own package, other than
 * its Instrumentation and uncaughtException frames.
 */
package com.welvilio.crash2;

import com.welvilio.agent.android.util.ProcessUtils;
import com.welvilio.crash.CrashRecord;
import com.welvilio.core.AgentConfig;
import com.welvilio.core.AgentCore;
import com.welvilio.storage.CrashStorage;

public final class CrashInfo extends CrashRecord {
    public String shortName;
    public String fullStackTrace;

    public CrashInfo(Throwable throwable) {
        super();
        // t ends as the deepest cause with a non-empty trace: A caused by B caused by C, where C's
        // trace is empty, gives B, and a throwable with no usable cause gives itself.
        Throwable t;
        if (throwable == null)
            t = null;
        else {
            t = throwable;
            Throwable temp = throwable.getCause();
            if (temp != null && temp.getStackTrace() != null && temp.getStackTrace().length != 0) {
                for (t = temp; t.getCause() != null && t.getCause().getStackTrace() != null && t.getCause().getStackTrace().length != 0; t = t.getCause())
                    ;
            }
        }

        // When t is null or has no frames, shortName, fullStackTrace and name are left untouched;
        // otherwise name becomes "Caused by: class:message".
        if (t != null) {
            StackTraceElement[] stackTraceElements = t.getStackTrace();
            if (stackTraceElements != null && stackTraceElements.length > 0) {
                String threadStack = "";
                for (int i = 0; i < stackTraceElements.length; i++) {
                    String ele = stackTraceElements[i] + "";
                    boolean isWelvilioStack = AgentConfig.getInstance().isDebug() && ele.contains("com.welvilio.") &&
                            !ele.contains("Instrumentation") && !ele.contains("uncaughtException");
                    if (isWelvilioStack) {
                        CrashStorage.putValue(ProcessUtils.getContext(), "CrashSafeGuard", "safeGuard", true);
                        CrashStorage.putValue(ProcessUtils.getContext(), "AppVersion", "version", AgentCore.getAppVersion());
                    }
                    threadStack += "at " + stackTraceElements[i] + "\r\n";

                }

                String originalName = "Caused by: " + t.getClass().getName();
                String[] split = originalName.split("\\.");
                // Keeps the class name after its last dot, so "Caused by: java.io.IOException"
                // gives "IOException".
                shortName = split[split.length - 1];

                String message = t.getMessage();
                originalName = originalName + ":" + (message != null && message.length() > 0 ? message : "");
                name = originalName;

                originalName = originalName + "\r\n";
                originalName = originalName + threadStack;

                fullStackTrace = originalName;
            }
        }
    }
}
