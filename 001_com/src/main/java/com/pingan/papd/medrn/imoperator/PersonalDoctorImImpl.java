package com.pingan.papd.medrn.imoperator;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.plugin.rn.page.DoctorIdFinder;
import com.pingan.plugin.rn.router.pdoc.PersonalDoctorIMModulePageWrapper;

public class PersonalDoctorImImpl extends AbsBaseDoctorIMOperator {
    @Override
    public boolean accepts(TargetImDoctorResult object) {
        // Stores the result for putDoctorInfo even when this operator then rejects it.
        super.accepts(object);
        return object != null && object.isPersonalDoctor();
    }

    @Override
    public void jump(Context context, String param, long doctorId) {
        super.jump(context, param, doctorId);
    }

    /**
     * Valid only when DoctorIdFinder finds a person id above 0 in the prepared params.
     */
    private boolean hasValidDoctorId() {
        long personId = DoctorIdFinder.getPersonIdFromJson(jsonParams);

        boolean result = (personId > 0l);

        return result;
    }

    @Override
    protected void doJump(Context context, String paramStr) {
        if (hasValidDoctorId()) {
            new PersonalDoctorIMModulePageWrapper().openPage(context, "PrivateIM", paramStr);
        } else {
            // No page opens when the person id is missing; only a log line is written.
            PajkLogger.log("PersonalDoctorImImpl", "Jump Personal Doctor chat failed with valid person Id and param " + paramStr);
        }
    }
}
