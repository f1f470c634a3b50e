/*
 * Converts a medical service message into a React Native map for JS and returns null for a null
 * message.
 */
package com.pingan.plugin.rn.msglist;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.ixrovo.hm.sdk.android.entity.MedicalServiceMessage;

public final class MessageConvertUtil {

    public static final Gson gson = new Gson();

    public static WritableMap toWritableMap(MedicalServiceMessage chatMessage) {

        WritableMap writableMap = null;
        if (chatMessage != null) {
            writableMap = new WritableNativeMap();

            // The message id and push time are written with putDouble, because WritableMap has no
            // long setter; isClick is sent under the key isread.
            writableMap.putDouble("mid", chatMessage.messageID);
            writableMap.putString("content", chatMessage.content);
            writableMap.putInt("isread", chatMessage.isClick);
            writableMap.putDouble("gmtCreated", chatMessage.pushTime);
        }
        return writableMap;

    }
}
