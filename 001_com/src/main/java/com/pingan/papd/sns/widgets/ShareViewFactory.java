/*
 * Chooses the custom share-panel view from a ShareExtData: when its type is "share_money" (any
 * letter case), the JSON in its data field is deserialized into item share info and wrapped in a
 * ShareForMoneyView; every other case yields null.
 */
package com.pingan.papd.sns.widgets;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.Api_MERCENARY_ItemShareInfo;
import com.ixrovo.sharemodule.entity.ShareExtData;
import com.ixrovo.sharemodule.sns.view.BaseBusinessShareView;
import com.ixrovo.sharemodule.sns.view.BusinessShareViewFactory;
import com.pingan.papd.sns.widgets.shareformoney.ShareForMoneyView;

import org.json.JSONException;

/**
 * 弹出分享面板的时候，自定义分享布局View的工厂
 */

public class ShareViewFactory extends BusinessShareViewFactory {

    @Override
    public BaseBusinessShareView createCustomizeShareView(Context context, ShareExtData shareExtData) {
        // A null argument, an empty type or empty data returns null before any parsing, so no
        // custom view is built.
        if (shareExtData == null || TextUtils.isEmpty(shareExtData.type) ||
                TextUtils.isEmpty(shareExtData.data)) {
            return null;
        }
        if (shareExtData.type.equalsIgnoreCase("share_money")) {//赚钱分享
            try {
                // A JSONException from malformed data is caught and also ends in null, so callers
                // only ever see a view or null.
                Api_MERCENARY_ItemShareInfo obj = Api_MERCENARY_ItemShareInfo.deserialize(shareExtData.data);
                return new ShareForMoneyView(context, obj);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
