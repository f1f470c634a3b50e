package com.pingan.papd.mpd.repo;

import com.pingan.papd.mpd.entity.MPRCBoothList;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the RC config stream. It stores the booth list in the repository's model and
 * publishes it.
 */
class MainPageRepository$7 implements Consumer<MPRCBoothList> {
    MainPageRepository repository;

    MainPageRepository$7(MainPageRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(MPRCBoothList mprcBoothList) throws Exception {
        onRcConfigLoaded(mprcBoothList);
    }

    public void onRcConfigLoaded(MPRCBoothList mprcBoothList) throws Exception {
        // An Empty list means the load failed. The old booth list is kept and an error Resource is
        // posted.
        if (mprcBoothList instanceof MPRCBoothList.Empty) {
            this.repository.postResult("load Rc config data failed");
            return;
        }
        this.repository.homePageData.setMprcBoothList(mprcBoothList);
        this.repository.publishResult();
    }
}
