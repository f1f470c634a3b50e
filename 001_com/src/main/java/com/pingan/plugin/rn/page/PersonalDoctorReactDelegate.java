package com.pingan.plugin.rn.page;

import android.app.Activity;
import android.os.Bundle;

import com.ixrovo.support.logger.PajkLogger;

public class PersonalDoctorReactDelegate extends MPingAnReactDelegate {
    public PersonalDoctorReactDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isSameDoctor(Bundle oldParams, Bundle newParams) {
        return super.isSameDoctor(oldParams, newParams) && isSamePersonalDoctor(oldParams,newParams);
    }
    private boolean isSamePersonalDoctor(Bundle oldParams, Bundle newParams) {
        long oldDoc = DoctorIdFinder.getPersonId(oldParams);
        long newDoc = DoctorIdFinder.getPersonId(newParams);
        PajkLogger.debug("PersonalDoctorReactDelegate", "PersonalDoctorReactDelegate.compareSameDoctor--===-oldDoc:" + oldDoc + "==newDoc:" + newDoc + "=" + (oldDoc == newDoc));
        return oldDoc == newDoc;
    }
}
