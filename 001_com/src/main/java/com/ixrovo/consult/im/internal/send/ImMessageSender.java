/*
 * IM sender that wraps each message in a MessageSendTask and submits it to a thread pool's
 * SERIAL_EXECUTOR, so sendMessage returns before anything goes out. When a task asks for a retry
 * through its callback, the wrapper is passed to a ReSendMessageManager owned by this sender.
 * onDestroy tears that manager down.
 */
package com.ixrovo.consult.im.internal.send;

import com.ixrovo.consult.im.internal.comm.pool.ThreadPool;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.im.core.xmpp.ImXmppConnection;

public class ImMessageSender implements MessageSender {


    protected SenderThreadPool mSenderThreadPool;
    protected ReSendMessageManager mReSendMessageManager;
    private ImXmppConnection mImXmppConnection;

    public ImMessageSender(ImXmppConnection imXmppConnection) {

        this.mImXmppConnection = imXmppConnection;
        // The resend manager receives this sender when it is built.
        this.mReSendMessageManager = new ReSendMessageManager(this);
        this.mSenderThreadPool = new SenderThreadPool();
    }

    @Override
    public void sendMessage(SendMessageWrapper wrapper) {

        LogUtils.log2File("MessageSend", "ImMessageSender..." );


        // The send and any retry happen on the pool thread, so no send failure reaches the caller
        // here.
        mSenderThreadPool.execute(new MessageSendTask(wrapper, mImXmppConnection).withRetryCallback(new MessageSendTask.RetryCallback() {
            @Override
            public void onRetry(SendMessageWrapper wrapper) {
                mReSendMessageManager.addSendMessage(wrapper);
            }
        }));

    }

    @Override
    public void onDestroy() {
        // Only the resend manager is torn down; SenderThreadPool.onDestroy is empty and is not
        // called.
        mReSendMessageManager.onDestroy();
    }

    /**
     * Each SenderThreadPool creates its own ThreadPool and submits work to that pool's
     * SERIAL_EXECUTOR.
     */
    protected static class SenderThreadPool {
        private ThreadPool mPool;

        public SenderThreadPool() {
            mPool = new ThreadPool();
        }

        public void onDestroy() {
        }

        public void execute(Runnable runnable) {
            mPool.SERIAL_EXECUTOR.execute(runnable);
        }
    }
}
