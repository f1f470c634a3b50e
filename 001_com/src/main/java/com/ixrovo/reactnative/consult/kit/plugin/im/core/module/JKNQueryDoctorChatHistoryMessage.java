/*
 * Routes six chat-history queries from JavaScript to an RNQueryDoctorChatHistoryMessage obtained
 * in initialize. Each bridge method is a thin pass-through: it adds the application context and
 * hands the arguments and the promise over unchanged. The JavaScript method names differ from the
 * implementation method names, so the mapping in this class is the only link between them. Nothing
 * is done when the implementation is null.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNQueryDoctorChatHistoryMessage;

/**
 * 聊天记录的获取
 */
public class JKNQueryDoctorChatHistoryMessage extends BasicMedicJavaModule<RNQueryDoctorChatHistoryMessage> {
    public static final String RN_NAME = "JKNQueryDoctorChatHistoryMessage";
    private RNQueryDoctorChatHistoryMessage queryDoctorChatHistoryMessageImpl;

    public JKNQueryDoctorChatHistoryMessage(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @Override
    public void initialize() {
        super.initialize();
        queryDoctorChatHistoryMessageImpl = getImpl(RNQueryDoctorChatHistoryMessage.class);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void queryHistoryMessages(ReadableMap paramsMap,Promise promise) {
        if(queryDoctorChatHistoryMessageImpl != null){
            queryDoctorChatHistoryMessageImpl.queryChatHistory(getReactApplicationContext(),paramsMap,promise);
        }
    }

    @ReactMethod
    public void queryHistoryMessagesAscending(String accountA, String accountB, int type, Promise promise) {
        if(queryDoctorChatHistoryMessageImpl != null){
            queryDoctorChatHistoryMessageImpl.queryChatHistoryPage(getReactApplicationContext(),accountA,accountB,type,promise);
        }
    }

    @ReactMethod
    public void person_queryHistoryMessages(ReadableMap paramsMap,Promise promise) {
        if(queryDoctorChatHistoryMessageImpl != null){
            queryDoctorChatHistoryMessageImpl.queryLatestChatMessages(getReactApplicationContext(),paramsMap,promise);
        }
    }

    @ReactMethod
    public void person_queryHistoryMessagesWithFilter(ReadableMap paramsMap,Promise promise) {
        if(queryDoctorChatHistoryMessageImpl != null){
            queryDoctorChatHistoryMessageImpl.queryChatMessagesByTime(getReactApplicationContext(),paramsMap,promise);
        }
    }

    @ReactMethod
    public void fetchUnreadMessages(ReadableMap paramsMap,Promise promise) {
        if(queryDoctorChatHistoryMessageImpl != null){
            queryDoctorChatHistoryMessageImpl.queryChatMessagesByIds(getReactApplicationContext(),paramsMap,promise);
        }
    }

    @ReactMethod
    public void updateMaxReadedMessageId(ReadableMap paramsMap,Promise promise) {
        if(queryDoctorChatHistoryMessageImpl != null){
            queryDoctorChatHistoryMessageImpl.queryChatMessageCount(getReactApplicationContext(),paramsMap,promise);
        }
    }
}
