/*
 * Turns each main-page query into a Request that names a server API and its string parameters,
 * then hands it to JKSyncRequest.requestApiObservable together with the class used to parse the
 * body. Two building styles appear. Most consultAssist calls and the octopus landing-page call
 * wrap the built Request in Observable.just and call requestApiObservable inside flatMap, so that
 * call happens only when a subscriber arrives. The rest call requestApiObservable at once when the
 * method runs. In both styles the Request itself, and any values read from the arguments, are
 * built at call time. The class keeps no state between calls.
 */
package com.pingan.papd.medical.mainpage.api;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.OCIconInfoList;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.devlog.DLog;
import com.pingan.papd.health.homepage.model.CityInfoGW;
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
import com.pingan.papd.medical.mainpage.entity.api.req.O2OReq;
import com.pingan.papd.medical.mainpage.entity.api.req.SearchInfoReq;
import com.pingan.papd.medical.mainpage.entity.api.resp.CheckupCardResultDTO;
import com.pingan.papd.medical.mainpage.entity.api.resp.HeadLineAccountsResult;
import com.pingan.papd.medical.mainpage.entity.api.resp.HeadlineInfoResult;
import com.pingan.repository.JKSyncRequest;
import com.pingan.utils.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Holds no fields, so one instance can serve any number of callers, and each method builds a fresh
 * Request.
 */
public class MPApiServiceImpl implements MPApiService {
    @Override
    public Observable<ApiResponse<InactivatedCardCountResp>> getInactivatedCardCount(final String serveForm) {
        // The serveForm argument is sent under the key "serveFrom", the same key the two booth
        // queries below use.
        return Observable.just(new Request.Builder()
                .apiName("consultAssist.getInactivatedCardCount")
                .param("serveFrom", serveForm).build())
                .flatMap(new Function<Request, ObservableSource<ApiResponse<InactivatedCardCountResp>>>() {
                    // Runs each time Observable.just emits the prebuilt Request, which happens
                    // once per subscription. Every new subscriber therefore triggers its own
                    // requestApiObservable call with the same Request object.
                    @Override
                    public ObservableSource<ApiResponse<InactivatedCardCountResp>> apply(Request request) throws Exception {
                        return JKSyncRequest.requestApiObservable(request, InactivatedCardCountResp.class);
                    }
                });
    }

    @Override
    public Observable<ApiResponse<PersonListAndDialogBoothsResp>> getPersonListAndDialogBooths(final String serveForm) {
        // Builds the request with the same serveFrom key. Only the API name and the parsed
        // response class differ from the count query above.
        return Observable.just(new Request.Builder()
                .apiName("consultAssist.getPersonListAndDialogBoothsInfo")
                .param("serveFrom", serveForm)
                .build())
                .flatMap(new Function<Request, ObservableSource<ApiResponse<PersonListAndDialogBoothsResp>>>() {
                    @Override
                    public ObservableSource<ApiResponse<PersonListAndDialogBoothsResp>> apply(Request request) throws Exception {
                        return JKSyncRequest.requestApiObservable(request, PersonListAndDialogBoothsResp.class);
                    }
                });
    }

    @Override
    public Observable<ApiResponse<DynamicRightBoothsResp>> getDynamicRightBooths(final String serveForm) {
        // Sends serveForm as "serveFrom" to consultAssist.getDynamicBoothsInfo and parses the body
        // into DynamicRightBoothsResp once subscribed.
        return Observable.just(new Request.Builder()
                .apiName("consultAssist.getDynamicBoothsInfo")
                .param("serveFrom", serveForm).build())
                .flatMap(new Function<Request, ObservableSource<ApiResponse<DynamicRightBoothsResp>>>() {
                    @Override
                    public ObservableSource<ApiResponse<DynamicRightBoothsResp>> apply(Request request) throws Exception {
                        return JKSyncRequest.requestApiObservable(request, DynamicRightBoothsResp.class);
                    }
                });
    }

    @Override
    public Observable<ApiResponse<OctopusLandingPageQueryResp>> queryLandingPage(OctopusLandingPageQueryReq reqEntity) {
        // reqEntity.toJson() runs here, when the method is called rather than on subscription. A
        // null reqEntity therefore throws at once instead of reaching the subscriber as an error.
        // The whole query travels as one JSON string under "query".
        return Observable.just(new Request.Builder()
                .apiName("octopus.queryLandingPage")
                .param("query", reqEntity.toJson()).build())
                .flatMap(new Function<Request, ObservableSource<ApiResponse<OctopusLandingPageQueryResp>>>() {
                    @Override
                    public ObservableSource<ApiResponse<OctopusLandingPageQueryResp>> apply(Request request) throws Exception {
                        return JKSyncRequest.requestApiObservable(request, OctopusLandingPageQueryResp.class);
                    }
                });
    }

