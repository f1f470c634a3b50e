/*
 * Completes a banner-infos-by-types request. run() parses the request's response into a
 * BannerInfoList and reports it to the listener as a success.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.ixrovo.hm.sdk.android.listener.OnGetBannerInfosByTypesListener;
import com.pingan.e.a.a.fg;
import com.pingan.e.a.b.hg;

import org.json.JSONException;

class NetManager$153 implements Runnable {
    final NetManager this$0;
    final OnGetBannerInfosByTypesListener val$lsn;
    final fg val$req;

    NetManager$153(NetManager netManager, fg request, OnGetBannerInfosByTypesListener onGetBannerInfosByTypesListener) {
        this.this$0 = netManager;
        this.val$req = request;
        this.val$lsn = onGetBannerInfosByTypesListener;
    }

    public void run() {
        BannerInfoList deserialize;
        // A missing response is not treated as an error: the listener still gets a success, with a
        // null list.
        if (this.val$req.getResponse() != null) {
            try {
                deserialize = BannerInfoList.deserialize(this.val$req.getResponse().a());
            } catch (JSONException e) {
                // On malformed JSON the listener gets a failure with code 4097 and the parser's
                // message, and the method returns before the success report.
                if (this.val$lsn != null) {
                    this.val$lsn.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                deserialize = null;
                return;
            }
        } else {
            deserialize = null;
        }
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(true, deserialize, 0, null);
        }
    }
}
