/*
 * Task run after the delay set in reportCrash; it reaches the upload policy through the agent's
 * crash collector instead of the stored reporter itself, and always returns null.
 */
package com.welvilio.crash;

import com.welvilio.agent.android.util.Task;

final class ReportTask implements Task {
	private CrashReporter reporter;

	ReportTask(CrashReporter r) {
		this.reporter = r;
	}


	/*
	 * Resets the upload policy's counter and allows up to 5 retries.
	 */
	@Override
	public final Object call() {
		CrashReporter crashReporter = reporter.agent.getCrashCollector();
		crashReporter.agent.getSdkCommunicator().getUploadPolicy().resetCounter();
		crashReporter.agent.getSdkCommunicator().getUploadPolicy().setMaxRetry(5);
		return null;
	}

}
