/*
 * Reports an exception thrown by the enclosing NetManager$149 to that runnable's listener as a
 * failure, with code 4097 and the exception's message.
 */
package com.ixrovo.hm.sdk.android;

class NetManager$149$1 implements Runnable {
    final NetManager$149 this$0;
    final Exception val$e;

    NetManager$149$1(NetManager$149 netManager$149, Exception exception) {
        this.this$0 = netManager$149;
        this.val$e = exception;
    }

    public void run() {
        if (this.this$0.val$lsn != null) {
            this.this$0.val$lsn.onComplete(false, false, 4097, this.val$e.getMessage());
        }
    }
}
