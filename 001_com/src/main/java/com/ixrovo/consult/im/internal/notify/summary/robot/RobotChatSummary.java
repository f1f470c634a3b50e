/*
 * Summarizes every robot chat message with the same generic new-message text from
 * DefaultTextFactory, regardless of the protocol's contents.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.notify.ISummary;

public class RobotChatSummary implements ISummary<RobotProtocol> {

    @Override
    public String summary(RobotProtocol protocol) {
        return DefaultTextFactory.getDefaultText();
    }
}
