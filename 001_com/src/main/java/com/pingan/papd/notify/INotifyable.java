/*
 * Pairs a Subject for emitting events with registration of the Disposables tied to its
 * subscriptions.
 */
package com.pingan.papd.notify;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

public interface INotifyable<T> {

    Subject<T> getSubject();

    void addDisposable(Disposable disposable);

    void removeDisposable(Disposable disposable);

}
