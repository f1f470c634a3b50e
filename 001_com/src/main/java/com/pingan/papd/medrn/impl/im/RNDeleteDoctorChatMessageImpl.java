/*
 * Deletes local chat messages on request from React Native, through a LocalMessageClient created
 * in initialize. The message-ID method first copies the JS array into a list of strings; the two
 * auto-ID methods pass the array's converted list straight through. Each method resolves its
 * promise with null whether or not a client exists, so calls made before initialize delete nothing
 * and still succeed.
 */
package com.pingan.papd.medrn.impl.im;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.LocalMessageClient;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNDeleteDoctorChatMessage;

import java.util.ArrayList;
import java.util.List;

public class RNDeleteDoctorChatMessageImpl implements RNDeleteDoctorChatMessage {

    private LocalMessageClient messageClient;

    @Override
    public void deleteChatMessages(ReactContext reactContext, ReadableArray array, Promise promise) {
        List<String> delMsgids = new ArrayList<>();
        // getString is called on each index, so every element must be a string.
        for (int i = 0;i < array.size();i++) {
            delMsgids.add(array.getString(i));
        }
        if (messageClient != null) {
            messageClient.deleteMessageByMsgids(delMsgids);
        }
        promise.resolve(null);
    }
    @Override
    public void deleteLocalChatMessages(ReactContext reactContext, ReadableArray autoIDs, Promise promise) {
        // toArrayList turns JS numbers into Double values, and those are passed to the client as
        // they are.
        ArrayList objects = autoIDs.toArrayList();
        if (messageClient != null) {
            messageClient.deleteMessageByAutoIds(objects);
        }
        promise.resolve(null);
    }

    @Override
    public void deleteRemoteChatMessages(ReactContext reactContext, ReadableArray autoIDs, Promise promise) {
        if (messageClient != null) {
            // Performs the same local delete by auto IDs as deleteLocalChatMessages.
            messageClient.deleteMessageByAutoIds((List) autoIDs.toArrayList());
        }
        promise.resolve(null);
    }

    @Override
    public void initialize(ReactContext reactContext) {
        messageClient = ConsultImClient.get().newLocalMessageClient();
    }

    @Override
    public void operation(ReactContext context, String operation, Object... agvs) {

    }

    @Override
    public void onDestroy(ReactContext context) {

    }
}
