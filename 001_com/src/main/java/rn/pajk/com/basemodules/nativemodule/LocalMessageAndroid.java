/*
 * Forwards JS requests to register or remove listeners for a named message to the executor.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class LocalMessageAndroid extends RnBasicJavaModule {

    public LocalMessageAndroid(ReactApplicationContext reactContext) {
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
        return "LocalMessageAndroid";
    }

    @ReactMethod
    public void registerListener(String messageName) {
        executor("registerListener", messageName);
    }

    @ReactMethod
    public void removeListener(String messageName) {
        // Same shape as registerListener, so the executor tells the two apart only by method name.
        executor("removeListener",messageName);
    }
}
