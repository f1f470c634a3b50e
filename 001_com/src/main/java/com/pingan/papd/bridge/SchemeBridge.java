/*
 * Adapts ISchemeBridge to SchemeUtil, exposing a lazily created singleton that forwards
 * scheme-open requests.
 */
package com.pingan.papd.bridge;

import android.content.Context;

import com.ixrovo.pajkenvirenment.bridge.ISchemeBridge;
import com.pingan.papd.utils.SchemeUtil;

public class SchemeBridge implements ISchemeBridge {
    private static SchemeBridge instance;

    private SchemeBridge() {
    }

    public static SchemeBridge getInstance() {
        if (instance == null) {
            instance = new SchemeBridge();
        }
        return instance;
    }

    @Override
    public void openScheme(Context context, String scheme) {
        // The first argument is always null; the context and scheme are passed on unchanged.
        SchemeUtil.handleScheme(null, context, scheme);
    }
}
