/*
 * Caches the revisit consultation result per user through BaseCache, in memory and in a JSON file.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;

import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.plugin.consultim.UserInfoProviderImpl;

public class FurtherConsultDataCache extends BaseCache<ConsultRevisitResult> {

    public FurtherConsultDataCache(Context context) {
        super(context);
    }

    @Override
    protected String getCacheKey() {
        // Class name plus the current user id, so each user gets a separate file.
        return FurtherConsultDataCache.class.getCanonicalName() + "_" + new UserInfoProviderImpl().userId();
    }

    @Override
    protected Class<ConsultRevisitResult> getDataClass() {
        return ConsultRevisitResult.class;
    }
}
