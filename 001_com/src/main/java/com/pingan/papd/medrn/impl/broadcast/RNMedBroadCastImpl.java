/*
 * Forwards broadcasts from React Native to the native-to-RN broadcast helper, while the
 * initialize, onDestroy and operation hooks do nothing.
 */
package com.pingan.papd.medrn.impl.broadcast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.plugin.broadcast.RNMedBroadCast;
import com.ixrovo.reactnative.utils.ReactUtils;

public class RNMedBroadCastImpl implements RNMedBroadCast {
    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void sendBroadcast(ReactContext reactContext, String broadcastAction, ReadableMap intMess) {
        // The ReadableMap payload is converted to an Android Bundle before being passed on
        // together with the action name.
        ReactUtils.sendNativeToRnBroadcast(reactContext, broadcastAction, Arguments.toBundle(intMess));
    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String operationName, Object... params) {

    }
}
