package com.pingan.papd.ui.views.msg;

/**
 * Two callbacks, confirm and cancel, each given the MessageView concerned.
 */
public interface IResendLisenter {
    public void onConfirm(MessageView messageView);

    public void onCancel(MessageView messageView);
}
