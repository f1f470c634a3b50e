/*
 * Routes RxJava errors for the doctor-info request to onError, which ignores them and leaves the
 * view untouched.
 */
package com.pingan.papd.hmp;

import io.reactivex.functions.Consumer;

class MainPagePresenterDoctorInfoErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable throwable) throws Exception {
    }
}
