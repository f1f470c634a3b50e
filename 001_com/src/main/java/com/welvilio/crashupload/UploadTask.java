/*
 * Runs pending crash uploads on the background thread that setUploadUrl starts.
 */
package com.welvilio.crashupload;

final class UploadTask implements Runnable {
    @Override
    public final void run() {
        CrashLogUploader.flushPending();
    }
}
