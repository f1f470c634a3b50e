/*
 * Narrows the parent delegate's doctor comparison: two param bundles count as the same only when
 * the parent finds the same doctor and both carry equal person ids.
 */
package com.pingan.plugin.rn.page;

import android.app.Activity;
import android.os.Bundle;

import com.ixrovo.support.logger.PajkLogger;

public class RobotCoachReactDelegate extends MPingAnReactDelegate{

    public RobotCoachReactDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isSameDoctor(Bundle oldParam, Bundle newParam) {
        // Short-circuits: person ids are compared only when the parent check passes; person 7
        // against person 8 gives false.
        return super.isSameDoctor(oldParam, newParam) && isSameDoctor2(oldParam, newParam);
    }

    private boolean isSameDoctor2(Bundle oldParam, Bundle newParam) {
        long oldId = DoctorIdFinder.getPersonId(oldParam);
        long newId = DoctorIdFinder.getPersonId(newParam);
        boolean same = oldId == newId;
        PajkLogger.info("PersonalDoctorReactDelegate", "PersonalDoctorReactDelegate.compareSameDoctor--===-oldDoc:" + oldId + "==newDoc:" + newId + "=" + same);
        return same;
    }
}
