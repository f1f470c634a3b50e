/*
 * Forwards scheme dispatch requests from JS, with an optional page tag and a promise, to the
 * executor under one method name.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNScheme extends RnBasicJavaModule {

    public RNScheme(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public long getExecutorId() {
        return hashCode();
    }

    @Override
    public String getExecutorName() {
        return getName();
    }

    @Override
    public String getName() {
        return "RNScheme";
    }

    @ReactMethod
    public void rnDispatchScheme(String scheme, Promise promise) {
        // The tagless variant passes a null page tag, so the executor only ever sees
        // rnDispatchSchemeWithPageTag.
        rnDispatchSchemeWithPageTag(scheme, null, promise);
    }

    @ReactMethod
    public void rnDispatchSchemeWithPageTag(String scheme, String pageTag, Promise promise) {
        executor("rnDispatchSchemeWithPageTag", scheme, pageTag, promise);
    }
}
