/*
 * Callback base with empty default bodies, so subclasses override only the hooks they need: a
 * share result with its type and content, an action hook, and a deprecated two-argument result.
 */
package com.ixrovo.sharemodule.sns;

import android.content.Context;

import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.entity.SnsActionCode;
import com.ixrovo.sharemodule.entity.SnsErrorCode;

public abstract class OnSnsResponseListener {
    public void response(Context context, int shareType, ShareContent shareContent, SnsErrorCode code, String message) {
    }

    public void doAction(Context context, SnsActionCode action, int shareType, ShareContent shareContent) {
    }

    @Deprecated
    public void response(SnsErrorCode code, String message) {
    }
}