    @Override
    public Observable<ApiResponse<OCIconInfoList>> getOctopusIcons(String code) {
        // Unlike the wrapped calls, this invokes requestApiObservable immediately. The module code
        // is passed as the "module" parameter.
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                .apiName("octopus.queryIcons")
                .param("module", code)
                .build(), OCIconInfoList.class);
    }

    @Override
    public Observable<ApiResponse<DynamicAppraiseResult>> queryDynamicAppraise(String source) {
        // Logs the raw source string under the MPApiServiceImpl tag before the request is built.
        // The log is written once per method call, not once per subscription.
        DLog.withTag("MPApiServiceImpl")
                .logMessage("queryDynamicAppraise--" + source);
        return Observable.just(new Request.Builder()
                .apiName("consultAssist.queryConsultActionInf")
                .param("request", source)
                .build())
                .flatMap(new Function<Request, ObservableSource<ApiResponse<DynamicAppraiseResult>>>() {
                    @Override
                    public ObservableSource<ApiResponse<DynamicAppraiseResult>> apply(Request request) throws Exception {
                        return JKSyncRequest.requestApiObservable(request, DynamicAppraiseResult.class);
                    }
                });
    }

    @Override
    public Observable<ApiResponse<ConsultRevisitResult>> getConsultRevisit() {
        // Takes no arguments, so the Request carries only the API name. It keeps the deferred
        // flatMap form of the calls above.
        return Observable.just(new Request.Builder()
                .apiName("consultAssist.consultRevisit")
                .build())
                .flatMap(new Function<Request, ObservableSource<ApiResponse<ConsultRevisitResult>>>() {
                    @Override
                    public ObservableSource<ApiResponse<ConsultRevisitResult>> apply(Request request) throws Exception {
                        return JKSyncRequest.requestApiObservable(request, ConsultRevisitResult.class);
                    }
                });
    }

    @Override
    public Observable<ApiResponse<HealthSourceBoothsResp>> getHealthSourceBooths() {
        // Also takes no parameters, and parses the reply into HealthSourceBoothsResp when a
        // subscriber arrives.
        return Observable.just(new Request.Builder()
                .apiName("consultAssist.getHealthSourceBoothsInfo")
                .build())
                .flatMap(new Function<Request, ObservableSource<ApiResponse<HealthSourceBoothsResp>>>() {
                    @Override
                    public ObservableSource<ApiResponse<HealthSourceBoothsResp>> apply(Request request) throws Exception {
                        return JKSyncRequest.requestApiObservable(request, HealthSourceBoothsResp.class);
                    }
                });
    }

    @Override
    public Observable<ApiResponse<DoctorInfo>> getDoctorInfo(long doctorId) {
        // The numeric id is sent as decimal text; for example, 12345L becomes "12345".
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                .apiName("doctormanager.getDoctorInfoWithAllStatus")
                .param("doctorId", String.valueOf(doctorId)).build(),
                DoctorInfo.class);
    }

    @Override
    public Observable<ApiResponse<HeadlineInfoResult>> getRecommendHeadlines(HeadLineReq reqEntity) {
        // Copies the request entity field by field. The four codes are passed as they are, while
        // channelId and pageSize are converted with String.valueOf before sending.
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                .apiName("headline.getRecommendInfoList")
                .param("appCode", reqEntity.appCode)
                .param("pageCode", reqEntity.pageCode)
                .param("routeCode", reqEntity.routeCode)
                .param("sceneCode", reqEntity.sceneCode)
                .param("channelId", String.valueOf(reqEntity.channelId))
                .param("pageSize", String.valueOf(reqEntity.pageSize))
                .build(),
                HeadlineInfoResult.class);
    }

    @Override
    public Observable<ApiResponse<HeadLineAccountsResult>> getFavoriteDoctorAccounts(HeadLineAccountReq req) {
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                        .apiName("consultAssist.getMyFavoriteDoctorHeadLineAccounts")
                        .build(),
                HeadLineAccountsResult.class);
    }

    @Override
    public Observable<ApiResponse<HeadlineInfoResult>> searchHeadlines(SearchInfoReq req) {
        // pageSize and maxPubTime go out as String.valueOf text. The accountIds and types
        // collections are each serialized to one JSON string with GsonUtil, so the server receives
        // each list as a single parameter value.
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                .apiName("headline.searchInfoList")
                .param("pageSize", String.valueOf(req.pageSize))
                .param("accountIds", GsonUtil.toJson(req.accountIds))
                .param("maxPubTime", String.valueOf(req.maxPubTime))
                .param("types", GsonUtil.toJson(req.types))
                .build(),
                HeadlineInfoResult.class);
    }

    /**
     * Not declared in MPApiService. Sends a phoenix.queryUserCheckupCardInfo request with no
     * parameters and parses the body into CheckupCardResultDTO.
     */
    public Observable<ApiResponse<CheckupCardResultDTO>> getCheckupCard() {
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                .apiName("phoenix.queryUserCheckupCardInfo")
                .build(),
                CheckupCardResultDTO.class);
    }

    /**
     * Also outside the interface. Forwards the coordinate, longitude and latitude fields of O2OReq
     * as three parameters and parses the reply into CityInfoGW from the health homepage model
     * package.
     */
    public Observable<ApiResponse<CityInfoGW>> getO2oCityInfo(O2OReq req) {
        return JKSyncRequest.requestApiObservable(new Request.Builder()
                .apiName("demeter.getO2oCityInfo")
                .param("coordinate", req.coordinate)
                .param("longitude", req.longitude)
                .param("latitude", req.latitude).build(),
                CityInfoGW.class);
    }
}
