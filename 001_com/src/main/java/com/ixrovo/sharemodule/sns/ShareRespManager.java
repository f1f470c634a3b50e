/*
 * Turns a finished share into feedback: a WeChat SDK reply is mapped to a result code, then the
 * result is broadcast, a toast is shown, the configured default listener is told, and any saved
 * follow-up action is broadcast. The type and content of the current share sit in one shared
 * instance. They are set before a share and cleared after each response, together with the
 * listener and view factory in ShareConfig, so every response ends the current share.
 */
package com.ixrovo.sharemodule.sns;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.helper.LogStatusPrefs;
import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.entity.SnsErrorCode;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShareRespManager {

    private static ShareRespManager mInstance;
    private ShareContent mCurrentShareContent;
    /**
     * -1 means no share type is set; reset after every response.
     */
    private int mCurrentShareType = -1;

    public static void doWeiXinShareResp(Context context, BaseResp resp) {
        // Other SDK reply types are ignored. Success and user cancel get fixed messages; auth
        // denial, unsupported and any other code become FAILED with the SDK's error text.
        if (resp instanceof SendMessageToWX.Resp) {
            SnsErrorCode errCode = SnsErrorCode.SUCCESS;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    errCode = SnsErrorCode.SUCCESS;
                    get().OnResponse(context, errCode, "share success");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    errCode = SnsErrorCode.CANCEL;
                    get().OnResponse(context, errCode, "share cancel");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                default:
                    errCode = SnsErrorCode.FAILED;
                    get().OnResponse(context, errCode, resp.errStr);
                    break;
            }
        }
    }

    public static ShareRespManager get() {
        if (mInstance == null) {
            mInstance = new ShareRespManager();
        }
        return mInstance;
    }

    /**
     * 分享未失败时广播已保存的追加动作
     */
    private void sendAppendAction(Context context) {
        // Nothing is sent when no action is stored.
        String action = LogStatusPrefs.getAppendAction(context);
        if (action != null) {
            Intent intent = new Intent(ShareUtils.ACTION_SHARE_APPEND);
            intent.putExtra(ShareUtils.EXTRA_MESSAGE, action);
            context.sendBroadcast(intent);
        }
    }

    private void sendShareResultBroadcast(Context context, int code, String message) {
        Intent intent = new Intent(ShareUtils.ACTION_SHARE_RESULT);
        intent.putExtra(ShareUtils.EXTRA_CODE, code);
        intent.putExtra(ShareUtils.EXTRA_MESSAGE, message);
        // Limiting the result broadcast to this app's package keeps it from reaching other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void OnResponse(Context context, SnsErrorCode code, String message) {
        OnResponse(context, code, message, true);
    }

    public void OnResponse(Context context, SnsErrorCode code, String message, boolean show) {
        int res = 0;
        if (code == SnsErrorCode.SUCCESS) {
            res = R.string.toast_share_success;
        } else if (code == SnsErrorCode.CANCEL) {
            res = R.string.toast_share_cancel;
        } else if (code == SnsErrorCode.FAILED) {
            res = R.string.toast_share_fail;
        }
        // The code travels as the enum ordinal, so receivers depend on the order of the
        // SnsErrorCode constants.
        sendShareResultBroadcast(context, code.ordinal(), message);
        if (show) {
            Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
        }
        // The listener gets the type and content set before the share, or -1 and null if none were
        // set.
        if (ShareConfig.getInstance().getDefaultSnsRespondListener() != null) {
            ShareConfig.getInstance().getDefaultSnsRespondListener().response(context
                    .getApplicationContext(), mCurrentShareType, mCurrentShareContent, code, message);
        }
        // Both success and cancel trigger the append action.
        if (code != SnsErrorCode.FAILED) {
            sendAppendAction(context);
        }
        mCurrentShareType = -1;
        mCurrentShareContent = null;
        // Clears the default listener, so callers must register it again before the next share.
        ShareConfig.getInstance().clearData();
    }

    public void setCurrentShareContent(ShareContent shareContent) {
        mCurrentShareContent = shareContent;
    }

    public void setCurrentShareType(int type) {
        mCurrentShareType = type;
    }
}
