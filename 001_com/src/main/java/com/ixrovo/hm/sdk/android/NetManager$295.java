/*
 * Runs NetManager's step-algorithm-parameter request as a task. Any exception is caught and passed
 * with the listener to NetManager's shared handler before the stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetStepAlgorithmParamListener;

class NetManager$295
implements Runnable {
    final NetManager netManager;
    final OnGetStepAlgorithmParamListener listener;

    NetManager$295(NetManager netManager, OnGetStepAlgorithmParamListener onGetStepAlgorithmParamListener) {
        this.netManager = netManager;
        this.listener = onGetStepAlgorithmParamListener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doGetStepAlgorithmParamInner(this.listener);
        }
        catch (Exception e) {
            this.netManager.handlerRequestException(e, this.listener);
            e.printStackTrace();
        }
    }
}
