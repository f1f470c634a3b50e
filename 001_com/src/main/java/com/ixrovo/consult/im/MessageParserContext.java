/*
 * Holds the IM client, chat client and notify manager that parsers share. It is built with of()
 * and then chained with-calls, each returning this.
 */
package com.ixrovo.consult.im;

import com.ixrovo.consult.im.internal.notify.MessageNotifyManager;

public class MessageParserContext {

    public ConsultImClient          mConsultImClient;
    public ConsultChatClient        mConsultChatClient;
    public MessageNotifyManager mMessageNotifyManager;

    public static MessageParserContext of(){
        return new MessageParserContext();
    }

    public MessageParserContext withImClient(ConsultImClient client){
        mConsultImClient = client;
        return this;
    }

    public MessageParserContext withConsultChatClient(ConsultChatClient client){
        mConsultChatClient = client;
        return this;
    }

    /**
     * This overload is picked by the MessageNotifyManager argument type and fills
     * mMessageNotifyManager.
     */
    public MessageParserContext withConsultChatClient(MessageNotifyManager client){
        mMessageNotifyManager = client;
        return this;
    }

}
