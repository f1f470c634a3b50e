/*
 * A delayed check posted on a Handler after a message is sent. If the message is still at status 2
 * both in memory and in the copy ImDataManager returns, the runner resends it through SendImPool
 * or SendDdPool and posts a fresh checker 15 seconds later. After three retries, or when the
 * client or handler can no longer be reached, it hands the message id to ImDataManager to mark the
 * send as failed. The client and handler are held through weak references, so a pending check does
 * not keep them alive.
 */
package com.pingan.im.core.internal;

import android.os.Handler;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.internal.pool.SendDdPool;
import com.pingan.im.core.internal.pool.SendImPool;
import com.pingan.im.core.internal.xmpp.XmppClient;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;

import java.lang.ref.WeakReference;

public class SendFailureCheckRunner implements Runnable {
    private static final String TAG = SendFailureCheckRunner.class.getSimpleName();

    /**
     * Only one of these two fields is set, depending on the constructor used; run checks the Im
     * message first.
     */
    private MessageIm messageImToSend = null;
    private MessageDd messageDdToSend = null;
    private WeakReference<XmppClient> pXmppClient = null;
    private WeakReference<Handler> pFailCheckerHandler = null;

    public SendFailureCheckRunner(MessageDd messageToSend, XmppClient xmppClient, Handler failCheckerHandler) {
        this.messageDdToSend = messageToSend;
        this.pXmppClient = new WeakReference<XmppClient>(xmppClient);
        this.pFailCheckerHandler = new WeakReference<Handler>(failCheckerHandler);
    }

    public SendFailureCheckRunner(MessageIm messageToSend, XmppClient xmppClient, Handler failCheckerHandler) {
        this.messageImToSend = messageToSend;
        this.pXmppClient = new WeakReference<XmppClient>(xmppClient);
        this.pFailCheckerHandler = new WeakReference<Handler>(failCheckerHandler);
    }

    @Override
    public void run() {
        // status 2: message still sending
        if (messageImToSend != null && messageImToSend.status == 2) {
            Log.log2File(TAG, "messageImToSend failchecker");
            // The stored copy decides the outcome. If the stored message is gone or its status has
            // left 2, the check ends quietly and nothing is resent or marked failed.
            MessageIm messageImTemp = ImDataManager.getInstance(ImCore.getAppContext()).getMessageImByMsgId(
                    messageImToSend.msgId);
            if (messageImTemp != null) {
                // The resent object takes the stored row's _id, so the resend and any later
                // updates refer to the same record.
                messageImToSend._id = messageImTemp._id;
            }

            if (messageImTemp == null || messageImTemp.status != 2) {
                return;
            }

            // Counts 0, 1 and 2 each trigger a resend. If the counter starts at 0, the check that
            // sees 3 falls through to the failure call, so a message is sent at most four times in
            // total.
            if (messageImToSend.sendTryCnt < 3) {

                messageImToSend.sendTryCnt++;
                // SendMessageDdRunner writes a nonzero resendFlag into the outgoing feature map,
                // so the flag set here marks the message as a resend.
                messageImToSend.resendFlag = 1;
                Log.log2File(TAG, "messageImToSend.sendTryCnt:" + messageImToSend.sendTryCnt);
                if (pXmppClient != null && pFailCheckerHandler != null) {
                    XmppClient xmppClient = pXmppClient.get();
                    Handler failCheckerHandler = pFailCheckerHandler.get();
                    if (xmppClient != null && failCheckerHandler != null) {
                        SendImPool.sendMessage(messageImToSend, ImCore.getAppContext(), xmppClient);

                        // The new checker wraps the same mutated object, so the incremented
                        // sendTryCnt carries over to the next check.
                        failCheckerHandler.postDelayed(
                                new SendFailureCheckRunner(messageImToSend, xmppClient, failCheckerHandler), 15000);
                        return;
                    }
                }
            }

            // Reached when the retries are used up or either weak reference has been cleared.
            ImDataManager.getInstance(ImCore.getAppContext()).processMessageImSendFail(messageImToSend.msgId);

        } else if (messageDdToSend != null && messageDdToSend.status == 2) {
            Log.log2File(TAG, "messageDdToSend failchecker");
            MessageDd messageDdTemp = ImDataManager.getInstance(ImCore.getAppContext()).getMessageDdByMsgId(
                    messageDdToSend.msgId);
            if (messageDdTemp != null) {
                messageDdToSend._id = messageDdTemp._id;
            }
            if (messageDdTemp == null || messageDdTemp.status != 2) {
                return;
            }

            if (messageDdToSend.sendTryCnt < 3) {

                messageDdToSend.sendTryCnt++;
                // Same retry rules as the Im branch: at most three resends, then a failure call.
                messageDdToSend.resendFlag = 1;
                Log.log2File(TAG, "messageDdToSend.sendTryCnt:" + messageDdToSend.sendTryCnt);
                if (pXmppClient != null && pFailCheckerHandler != null) {
                    XmppClient xmppClient = pXmppClient.get();
                    Handler failCheckerHandler = pFailCheckerHandler.get();
                    if (xmppClient != null && failCheckerHandler != null) {
                        SendDdPool.sendMessage(messageDdToSend, ImCore.getAppContext(), xmppClient);

                        failCheckerHandler.postDelayed(
                                new SendFailureCheckRunner(messageDdToSend, xmppClient, failCheckerHandler), 15000);
                        return;
                    }
                }
            }

            // Marks the Dd send as failed by msgId once retries are exhausted or the client or
            // handler is gone.
            ImDataManager.getInstance(ImCore.getAppContext()).processMessageDdSendFail(messageDdToSend.msgId);
        }
    }
}
