/*
 * Supplies the fallback summary labels that the robot summaries return when a message has no text
 * of its own. These are a generic new-message text plus image, audio, robot-audio and video
 * labels, each read through ResourceManager.getStringWithDefaultVal.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.internal.utils.ResourceManager;
import com.ixrovo.consult.im.log.LogUtils;

public class DefaultTextFactory {

    public DefaultTextFactory() {
    }

    public static String getDefaultText() {
        // Each call writes a log entry together with a freshly created Exception, which carries
        // the call stack of whoever asked for the generic text.
        LogUtils.log2File("DEFAULT_DEBUG","getDefaultText: 您有一条新消息", new Exception());
        return ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_msg_type_new_msg);
    }

    public static String getDefaultImageText() {
        return ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_msg_type_img);
    }

    public static String getDefaultAudioText() {
        return ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_msg_type_audio_msg);
    }

    public static String getDefaultRobotAudioText() {
        return ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_msg_type_audio);
    }

    public static String getDefaultVideoText() {
        return ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_msg_type_video);
    }
}
