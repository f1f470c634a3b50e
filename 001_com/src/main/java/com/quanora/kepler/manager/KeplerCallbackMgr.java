/*
 * Routes the results of requests to listeners keyed by an integer request code: a caller registers
 * a callback under a code, and later onCompleted, onFailure or onExit looks that code up and
 * forwards the bundle to it. The registry is a static SparseArray shared through the lazily
 * created singleton. Dispatching does not remove the entry, so a callback stays registered until
 * unRegisterCallback is called.
 */
package com.quanora.kepler.manager;

import android.os.Bundle;
import android.util.SparseArray;

import com.quanora.kepler.api.KeplerCallback;
import com.quanora.kepler.internal.Validate;

public class KeplerCallbackMgr {

    private static volatile KeplerCallbackMgr sInstance;
    private static SparseArray<KeplerCallback> sCallbacks = new SparseArray<>();

    private KeplerCallbackMgr() {
    }

    public static KeplerCallbackMgr getInstance() {
        if (sInstance == null) {
            synchronized (KeplerCallbackMgr.class) {
                if (sInstance == null) {
                    sInstance = new KeplerCallbackMgr();
                }
            }
        }
        return sInstance;
    }


    /**
     * Registering again under the same request code replaces the earlier callback; a null callback
     * is rejected by the validation before anything is stored.
     */
    public void registerCallback(int requestCode, KeplerCallback callback) {
        Validate.notNull(callback, "callback");
        sCallbacks.put(requestCode, callback);
    }

    public void unRegisterCallback(int requestCode) {
        if (sCallbacks.indexOfKey(requestCode) >= 0) {
            sCallbacks.remove(requestCode);
        }
    }

    public KeplerCallback getStaticCallback(int requestCode) {
        return sCallbacks.get(requestCode);
    }


    /**
     * Returns false when no callback is registered for the code, so the caller can tell that the
     * result was not delivered; onFailure and onExit follow the same pattern.
     */
    public boolean onCompleted(int requestCode, Bundle resultBundle) {
        KeplerCallback callback = getStaticCallback(requestCode);
        if (callback != null) {
            callback.onCompleted(resultBundle);
            return true;
        }
        return false;
    }

    public boolean onFailure(int requestCode, int errorCode, Bundle errorBundle) {
        KeplerCallback callback = getStaticCallback(requestCode);
        if (callback != null) {
            callback.onFailure(errorCode, errorBundle);
            return true;
        }
        return false;
    }

    public boolean onExit(int requestCode, Bundle exitBundle) {
        KeplerCallback callback = getStaticCallback(requestCode);
        if (callback != null) {
            callback.onExit(exitBundle);
            return true;
        }
        return false;
    }
}
