/*
 * Declares starting a batch download from a Vector of HttpsDownloadData with a listener and an
 * isShow flag, plus pause, resume and cancel, and no NULL object.
 */
package com.ixrovo.consultation.connectionplug;

import com.ixrovo.consultation.connectionplug.downloader.HttpsDownloadData;
import com.ixrovo.consultation.connectionplug.downloader.HttpsDownloadListener;

import java.util.Vector;

public interface HttpsDownloaderService {

    void start(Vector<HttpsDownloadData> data, HttpsDownloadListener listener, boolean isShow);

    void pause();

    void resume();

    void cancel();

}
