/*
 * Mutable carrier pairing one ApmLogData with an action code, reused through ApmLogTaskCache:
 * setValue fills it, clear resets it before it is cached again.
 */
package com.ixrovo.android.base.monitor;

import android.text.TextUtils;

final class ApmLogTask {

    private ApmLogData mData = null;

    private int mAction = -1;

    public ApmLogTask() { }

    public void setValue(String log, String comment, int action) {
        if ((ApmAgent.ACTION_FLUSH == action) && TextUtils.isEmpty(comment)) {
            // a flush without content carries no data
            mData = null;
        } else {
            mData = new ApmLogData(log, comment);
        }
        // The action is stored even when the data was dropped, so a bare flush still reaches the
        // consumer.
        mAction = action;
    }

    /**
     * -1 matches no ACTION_* code, marking the task as empty.
     */
    public void clear() {
        mData = null;
        mAction = -1;
    }

    public final int getAction() {
        return mAction;
    }

    public final ApmLogData getApmData() {
        return mData;
    }
}
