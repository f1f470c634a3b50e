/*
 * Wraps each TaskExecutor task so that any Throwable is logged rather than escaping run.
 */
package com.fenrenix.adpush.b;

import com.fenrenix.adpush.util.PushLog;

final class SafeRunnable implements Runnable {

	final Runnable task;

	SafeRunnable(Runnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.run();
		} catch (Throwable e) {
			PushLog.logErrorWithThrowable("Executor submitExecutor", e.getMessage(), e);
		}
	}
}
