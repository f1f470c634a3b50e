/*
 * Every message goes to the console wrapper; it is also written to a file through LogManager when
 * the configured log level is at least the message's level. The Extra variants send fileMsg to the
 * console and pass both messages to the file log.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.im.core.xmpp.conn.ImServiceWrapper;
import com.ixrovo.im.core.xmpp.conn.LogWrapper;
import com.ixrovo.im.core.xmpp.log.LogManager;

public class ImLog {
    public static void logAtLevel(String tag, String msg, int level) {
        // 记录到控制台
        LogWrapper.log(tag, msg);

        // Example: with a configured level of 0, a level-1 message goes to the console only, while
        // a level-0 message also reaches the file.
        if (ImServiceWrapper.getInstance().getConfig().getLogLevel() < level) return;

        // 记录到日志文件
        LogManager.log(ApplicationWrapper.getApplication(), tag, msg);
    }

    public static void logAtLevelWithExtra(String tag, String printMsg, String fileMsg, int level) {
        // 记录到控制台
        LogWrapper.log(tag, fileMsg);

        if (ImServiceWrapper.getInstance().getConfig().getLogLevel() < level) return;

        // 记录到日志文件
        LogManager.logWithTag(ApplicationWrapper.getApplication(), tag, printMsg, fileMsg);
    }

    public static void log(String tag, String msg) {
        // Level-0 messages reach the file whenever the configured level is 0 or higher.
        logAtLevel(tag, msg, 0);
    }

    public static void logWithExtra(String tag, String printMsg, String fileMsg) {
        logAtLevelWithExtra(tag, printMsg, fileMsg, 0);
    }
}
