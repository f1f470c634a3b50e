/*
 * Base React Native module that looks up a bridge by its module name when initialized. It forwards
 * lifecycle and operation calls to that bridge and does nothing when no bridge was found.
 */
package com.ixrovo.reactnative.consult.kit.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public abstract class BasicMedicJavaModule<T extends IMedRNBridge> extends ReactContextBaseJavaModule {

    protected IMedRNBridge rnBridge;

    public BasicMedicJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();

        // getName, the name the module exposes to JavaScript, is the key passed to the pool, so
        // each module gets the bridge matching that name.
        rnBridge = RNBridgeManager.getBridge(getReactApplicationContext(), getName());
        if (null != rnBridge)
            rnBridge.initialize(getReactApplicationContext());
    }

    /**
     * Returns the bridge cast to T only when it is an instance of impl, otherwise null.
     */
    protected T getImpl(Class<T> impl) {
        if (null != rnBridge && impl.isInstance(rnBridge)) {
            try {
                return (T)rnBridge;
            } catch (ClassCastException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return null;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();

        if (null != rnBridge)
            rnBridge.onDestroy(getReactApplicationContext());
    }

    protected void operation(String ops, Object ... params) {
        if (null != rnBridge)
            rnBridge.operation(getReactApplicationContext(), ops, params);
    }

}
