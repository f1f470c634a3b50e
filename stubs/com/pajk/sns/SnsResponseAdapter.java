// Stand-in piece of the app's share SDK com.pajk.sns (not served): hands the share module's
// answers on to an OnShareListener.
package com.pajk.sns;

import com.ixrovo.sharemodule.entity.SnsErrorCode;
import com.ixrovo.sharemodule.sns.OnSnsResponseListener;

public class SnsResponseAdapter extends OnSnsResponseListener {

    private final SharePlatform platform;
    private final OnShareListener listener;

    public SnsResponseAdapter(SharePlatform platform, OnShareListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    @Override
    public void response(SnsErrorCode code, String message) {
        if (listener == null || code == null) {
            return;
        }
        switch (code) {
            case SUCCESS:
                listener.onShareResult(platform, ShareResultCode.SUCCESS, message);
                break;
            case CANCEL:
                listener.onShareResult(platform, ShareResultCode.CANCEL, message);
                break;
            default:
                listener.onShareResult(platform, ShareResultCode.FAILED, message);
                break;
        }
    }
}
