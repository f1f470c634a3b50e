/*
 * Contract for the home page repository. Callers observe getHomePageData, start loads with
 * requestHomePage or refreshHomePage, clear the cache, and switch polling on or off for the page
 * and for dynamic modules.
 */
package com.pingan.papd.mpd.repo;

import android.arch.lifecycle.MediatorLiveData;

import com.pingan.papd.mpd.entity.HomePageDataModel;
import com.pingan.papd.mpd.entity.Resource;

/**
 * @ Description 聚合主页Repository
 */

public interface IMainPageRespository {
    MediatorLiveData<Resource<HomePageDataModel>> getHomePageData();
    void requestHomePage(boolean silent);
    void clearCache();

    void setPolling(boolean polling);
    void refreshHomePage();

    void setDynamicPolling(boolean polling);
}
