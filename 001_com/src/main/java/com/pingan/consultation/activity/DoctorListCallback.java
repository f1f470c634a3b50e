package com.pingan.consultation.activity;

import com.ixrovo.hm.sdk.android.listener.NormalResponseListener;
import com.pingan.net.api.response.DoctorListResponse;

/**
 * Answer of the video-consult home's doctor list: its layers (a tag and its doctors) go to the
 * list.
 */
class DoctorListCallback implements NormalResponseListener {

    final MainInquiryVideoActivity activity;

    DoctorListCallback(MainInquiryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        if (isSuccess && data instanceof DoctorListResponse) {
            activity.layerAdapter.setData(((DoctorListResponse) data).value);
        }
        activity.onRequestFinished();
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.onRequestFinished();
    }
}
