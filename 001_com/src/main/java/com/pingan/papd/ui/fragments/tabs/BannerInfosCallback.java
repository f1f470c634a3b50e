package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.BannerInfo;
import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.ixrovo.hm.sdk.android.listener.OnGetBannerInfosListener;

/**
 * The hall tab's banners of one type from the gateway: the text banner (TYPE_WORD) or the picture
 * banners (TYPE_BANNER), each kept in its cache and shown.
 */
class BannerInfosCallback implements OnGetBannerInfosListener {

    static final String TYPE_WORD = "BANNER_INQUIRY_HALL_WORD";
    static final String TYPE_BANNER = "BANNER_INQUIRY_HALL";

    private final HallTabFragment fragment;
    private final String bannerCode;

    BannerInfosCallback(HallTabFragment fragment, String bannerCode) {
        this.fragment = fragment;
        this.bannerCode = bannerCode;
    }

    @Override
    public void onComplete(boolean isSuccess, BannerInfoList data, int code, String msg) {
        if (!isSuccess || data == null || data.value == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (TYPE_WORD.equals(bannerCode)) {
            fragment.wordBannerList = data;
            fragment.bannerWordCache.save(BannerInfo.class.getSimpleName() + TYPE_WORD, data);
            if (data.value.size() > 0) {
                HallTabFragment.showWordBanner(fragment);
            } else {
                fragment.hideWordLayout();
            }
        } else {
            fragment.bannerList = data;
            fragment.bannerInquiryCache.save(BannerInfoList.class.getSimpleName() + TYPE_BANNER, data);
            HallTabFragment.showBanners(fragment);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        // the header keeps what it shows
    }
}
