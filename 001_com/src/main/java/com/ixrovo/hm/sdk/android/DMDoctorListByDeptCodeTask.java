/*
 * Carries a department code, a test-doctor flag, a page index, a page size and a listener, and on
 * run() forwards all of them in that order to NetManager.doDMGetDoctorListByDeptCodeInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class DMDoctorListByDeptCodeTask implements Runnable {
    final NetManager netManager;
    final String deptCode;
    final boolean includeTestDoctors;
    final int pageIndex;
    final int pageSize;
    final OnResponseListener listener;

    DMDoctorListByDeptCodeTask(NetManager netManager, String deptCode, boolean includeTestDoctors,
                               int pageIndex, int pageSize, OnResponseListener listener) {
        this.netManager = netManager;
        this.deptCode = deptCode;
        this.includeTestDoctors = includeTestDoctors;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doDMGetDoctorListByDeptCodeInner(deptCode, includeTestDoctors, pageIndex,
                    pageSize, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
