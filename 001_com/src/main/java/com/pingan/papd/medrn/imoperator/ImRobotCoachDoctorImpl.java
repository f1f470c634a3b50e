/*
 * Routes robot-coach doctors to a configured fitness course page rather than to a chat.
 */
package com.pingan.papd.medrn.imoperator;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.papd.utils.ExecuteSchemeUtil;

/**
 *  兼容机器人教练
 */
public class ImRobotCoachDoctorImpl  implements ImOperatorInter{

    @Override
    public boolean accepts(TargetImDoctorResult object) {
        return object != null && object.isRobotCoach();
    }

    @Override
    public void jump(Context context, String param, long doctorId) {
        // Both param and doctorId are ignored, and the link is whatever environment config holds
        // for FitnessCourseListURL.
        ExecuteSchemeUtil.openLink(context, EnvWrapper.getConfigContent("FitnessCourseListURL"));
    }
}
