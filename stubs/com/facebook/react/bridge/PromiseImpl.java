/* Stand-in for React Native (com.facebook.react), which cannot run its JavaScript here: only the members the app calls. */
package com.facebook.react.bridge;

import javax.annotation.Nullable;

/** A promise whose outcome goes to two callbacks, as the bridge hands it to a module method. */
public class PromiseImpl implements Promise {
    private static final String DEFAULT_ERROR = "EUNSPECIFIED";

    private @Nullable Callback mResolve;
    private @Nullable Callback mReject;

    public PromiseImpl(@Nullable Callback resolve, @Nullable Callback reject) {
        mResolve = resolve;
        mReject = reject;
    }

    @Override
    public void resolve(@Nullable Object value) {
        if (mResolve != null) {
            mResolve.invoke(value);
            mResolve = null;
            mReject = null;
        }
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, Throwable e) {
        reject(code, e.getMessage(), e);
    }

    @Override
    public void reject(Throwable reason) {
        reject(DEFAULT_ERROR, reason.getMessage(), reason);
    }

    @Override
    public void reject(String message) {
        reject(DEFAULT_ERROR, message, null);
    }

    @Override
    public void reject(String code, String message, @Nullable Throwable e) {
        if (mReject != null) {
            WritableNativeMap error = new WritableNativeMap();
            error.putString("code", code == null ? DEFAULT_ERROR : code);
            error.putString("message", message);
            mReject.invoke(error);
            mResolve = null;
            mReject = null;
        }
    }
}
