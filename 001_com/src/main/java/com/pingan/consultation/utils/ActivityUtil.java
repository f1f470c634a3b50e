/*
 * Builds an Intent for the card shop page from the url under the CardShop config key, treated as a
 * LINK_URL item.
 */
package com.pingan.consultation.utils;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.pajkenvirenment.EnvWrapper;

public class ActivityUtil {
    public static Intent getCardShopIntent(Context mContext) {
        String urlStr = EnvWrapper.getConfigContent("CardShop");
        return SchemeItem.getIntent(mContext, urlStr, "LINK_URL");
    }
}
