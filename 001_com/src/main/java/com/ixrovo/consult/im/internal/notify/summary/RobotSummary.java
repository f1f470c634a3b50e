/*
 * Summarizes robot messages by parsing the text into a RobotProtocol and passing it to a chain of
 * handlers, each tied to one protocol type. Each instance builds its chain once, in field order,
 * ending with a handler given a null type that wraps the feature summary. Before the chain is
 * asked, the protocol must have a header map, content and a type, and must not have notification
 * set to false. If any of these fails, or no node is found, the result is null.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import com.ixrovo.consult.im.internal.notify.summary.robot.RobotAIRecommendSummary;
import com.ixrovo.consult.im.internal.notify.summary.robot.RobotCardSummary;
import com.ixrovo.consult.im.internal.notify.summary.robot.RobotChatSummary;
import com.ixrovo.consult.im.internal.notify.summary.robot.RobotErrorSummary;
import com.ixrovo.consult.im.internal.notify.summary.robot.RobotEvokeSummary;
import com.ixrovo.consult.im.internal.notify.summary.robot.RobotFeatureSummary;
import com.ixrovo.consult.im.internal.notify.summary.robot.RobotInfoSummary;
import com.ixrovo.consult.im.internal.notify.summary.robot.RobotMsgSummary;
import com.ixrovo.consult.im.internal.notify.summary.robot.RobotNodeSummary;
import com.ixrovo.consult.im.internal.notify.summary.robot.RobotPicSummary;
import com.ixrovo.consult.im.internal.notify.summary.robot.RobotReplySummary;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.ProtocolType;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.notify.INotification;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotificationNode;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

public class RobotSummary implements ISummary<NotifyMessageContext> {

    /**
     * The addNext calls link handlers in this order, and the result of getFirst is what the field
     * keeps as the entry point for getNode.
     */
    NotificationNode<String, RobotProtocol> node = new NotificationNode<>(
            new RobotMsgSummary(ProtocolType.RESPONSE, new RobotReplySummary()))
            .addNext(new RobotMsgSummary(ProtocolType.ROBOT_NODE, new RobotNodeSummary()))
            .addNext(new RobotMsgSummary(ProtocolType.CARD, new RobotCardSummary()))
            .addNext(new RobotMsgSummary(ProtocolType.INFO, new RobotInfoSummary()))
            .addNext(new RobotMsgSummary(ProtocolType.ERROR, new RobotErrorSummary()))
            .addNext(new RobotMsgSummary(ProtocolType.AI_RECOMMEND, new RobotAIRecommendSummary()))
            .addNext(new RobotMsgSummary(ProtocolType.EVOKE_FUNCTION_VIEW,new RobotEvokeSummary()))
            .addNext(new RobotMsgSummary(ProtocolType.CHAT, new RobotChatSummary()))
            .addNext(new RobotMsgSummary(ProtocolType.PIC, new RobotPicSummary()))
            .addNext(new RobotMsgSummary(null, new RobotFeatureSummary()))
            .getFirst();


    @Override
    public String summary(NotifyMessageContext data) {
        RobotProtocol protocol = RobotProtocol.create(data.getImMessage(),false)
                .parse(data.getImMessage().msgText);
        // A header without the notification key counts as true, so only an explicit false hides
        // the message; a header with notification false returns null.
        if (protocol != null &&
                protocol.getHeaderMap() != null
                && (protocol.getHeaderMap().containsKey("notification") ? protocol.getHeaderMap().getBooleanVal("notification") : true)   //不显示条目中，为false
                && protocol.getContent() != null
                && protocol.getProtocolType() != null) {
            INotification<String, RobotProtocol> next = this.node.getNode(protocol);
            if (next != null) {
               // The matching node converts the protocol into the final text.
               return next.convert(protocol);
            }
        }
        return null;
    }
}
