/*
 * Declares the remote calls used by the medical main page. Each returns an RxJava Observable that
 * wraps the server reply in ApiResponse with a typed body. MPApiServiceImpl builds every call as a
 * Request with a fixed API name and string parameters, and any serveForm argument reaches the
 * server under the key "serveFrom". Callers subscribe to the Observable and read the parsed body
 * from the ApiResponse.
 */
package com.pingan.papd.medical.mainpage.api;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.OCIconInfoList;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.hmp.entity.ConsultRevisitResult;
import com.pingan.papd.hmp.entity.DynamicAppraiseResult;
import com.pingan.papd.medical.mainpage.entity.DynamicRightBoothsResp;
import com.pingan.papd.medical.mainpage.entity.HeadLineReq;
import com.pingan.papd.medical.mainpage.entity.HealthSourceBoothsResp;
import com.pingan.papd.medical.mainpage.entity.InactivatedCardCountResp;
import com.pingan.papd.medical.mainpage.entity.OctopusLandingPageQueryReq;
import com.pingan.papd.medical.mainpage.entity.OctopusLandingPageQueryResp;
import com.pingan.papd.medical.mainpage.entity.PersonListAndDialogBoothsResp;
import com.pingan.papd.medical.mainpage.entity.api.req.HeadLineAccountReq;
import com.pingan.papd.medical.mainpage.entity.api.req.SearchInfoReq;
import com.pingan.papd.medical.mainpage.entity.api.resp.HeadLineAccountsResult;
import com.pingan.papd.medical.mainpage.entity.api.resp.HeadlineInfoResult;

import io.reactivex.Observable;

/**
 * The implementation in this document has two more queries, getCheckupCard and getO2oCityInfo,
 * that are not part of this interface. Callers can reach them only through an MPApiServiceImpl
 * reference.
 */
public interface MPApiService {
    //查询失效卡片数量
    public Observable<ApiResponse<InactivatedCardCountResp>> getInactivatedCardCount(String serveForm);

    //获取人头列表和弹窗
    public Observable<ApiResponse<PersonListAndDialogBoothsResp>> getPersonListAndDialogBooths(String serveForm);

    //查询Boothinfo接口
    public Observable<ApiResponse<DynamicRightBoothsResp>> getDynamicRightBooths(String serveForm);

    //查询落地页
    public Observable<ApiResponse<OctopusLandingPageQueryResp>> queryLandingPage(OctopusLandingPageQueryReq reqEntity);

    //获取octopus Icons
    public Observable<ApiResponse<OCIconInfoList>> getOctopusIcons(String code);

    /**
     * The source string is sent unchanged as the "request" parameter of
     * consultAssist.queryConsultActionInf, and the implementation also logs it.
     */
    public Observable<ApiResponse<DynamicAppraiseResult>> queryDynamicAppraise(String source);

    //随访信息
    public Observable<ApiResponse<ConsultRevisitResult>> getConsultRevisit();

    //查询booth信息
    public Observable<ApiResponse<HealthSourceBoothsResp>> getHealthSourceBooths();

    //获取doctor信息
    public Observable<ApiResponse<DoctorInfo>> getDoctorInfo(long doctorId);

    //新资讯流
    public Observable<ApiResponse<HeadlineInfoResult>> getRecommendHeadlines(HeadLineReq reqEntity);

    //获取我关注的医生
    public Observable<ApiResponse<HeadLineAccountsResult>> getFavoriteDoctorAccounts(HeadLineAccountReq req);

    //search
    public Observable<ApiResponse<HeadlineInfoResult>> searchHeadlines(SearchInfoReq req);
}
