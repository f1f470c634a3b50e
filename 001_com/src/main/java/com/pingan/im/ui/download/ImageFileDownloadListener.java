/*
 * Adds onError, through which DownloadTask reports validation and transfer failures.
 */
package com.pingan.im.ui.download;

public interface ImageFileDownloadListener extends IOnDownloadLisenter {
    void onError(String errorMsg);
}
