/*
 * Dispatches messages on the processing thread: event parameters with what 102 and report requests
 * with what 103 are posted to EventBus. Other codes and other object types are dropped. Exceptions
 * from posting are caught, so one bad message does not stop later ones.
 */
package com.tendcloud.tenddata.sdkcore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProcessingHandler extends Handler {

	ProcessingHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null ) {
			if (msg.obj instanceof SkyEyeAgent.EventParams) {
				final SkyEyeAgent.EventParams params = (SkyEyeAgent.EventParams) msg.obj;
				((SkyEyeAgent.ProviderFactory) null)
						.create(1).start();
				try {
					// Only code 102 reaches EventBus for event parameters; any other code falls
					// through to no action.
					switch (msg.what) {
					case 102:
						EventBus.getInstance().post(params);
						break;
					default:
						break;
					}
				} catch (Throwable t) {
				}
				((SkyEyeAgent.ProviderFactory) null).create(
						1).stop();
			} else if (msg.obj instanceof ReportRequest) {
				try {
					switch (msg.what) {
					case 103:
						EventBus.getInstance().post(msg.obj);
						break;
					default:
						break;
					}
				} catch (Throwable t) {
				}
			}
		}
	}

}
