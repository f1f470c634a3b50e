// Stand-in for the result callback of the app's share SDK com.pajk.sns (not served): told how a
// share ended.
package com.pajk.sns;

public interface OnShareListener {
    void onShareResult(SharePlatform platform, ShareResultCode code, String message);
}
