/*
 * Reports the start and end of a live video's playback to the server through WebCastApiService and
 * records the outcome only as a debug log. Nothing is returned to the caller. Each request gets
 * its own anonymous listener. An internal error logs its code as a failure. A completed response
 * is cast to Api_BoolResp. Its success flag is logged only when the error code is 0, and any other
 * code is logged as false.
 */
package rn.pajk.com.videomodules.videomodule;

import android.content.Context;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.support.logger.PajkLogger;

import rn.pajk.com.videomodules.videomodule.common.Api_BoolResp;
import rn.pajk.com.videomodules.videomodule.common.WebCastApiService;

public class ReactVideoPresenter {

    Context context;

    public ReactVideoPresenter(Context context) {
        this.context = context;
    }

    public void startPlayVideo(long liveId) {
        WebCastApiService.requestStartPlay(context, liveId, new NetworkService.OnResponseListener() {
            @Override
            public void onInernError(int i, String s) {
                logStartPlayResult(i, false);
            }

            @Override
            public void onComplete(boolean b, Object o, int i, String s) {
                // The response object is cast without a type check.
                handleResponse(b, (Api_BoolResp) o, i, s);
            }

            public void handleResponse(boolean b, Api_BoolResp resp, int errorCode, String errorMessage) {
                // resp is read only when errorCode is 0; otherwise it is not touched.
                if (errorCode == 0) {
                    logStartPlayResult(errorCode, resp.success);
                } else {
                    logStartPlayResult(errorCode, false);
                }
            }
        });
    }

    public void endPlayVideo(long liveId, long startTime, long currentPlayTime) {
        // startTime and currentPlayTime are passed through unchanged with the live id.
        WebCastApiService.requestEndPlay(context, liveId, startTime, currentPlayTime, new NetworkService.OnResponseListener() {
            @Override
            public void onInernError(int i, String s) {
                logEndPlayResult(i, false);
            }

            @Override
            public void onComplete(boolean b, Object o, int i, String s) {
                handleResponse(b, (Api_BoolResp) o, i, s);
            }

            public void handleResponse(boolean b, Api_BoolResp resp, int errorCode, String errorMessage) {
                if (errorCode == 0) {
                    logEndPlayResult(errorCode, resp.success);
                } else {
                    logEndPlayResult(errorCode, false);
                }
            }
        });
    }

    private void logStartPlayResult(int errorCode, boolean success) {
        // No separators are added: code 0 with success true logs "errorCode0 StartPlayVideotrue".
        PajkLogger.debug(getClass().getName(), "errorCode" + errorCode + " StartPlayVideo" + success);
    }

    private void logEndPlayResult(int errorCode, boolean success) {
        PajkLogger.debug(getClass().getName(), "errorCode" + errorCode + " EndPlayVideo" + success);
    }
}
