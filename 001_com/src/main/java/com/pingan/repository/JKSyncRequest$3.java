package com.pingan.repository;

import io.reactivex.functions.Consumer;

/**
 * Error consumer that only prints the stack trace.
 */
final class JKSyncRequest$3 implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
