package com.pingan.papd.ui.views.msg;

import com.ixrovo.hm.sdk.android.entity.CommentResult;

/**
 * Callback receiving a comment result, its type and a message id.
 */
public interface ILeaveMessageListener {
    public void doLeave(CommentResult result, String type, long msgId);
}
