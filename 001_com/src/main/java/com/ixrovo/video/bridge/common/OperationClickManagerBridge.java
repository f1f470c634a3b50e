/*
 * Turns an operation string into an RCShowcase with only its operation field set, and hands it to
 * OperationClickManager to handle as a showcase click.
 */
package com.ixrovo.video.bridge.common;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.papd.health.common.OperationClickManager;

public class OperationClickManagerBridge {
    public static void handlerFuncItemClick(Context context, String operation) {
        RCShowcase showcase = new RCShowcase();
        showcase.operation = operation;
        OperationClickManager.handleShowcaseClick(context, showcase);
    }
}
