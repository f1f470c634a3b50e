/*
 * Requests one page of modules for a location from the unicorn API.
 */
package com.pingan.papd.health.repository;

import com.ixrovo.hm.sdk.doctor.model.jigsaw.MallFallsModel;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class UnicornApiService {

    /**
     * loc is sent unchanged, while page and pageSize are sent as decimal text, e.g. page 2 of size
     * 20 sends "2" and "20". The reply is parsed as MallFallsModel.Api_UNICORN_ModuleDTO.
     */
    public static Observable<ApiResponse<MallFallsModel.Api_UNICORN_ModuleDTO>> getModulePaging(String loc, int page, int pageSize) {
        Request request = new Request.Builder()
                .apiName("unicorn.getModulePaging")
                .param("loc", loc)
                .param("page", String.valueOf(page))
                .param("pageSize", String.valueOf(pageSize))
                .build();
        return JKSyncRequest.requestApiObservable(request, MallFallsModel.Api_UNICORN_ModuleDTO.class);
    }
}
