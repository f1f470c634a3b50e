/*
 * Creates MPViewModuleImpl instances wired to a repository built from an API service, a cache, a
 * DAO and a mapper. obtainViewModel scopes the model to the activity, so ViewModelProviders
 * returns that activity's existing instance and calls create only when none exists yet.
 */
package com.pingan.papd.medical.mainpage.vm;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.pingan.papd.medical.mainpage.api.MPApiServiceImpl;
import com.pingan.papd.medical.mainpage.cache.MPCache;
import com.pingan.papd.medical.mainpage.cache.MPCacheImpl;
import com.pingan.papd.medical.mainpage.dao.MPDaoImpl;
import com.pingan.papd.medical.mainpage.repo.IRepository;
import com.pingan.papd.medical.mainpage.repo.MPRepository;

/**
 * 查询ViewModel代理
 */

public class PdViewModelFactory implements ViewModelProvider.Factory {
    private Application application;

    private PdViewModelFactory(Application application) {
        this.application = application;
    }

    public static MPViewModuleImpl obtainViewModel(FragmentActivity fragmentActivity) {
        return ViewModelProviders.of(fragmentActivity, new PdViewModelFactory(fragmentActivity.getApplication())).get(MPViewModuleImpl.class);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Builds MPViewModuleImpl whatever class is requested; obtainViewModel only ever asks for
        // that class.
        return (T) new MPViewModuleImpl(application, createRepository());
    }

    /**
     * 创建Repository
     */
    private IRepository createRepository() {
        MPApiServiceImpl apiService = new MPApiServiceImpl();
        // The cache comes from getInstance, while the API service, DAO and mapper are new for each
        // ViewModel.
        MPCache cache = MPCacheImpl.getInstance(application);
        MPDaoImpl dao = new MPDaoImpl(application);
        VMMapperImpl vmMapper = new VMMapperImpl();
        return new MPRepository(apiService, cache, dao, vmMapper);
    }

}
