/*
 * Contract for deleting IM messages by id. Each of its three methods takes the React context, an
 * array of message ids and a Promise, with local and remote variants beside the general one.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNDeleteDoctorChatMessage extends IMedRNBridge {
    //删除IM消息
    void deleteChatMessages(ReactContext reactContext, ReadableArray messageIds, Promise outPromise);
    //删除本地IM消息
    void deleteLocalChatMessages(ReactContext reactContext, ReadableArray messageIds, Promise outPromise);
    //删除远程IM消息
    void deleteRemoteChatMessages(ReactContext reactContext, ReadableArray messageIds, Promise outPromise);
}
