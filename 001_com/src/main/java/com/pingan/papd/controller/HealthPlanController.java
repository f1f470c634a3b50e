/*
 * Keeps a static list of plan callbacks and forwards each plan status change to every registered
 * callback, in the order they were registered. The list is created on the first register. A null
 * callback is ignored, and a callback registered twice is notified twice.
 */
package com.pingan.papd.controller;

import android.os.RemoteException;

import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.pingan.papd.archives.lisenter.IHealthPlanCallBack;
import com.pingan.papd.utils.TranslateUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthPlanController {

	private static List<IHealthPlanCallBack> callbacks;

	public static void registerCallback(IHealthPlanCallBack callback) throws RemoteException {
		if (callbacks == null) {
			callbacks = new ArrayList<IHealthPlanCallBack>();
		}
		if (callback != null) {
			callbacks.add(callback);
		}
	}

	public static void unregisterCallback(IHealthPlanCallBack callback) throws RemoteException {
		if (callbacks == null) {
			return;
		}
		if (callback != null) {
			callbacks.remove(callback);
		}
	}

	public static void notifyCallbacks(int oldStatus, int newStatus, ActGroup playedPlan, int actInstanceId) {
		if (!TranslateUtil.isListEmpty(callbacks)) {
			for (IHealthPlanCallBack callback : callbacks) {
				// onPlanResult takes the played plan second and the new status third, which
				// differs from the parameter order of this method.
				callback.onPlanResult(oldStatus, playedPlan, newStatus, actInstanceId);
			}
		}
	}

}
