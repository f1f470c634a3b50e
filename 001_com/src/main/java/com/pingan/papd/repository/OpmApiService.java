package com.pingan.papd.repository;

import com.ixrovo.hm.sdk.android.entity.HomepageElementResult;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

/**
 * Gateway call for the modules of a main page (opm.listHomepageElement); the checksum of the
 * stored page goes with the request.
 */
public class OpmApiService {

    public Observable<ApiResponse<HomepageElementResult>> listHomepageElements(String pageCode, String checksum) {
        Request.Builder builder = new Request.Builder();
        builder.setApiName("opm.listHomepageElement")
                .param("pageCode", pageCode)
                .param("checksum", checksum);
        return JKSyncRequest.requestApiObservable(builder.build(), HomepageElementResult.class);
    }
}
