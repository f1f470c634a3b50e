package com.pingan.rxjava;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for Observable chains: work on the IO scheduler, results on the main thread
 * (or on the IO scheduler where the caller stays off the main thread).
 */
public class RxSchedulersHelper {

    /**
     * Subscribes on the IO scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> io2Main() {
        return applySchedulers();
    }

    /**
     * Subscribes and delivers on the IO scheduler.
     */
    public static <T> ObservableTransformer<T, T> ioSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }

    /**
     * Subscribes and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> mainThreadSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Runs the task's IO step on the IO scheduler, then its UI step on the main thread.
     */
    public static <T> void doTask(final Task<T> task) {
        Observable.just(task).map(new Function<Task<T>, Task<T>>() {
            @Override
            public Task<T> apply(Task<T> t) {
                t.doInIOThread();
                return t;
            }
        }).compose(RxSchedulersHelper.<Task<T>>applySchedulers()).subscribe(new Consumer<Task<T>>() {
            @Override
            public void accept(Task<T> t) {
                t.doInUIThread();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * A piece of work with a step for the IO thread and one for the main thread.
     */
    public abstract static class Task<T> {

        public abstract void doInIOThread();

        public abstract void doInUIThread();
    }
}
