/*
 * Caches the inactivated card count response per user through BaseCache.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;

import com.pingan.papd.medical.mainpage.entity.InactivatedCardCountResp;
import com.pingan.plugin.consultim.UserInfoProviderImpl;

public class InactivatedCardCountCache extends BaseCache<InactivatedCardCountResp> {

    public InactivatedCardCountCache(Context context) {
        super(context);
    }

    @Override
    protected String getCacheKey() {
        // Built from the response class name, not this cache's own name, plus the current user id.
        return InactivatedCardCountResp.class.getCanonicalName() + "_" + new UserInfoProviderImpl().userId();
    }

    @Override
    protected Class<InactivatedCardCountResp> getDataClass() {
        return InactivatedCardCountResp.class;
    }
}
