/*
 * Entry point for incoming messages. Live XMPP stanzas and offline records from the server are
 * each wrapped in a message packer and handed to MessageParserManager. The result of parser(...)
 * is subscribed with one shared observer. That observer ignores emitted values and only prints
 * errors, so results of the chain never return to callers.
 */
package com.ixrovo.consult.im.internal.recv;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.recv.parser.MessageParserManager;
import com.ixrovo.consult.im.internal.remote.resp.ChatMessageListD0;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessagePackerMessage;
import com.ixrovo.consult.im.msg.OffLineMessageMessage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jivesoftware.smack.packet.Stanza;

public class MessageReceiver {

    protected MessageParserManager mMessageParserManager;

    protected ConsultImClient mConsultImClient;

    /**
     * Leaves both fields null. A subclass using this constructor must assign mMessageParserManager
     * before any receive method runs, or those calls throw NullPointerException.
     */
    protected MessageReceiver(){}

    public MessageReceiver(ConsultImClient consultImClient) {
        mConsultImClient = consultImClient;
        mMessageParserManager = new MessageParserManager(mConsultImClient);
    }

    public void onReceivePacket(Stanza packet) {
        LogUtils.log2File("MessageReceiver", "123456789    onReceivePacket:"+ packet);
        mMessageParserManager.parser(new ImMessagePackerMessage(packet)).subscribe(defaultObserver);
    }

    /**
     * A null or empty list returns at once, and null entries inside it are skipped. Each remaining
     * record gets its own parser call and subscription, so an error in one record reaches only
     * that subscription.
     */
    public void onReceiveOffLineMessage(List<ChatMessageListD0> chatMessageListD0List) {
        if(chatMessageListD0List==null || chatMessageListD0List.isEmpty()) {
            return;
        }

        for (ChatMessageListD0 chatMessageListD0 : chatMessageListD0List){
            if(chatMessageListD0==null){
                continue;
            }
            mMessageParserManager.parser(new OffLineMessageMessage(chatMessageListD0)).subscribe(defaultObserver);
            LogUtils.log2File("MessageReceiver", "onReceiveOffLineMessage:"+ chatMessageListD0);
        }
    }

    /**
     * Shared by every subscription. onNext ignores values, so failures are the only trace, and
     * they appear as a printed stack trace.
     */
    Observer<Long> defaultObserver = new Observer<Long>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Long aLong) {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {

        }
    };
}
