/*
 * Summarizes an evoke message by its EvokeBody's functionType. The value 2 selects the robot audio
 * label and any other value selects the generic new-message text, while a missing body gives null.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import com.ixrovo.consult.im.internal.notify.summary.robot.entity.EvokeBody;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.notify.ISummary;

public class RobotEvokeSummary implements ISummary<RobotProtocol> {

    @Override
    public String summary(RobotProtocol protocol) {
        // Requires non-null content holding an EvokeBody, since another body type throws
        // ClassCastException.
        EvokeBody body = (EvokeBody)protocol.getContent().getContentBody();
        if (null == body) {
            return null;
        }
        if (body.functionType == 2) {
            return DefaultTextFactory.getDefaultRobotAudioText();
        }
        return DefaultTextFactory.getDefaultText();
    }
}
