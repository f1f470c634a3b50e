/*
 * Task body for the shutdown hook's timed upload: it calls the communicator's dispatch with code 1
 * and returns null.
 */
package com.welvilio.core;

import com.welvilio.agent.android.util.TaskCallback;

final class ShutdownUploadCallback implements TaskCallback {
	private ShutdownHook shutdownHook;

	ShutdownUploadCallback(ShutdownHook shutdownHook) {
		this.shutdownHook = shutdownHook;
	}

	@Override
	public final Object call() {
		shutdownHook.agent.communicator.dispatch(1);
		return null;
	}
}
