package com.pingan.papd.ui.views.msg;

/**
 * Callback reporting posted content, a success flag, type and message id.
 */
public interface IPostInfoResultListener {
    public void doPost(String content, boolean success, String type, long msgId);
}
