/*
 * Queue operations that a task handler exposes to the tasks it runs, such as ClearQueueTask.
 */
package com.ixrovo.im.core.xmpp.interf;

public interface ITaskHandlerExecutor {
	/**
	 * 阻塞线程内删除一个任务
	 */
	boolean removeTask(final int id);

	boolean isRunning();

	int getQueueSize();

	boolean isQueueEmpty();

	void clearQueue();
}
