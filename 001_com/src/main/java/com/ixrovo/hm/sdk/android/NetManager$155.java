/*
 * Uploads an error log by handing six strings and the listener to doUploadErrorLogInner. The
 * strings are showVersion, channel, phoneVersion, systemVersion, buildVersion and logTfs. Any
 * exception goes to handlerRequestException with the same listener, and then its stack trace is
 * printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$155 implements Runnable {
    final String val$buildVersion;
    final String val$channel;
    final OnResponseListener val$lsn;
    final String val$logTfs;
    final String val$phoneVersion;
    final String val$showVersion;
    final String val$systemVersion;
    final NetManager this$0;

    NetManager$155(NetManager netManager, String showVersion, String channel, String phoneVersion, String systemVersion, String buildVersion, String logTfs, OnResponseListener onResponseListener) {
        this.this$0 = netManager;
        this.val$showVersion = showVersion;
        this.val$channel = channel;
        this.val$phoneVersion = phoneVersion;
        this.val$systemVersion = systemVersion;
        this.val$buildVersion = buildVersion;
        this.val$logTfs = logTfs;
        this.val$lsn = onResponseListener;
    }

    public void run() {
        try {
            // This argument order must match the parameter order of doUploadErrorLogInner. All six
            // values are plain Strings, so a swapped pair would still compile but send the wrong
            // values.
            this.this$0.doUploadErrorLogInner(this.val$showVersion, this.val$channel, this.val$phoneVersion, this.val$systemVersion, this.val$buildVersion, this.val$logTfs, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
