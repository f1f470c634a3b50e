package com.ixrovo.im.core.xmpp.interf;

/**
 * 优先级接口
 */
public interface IPriority {
	/**
	 * 优先级
	 */
	int getPriorityLevel();
}
