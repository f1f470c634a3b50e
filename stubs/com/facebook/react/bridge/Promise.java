/* Stand-in for React Native (com.facebook.react), which cannot run its JavaScript here: only the members the app calls. */
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface Promise {
    void resolve(@Nullable Object value);

    void reject(String code, String message);

    void reject(String code, Throwable e);

    void reject(String code, String message, Throwable e);

    void reject(Throwable reason);

    void reject(String message);
}
