package org.fentanex.ui.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background task whose failures do not crash: onUIBefore on the main thread, onDoAsync in the
 * background, onUIAfter with its result on the main thread. Any exception goes to
 * onHandleAkException (main thread). fire() runs tasks one after another, fireOnParallel() at once.
 */
public abstract class SafeAsyncTask<T> {

    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final ExecutorService PARALLEL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;

    protected abstract void onUIBefore() throws Exception;

    protected abstract T onDoAsync() throws Exception;

    protected abstract void onUIAfter(T result) throws Exception;

    protected void onHandleAkException(Exception e) {
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void fire() {
        start(SERIAL);
    }

    public void fireOnParallel() {
        start(PARALLEL);
    }

    private void start(final ExecutorService executor) {
        runOnMain(() -> {
            try {
                onUIBefore();
            } catch (Exception e) {
                onHandleAkException(e);
                return;
            }
            executor.execute(() -> {
                try {
                    final T result = onDoAsync();
                    runOnMain(() -> {
                        if (cancelled) {
                            return;
                        }
                        try {
                            onUIAfter(result);
                        } catch (Exception e) {
                            onHandleAkException(e);
                        }
                    });
                } catch (final Exception e) {
                    runOnMain(() -> onHandleAkException(e));
                }
            });
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
