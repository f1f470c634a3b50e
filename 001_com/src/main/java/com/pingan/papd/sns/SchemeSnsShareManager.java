package com.pingan.papd.sns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.hm.sdk.android.entity.ShareData;
import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.sns.ShareUtils;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share actions of the scheme router: the share data that an H5 page hands over, the share
 * panel (SnsShareActivity) that shows it, and shares of the share module with a callback.
 */
public class SchemeSnsShareManager {

    private static final String TAG = "SchemeSnsShareManager";

    /** the share data that the current page set; null when it has none */
    private ShareData shareData;

    /** keeps the page's share data and opens the share panel with it */
    public void showShareDialog(Context context, String json) {
        if (setShareData(json)) {
            shareToContext(context, shareData);
        }
    }

    /** keeps the share data that a page sent (pajk://share?content=...) for its share button */
    public boolean setShareData(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            shareData = ShareData.deserialize(json);
            return true;
        } catch (JSONException e) {
            Log.w(TAG, "setShareData: bad share data " + e.getMessage());
            return false;
        }
    }

    public void shareContent(Context context, String info) {
        showShareDialog(context, info);
    }

    /** opens the share panel for the data the page set before; tag names the page */
    public void share(Context context, String tag) {
        if (shareData == null) {
            Log.w(TAG, "share: no share data for " + tag);
            return;
        }
        openSharePanel(context, shareData, tag);
    }

    public void shareToContext(Context context, ShareData data) {
        if (data == null) {
            return;
        }
        openSharePanel(context, data, data.source);
    }

    public void shareData(Object callback, String params, Context context, ShareData data) {
        shareData = data;
        shareToContext(context, data);
        try {
            ExecuteSchemeUtil.callBack(callback, params, new JSONObject().put("share", data != null), data != null ? 1 : -1);
        } catch (JSONException e) {
            Log.w(TAG, "shareData: " + e.getMessage());
        }
    }

    private void openSharePanel(Context context, ShareData data, String tag) {
        Intent intent = DialogUtil.createShareIntent(context, data.appTit, data.appContent, data.appUrl,
                null, null, tag, data.appendAction, data, data.extInfo);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** the page closed its share entry */
    public void close() {
        clearShareData();
    }

    public void clearShareData() {
        shareData = null;
    }

    public void release() {
        clearShareData();
    }

    /** the local picture named by a share JSON ("imgLocal"), decoded; null when it has none */
    public Bitmap getShareBitmap(Context context, String share) {
        try {
            String path = new JSONObject(share).optString("imgLocal", null);
            return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        } catch (JSONException e) {
            return null;
        }
    }

    /** shares through the share module's panel and answers the page once the panel is open */
    public static void shareWithCallback(Object callback, String params, Context context, ShareContent content) {
        doDefaultShare(context, content);
        try {
            ExecuteSchemeUtil.callBack(callback, params, new JSONObject().put("share", content != null), content != null ? 1 : -1);
        } catch (JSONException e) {
            Log.w(TAG, "shareWithCallback: " + e.getMessage());
        }
    }

    public static void doDefaultShare(Context context, ShareContent content) {
        if (context == null || content == null) {
            return;
        }
        ShareUtils.showShareDialog(context, content);
    }
}
