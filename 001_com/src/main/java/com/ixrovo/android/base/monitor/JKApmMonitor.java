/*
 * Monitor with an empty start; its nested thread names itself "Workthread-<id>" and runs
 * guardedRun, which does nothing.
 */
package com.ixrovo.android.base.monitor;

class JKApmMonitor {

	public void start() {

	}

	public class JkApmMonitorThread extends Thread {
		@Override
		public void run() {
			setName("Workthread-" + getId());

			try {
				guardedRun();
			} catch (InterruptedException e) {
			}
		}

		public void guardedRun() throws InterruptedException {
		}
	}
}
