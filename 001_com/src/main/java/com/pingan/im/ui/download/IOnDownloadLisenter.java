/*
 * DownloadTask calls onProgress on its worker thread and onFinish through its Handler.
 */
package com.pingan.im.ui.download;

public interface IOnDownloadLisenter {

    void onProgress(int progress);

    void onFinish(String absulutePath);
}
