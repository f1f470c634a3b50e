package com.pingan.papd.medical.mainpage.adapter.delegate.da.nview;

import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.hmp.entity.DynamicAppraiseResult;
import com.pingan.papd.hmp.model.BaseLoader;
import com.pingan.papd.hmp.model.MainPageCodeCache;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class DynamicAppraiseLoader extends BaseLoader {
     /**
      * When the main page code cache lacks the feature code, the filter empties the stream and no
      * request is made.
      */
     final Observable<ApiResponse<DynamicAppraiseResult>> queryAppraise(String req) {
         return Observable.just(new Request.Builder().setApiName("consultAssist.queryConsultActionInf").build())
                 .filter(request -> MainPageCodeCache.getInstance().hasCode("DOCTOR_MAINPAGE_CONSULTATION_DYNAMIC_APPRAISE"))
                 .flatMap(request -> JKSyncRequest.requestApiObservable(request, DynamicAppraiseResult.class));
     }

    void checkResult(String key, DynamicAppraiseResult result){
        // A null result is ignored.
        if(result != null){
            result.isDataEmpty();
        }
    }
}
