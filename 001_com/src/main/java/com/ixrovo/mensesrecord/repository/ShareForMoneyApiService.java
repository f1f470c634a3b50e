/*
 * Requests the promotion box rules for a code through the promotion.fetchBox4Biz server method.
 * The network service is handed PromotionBoxModel.Promotion_Box as the reply type, together with
 * the listener.
 */
package com.ixrovo.mensesrecord.repository;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.mensesrecord.entity.PromotionBoxModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理晒票得钱的接口对接
 */
public class ShareForMoneyApiService {

    /**
     * 获取晒票规则接口
     *
     * @param context
     * @param code
     * @param listener
     */
    public static void fetchPromotionBox(Context context, String code,
                                        NetworkService.OnResponseListener<PromotionBoxModel.Promotion_Box> listener) {
        // A null or empty code returns at once, sending nothing and never calling the listener.
        if (TextUtils.isEmpty(code)) { return; }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        ServiceManager.get().getNetworkService().sendRequest(context,
                "promotion.fetchBox4Biz",
                params,
                0,
                PromotionBoxModel.Promotion_Box.class,
                listener
                );
    }
}
