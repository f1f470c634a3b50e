package com.pingan.papd.ui.views.msg;

/**
 * Callback reporting an integer operation on a message given by id.
 */
public interface IOperateListener {
    public void onOperate(String messageId, int operation);
}
