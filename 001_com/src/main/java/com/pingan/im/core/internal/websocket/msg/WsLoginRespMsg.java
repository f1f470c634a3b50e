/*
 * Plain data for a websocket login reply: success flag, code and message.
 */
package com.pingan.im.core.internal.websocket.msg;

public class WsLoginRespMsg {
    public boolean success;
    public int code;
    public String msg;
}
