/*
 * Decodes the response of a prescription request into a ConsultPrescribeDTO and reports it to an
 * optional OnResponseListener when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultPrescribeDTO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ba;
import com.pingan.e.a.b.bf;

import org.json.JSONException;

class NetManager$243 implements Runnable {
    final ba val$req;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$243(NetManager this$0, ba val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$req = val$req;
        this.val$lsn = val$lsn;
    }

    public void run() {
        // A missing response yields a null result with the request's return code and message.
        if (this.val$req.getResponse() != null) {
            try {
                // A JSONException thrown while decoding becomes code 4097 with the exception message.
                ConsultPrescribeDTO dto = ConsultPrescribeDTO.deserialize(this.val$req.getResponse().a());
                // Return code 0 reports success with code 0 and a null message; any other code
                // reports failure but still hands over the decoded DTO, so listeners must check
                // the flag rather than the result.
                if (this.val$req.getReturnCode() == 0) {
                    if (val$lsn != null) {
                        val$lsn.onComplete(true, dto, 0, null);
                    }
                } else if (val$lsn != null) {
                    val$lsn.onComplete(false, dto, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
                }
            } catch (org.json.JSONException e) {
                if (val$lsn != null) {
                    val$lsn.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
            }

        } else {
            if (val$lsn != null) {
                val$lsn.onComplete(false, null, val$req.getReturnCode(), val$req.getReturnMessage());
            }
        }
    }
}
