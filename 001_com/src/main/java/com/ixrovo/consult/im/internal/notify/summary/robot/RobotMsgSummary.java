/*
 * Pairs a protocol type with an ISummary. handle tells whether a protocol matches this entry's
 * type, and convert turns a protocol into summary text by delegating to the wrapped ISummary. A
 * null protocol type makes the entry accept every message.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

import com.ixrovo.consult.im.internal.notify.summary.robot.entity.ProtocolType;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.notify.INotification;
import com.ixrovo.consult.im.notify.ISummary;

public class RobotMsgSummary implements INotification<String, RobotProtocol> {
    public ProtocolType mProtocolType;
    public ISummary<RobotProtocol> summary;

    public RobotMsgSummary(ProtocolType protocolType, ISummary<RobotProtocol> summary) {
        mProtocolType = protocolType;
        this.summary = summary;
    }

    @Override
    public boolean handle(RobotProtocol robotProtocol) {
        //protocolType为空时, 处理所有消息
        if (this.mProtocolType == null) {
            return true;
        }
        // Types are compared by identity, so a protocol matches only when its protocolType is the
        // very same ProtocolType instance.
        if (robotProtocol.protocolType != this.mProtocolType) {
            return false;
        }
        return true;
    }

    @Override
    public String convert(RobotProtocol protocol) {
        // Returns whatever the wrapped summary returns, including null when it finds nothing to
        // show.
        return summary.summary(protocol);
    }
}
