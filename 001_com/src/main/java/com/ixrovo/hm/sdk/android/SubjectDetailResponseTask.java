/*
 * Converts a finished request's response into an SnsSubjectDetailList for the listener. run passes
 * req.getResponse().a() to SnsSubjectDetailList.deserialize. A JSONException gives one failure
 * callback; otherwise one success callback follows.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsSubjectDetailList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hg;
import com.pingan.e.a.b.jb;

import org.json.JSONException;

class SubjectDetailResponseTask implements Runnable {

    final NetManager netManager;
    final hg req;
    final OnResponseListener lsn;

    SubjectDetailResponseTask(final NetManager netManager,
                              final hg req,
                              final OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        SnsSubjectDetailList subjectDetailList = null;
        // A null response skips parsing, and the listener still gets success true with a null
        // list.
        if (req.getResponse() != null) {
            try {
                subjectDetailList = SnsSubjectDetailList.deserialize(req.getResponse().a());
            } catch (org.json.JSONException e) {
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                // This return keeps the success callback below from also firing after the 4108
                // failure.
                return;
            }
        }
        if (lsn != null) {
            lsn.onComplete(true, subjectDetailList, 0, null);
        }
    }
}
