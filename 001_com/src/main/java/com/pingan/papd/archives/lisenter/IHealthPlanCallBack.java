/*
 * Declares one callback reporting a plan result code, group, total times and index.
 */
package com.pingan.papd.archives.lisenter;

import com.ixrovo.hm.sdk.android.entity.ActGroup;

public interface IHealthPlanCallBack {

    void onPlanResult(int resultCode, ActGroup actGroup, int totalPlanTimes, int planIndex);
}
