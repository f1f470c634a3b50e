/*
 * Handles the reply to a member-info request for MineControl. On a zero error code with data, it
 * parses the JSON into a member info object and passes it to the controller as kMemberInfoVO; on
 * any other outcome it sends nothing.
 */
package com.pingan.papd.health.homepage.widget.mine;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.hm.sdk.doctor.model.userinfo.Api_MEMBER_MemberInfoVO;
import com.ixrovo.support.util.GsonUtil;

import org.json.JSONObject;

/*package*/class MemberInfoCallback implements JkCallback {
    /**
     * Both fields must be set before the request is sent, since every reply path uses control and
     * key.
     */
    MineControl control;
    String key;

    @Override
    public boolean onRawResponse(JkResponse jkResponse) {
        return false;
    }

    @Override
    public void onComplete(int errorCode, Object data) {
        handleResponse(errorCode, (JSONObject) data);
    }

    protected void handleResponse(int errCode, JSONObject data) {
        // Both the success and the failure path release key.
        if (errCode == 0 && data != null) {
            Api_MEMBER_MemberInfoVO jk = GsonUtil.fromJsonObject(data, Api_MEMBER_MemberInfoVO.class);
            control.actionStatus.remove(key);
            control.sendMessage(MineControl.kMemberInfoVO, jk);
        } else {
            control.actionStatus.remove(key);
        }
    }
}
