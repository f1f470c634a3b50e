package com.pingan.papd.ui.fragments;

import com.pingan.im.ui.download.IOnDownloadLisenter;

/** Download of AdviserFragment's welcome speech: clears the fragment's downloading flag when done. */
class AudioDownloadCallback2 implements IOnDownloadLisenter {
    private final AdviserFragment fragment;

    AudioDownloadCallback2(AdviserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int progress) {
        fragment.isDownloading = true;
    }

    @Override
    public void onFinish(String absulutePath) {
        fragment.isDownloading = false;
    }
}
