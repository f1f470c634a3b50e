/*
 * Delivers the step counter notice list. A present response has its a() value deserialized into
 * NoticeInfoList and reported as success with code 0. A JSONException reports failure with null
 * data, code 4108 and the message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.NoticeInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ep;
import com.pingan.e.a.b.gn;

import org.json.JSONException;

// getStepCounterNoticeList
class NetManager$493 implements Runnable {

    final NetManager netManager;
    final ep req;
    final OnResponseListener lsn;

    NetManager$493(NetManager netmanager, ep req, OnResponseListener lsn) {
        this.netManager = netmanager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        NoticeInfoList noticeList = null;
        // A null response skips parsing and reports success with a null list.
        if(req.getResponse() != null){
            try {
                noticeList = NoticeInfoList.deserialize(req.getResponse().a());
            } catch (JSONException e) {
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108,
                            e.getMessage());
                }
                e.printStackTrace();
                // Returning prevents a second, success callback after the failure one.
                return;
            }
        }
        if(lsn!=null){
            lsn.onComplete(true,noticeList,0,null );
        }
    }
}
