/*
 * Plain data for a websocket login request carrying a type and token.
 */
package com.pingan.im.core.internal.websocket.msg;

public class WsLoginMsg {
    public int type;
    public String token;
}
