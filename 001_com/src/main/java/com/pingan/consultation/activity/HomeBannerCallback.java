package com.pingan.consultation.activity;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.listener.NormalResponseListener;
import com.pingan.net.api.response.BoothResponse;

import java.util.List;

/**
 * Answer of the video-consult home's banner booth: the banners go to the pager and the first
 * one's summary to the description (the default description when there is none).
 */
class HomeBannerCallback implements NormalResponseListener {

    final MainInquiryVideoActivity activity;

    HomeBannerCallback(MainInquiryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        activity.dismissDialog();
        List<RCShowcase> showcases = null;
        if (isSuccess && data instanceof BoothResponse) {
            try {
                RCBooth booth = RCBooth.deserialize(((BoothResponse) data).getData());
                showcases = booth == null ? null : booth.showcases;
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        activity.bannerAdapter.setData(showcases);
        activity.showBannerInfo(showcases == null || showcases.isEmpty() ? null : showcases.get(0));
        activity.onRequestFinished();
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.dismissDialog();
        activity.showBannerInfo(null);
        activity.onRequestFinished();
    }
}
