package android.arch.lifecycle;

/**
 * Stand-in for android.arch.lifecycle:livedata-core (1.1.x is not served): hears of a LiveData's
 * new value.
 */
public interface Observer<T> {
    void onChanged(T t);
}
