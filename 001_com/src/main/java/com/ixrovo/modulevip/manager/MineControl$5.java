package com.ixrovo.modulevip.manager;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.hm.sdk.doctor.model.userinfo.Api_MEMBER_MemberInfoVO;
import com.ixrovo.support.util.GsonUtil;

import org.json.JSONObject;

/**
 * Callback for member info; the key is released on failure and on success.
 */
class MineControl$5 implements JkCallback {
    String actionKey;
    MineControl owner;

    @Override
    public boolean onRawResponse(JkResponse response) {
        return false;
    }

    @Override
    public void onComplete(int error, Object result) {
        handleMemberInfo(error, (JSONObject) result);
    }

    public void handleMemberInfo(int error, JSONObject result) {
        // The action key is removed on this path and also after a successful response.
        if (error != 0 || result == null) {
            owner.actionStatus.removeAction(actionKey);
            return;
        }

        Api_MEMBER_MemberInfoVO memberInfo = GsonUtil.fromJson(result, Api_MEMBER_MemberInfoVO.class);
        owner.actionStatus.removeAction(actionKey);
        // Member info is posted as message 110.
        owner.sendMessage(110, memberInfo);
    }
}
