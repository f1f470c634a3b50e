package com.pingan.papd.ui.views.msg;

/**
 * Callback whose doSend receives content text and a type string.
 */
public interface INewUserMsgToLvListener {
    //新用户信息提交
    public void doSend(String content,String type);
}
