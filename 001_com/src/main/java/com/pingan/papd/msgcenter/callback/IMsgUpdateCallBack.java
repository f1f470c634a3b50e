package com.pingan.papd.msgcenter.callback;

import com.pingan.papd.entity.DataFromPush;

/**
 * 消息更新回调
 */
public interface IMsgUpdateCallBack {
    /**
     * 消息到达时
     */
    void onMessageReceived(DataFromPush dataItem);

    /**
     * 未读消息更新
     * @param count 新的未读数
     */
    void onUnreadCountUpdated(int count);

}
