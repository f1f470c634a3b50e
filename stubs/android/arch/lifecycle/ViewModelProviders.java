package android.arch.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for android.arch.lifecycle:extensions (not served): one ViewModel store per activity
 * or fragment (the support library 25 keeps none of its own), held while the screen object lives.
 */
public class ViewModelProviders {

    private static final Map<Object, Map<String, ViewModel>> STORES = new WeakHashMap<>();

    public static ViewModelProvider of(FragmentActivity activity) {
        return of(activity, null);
    }

    public static ViewModelProvider of(FragmentActivity activity, ViewModelProvider.Factory factory) {
        return new ViewModelProvider(storeOf(activity), factory != null ? factory : defaultFactory(activity));
    }

    public static ViewModelProvider of(Fragment fragment) {
        return of(fragment, null);
    }

    public static ViewModelProvider of(Fragment fragment, ViewModelProvider.Factory factory) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
        return new ViewModelProvider(storeOf(fragment), factory != null ? factory : defaultFactory(activity));
    }

    private static ViewModelProvider.Factory defaultFactory(Activity activity) {
        Application application = activity.getApplication();
        return new ViewModelProvider.AndroidViewModelFactory(application);
    }

    private static synchronized Map<String, ViewModel> storeOf(Object owner) {
        Map<String, ViewModel> store = STORES.get(owner);
        if (store == null) {
            store = ViewModelProvider.newStore();
            STORES.put(owner, store);
        }
        return store;
    }
}
