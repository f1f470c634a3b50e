/*
 * Summarizes every robot picture message with DefaultTextFactory's generic new-message text,
 * regardless of the protocol's contents.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.notify.ISummary;

public class RobotPicSummary implements ISummary<RobotProtocol> {

    @Override
    public String summary(RobotProtocol protocol) {
        return DefaultTextFactory.getDefaultText();
    }
}
