/*
 * Exposes to JS, under the name JKAppLifeCircleAndroid rather than the class name, whether the app
 * is in the foreground. The promise is resolved with the flag held by the consult IM client's
 * consulting state config.
 */
package com.pingan.plugin.rn.lifecircle;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.consult.im.ConsultImClient;

public class JKAppLifeCircleModule extends ReactContextBaseJavaModule {
    public JKAppLifeCircleModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void isAppForeground(Promise promise) {
        promise.resolve(ConsultImClient.get().getConsultingStateConfig().isForeground());
    }

    @Override
    public String getName() {
        return "JKAppLifeCircleAndroid";
    }
}
