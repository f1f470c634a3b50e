/*
 * Caches the dynamic gift booth response per user through BaseCache, in memory and in a JSON file.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;

import com.pingan.papd.medical.mainpage.entity.DynamicRightBoothsResp;
import com.pingan.plugin.consultim.UserInfoProviderImpl;

public class DynamicGiftBoothDataCache extends BaseCache<DynamicRightBoothsResp> {

    public DynamicGiftBoothDataCache(Context context) {
        super(context);
    }

    @Override
    protected String getCacheKey() {
        // The user id is read on every call, so the file follows the current user; for user id 42
        // the name ends in "_42".
        return DynamicGiftBoothDataCache.class.getCanonicalName() + "_" + new UserInfoProviderImpl().userId();
    }

    @Override
    protected Class<DynamicRightBoothsResp> getDataClass() {
        return DynamicRightBoothsResp.class;
    }
}
