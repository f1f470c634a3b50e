/*
 * Caches person-list and dialog booth responses per code and user; the code given to save or load
 * becomes part of the file name.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;

import com.pingan.papd.medical.mainpage.entity.PersonListAndDialogBoothsResp;
import com.pingan.plugin.consultim.UserInfoProviderImpl;

public class PDoctorDataCache extends BaseCache<PersonListAndDialogBoothsResp>{
    private String key;

    public PDoctorDataCache(Context context) {
        super(context);
    }

    public void save(String code, PersonListAndDialogBoothsResp data){
        // Set before the super call because getCacheKey reads it; code "a" with user 42 gives
        // "a_PDoctorDataCache_42".
        key = code;
        super.save(data);
    }

    public PersonListAndDialogBoothsResp load(String code) {
        key = code;
        return super.load();
    }

    @Override
    protected String getCacheKey() {
        return key + "_PDoctorDataCache_" + new UserInfoProviderImpl().userId();
    }

    @Override
    protected Class<PersonListAndDialogBoothsResp> getDataClass() {
        return PersonListAndDialogBoothsResp.class;
    }
}
