/*
 * Wraps the server API "octopus.queryIconsEx" as an Observable. It builds a Request from the given
 * parameters and hands it to JKSyncRequest for parsing into Api_OCTOPUS_IconInfo_ArrayResp.
 * PrivilegeControl supplies a single "query" entry.
 */
package com.pingan.papd.health.homepage.widget.mine.privilege;

import com.ixrovo.hm.sdk.android.entity.health.mine.Api_OCTOPUS_IconInfo_ArrayResp;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import java.util.Map;

public class PrivilegeApiService {
    public static Observable<ApiResponse<Api_OCTOPUS_IconInfo_ArrayResp>> queryIcons(Map<String, String> map) {
        Request request = new Request.Builder().setApiName("octopus.queryIconsEx").params(map).build();
        return JKSyncRequest.requestApiObservable(request, Api_OCTOPUS_IconInfo_ArrayResp.class);
    }

    public static class PrivilegeApiMethod {

    }
}
