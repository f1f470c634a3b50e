/*
 * Shares a web link to Qzone. It builds a Bundle of title, summary, target url and an optional
 * image list, then passes it to Tencent.shareToQzone.
 */
package com.pingan.anydoor.module.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.anydoor.common.utils.LogUtils;

import java.util.ArrayList;

public class QQZoneShare extends QQShareBase {

    private static final String TAG = "QQZoneShare";

    /**
     * Throws on a null SDK instance, so ShareImplFactory returns null for this channel.
     */
    public QQZoneShare(Activity activity, String appId) throws Exception {
        super(activity, appId);

        if (mApi == null) {
            throw new Exception("Failed to get Tecent api!");
        }
    }

    @Override
    public void shareWebPage(ShareEntity shareEntity) {
        LogUtils.d(TAG, "Title = " + shareEntity.mTitle + ", Description = " + shareEntity.mDescription
                + "Url = " + shareEntity.mUrl + ", ImgUrl" + shareEntity.mImgUrl);

        final Bundle params = new Bundle();

        params.putString("title", shareEntity.mTitle);  
        params.putString("summary", shareEntity.mDescription);  
        params.putString("targetUrl", shareEntity.mUrl);  
        // Unlike QQUserShare, the image goes in as a one-element string list. The key is left out
        // entirely when the image url is null or empty.
        if (!TextUtils.isEmpty(shareEntity.mImgUrl)) {
            ArrayList<String> imgList = new ArrayList<String>();
            imgList.add(shareEntity.mImgUrl);
            params.putStringArrayList("imageUrl", imgList);
        }
        // req_type is fixed at 1 here.
        params.putInt("req_type", 1);
        // A null listener means the result is not observed.
        mApi.shareToQzone(mActivity, params, null);
    }

    @Override
    public void destroy() {
    }

}
