/*
 * Background job that checks Bootstrap.isReady once a minute and then runs and removes each queued
 * task in order. A failure is logged, so one bad task does not stop the rest.
 */
package com.fenrenix.adpush;

import com.fenrenix.adpush.b.Bootstrap;
import com.fenrenix.adpush.util.PushLog;

final class QueueWorker implements Runnable {

	@Override
	public void run() {
		// wait until the modules are ready, then drain the pending tasks
		while (!Bootstrap.isReady()) {
			try {
				// 60000 ms is one minute between checks. An interrupt ends the worker before any
				// task runs.
				Thread.sleep(60000);
			} catch (InterruptedException ex) {
				PushLog.logError(ADPushManager.logTag, ex.toString());
				return;
			}
		}
		
		synchronized ("lockObj") {
			Runnable task = ADPushManager.taskQueue.poll();
			while (task != null) {
				try {
					task.run();
				} catch (Throwable e) {
					PushLog.logError(ADPushManager.logTag, e.toString());
				}
				task = ADPushManager.taskQueue.poll();
			}
		}
	}
}
