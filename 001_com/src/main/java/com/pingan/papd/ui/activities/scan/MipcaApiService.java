/*
 * Builds the invite-code redemption request: the promotion API name with the code under the
 * "inviteCode" parameter. It returns an Observable of the boolean response, which
 * MipcaActivity.submitInviteCode subscribes to.
 */
package com.pingan.papd.ui.activities.scan;

import com.ixrovo.hm.sdk.android.entity.BooleanResp;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class MipcaApiService {

    public static class MipcaApiMethod {
        /**
         * 兑换邀请码
         * */
        private static final String REDEEM_INVITE_CODE = "promotion.getAwardByInviteCode";
    }

    public static Observable<ApiResponse<BooleanResp>> redeemInviteCode(String invite) {
        Request request = new Request.Builder()
                .apiName(MipcaApiMethod.REDEEM_INVITE_CODE)
                .param("inviteCode", invite)
                .build();
        return JKSyncRequest.requestApiObservable(request, BooleanResp.class);
    }
}
