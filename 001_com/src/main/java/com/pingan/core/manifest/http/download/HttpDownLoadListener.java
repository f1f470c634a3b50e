package com.pingan.core.manifest.http.download;

/**
 * Gets the end of a download of {@link HttpDownLoad}.
 */
public interface HttpDownLoadListener {
    void onHttpDownLoadResponse(int what, Object obj, String reqUrl, int status, Object param);
}
