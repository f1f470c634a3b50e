package com.pingan.papd.menses;

import android.os.RemoteException;

import com.ixrovo.mensesrecord.common.MensesCallBackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The home's period card listens here for changes of the period records: each view registered is
 * told (updateView) whenever the period module reports an update through MensesCallBackManager.
 */
public class MensesUpdateManager {

    public interface IMensesUpdateView {
        void updateView();

        void updateReward();
    }

    private static final Map<IMensesUpdateView, MensesCallBackManager.IMensesUpdateView> registered =
            new HashMap<IMensesUpdateView, MensesCallBackManager.IMensesUpdateView>();

    public static synchronized void registerCallback(final IMensesUpdateView view) throws RemoteException {
        if (view == null || registered.containsKey(view)) {
            return;
        }
        MensesCallBackManager.IMensesUpdateView callback = new MensesCallBackManager.IMensesUpdateView() {
            @Override
            public void onMensesUpdate() {
                view.updateView();
            }
        };
        registered.put(view, callback);
        MensesCallBackManager.addCallback(callback);
    }

    public static synchronized void unregisterCallback(IMensesUpdateView view) throws RemoteException {
        MensesCallBackManager.IMensesUpdateView callback = registered.remove(view);
        if (callback != null) {
            MensesCallBackManager.removeCallback(callback);
        }
    }
}
