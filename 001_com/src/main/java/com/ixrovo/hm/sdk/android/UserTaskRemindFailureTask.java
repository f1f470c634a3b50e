/*
 * Reports a failed user-task-remind update to an OnUpdateUserTaskRemindListener. run calls
 * onComplete with false for both boolean arguments, plus the return code and message read from the
 * stored req object.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnUpdateUserTaskRemindListener;
import com.pingan.e.a.a.ap;

class UserTaskRemindFailureTask implements Runnable {

    final NetManager netManager;
    final OnUpdateUserTaskRemindListener lsn;
    final ap req;

    UserTaskRemindFailureTask(final NetManager netManager,
                              final OnUpdateUserTaskRemindListener lsn,
                              final ap req) {
        this.netManager = netManager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        // With a null listener, run does nothing.
        if (lsn != null) {
            lsn.onComplete(false, false, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
