package com.pingan.papd.ui.activities.main.medical.manager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * The event channel that the medical home managers share: integer events posted on any thread,
 * delivered on the main thread to each subscriber.
 */
class RxEventBus {
    private final PublishSubject<Integer> subject = PublishSubject.create();

    Disposable subscribe(Consumer<Integer> onEvent, Consumer<Throwable> onError) {
        return subject.observeOn(AndroidSchedulers.mainThread()).subscribe(onEvent, onError);
    }

    void unsubscribe(Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    void post(int event) {
        subject.onNext(event);
    }
}
