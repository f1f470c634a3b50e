/*
 * Caches the checkup card result per user through BaseCache, in memory and in a JSON file.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;

import com.pingan.papd.medical.mainpage.ventity.VCheckupCardResultDTO;
import com.pingan.plugin.consultim.UserInfoProviderImpl;

public class HealthCheckCache extends BaseCache<VCheckupCardResultDTO> {

    public HealthCheckCache(Context context) {
        super(context);
    }

    @Override
    protected String getCacheKey() {
        // Each user id gives its own file name; the id is read anew on every call.
        return HealthCheckCache.class.getCanonicalName() + "_" + new UserInfoProviderImpl().userId();
    }

    @Override
    protected Class<VCheckupCardResultDTO> getDataClass() {
        return VCheckupCardResultDTO.class;
    }
}
