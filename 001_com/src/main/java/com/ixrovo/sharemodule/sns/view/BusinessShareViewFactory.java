/*
 * Turns a ShareContent's ext data into a custom share view; only the share_money type is
 * recognised, and its data is deserialised into item share info for a ShareForMoneyView.
 */
package com.ixrovo.sharemodule.sns.view;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.sharemodule.entity.ShareExtData;
import com.ixrovo.sharemodule.shareformoney.model.Api_MERCENARY_ItemShareInfo;
import com.ixrovo.sharemodule.shareformoney.view.ShareForMoneyView;

import org.json.JSONException;

/**
 * 业务条带分享工厂类
 */
public class BusinessShareViewFactory {
    public static final String SHARE_MONEY = "share_money";

    public BaseBusinessShareView createCustomizeShareView(Context context, ShareExtData extData) {

        // Returns null for missing ext, empty type or data, any other type, or data that fails to
        // deserialise, so callers must handle a null view.
        if (extData == null
                || TextUtils.isEmpty(extData.type)
                || TextUtils.isEmpty(extData.data)) {
            return null;

        } else if (extData.type.equalsIgnoreCase(SHARE_MONEY)) {
            try {
                Api_MERCENARY_ItemShareInfo response = Api_MERCENARY_ItemShareInfo.deserialize(extData.data);
                return new ShareForMoneyView(context, response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
