/*
 * Schedules a delayed check for each message handed to it and resends the message while the retry
 * limit allows. Each manager owns a HandlerThread, and every added message becomes a
 * MessageResendTask posted to it with a fixed delay. When the task runs, it reads the stored row
 * on the IO scheduler and handles the result on the main thread. It then either passes the same
 * wrapper back to the MessageSender or reports the message as failed to listeners, APM and the
 * XMPP service. onDestroy drops pending checks and stops the thread.
 */
package com.ixrovo.consult.im.internal.send;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager;
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;
import com.ixrovo.consult.im.support.apm.ApmProxy;
import com.ixrovo.im.core.xmpp.ImService;
import com.ixrovo.im.core.xmpp.ImXmppConnection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Manage the resending mechanism of failed messages.
 *
 */
public class ReSendMessageManager {

    private static final String TAG = "ReSendMessageManager";

    private MessageSender mMessageSender;

    /**
     * Per manager, so each manager posts to the handler of its own thread.
     */
    private Handler mMessageRetryHandler;

    // Delayed message resending time, default is 30 seconds.
    private static final long MSG_RETRY_DELAY_TIME = 30 * 1000;

    /**
     * The thread is started here and its looper is used at once; it runs until onDestroy quits it.
     */
    public ReSendMessageManager(MessageSender messageSender) {
        mMessageSender = messageSender;
        HandlerThread mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mMessageRetryHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Add a message to be resent.
     * @param wrapper The message to be sent.
     */
    public void addSendMessage(SendMessageWrapper wrapper) {
        LogUtils.log2File(TAG, "ReSendMessageManager...");
        // Each call posts an independent task, so adding the same message twice schedules two
        // checks.
        mMessageRetryHandler.postDelayed(new MessageResendTask(wrapper, mMessageRetryHandler), MSG_RETRY_DELAY_TIME);
    }

    /**
     * Resend the message which failed to be sent.
     */
    public class MessageResendTask extends SendTask implements CancelableTaskManager.ICancelableTask {

        /**
         * The wrapper is reused for the resend, so changes needRetryMessage makes to its message
         * (retry count, resendFlag, send date) go with it.
         */
        private SendMessageWrapper mMessage;

        Disposable disposable;

        Handler handler;

        public MessageResendTask(SendMessageWrapper wrapper, Handler handler) {
            mMessage = wrapper;
            this.handler = handler;
        }

        /**
         * Volatile because stop() may be called on a different thread from the handler thread that
         * reads it in send().
         */
        volatile boolean isAbort = false;

        @Override
        public Boolean filter(@NotNull String uuid) {
            // The message is cast to ImMessage and compared by uuid.
            return ((ImMessage) mMessage.message).uuid.equals(uuid);
        }

        @Override
        public void stop() {
            isAbort = true;
            // Removes this task from the handler if it has not run yet; a check already running is
            // ended by the dispose below.
            handler.removeCallbacks(this);
            if (disposable != null) {
                disposable.dispose();
            }
        }

        @Override
        void send() {
            // A task stopped before it runs does nothing, not even the failure reporting.
            if (isAbort) {
                LogUtils.log2File(TAG, "Message is user stop sending it with:" + mMessage.message);
                return;
            }

            // The retry decision is made off the main thread, and both outcomes are handled on the
            // main thread.
            disposable = needRetryMessage(mMessage.message).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isToSend) throws Exception {
                    if (isToSend) {
                        // Resends the same wrapper, whose message now has resendFlag 1 and a
                        // higher sendTryCnt.
                        mMessageSender.sendMessage(mMessage);
                    } else {
                        // needRetryMessage has already copied the stored status; 1 ends the task
                        // without any failure report.
                        if (((ImMessage) mMessage.message).status == 1) {
                            return;
                        } else {
                            // The wrapper's own client listener is preferred; only without one are
                            // all listeners from NotifyMessageChangeManager told.
                            if (mMessage.chatClient != null && mMessage.chatClient.getMessageListener() != null) {
                                mMessage.chatClient.getMessageListener().onNotifyMsgSendStatus(((ImMessage) mMessage.message).uuid, 0, -1, ((ImMessage) mMessage.message).msgSendDate);
                                LogUtils.log2File(TAG, "ReSendMessageManager send chatClient NotifyMessageChangeManager");
                            } else {
                                NotifyMessageChangeManager notifyMessageChangeManager = new NotifyMessageChangeManager();
                                List<ImMessageChangeListener> imMessageChangeListeners = notifyMessageChangeManager.getImMessageChangeListener();
                                for (ImMessageChangeListener imMessageChangeListenerListener : imMessageChangeListeners) {
                                    imMessageChangeListenerListener.onNotifyMsgSendStatus(((ImMessage) mMessage.message).uuid, 0, -1, ((ImMessage) mMessage.message).msgSendDate);
                                    LogUtils.log2File(TAG, "ReSendMessageManager send NotifyMessageChangeManager");
                                }
                            }
                        }
                        // Reached for every outcome other than true and status 1, including
                        // messages that were never at status 2.
                        logSendFailedMessage();
                        CancelableTaskManager.getInstance().unregister(MessageResendTask.this);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Errors from the check are only logged; the task stays registered and the
                    // message is neither resent nor marked failed.
                    LogUtils.log2File(TAG, "ReSendMessageManager send Throwable" + throwable.getMessage());

                }
            });
        }

