package com.pingan.papd.mpd.repo;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the RC config stream. It leaves the model unchanged and posts an error.
 */
class MainPageRepository$8 implements Consumer<Throwable> {
    MainPageRepository repository;

    MainPageRepository$8(MainPageRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onRcConfigError(throwable);
    }

    public void onRcConfigError(Throwable throwable) throws Exception {
        this.repository.postResult("load Rc config data failed");
    }
}
