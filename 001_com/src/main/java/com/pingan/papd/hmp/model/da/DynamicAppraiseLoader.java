/*
 * Fetches dynamic appraise data for the home page and inserts its module into the page item list.
 * loadAppraise wraps queryAppraise in an Observable chain that runs on the io scheduler.
 * queryAppraise builds a request for the consultAssist.queryConsultActionInf API and sends it only
 * when MainPageCodeCache reports the module's code. If the code is missing, the request is
 * filtered out, so the stream completes with no item rather than an error. appendModule claims any
 * item whose code matches the module and adds a wrapper only when buildAppraise returns a result.
 */
package com.pingan.papd.hmp.model.da;

import com.ixrovo.hm.sdk.android.entity.HomepageElementResult;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.entity.MainPageModuleReq;
import com.pingan.papd.hmp.entity.DynamicAppraiseResult;
import com.pingan.papd.hmp.entity.DynamicAppraiseWrapper;
import com.pingan.papd.hmp.model.BaseLoader;
import com.pingan.papd.hmp.model.MainPageCodeCache;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 动态评价 数据拉取
 *
 */
public class DynamicAppraiseLoader extends BaseLoader {


    /**
     * 加载该模块
     *
     * @return 数据流
     */
    public Observable<ApiResponse<DynamicAppraiseResult>> loadAppraise(final String key) {
        return Observable.just(key)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Accepts every value, so the single key always reaches flatMap.
                        return true;
                    }
                })
                .flatMap(new Function<String, ObservableSource<ApiResponse<DynamicAppraiseResult>>>() {
                    @Override
                    public ObservableSource<ApiResponse<DynamicAppraiseResult>> apply(String s) throws Exception {
                        // Uses the captured key rather than s; both hold the same value from
                        // just(key).
                        return queryAppraise(key);
                    }
                })
                .map(new Function<ApiResponse<DynamicAppraiseResult>, ApiResponse<DynamicAppraiseResult>>() {
                    @Override
                    public ApiResponse<DynamicAppraiseResult> apply(ApiResponse<DynamicAppraiseResult> tApiResponse) throws Exception {
                        // The response itself is never null in RxJava, but its content may be, and
                        // logResult checks for that.
                        logResult(key, tApiResponse.content);
                        return tApiResponse;
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    private void logResult(String key, DynamicAppraiseResult result) {
        if (result != null) {
            boolean hasResult = !result.isDataEmpty();
        }
    }

    private DynamicAppraiseResult buildAppraise(OPMMainPageInfo info, MainPageModuleReq params) {
        DynamicAppraiseResult result = null;
        return result;
    }


    /**
     * 添加动态评价
     *
     * @return 是否匹配code
     */
    public boolean appendModule(List<OPMMainPageInfo> allItems,
                                OPMMainPageInfo info,
                                MainPageModuleReq params,
                                HomepageElementResult hemResult) {
        // True means the code matched, whether or not a wrapper was added.
        boolean isHandled = false;
        // The constant comes first, so a null info.code gives false instead of throwing; info
        // itself must not be null.
        if ("DOCTOR_MAINPAGE_CONSULTATION_DYNAMIC_APPRAISE".equals(info.code)) {
            isHandled = true;
            DynamicAppraiseResult da = buildAppraise(info, params);
            if (da != null) {
                DynamicAppraiseWrapper ow = new DynamicAppraiseWrapper(da, info);
                allItems.add(ow);
            }
        }
        return isHandled;
    }

    private Observable<ApiResponse<DynamicAppraiseResult>> queryAppraise(final String key) {
        // The request is built as soon as queryAppraise is called, while the code check below runs
        // only on subscription.
        return Observable.just(new Request.Builder()
                .setApiName("consultAssist.queryConsultActionInf")
                .build())
                .filter(new Predicate<Request>() {
                    @Override
                    public boolean test(Request request) throws Exception {
                        // 仅当首页配置了该模块时才请求
                        return MainPageCodeCache.getInstance().hasCode("DOCTOR_MAINPAGE_CONSULTATION_DYNAMIC_APPRAISE");
                    }
                })
                .flatMap(new Function<Request, ObservableSource<ApiResponse<DynamicAppraiseResult>>>() {
                    @Override
                    public ObservableSource<ApiResponse<DynamicAppraiseResult>> apply(Request request) throws Exception {
                        return JKSyncRequest.requestApiObservable(request, DynamicAppraiseResult.class);
                    }
                });
    }
}
