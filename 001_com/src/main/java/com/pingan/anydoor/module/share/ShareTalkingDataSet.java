/*
 * Sends share-related tracking events. One shared instance remembers the current plugin uid. Each
 * send method builds a map holding that uid and passes it to CommonUtils.trackEvent, using one
 * event id and a per-action label. Call setPluginUid before the send methods, because they use
 * whatever uid was stored last, which may be null.
 */
package com.pingan.anydoor.module.share;

import android.content.Context;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;

import java.util.HashMap;

public class ShareTalkingDataSet {

    private static final String TAG = "ShareTalkingDataSet";

    /**
     * Built lazily by getInstance.
     */
    private static ShareTalkingDataSet mInstance = null;

    private String mPluginUid;
    /**
     * These strings are read from resources once, when the instance is first built, so JarUtils
     * resources must be available by the first getInstance call.
     */
    private String mEventId = JarUtils.getResources().getString(R.string.talking_data_module_share);
    private String mEventLabelShare = JarUtils.getResources().getString(R.string.talking_data_req_share);
    private String mEventLabelCopy = JarUtils.getResources().getString(R.string.talking_data_req_copy);
    private String mEventLabelCancel = JarUtils.getResources().getString(R.string.talking_data_req_cancel);

    /**
     * Destination values that callers pass to sendShareReq; each one is stored under the To key.
     */
    public static final String TALKING_DESTINATION_VALUE_WX_USER = "WX_USER";
    public static final String TALKING_DESTINATION_VALUE_WX_CIRCLE = "WX_CIRCLE";
    public static final String TALKING_DESTINATION_VALUE_QQ_USER = "QQ_USER";
    public static final String TALKING_DESTINATION_VALUE_QQ_ZONE = "QQ_ZONE";
    public static final String TALKING_DESTINATION_VALUE_WB = "WEIBO";
    private static final String TALKING_KEY_DESTINATION = "To";
    private static final String TALKING_KEY_PLUGIN_ID = "Pluginid";

    /**
     * The first call builds the instance, and later calls return that same one.
     */
    public static ShareTalkingDataSet getInstance() {
        if (mInstance == null) {
            mInstance = new ShareTalkingDataSet();
        }

        return mInstance;
    }

    public void setPluginUid(String uid) {
        mPluginUid = uid;
    }

    /**
     * For example, uid "p1" and destination QQ_ZONE give the map {Pluginid=p1, To=QQ_ZONE} under
     * the share label.
     */
    public void sendShareReq(Context context, String destination) {
        LogUtils.d(TAG, "sendShareReq(). to " + destination);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TALKING_KEY_PLUGIN_ID, mPluginUid);
        map.put(TALKING_KEY_DESTINATION, destination);

        CommonUtils.trackEvent(context, mEventId, mEventLabelShare, map);
    }

    /**
     * Copy and cancel events carry only the plugin uid, with no destination.
     */
    public void sendCopyReq(Context context) {
        LogUtils.d(TAG, "sendCopyReq().");

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TALKING_KEY_PLUGIN_ID, mPluginUid);

        CommonUtils.trackEvent(context, mEventId, mEventLabelCopy, map);
    }

    public void sendCancelReq(Context context) {
        LogUtils.d(TAG, "sendCancelReq().");

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TALKING_KEY_PLUGIN_ID, mPluginUid);

        CommonUtils.trackEvent(context, mEventId, mEventLabelCancel, map);
    }
}