        /**
         * Check whether a failed message should be resent, up to the configured maximum retry count;
         * otherwise the message is marked as failed.
         */
        private Observable<Boolean> needRetryMessage(Message message) {
            ImMessage messageImToSend = (ImMessage) message;
            // A message not at status 2 in memory is never retried, and its stored row is not
            // read.
            if (messageImToSend == null || messageImToSend.status != 2) {
                return Observable.just(false);
            }
            LogUtils.log2File(TAG, "ReSendMessageManager needRetryMessage messageImToSend failchecker");
            Observable<MessageSend> observable = RoomDatabase.getMessageSendDaoFact().getMessageImToSend(messageImToSend.uuid);
            // Pairs the in-memory message with its stored row, looked up by uuid, so both statuses
            // can be compared.
            return Observable.zip(Observable.just(messageImToSend), observable, new BiFunction<ImMessage, MessageSend, Boolean>() {
                @Override
                public Boolean apply(ImMessage messageImToSend, MessageSend messageIm) throws Exception {
                    // Example: with a maximum of 3 and sendTryCnt 0, the count becomes 1 and true
                    // is returned. Once sendTryCnt is 3, the row is marked failed instead and the
                    // code below runs.
                    if (messageIm != null && messageIm.status == 2) {
                        if (messageImToSend == null || messageImToSend.sendTryCnt >= ConsultImClient.get().getMaxRetrySend()) {
                            // The row object read above keeps its old status, so after this call
                            // the message is set to -1 below.
                            RoomDatabase.getMessageSendDaoFact().processMessageImSendFail(messageImToSend.uuid);
                        } else {
                            messageImToSend.sendTryCnt += 1;
                            messageImToSend.resendFlag = 1;
                            // Update message send time.
                            messageImToSend.msgSendDate = messageIm.msgSendDate;
                            LogUtils.i(TAG, "ReSendMessageManager needRetryMessage messageImToSend.sendTryCnt=" + messageImToSend.sendTryCnt);
                            return true;
                        }
                    }
                    LogUtils.i(TAG, "ReSendMessageManager needRetryMessage messageImToSend.status=" + messageIm.status);
                    // Any stored status other than 1 becomes -1 in memory, and send() sees the
                    // result.
                    messageImToSend.status = messageIm.status == 1 ? 1 : -1;
                    Log.e(TAG, " messageImToSend.status " + " is " + (messageIm.status == 1));
                    if (messageImToSend.status == -1) {
                        onSendMessageFailed();
                    }
                    return false;
                }
            }).subscribeOn(Schedulers.io());
        }

        /**
         * Report a failed message send to APM.
         */
        private void logSendFailedMessage() {
            // Any exception while building or posting the report is swallowed, so reporting cannot
            // break the result callback.
            try {
                ImMessage messageImToSend = (ImMessage) mMessage.message;
                StringBuffer sb = new StringBuffer();
                // The prefix is added once the message has been retried at least once.
                if (messageImToSend.sendTryCnt >= 1) {
                    sb.append("send msg failed over 2 times,");
                    sb.append(" with msg info:");
                }
                sb.append("uuid=").append(messageImToSend.uuid).append(",")
                        .append("chatId=").append(messageImToSend.chatId).append(",")
                        .append("robotMsgContent=").append(messageImToSend.robotMsgContent).append(",")
                        .append("feature=").append(messageImToSend.feature).append(",")
                        .append("actionType=").append(messageImToSend.actionType).append(",");
                ApmProxy.postApmLog("msg_send_failed", "Send message failed with msg:" + sb.toString());
            } catch (Exception e) {

            }
        }

        private void onSendMessageFailed() {
            Log.e(TAG, "onSendMessageFailed");
            // Uses the connection from the global connection manager, and ends without effect when
            // that connection has no ImService.
            ImXmppConnection manager = ConsultXmppConnectionManager.get().getImXmppConnection();
            ImService impl = manager.getImService();
            if (impl == null) {
                return;
            }
            impl.onSendMessageFailed();
        }
    }

    /**
     * Destroy operation.
     */
    public void onDestroy() {
        // Pending checks are removed before the looper quits; tasks posted after this call do not
        // run.
        mMessageRetryHandler.removeCallbacksAndMessages(null);
        mMessageRetryHandler.getLooper().quit();
    }

}
