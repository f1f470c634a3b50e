/*
 * Opens the link configured under "ChronicDeseaseHome" without using the doctor id, and reports
 * success no matter what the open does.
 */
package com.pingan.plugin.rn.router.consult.doctor;

import android.content.Context;

import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.papd.utils.ExecuteSchemeUtil;

/**
 * 自动跳转慢性病h5
 */
public class H5DetailJumpDispatcher implements IDetailJumpDispatcher<Long> {
    public boolean dispatch(Context context, Long doctorId) {
        String url = EnvWrapper.getConfigContent("ChronicDeseaseHome");
        ExecuteSchemeUtil.openLink(context, url);
        return true;
    }
}
