/*
 * Shares a web link to a QQ contact. It packs the entry's title, summary, target url and image url
 * into a Bundle and passes it to Tencent.shareToQQ.
 */
package com.pingan.anydoor.module.share;

import android.app.Activity;
import android.os.Bundle;

import com.pingan.anydoor.common.model.ShareEntity;

public class QQUserShare extends QQShareBase {

    private static final String TAG = "QQUserShare";

    private int mShareType = 1;

    /**
     * Throws when the SDK instance is null, so ShareImplFactory logs the failure and returns null
     * instead of an unusable sharer.
     */
    public QQUserShare(Activity activity, String appId) throws Exception {
        super(activity, appId);

        if (mApi == null) {
            throw new Exception("Failed to get Tecent api!");
        }
    }

    @Override
    protected void shareWebPage(ShareEntity shareEntity) {
        final Bundle params = new Bundle();

        params.putString("title", shareEntity.mTitle);
        params.putString("summary", shareEntity.mDescription);
        params.putString("targetUrl", shareEntity.mUrl);
        params.putString("imageUrl", shareEntity.mImgUrl);
        params.putString("appName", "test");// QQ requires the app name to be set
        // mShareType is never changed from 1 in this class.
        params.putInt("req_type", mShareType);

        // No listener is passed, so the outcome of the share is not reported back here.
        mApi.shareToQQ(mActivity, params, null);
    }

    @Override
    public void destroy() {
    }

}
