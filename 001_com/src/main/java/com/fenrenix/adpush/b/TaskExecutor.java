/*
 * Shared cached thread pool. Each task runs on an idle or new thread, wrapped in SafeRunnable.
 */
package com.fenrenix.adpush.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	private static final ExecutorService executor = Executors
			.newCachedThreadPool();

	public static void submit(Runnable task) {
		executor.execute(new SafeRunnable(task));
	}
}
