/*
 * Generic contract for each link of the parser chain; TAG is the shared log tag they all write
 * under.
 */
package com.pingan.im.core.internal.parser;

public interface IParser<T> {
    public final static String TAG = "ImService";
    /**
     * 正常返回true，不再继续解析；错误返回false，继续解析。
     * 约定：每次解析后，用wrapperPacket.addAckStatus2List(AckStatus.CODE_XXXXX)的
     * 形式将解析的错误写入到ACK中，发送给服务器。
     * @param message
     * @return
     */
    abstract public boolean parser(T message);
}
