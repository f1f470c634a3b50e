package com.pingan.repository;

import io.reactivex.functions.Consumer;

/**
 * Consumer that ignores every item it receives.
 */
final class JKSyncRequest$2 implements Consumer<Object> {
    @Override
    public void accept(Object o) throws Exception {
    }
}
