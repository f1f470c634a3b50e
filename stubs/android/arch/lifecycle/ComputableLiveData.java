package android.arch.lifecycle;

import android.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for android.arch.lifecycle:livedata (1.1.x is not served), as Room's generated DAOs
 * use it: compute() runs on the disk executor when the LiveData becomes active and again after
 * each invalidate() while it is active; the result goes to the LiveData.
 */
public abstract class ComputableLiveData<T> {

    private final LiveData<T> liveData;
    private final AtomicBoolean invalid = new AtomicBoolean(true);
    private final AtomicBoolean computing = new AtomicBoolean(false);

    public ComputableLiveData() {
        liveData = new LiveData<T>() {
            @Override
            protected void onActive() {
                ArchTaskExecutor.getInstance().executeOnDiskIO(refreshRunnable);
            }
        };
    }

    public LiveData<T> getLiveData() {
        return liveData;
    }

    public void invalidate() {
        ArchTaskExecutor.getInstance().executeOnMainThread(invalidationRunnable);
    }

    protected abstract T compute();

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            boolean computed;
            do {
                computed = false;
                if (computing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        while (invalid.compareAndSet(true, false)) {
                            computed = true;
                            value = compute();
                        }
                        if (computed) {
                            final T result = value;
                            ArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    setLiveValue(result);
                                }
                            });
                        }
                    } finally {
                        computing.set(false);
                    }
                }
            } while (computed && invalid.get());
        }
    };

    private final Runnable invalidationRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isActive = liveData.hasActiveObservers();
            if (invalid.compareAndSet(false, true) && isActive) {
                ArchTaskExecutor.getInstance().executeOnDiskIO(refreshRunnable);
            }
        }
    };

    private void setLiveValue(T value) {
        liveData.setValue(value);
    }
}
