/*
 * Summarizes a question-and-answer node by the layout of its QuestionBody. A text layout shows the
 * real question text, picture and audio layouts show the matching DefaultTextFactory labels, and
 * any other layout shows a fixed string resource. A missing QABody or QuestionBody gives null.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.QABody;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.QuestionBody;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.internal.utils.ResourceManager;
import com.ixrovo.consult.im.notify.ISummary;

public class RobotNodeSummary implements ISummary<RobotProtocol> {

    @Override
    public String summary(RobotProtocol protocol) {
        // Requires non-null content holding a QABody, since any other body type throws
        // ClassCastException.
        QABody contentBody = (QABody)protocol.getContent().getContentBody();
        if (null == contentBody) {
            return null;
        }
        QuestionBody questionBody = contentBody.questionBody;
        if (null == questionBody) {
            return null;
        }
        // Because the layout is compared with ==, a null layout falls through to the final else
        // branch, as does any layout value other than the three handled here.
        QuestionBody.LayoutType layoutType = questionBody.layout;
        if (QuestionBody.LayoutType.TEXT == layoutType) {// 文本类型则显示真实内容
            return questionBody.questionText;
        } else if (QuestionBody.LayoutType.PICTURE == layoutType) {
            return DefaultTextFactory.getDefaultImageText();
        } else if (QuestionBody.LayoutType.AUDIO == layoutType) {
            return DefaultTextFactory.getDefaultRobotAudioText();
        } else {
            return ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_summary_old_version);
        }
    }
}
