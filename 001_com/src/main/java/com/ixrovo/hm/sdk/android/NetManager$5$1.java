/*
 * Success path for the enclosing NetManager$5: the response is converted by
 * serverUpdateModelToLocal on the outer NetManager and given to val$lsn with code 0, when that
 * listener is set.
 */
package com.ixrovo.hm.sdk.android;

import com.pingan.e.a.a.fe;
import com.pingan.e.a.b.he;

class NetManager$5$1 implements Runnable {

    final NetManager$5 outer;
    final fe req;

    NetManager$5$1(NetManager$5 outer, fe req) {
        this.outer = outer;
        this.req = req;
    }

    @Override
    public void run() {
        if (outer.val$lsn != null) {
            outer.val$lsn.onComplete(true, outer.this$0.serverUpdateModelToLocal(req.getResponse()),
                    0, null);
        }
    }
}
