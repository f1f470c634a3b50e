package com.pingan.papd.medrn.impl.im;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNUnreadChatMessage;
import com.pingan.papd.medrn.impl.im.util.PersonIdParser;

/**
 * Unread count of a doctor chat (doctorId and personId of the params, as the other chat queries of
 * the RN IM take them) from the local message store, and its clearing.
 */
public class RNUnreadChatMessageImpl implements RNUnreadChatMessage {

    @Override
    public void queryUnreadChatMessages(ReactContext reactContext, ReadableMap params, Promise outPromise) {
        long doctorId = PersonIdParser.getLong(params, "doctorId");
        long personId = PersonIdParser.getLong(params, "personId");
        int count = ConsultImClient.get().newLocalMessageClient().getUnreadMessageCount(doctorId, personId);
        if (outPromise != null) {
            outPromise.resolve(count);
        }
    }

    @Override
    public void clearUnreadChatMessages(ReactContext reactContext, ReadableMap params, Promise outPromise) {
        long doctorId = PersonIdParser.getLong(params, "doctorId");
        long personId = PersonIdParser.getLong(params, "personId");
        ConsultImClient.get().newLocalMessageClient().clearUnreadMessageCount(doctorId, personId);
        if (outPromise != null) {
            outPromise.resolve(true);
        }
    }

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String ops, Object... params) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }
}
