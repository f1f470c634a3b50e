package android.arch.lifecycle;

/**
 * Stand-in for android.arch.lifecycle:viewmodel (not served): data of a screen that outlives
 * its view; onCleared is called when it is dropped.
 */
public abstract class ViewModel {

    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
