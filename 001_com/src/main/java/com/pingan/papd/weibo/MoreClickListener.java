package com.pingan.papd.weibo;

import android.view.View;

import com.pajk.sns.OnShareListener;
import com.pajk.sns.SharePlatform;
import com.pajk.sns.ShareResultCode;

/**
 * The title bar's share button: sends what the intent brought to Weibo; the answer comes back
 * to the screen's onResponse, a failure to start the share as a toast.
 */
class MoreClickListener implements View.OnClickListener, OnShareListener {

    private final WeiBoShareActivity activity;

    MoreClickListener(WeiBoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.snsIntentHandler.shareToWeibo(activity.shareTitle, activity.shareContent,
                activity.shareImageLocal, activity.shareImageUrl, activity.shareWebPage,
                activity.shareWebPageThumb, this);
    }

    @Override
    public void onShareResult(SharePlatform platform, ShareResultCode code, String message) {
        if (code == ShareResultCode.FAILED && message != null) {
            android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
