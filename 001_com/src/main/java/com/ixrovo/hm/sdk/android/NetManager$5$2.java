/*
 * Failure path for the enclosing NetManager$5: val$lsn, when set, receives false, null data and
 * the request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.pingan.e.a.a.fe;

class NetManager$5$2 implements Runnable {

    final NetManager$5 outer;
    final fe req;

    NetManager$5$2(NetManager$5 outer, fe req) {
        this.outer = outer;
        this.req = req;
    }

    @Override
    public void run() {
        if (outer.val$lsn != null) {
            outer.val$lsn.onComplete(false, null, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
