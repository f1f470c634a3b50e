package com.pingan.papd.ui.views.msg.group;

/** 重发监听回调 */
public interface IDdResendLisenter {

    /** 取消重发 */
    void onCancel(MessageDdView messageDdView);

    /** 确定重发 */
    void onConfirm(MessageDdView messageDdView);
}
