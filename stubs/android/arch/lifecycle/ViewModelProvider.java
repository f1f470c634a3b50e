package android.arch.lifecycle;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for android.arch.lifecycle:viewmodel (not served): hands out one ViewModel per class
 * from a store, made by the factory on the first request.
 */
public class ViewModelProvider {

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    /**
     * Makes a ViewModel through its no-argument constructor, or the Application one for an
     * AndroidViewModel.
     */
    public static class AndroidViewModelFactory implements Factory {
        private final Application application;

        public AndroidViewModelFactory(Application application) {
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
                    return modelClass.getConstructor(Application.class).newInstance(application);
                }
                return modelClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    private final Map<String, ViewModel> store;
    private final Factory factory;

    ViewModelProvider(Map<String, ViewModel> store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        String key = modelClass.getName();
        ViewModel viewModel = store.get(key);
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        T created = factory.create(modelClass);
        store.put(key, created);
        return created;
    }

    static Map<String, ViewModel> newStore() {
        return new HashMap<>();
    }
}
