/*
 * Summarizes an AI recommendation message as the recommendMsg field of its AiRecommendBody, or as
 * null when the protocol carries no body.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import com.ixrovo.consult.im.internal.notify.summary.robot.entity.AiRecommendBody;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.notify.ISummary;

public class RobotAIRecommendSummary implements ISummary<RobotProtocol> {

    @Override
    public String summary(RobotProtocol protocol) {
        // The protocol's content must be non-null and hold an AiRecommendBody, since any other
        // body type fails this cast with ClassCastException.
        AiRecommendBody body = (AiRecommendBody)protocol.getContent().getContentBody();
        if (null == body) {
            return null;
        }
        return body.recommendMsg;
    }
}
