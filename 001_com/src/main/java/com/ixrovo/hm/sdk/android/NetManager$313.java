/*
 * Uploads an error report by passing the phone version, system version, SDK version, logTfs and
 * error log strings, along with the listener, to doUploadErrorLogInner on the owning NetManager.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$313
    implements Runnable
{

    NetManager$313(NetManager netmanager1, String s, String s1, String s2, String s3, String s4, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        phoneVersion = s;
        systemVersion = s1;
        sdkVersion = s2;
        logTfs = s3;
        errorLog = s4;
        lsn = onresponselistener;
    }

    public void run()
    {
        // Any exception from the upload goes to handlerRequestException with the same listener and
        // is then printed, so the caller's listener is not left waiting on an uncaught throw.
        try
        {
            this$0.doUploadErrorLogInner(phoneVersion, systemVersion, sdkVersion, logTfs, errorLog, lsn);
        }
        catch (Exception exception)
        {
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final String phoneVersion;
    final String sdkVersion;
    final String systemVersion;
    final String logTfs;
    final String errorLog;
}
