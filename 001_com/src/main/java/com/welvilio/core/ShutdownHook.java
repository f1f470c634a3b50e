/*
 * Runs on JVM exit. While activity tracking is active and the communicator cannot upload, it
 * clears saved data and returns without shutting the agent down. Otherwise it starts a 10000 ms
 * TimeoutTask and flushes, then calls shutdown.
 */
package com.welvilio.core;

import com.welvilio.activity.ActivityTracker;
import com.welvilio.agent.android.util.NamedThread;
import com.welvilio.agent.android.util.TimeoutTask;

final class ShutdownHook extends NamedThread {
	final AgentCore agent;

	ShutdownHook(AgentCore agent, String name) {
		super(name);
		this.agent = agent;
	}

	@Override
	public final void run() {
		agent.logger.error("");
		if (agent.activityTracker != null && ActivityTracker.isActive()) {
			if (!agent.communicator.isUploadReady()) {
				agent.logger.error("Exit, clear saved datas and return");
				agent.communicator.getDataStore().clear();
				return;
			}
			new TimeoutTask(10000, new ShutdownUploadCallback(this)).execute();
			agent.communicator.flush();
		}
		agent.shutdown();
	}
}
