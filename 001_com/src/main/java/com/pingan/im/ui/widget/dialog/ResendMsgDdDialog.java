/*
 * Keeps one shared ResendMsgDialog for MessageDd rows. Each getInstance call replaces the static
 * context with the caller's before returning the single instance.
 */
package com.pingan.im.ui.widget.dialog;

import android.content.Context;

import com.pingan.im.core.model.MessageDd;

public class ResendMsgDdDialog extends ResendMsgDialog<MessageDd> {
    private static ResendMsgDdDialog mInstance = null;

    private ResendMsgDdDialog(Context ctx) {
        super(ctx);
    }

    public static synchronized ResendMsgDdDialog getInstance(Context ctx) {
        mCtx = ctx;
        if (null == mInstance) {
            mInstance = new ResendMsgDdDialog(ctx);
        }
        return mInstance;
    }
}
