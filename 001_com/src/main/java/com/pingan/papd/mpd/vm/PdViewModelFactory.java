package com.pingan.papd.mpd.vm;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.pingan.papd.mpd.api.MainPageApiServerImpl;
import com.pingan.papd.mpd.cache.MainPageCacheImpl;
import com.pingan.papd.mpd.db.MainPageDaoImpl;
import com.pingan.papd.mpd.repo.MainPageRepository;

/**
 * Gives the activity's one PdMainViewModel, built over the main page repository.
 */
public class PdViewModelFactory implements ViewModelProvider.Factory {
    private Application application;

    private PdViewModelFactory(Application application) {
        this.application = application;
    }

    public static PdMainViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, new PdViewModelFactory(activity.getApplication())).get(PdMainViewModel.class);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new PdMainViewModel(application, new MainPageRepository(new MainPageApiServerImpl(),
                MainPageCacheImpl.create(application), new MainPageDaoImpl(application)));
    }
}
