/*
 * Interface for an executor that accepts AbsTask work and reports whether it is busy.
 */
package com.ixrovo.im.core.xmpp.interf;

import com.ixrovo.im.core.xmpp.abs.AbsTask;

/**
 * 线程池接口,可以执行任务,任务有优先级
 */
public interface IImExecutor {

	/**
	 * 提交需要执行的任务, 有可能是可阻塞任务
	 */
	void submit(final AbsTask task);

	boolean isBusy();
}
