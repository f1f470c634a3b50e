/*
 * Base for chained parsers that handle incoming packed messages: a parser is attached to a shared
 * MessageParserContext, then its parser method processes each packer and can pass it on through
 * the inherited chain. The helpers reach the IM client through that context to read the user id
 * and app context, send a consume acknowledgement back to the sender, and raise a stored highest
 * message id. onAttachParserContext must be called before any helper, since each one dereferences
 * mParserContext.
 */
package com.ixrovo.consult.im;

import android.content.Context;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.internal.utils.SharedPreferenceUtil;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.AckMessage;
import com.ixrovo.consult.im.msg.MessageBody;
import com.ixrovo.consult.im.msg.MessageFeatureMap;
import com.ixrovo.consult.im.msg.MessagePacker;

public abstract class MessageParser<T extends MessagePacker> extends Parser<T>{

    private String TAG = MessageParser.class.getName();

    protected MessageParserContext mParserContext;

    public void onAttachParserContext(MessageParserContext context){
        mParserContext = context;
    }

    @Override
    public abstract void parser(T t);

    /**
     * The status code comes from the packer's ack status list. The ack goes to the body's fromId
     * and carries the current user id, the body's message id, the status code and a personId.
     * Nothing is sent when the body or its data is null.
     */
    public void sendAckMessage(MessagePacker packer){
        String statusCode = AckStatus.ackStatus2String(packer.getAckStatusList());
        LogUtils.log2File(TAG,"sendAckMessage statusCode:"  + statusCode);
        MessageBody messageBody =  packer.optMessageBody();
        // personId stays 0 unless the feature map has a "personId" that parses to a positive
        // number, e.g. "42" gives 42, while "-3" or "abc" leaves 0.
        long personId = 0L;

        MessageFeatureMap messageFeatureMap = packer.featureMap();

        if(messageFeatureMap !=null && messageFeatureMap.containsKey("personId")){
            long temp = parserLong(messageFeatureMap.get("personId"));
           if(temp > 0){
               personId = temp;
           }
        }
        if(messageBody !=null && messageBody.data != null){
            LogUtils.log2File(TAG,"sendMessage... messageBody.toString:"  + messageBody.toString());
            mParserContext.mConsultChatClient.sendMessage(AckMessage.create().toUserId(String.valueOf(messageBody.data.fromId))
                    .body(AckMessage.ConsumeACK.create().withExtraProperties("userId",String.valueOf(getUserId()))
                            .withExtraProperties("messageId",String.valueOf(messageBody.data.id))
                            .withExtraProperties("statudCode",statusCode)
                            .withExtraProperties("personId",String.valueOf(personId),"0")).build());
        }

    }

    /**
     * Number values go through longValue, so 3.9 becomes 3; other objects are trimmed and parsed
     * as text. Null or unparsable input gives 0.
     */
    private long parserLong(Object object){
        if(object ==null){
            return 0;
        }

        long value=0l;
        try {
            if(Number.class.isInstance(object)){
                value = ((Number)object).longValue();
            }else{
                value = Long.valueOf(object.toString().trim());
            }
        }catch (Exception exception){
            value=0l;
        }
        return value;
    }

    /**
     * Returns 0 when the IM client has no user info provider.
     */
    public long getUserId(){
        UserInfoProvider userInfoProvider = mParserContext.mConsultImClient.getUserInfoProvider();
        LogUtils.log2File(TAG,"getUserId UserInfoProvider:"  + userInfoProvider);

        if(userInfoProvider != null){
            return userInfoProvider.userId();
        }
        return 0;
    }

    protected Context getAppContext(){
        return mParserContext.mConsultImClient.getAppContext();
    }

    /**
     * Only ever raises the stored maximum: with 100 stored, msgId 120 stores 120, while msgId 90
     * leaves 100.
     */
    protected void updateMaxMessageId(long msgId){
        long currentMaxMessageId = SharedPreferenceUtil.getMaxMessageImMsgId(getAppContext());
        LogUtils.log2File(TAG,"updateMaxMessageId msgId:"  + msgId +"  currentMaxMessageId:" + currentMaxMessageId);
        if(currentMaxMessageId < msgId){
            SharedPreferenceUtil.setMaxMessageImMsgId(getAppContext(),msgId);
        }
    }
}
