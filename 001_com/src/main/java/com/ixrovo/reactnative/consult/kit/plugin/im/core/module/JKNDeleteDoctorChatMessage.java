/*
 * Exposes three deletion calls to JavaScript and forwards each one to an RNDeleteDoctorChatMessage
 * implementation that is fetched in initialize. Each call hands over the application context, the
 * id array from JavaScript and the promise unchanged, so the implementation is what settles the
 * promise. When no implementation was obtained, every call returns without touching the promise.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNDeleteDoctorChatMessage;

/**
 *  删除聊天
 */

public class JKNDeleteDoctorChatMessage extends BasicMedicJavaModule<RNDeleteDoctorChatMessage> {
    public static final String RN_NAME = "JKNDeleteDoctorChatMessage";
    /**
     * Assigned in initialize, not in the constructor, so it stays null until React Native
     * initialises the module; each bridge method checks it before use.
     */
    RNDeleteDoctorChatMessage deleteDoctorChatMessageImpl;
    public JKNDeleteDoctorChatMessage(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        deleteDoctorChatMessageImpl = getImpl(RNDeleteDoctorChatMessage.class);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void deleteChatMessagesWithMessageIDs(ReadableArray changeStateArray, Promise promise) {
        if(deleteDoctorChatMessageImpl != null){
            deleteDoctorChatMessageImpl.deleteChatMessages(getReactApplicationContext(),changeStateArray,promise);
        }
    }

    /**
     * 根据messageId，删除本地聊天文件
     * @param messageId
     * @param promise
     */
    @ReactMethod
    public void deleteChatMessageWithAutoIDs(ReadableArray messageId, Promise promise) {
        if(deleteDoctorChatMessageImpl != null){
            deleteDoctorChatMessageImpl.deleteLocalChatMessages(getReactApplicationContext(),messageId,promise);
        }
    }

    /**
     * 删除对app发送的未送达数据
     * @param messageIds
     * @param promise
     */
    @ReactMethod
    public void deleteUnsendChatMessagesWithAutoIDs(ReadableArray messageIds, Promise promise) {
        if(deleteDoctorChatMessageImpl != null){
            deleteDoctorChatMessageImpl.deleteRemoteChatMessages(getReactApplicationContext(),messageIds,promise);
        }
    }
}
