/*
 * Forwards React Native log calls to PajkLogger. The one-argument form tags every message with the
 * fixed class tag, and the two-argument form uses the caller's mode as the tag. The lifecycle and
 * operation hooks do nothing.
 */
package com.pingan.papd.medrn.impl.log;

import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.plugin.log.RNLoggerModule;
import com.ixrovo.support.logger.PajkLogger;

public class RNLoggerImpl implements RNLoggerModule {
    private String tag = "RNLoggerImpl";

    @Override
    public void log(String msg) {
        PajkLogger.log(tag, msg);
    }

    @Override
    public void log(String mode, String msg) {
        PajkLogger.log(mode, msg);
    }

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String key, Object... params) {

    }
}
