/*
 * Resends messages that the local database still holds as sending, once a connection is available.
 * retrySendingMessageWhenConnected reads every row with status 2. For each row whose send time is
 * more than a minute old, it stamps a new send time and saves it. It then converts the row to an
 * ImMessage flagged as a resend and passes it to an inner client, which hands it to the shared
 * MessageSender. A single instance is built lazily through Singleton and obtained with get().
 */
package com.ixrovo.consult.im.internal.send;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.UserInfoProvider;
import com.ixrovo.consult.im.internal.BaseConsultChatClient;
import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;

import java.util.List;

public class SendingMessageRetryManage {
    private static Singleton<SendingMessageRetryManage> sDefault = new Singleton<SendingMessageRetryManage>() {
        @Override
        protected SendingMessageRetryManage create() {
            return new SendingMessageRetryManage();
        }
    };

    private SendingMessageRetryManage() {
    }
    public static SendingMessageRetryManage get() {
        return sDefault.get();
    }

    public void retrySendingMessageWhenConnected() {
        LogUtils.log2File("SendingMessageRetryManage", "SendingMessageRetryManage retrySendingMessageWhenConnected");
        UserInfoProvider userInfoProvider = ConsultImClient.get().getUserInfoProvider();
        // Nothing is retried without a provider and a positive user id, so a call made before
        // login does nothing.
        if(userInfoProvider == null || userInfoProvider.userId() <= 0){
            return;
        }

        final BaseConsultChatClient consultChatClient = new JustSenderClientImpl();
        // status 2: messages still marked as sending
        final List<MessageSend> sendingList = RoomDatabase
                .getMessageSendDaoFact().getMessageSendByStatus(2);
        if (sendingList != null && sendingList.size() > 0) {
            for (MessageSend messageSend : sendingList) {
                // Only rows older than one minute are resent. At now = 100000 ms, a row stamped
                // 70000 is skipped and one stamped 30000 is resent. The new stamp is saved before
                // sending, so a second call within a minute skips the same row.
                if(messageSend.msgSendDate < (System.currentTimeMillis() - 1 * 60 * 1000)){
                    // Any failure in the update, the mapping or the send is dropped for that row
                    // only, and the loop goes on to the next row.
                    try {
                        messageSend.msgSendDate = System.currentTimeMillis();
                        RoomDatabase.getMessageSendDaoFact().update(messageSend);
                        ImMessage sendingIm = ObjectMapper.objectToObjectFormat(messageSend, ImMessage.class);
                        // The flags are set on the mapped ImMessage, a separate object, so the
                        // saved row keeps its own values.
                        sendingIm.resendFlag = 1;
                        sendingIm.fromType = 1;
                        consultChatClient.sendMessage(sendingIm);
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * A minimal client whose only job here is sending. It takes the MessageSender once in its
     * constructor and wraps each message with itself in a SendMessageWrapper.
     */
    public class JustSenderClientImpl extends BaseConsultChatClient {

        private MessageSender mMessageSender;

        public JustSenderClientImpl() {
            mMessageSender = ConsultImClient.get().getMessageSender();
        }

        @Override
        public void sendMessage(Message msg) {
            mMessageSender.sendMessage(new SendMessageWrapper(msg, this));
        }
    }
}
