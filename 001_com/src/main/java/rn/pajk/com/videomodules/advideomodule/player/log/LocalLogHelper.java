/*
 * Forwards player text to PajkLogger under the tag dev_player. Info text goes out at error level
 * and debug text at warn level, and reset does nothing.
 */
package rn.pajk.com.videomodules.advideomodule.player.log;

import android.support.annotation.NonNull;

import com.ixrovo.support.logger.PajkLogger;

public class LocalLogHelper {

    public static void reset() {
    }

    public static void logInfo(@NonNull String txt) {
        PajkLogger.error("dev_player", txt);
    }

    public static void logDebug(@NonNull String txt) {
        PajkLogger.warn("dev_player", txt);
    }
}
