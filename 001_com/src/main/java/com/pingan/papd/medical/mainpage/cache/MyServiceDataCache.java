/*
 * Caches an icon list through BaseCache, in memory and in a JSON file.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.OCIconInfoList;

public class MyServiceDataCache extends BaseCache<OCIconInfoList> {

    public MyServiceDataCache(Context context) {
        super(context);
    }

    @Override
    protected String getCacheKey() {
        // No user id in the key, so all users share one file.
        return MyServiceDataCache.class.getCanonicalName();
    }

    @Override
    protected Class<OCIconInfoList> getDataClass() {
        return OCIconInfoList.class;
    }
}
