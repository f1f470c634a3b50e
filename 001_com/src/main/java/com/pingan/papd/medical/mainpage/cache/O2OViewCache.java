/*
 * Caches city information through BaseCache, in memory and in a JSON file.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;

import com.pingan.papd.medical.mainpage.ventity.VCityInfoGW;

public class O2OViewCache extends BaseCache<VCityInfoGW>{
    public O2OViewCache(Context context) {
        super(context);
    }

    @Override
    protected String getCacheKey() {
        // A fixed name with no user id, so every user shares the file.
        return O2OViewCache.class.getName();
    }

    @Override
    protected Class<VCityInfoGW> getDataClass() {
        return VCityInfoGW.class;
    }
}
