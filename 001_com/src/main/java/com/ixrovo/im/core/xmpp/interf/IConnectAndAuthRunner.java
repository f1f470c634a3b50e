package com.ixrovo.im.core.xmpp.interf;

/**
 * 连接和授权线程执行接口
 */
public interface IConnectAndAuthRunner {
}
