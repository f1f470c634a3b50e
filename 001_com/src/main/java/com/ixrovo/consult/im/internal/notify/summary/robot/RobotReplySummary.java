/*
 * Summarizes a robot reply. An audio message sent to the robot, detected from the content's
 * extData JSON, gets the robot audio label, and otherwise the ResponseBody's options decide. When
 * the first option has optionType 1, its list title, an image label or the generic text is used,
 * and for any other type all option texts are joined with "、". No body or no options gives null.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.notify.summary.robot.entity.Content;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.Options;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.ResponseBody;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.notify.ISummary;

import java.util.List;

import org.json.JSONObject;

public class RobotReplySummary implements ISummary<RobotProtocol> {

    @Override
    public String summary(RobotProtocol protocol) {
        Content content = protocol.getContent();
        if (isSendRobotAudioMsg(content)) {
            return DefaultTextFactory.getDefaultRobotAudioText();
        }

        // Past the audio check the content must be non-null and hold a ResponseBody, since its
        // body is cast and read here.
        ResponseBody body = (ResponseBody)content.getContentBody();
        if (null == body || null == body.options || body.options.isEmpty()) {
            return null;
        }
        List<Options> options = body.options;
        Options option = options.get(0);

        // Only the first option's type is examined. With optionType 1, a non-empty msgListTitle
        // wins, then a non-empty text selects the image label, and otherwise the generic text is
        // used.
        if (option.optionType == 1) {
            String msgListTitle = option.msgListTitle;
            if (!TextUtils.isEmpty(msgListTitle)) {
                return msgListTitle;
            }
            if (!TextUtils.isEmpty(option.text)) {
                return DefaultTextFactory.getDefaultImageText();
            }
            return DefaultTextFactory.getDefaultText();
        }

        // 其他类型: 用"、"连接所有选项文本
        StringBuilder sb = new StringBuilder(100);
        for (Options o: options) {
            sb.append(o.text).append("、");
        }
        // Drops the single trailing separator, so texts "A" and "B" build "A、B、" and return "A、B".
        // The options list is non-empty here, so the builder always ends with one separator to
        // remove.
        return sb.substring(0, sb.length() - 1);
    }

    //extData中含有audioForClient时, 视为发给robot的语音消息
    private static boolean isSendRobotAudioMsg(Content content) {
        if (content == null) {
            return false;
        }
        String extData = content.extData;
        if (null == extData) {
            return false;
        }
        boolean isAudio = false;
        try {
            JSONObject jsonObject = new JSONObject(extData);
            // JSONObject.isNull is true when the key is absent or holds JSON null, so any other
            // audioForClient value marks the message as audio.
            isAudio = jsonObject.isNull("audioForClient") ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAudio;
    }
}
