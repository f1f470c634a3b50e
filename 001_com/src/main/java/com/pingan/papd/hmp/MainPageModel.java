/*
 * Declares the main page data source as RxJava Observables: the module list, icons, free consult,
 * consult revisit and dynamic appraise. Requests take either a MainPageModuleReq or a source
 * string. getModuleCount returns its value directly, while the other methods return Observables,
 * most of them wrapped in ApiResponse.
 */
package com.pingan.papd.hmp;

import com.ixrovo.hm.sdk.android.entity.FamousDocFreeConsult;
import com.ixrovo.hm.sdk.android.entity.OCIconInfoList;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.entity.MainPageModuleReq;
import com.pingan.papd.entity.MainPageModules;
import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.papd.hmp.entity.DynamicAppraiseResult;

import io.reactivex.Observable;

public interface MainPageModel {
    Observable<MainPageModules> loadModules(MainPageModuleReq req);

    /**
     * Unlike the other methods, this count is returned synchronously rather than through an
     * Observable.
     */
    int getModuleCount();

    /**
     * Yields the same ApiResponse<ConsultRevisitResult> shape that DataProvider.RevisitResponseMapper builds from a
     * MyRevisit.
     */
    Observable<ApiResponse<ConsultRevisitResult>> loadConsultRevisit(String source);

    Observable<ApiResponse<OCIconInfoList>> loadIconList(MainPageModuleReq req);

    Observable<ApiResponse<DynamicAppraiseResult>> loadDynamicAppraise(String source);

    Observable<ApiResponse<FamousDocFreeConsult>> loadFreeConsult(MainPageModuleReq req);
}
