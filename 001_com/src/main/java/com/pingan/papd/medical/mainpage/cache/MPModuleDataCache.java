/*
 * Caches landing page responses per module code and user; the code passed to save or load becomes
 * part of the file name.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;

import com.pingan.papd.medical.mainpage.entity.OctopusLandingPageQueryResp;
import com.pingan.plugin.consultim.UserInfoProviderImpl;

public class MPModuleDataCache extends BaseCache<OctopusLandingPageQueryResp>{
    private String key;

    public MPModuleDataCache(Context context) {
        super(context);
    }

    public void save(String code, OctopusLandingPageQueryResp data){
        // The key must be set before super.save because getCacheKey reads it while saving; code
        // "home" with user 42 gives "home_MPModuleDataCache_42".
        key = code;
        super.save(data);
    }

    public OctopusLandingPageQueryResp load(String code) {
        key = code;
        return super.load();
    }

    @Override
    protected String getCacheKey() {
        return key + "_MPModuleDataCache_" + new UserInfoProviderImpl().userId();
    }

    @Override
    protected Class<OctopusLandingPageQueryResp> getDataClass() {
        return OctopusLandingPageQueryResp.class;
    }
}
