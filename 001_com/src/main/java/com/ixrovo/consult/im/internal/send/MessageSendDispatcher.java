/*
 * Routes outgoing wrappers by their type string: IM goes to an ImMessageSender and ACK to an
 * AckMessageSender. Each sender is created on first use around the XMPP connection captured in the
 * constructor. After an IM send is queued, an ImMessage that is not a resend also updates the
 * cached user profile parsed from it and triggers a local message notification; resends skip both
 * steps. onDestroy is passed on only to senders that were actually created.
 */
package com.ixrovo.consult.im.internal.send;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ext.cache.UserManager;
import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.consult.im.internal.send.parser.FeatureParser;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;
import com.ixrovo.im.core.xmpp.ImXmppConnection;

public class MessageSendDispatcher implements MessageSender {

    protected MessageSender mImMessageSender;
    protected MessageSender mAckMessageSender;
    private ImXmppConnection mImXmppConnection;

    public MessageSendDispatcher() {

        // The connection reference is read once here, and both senders are later built with this
        // same reference.
        this.mImXmppConnection = ConsultXmppConnectionManager.get().getImXmppConnection();
        LogUtils.log2File("MessageSend", "MessageSendDispatcher creat");
    }

    @Override
    public void sendMessage(SendMessageWrapper wrapper) {

        if (wrapper == null) {
            return;
        }

        // A switch on a String throws NullPointerException if type() returns null.
        String type = wrapper.type();

        switch (type) {
            case "IM":
                sendImMessage(wrapper);
                LogUtils.log2File("MessageSend", "Send IM message:" + wrapper);
                break;
            case "ACK":
                sendAckMessage(wrapper);
                LogUtils.log2File("MessageSend", "Send Act message:" + wrapper);
                break;
            // Any other type is dropped without a log line.
            default:
                //no op
        }
    }

    @Override
    public void onDestroy() {
        if (mImMessageSender != null) {
            mImMessageSender.onDestroy();
        }
        if (mAckMessageSender != null) {
            mAckMessageSender.onDestroy();
        }
    }

    private void sendAckMessage(SendMessageWrapper wrapper) {
        // Created on the first ACK and reused for every later one.
        if (mAckMessageSender == null) {
            mAckMessageSender = new AckMessageSender(mImXmppConnection);
        }
        mAckMessageSender.sendMessage(wrapper);
    }

    private void sendImMessage(SendMessageWrapper wrapper) {
        if (mImMessageSender == null) {
            mImMessageSender = new ImMessageSender(mImXmppConnection);
        }

        // Only queues the send. The profile update and notification below run at once on the
        // caller's thread, before the message has gone out.
        mImMessageSender.sendMessage(wrapper);
        updateImUser(wrapper.message);

        // Non-ImMessage payloads skip the notification. For an ImMessage with isReSend true, both
        // this block and updateImUser do nothing, so a resend neither notifies again nor rewrites
        // the profile.
        if (wrapper.message instanceof ImMessage) {
            ImMessage imMessage = (ImMessage) wrapper.message;
            if (!((ImMessage) wrapper.message).isReSend) {
                ConsultImClient.get().getMessageNotifyManager().preformMessageNotify(imMessage);

                LogUtils.log2File("MessageSend", "MessageSendDispatcher sendImMessage preformMessageNotify" );

            }
        }
    }

    private void updateImUser(Message message) {
        if (message instanceof ImMessage) {
            ImMessage imMessage = (ImMessage) message;
            if (!imMessage.isReSend) {

                // The profile is built from the message's own fields, so each new outgoing
                // ImMessage rewrites the stored UserBasicInfo that the parser yields.
                UserBasicInfo userBasicInfo = new FeatureParser().parser(imMessage);

                UserManager.get().saveOrUpdate(userBasicInfo);

                LogUtils.log2File("MessageSend", "MessageSendDispatcher updateImUser UserBasicInfo:" + userBasicInfo );
            }

        }
    }

}
