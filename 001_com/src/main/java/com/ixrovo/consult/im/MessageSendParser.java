package com.ixrovo.consult.im;

import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.PajkMessage;

import java.util.HashMap;

/**
 * Fills one outgoing message. imMessage is the locally stored copy, and pajkMessage with its
 * feature and data is what gets sent.
 */
public interface MessageSendParser {

    /***
     *
     * @param imMessage 消息-- 存储本地
     * @param pajkMessage 消息-- 发送云心
     * @param feature 扩展属性
     * @param pajkData 扩展属性
     * @param attrs
     */
    void parser(ImMessage imMessage,
                PajkMessage pajkMessage,
                PajkMessage.Feature feature,
                PajkMessage.PajkData pajkData,
                HashMap<String, String> attrs);
}
