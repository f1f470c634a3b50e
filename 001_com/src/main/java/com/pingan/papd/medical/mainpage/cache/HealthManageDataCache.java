/*
 * Caches the health-source booth response through BaseCache, in memory and in a JSON file.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;

import com.pingan.papd.medical.mainpage.entity.HealthSourceBoothsResp;

public class HealthManageDataCache extends BaseCache<HealthSourceBoothsResp> {

    public HealthManageDataCache(Context context) {
        super(context);
    }

    @Override
    protected String getCacheKey() {
        // The key holds no user id, so one file serves every user of the device.
        return HealthManageDataCache.class.getCanonicalName();
    }

    @Override
    protected Class<HealthSourceBoothsResp> getDataClass() {
        return HealthSourceBoothsResp.class;
    }
}
