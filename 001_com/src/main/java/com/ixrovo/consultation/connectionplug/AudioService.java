/*
 * Declares audio file checks, downloads and playback control, plus listeners for playback start
 * and stop and for download progress. NULL implements every method as a no-op. Its boolean checks
 * return false, getAudioPath returns null, and it never invokes a listener.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;
import android.view.View;

public interface AudioService {
    AudioService NULL = new AudioService() {
        @Override
        public boolean isReaded(Context context, String filePath){
            return false;
        }

        @Override
        public boolean isAudioFileReady(Context context, String mFilePath) {
            return false;
        }

        @Override
        public void pause() {

        }

        @Override
        public void stop() {

        }

        @Override
        public void stop(Context context) {

        }

        @Override
        public void resume() {

        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public void download(Context context, String path) {
        }

        // Returns null, so callers must null-check before using the path.
        @Override
        public String getAudioPath() {
            return null;
        }

        @Override
        public void download(Context context, String path, IOnDownloadListener listener) {
        }

        // Never calls onStart or onStop, so a UI waiting for a playback state change stays as it
        // is.
        @Override
        public void playAudio(Context context, String path, IOnAudioPlayerListener listener) {
        }

        // Ignores the view, leaving its width unchanged.
        @Override
        public void resetAudioViewWidth(View audioLayout, int durition, boolean isTo) {
        }
    };

    boolean isReaded(Context context, String filePath);
    boolean isAudioFileReady(Context context, String path);
    void pause();
    void stop();
    void stop(Context context);
    void  resume();
    boolean isPlaying();
    void download(Context context, String path);
    String getAudioPath();
    void download(Context context, String path, IOnDownloadListener listener);
    void playAudio(Context context, String path, IOnAudioPlayerListener listener);
    void resetAudioViewWidth(View audioLayout, int durition, boolean isTo);


    interface IOnAudioPlayerListener {
        void onStart();

        void onStop();
    }

    interface IOnDownloadListener {
        void onFinish(String url);

        void onProgress(int progress);
    }

}
