package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.BannerInfo;
import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.ixrovo.hm.sdk.android.listener.OnGetBannerInfosListener;

/**
 * The hall's banners of one type from the gateway: the text banner (TYPE_WORD) or the picture
 * banners (TYPE_BANNER), each kept in its cache and shown.
 */
class BannerInfosCallback implements OnGetBannerInfosListener {

    static final String TYPE_WORD = "BANNER_INQUIRY_HALL_WORD";
    static final String TYPE_BANNER = "BANNER_INQUIRY_HALL";

    private final InterrogationHallActivity activity;
    private final String bannerType;

    BannerInfosCallback(InterrogationHallActivity activity, String bannerType) {
        this.activity = activity;
        this.bannerType = bannerType;
    }

    @Override
    public void onComplete(boolean isSuccess, BannerInfoList data, int code, String msg) {
        if (!isSuccess || data == null || data.value == null || activity.isFinishing()) {
            return;
        }
        if (TYPE_WORD.equals(bannerType)) {
            activity.wordBanners = data;
            activity.wordCache.save(BannerInfo.class.getSimpleName() + TYPE_WORD, data);
            InterrogationHallActivity.showBannerWord(activity);
        } else {
            activity.banners = data;
            activity.bannerCache.save(BannerInfoList.class.getSimpleName() + TYPE_BANNER, data);
            InterrogationHallActivity.showBanners(activity);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        // the header keeps what it shows
    }
}
