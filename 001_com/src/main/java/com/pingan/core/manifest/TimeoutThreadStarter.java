/*
 * Posted to the view's handler, it starts a new thread for the given timeout check so the blocking
 * wait stays off the handler's thread.
 */
package com.pingan.core.manifest;

/**
 * 在新线程中启动超时检查
 */
class TimeoutThreadStarter implements Runnable {
    final ManifestWebView webView;

    private final Runnable timeoutCheck;

    TimeoutThreadStarter(ManifestWebView webView1, Runnable timeoutCheck) {
        webView = webView1;
        this.timeoutCheck = timeoutCheck;
    }

    @SuppressWarnings("all")
    public void run() {
        new Thread(timeoutCheck).start();
    }
}
