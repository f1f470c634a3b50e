/*
 * Builds the query for consultation activity appraisals and wraps steps of such a chain as named
 * RxJava function classes. queryAppraise emits nothing unless the main-page code cache holds the
 * appraisal code. When the code is present, it issues one API request and emits the parsed
 * response.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.da.nview;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.hmp.entity.DynamicAppraiseResult;
import com.pingan.papd.hmp.model.BaseLoader;
import com.pingan.papd.hmp.model.MainPageCodeCache;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class DynamicAppraiseLoader extends BaseLoader {
     final Observable<ApiResponse<DynamicAppraiseResult>> queryAppraise(String req) {
         return Observable.just(new Request.Builder().setApiName("consultAssist.queryConsultActionInf").build())
                 .filter(request -> MainPageCodeCache.getInstance().hasCode("DOCTOR_MAINPAGE_CONSULTATION_DYNAMIC_APPRAISE"))
                 .flatMap(request -> JKSyncRequest.requestApiObservable(request, DynamicAppraiseResult.class));
     }

    void checkResult(String key, DynamicAppraiseResult result){
        if(result != null){
            result.isDataEmpty();
        }
    }

    /**
     * Passes the response through unchanged after handing its content to checkResult. The loader
     * field must be set before apply runs.
     */
    static class CheckResultFunction implements Function<ApiResponse<DynamicAppraiseResult>, ApiResponse<DynamicAppraiseResult>> {
        String key;
        DynamicAppraiseLoader loader;
        public ApiResponse<DynamicAppraiseResult> applyResult(ApiResponse<DynamicAppraiseResult> result) throws Exception {
            loader.checkResult(key, result.content);
            return result;
        }

        @Override
        public ApiResponse<DynamicAppraiseResult> apply(ApiResponse<DynamicAppraiseResult> t) throws Exception {
            return applyResult(t);
        }
    }

    /**
     * Ignores the incoming string and queries with the key field; loader must be set before apply
     * runs.
     */
    static class QueryAppraiseFunction implements Function<String, ObservableSource<ApiResponse<DynamicAppraiseResult>>> {
        String key;
        DynamicAppraiseLoader loader;
        public ObservableSource<ApiResponse<DynamicAppraiseResult>> loadAppraise(String s) throws Exception {
            return loader.queryAppraise(key);
        }

        @Override
        public ObservableSource<ApiResponse<DynamicAppraiseResult>> apply(String t) throws Exception {
            return loadAppraise(t);
        }
    }

    /**
     * Accepts every string.
     */
    static class AcceptAllPredicate implements Predicate<String> {
        public boolean isValid(String s) throws Exception {
            return true;
        }

        @Override
        public boolean test(String t) throws Exception {
            return isValid(t);
        }
    }
}
