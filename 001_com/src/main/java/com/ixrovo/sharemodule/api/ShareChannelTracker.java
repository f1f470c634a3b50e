package com.ixrovo.sharemodule.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.sharemodule.entity.PromotionBoxModel;
import com.ixrovo.sharemodule.shareformoney.model.ItemShareMaterial;

import java.util.HashMap;
import java.util.Map;

/**
 * The share module's gateway calls, through the app's NetworkService: the treasure box of a page,
 * an item's share material, and counting a share by channel.
 */
public class ShareChannelTracker {

    static final String METHOD_FETCH_BOX = "promotion.fetchBox4Biz";
    static final String METHOD_DOWNLOAD_ITEM_SHARE_MATERIAL = "mercenary.downloadItemShareMaterial";
    static final String METHOD_ADD_MY_SHARE_TIMES = "mercenary.addMyShareTimes";

    /**
     * The treasure box offered on the page (the page id is sent as "code").
     */
    public static void fetchTreasureBox(Context context, String pageId,
                                        NetworkService.OnResponseListener<PromotionBoxModel.Promotion_Box> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("code", pageId);
        ServiceManager.get().getNetworkService().sendRequest(context, METHOD_FETCH_BOX, params, 0,
                PromotionBoxModel.Promotion_Box.class, listener);
    }

    /**
     * The share texts of an item; extraParams (may be null) are sent as well.
     */
    public static void requestItemShareMaterial(Context context, long spuId, Map<String, String> extraParams,
                                                NetworkService.OnResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put("spuId", String.valueOf(spuId));
        ServiceManager.get().getNetworkService().sendRequest(context, METHOD_DOWNLOAD_ITEM_SHARE_MATERIAL, params, 0,
                ItemShareMaterial.class, listener);
    }

    /**
     * Counts one share through the channel ("wechat", "weibo", ...); the answer is not used.
     */
    public static void trackShareChannel(Context context, String channel) {
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("shareType", channel);
        ServiceManager.get().getNetworkService().sendRequest(context, METHOD_ADD_MY_SHARE_TIMES, params, 0,
                Object.class, null);
    }
}
