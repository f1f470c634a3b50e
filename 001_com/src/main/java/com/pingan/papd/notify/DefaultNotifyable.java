/*
 * Holds one PublishSubject for broadcasting values to its current subscribers and a
 * CompositeDisposable that collects the subscriptions callers register.
 */
package com.pingan.papd.notify;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class DefaultNotifyable<T> implements INotifyable {

    private PublishSubject<T> subject = PublishSubject.create();
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void removeDisposable(Disposable disposable) {
        // CompositeDisposable.remove also disposes the disposable if it was in the container.
        disposables.remove(disposable);
    }

    @Override
    public Subject<T> getSubject() {
        return subject;
    }
}
