package com.pingan.papd.mpd.vm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.pingan.papd.mpd.entity.HomePageDataModel;
import com.pingan.papd.mpd.entity.MainPagerEntity;
import com.pingan.papd.mpd.entity.Resource;
import com.pingan.papd.mpd.repo.IMainPageRespository;

/**
 * The personal doctor main page's view model: turns the repository's home page data into the list
 * rows, the float ball and the unread count, and passes the page's requests on to the repository.
 */
public class PdMainViewModel extends AndroidViewModel {
    private IMainPageRespository repository;
    private MediatorLiveData<MainPagerEntity> mainPagerData = new MediatorLiveData<>();
    private MediatorLiveData<RCBooth> floatBallData = new MediatorLiveData<>();
    private MediatorLiveData<Integer> counterData = new MediatorLiveData<>();

    public PdMainViewModel(@NonNull Application application, IMainPageRespository repository) {
        super(application);
        this.repository = repository;
        observeRepository();
    }

    private void observeRepository() {
        mainPagerData.addSource(repository.getHomePageData(), this::onHomePageData);
    }

    private void onHomePageData(Resource<HomePageDataModel> resource) {
        HomePageDataModel data = resource.data;
        MainPagerEntity entity = new MainPagerEntity();
        entity.mItemList = data.convertToMessageListData();
        entity.isDataLoadFailed = data.isLoadDataFailed();
        mainPagerData.setValue(entity);
        floatBallData.setValue(data.getFloatBallData());
        int count = 0;
        for (MessageBoxItem item : data.getCounterItems()) {
            count += item.msg_count;
        }
        counterData.setValue(count);
    }

    public LiveData<MainPagerEntity> getMainPagerData() {
        return mainPagerData;
    }

    public LiveData<RCBooth> getFloatBallData() {
        return floatBallData;
    }

    public LiveData<Integer> getCounterData() {
        return counterData;
    }

    /**
     * First load: the cached page first, then the network; the health news from the message boxes.
     */
    public void refresh() {
        repository.requestHomePage(true);
        repository.setPolling(false);
    }

    /**
     * Pull to refresh: stops what is running and loads the page from the network only.
     */
    public void refreshNoCache() {
        repository.refreshHomePage();
        repository.requestHomePage(false);
        repository.setPolling(true);
    }

    /**
     * The message boxes changed: the cached page is merged again with the boxes read from the
     * database, and the health news is read again.
     */
    public void reload() {
        repository.clearCache();
        repository.setPolling(true);
    }

    public void loadDynamicModules(boolean withCache) {
        repository.setDynamicPolling(withCache);
    }

    @Override
    protected void onCleared() {
        repository.refreshHomePage();
    }
}
