/*
 * Callback interface; each of its two methods receives an Android Intent.
 */
package com.ixrovo.consult.im;

import android.content.Intent;

public interface MessageNotifyCallback {
    /**
     * 收到新消息通知
     */
    void onNotifyNewMessage(Intent intent);

    /**
     * 收到消息通知并提交到消息盒子
     */
    void onMessage2NotifyAndMsgBox(Intent intent);
}
