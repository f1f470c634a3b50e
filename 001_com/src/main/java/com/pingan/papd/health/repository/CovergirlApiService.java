/*
 * Wraps each remote call of the menses feature as a static method. Each builds a named API
 * Request, converts every argument to a string parameter and passes it with the expected response
 * class to JKSyncRequest.requestApiObservable, returning the resulting Observable. The methods
 * share no state and can be called in any order. Only batchAddHealthRecords does more: it copies
 * the records and sends them as one JSON array text.
 */
package com.pingan.papd.health.repository;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.ConHealthRecordVOList;
import com.ixrovo.hm.sdk.android.entity.ConMensesBasicVO;
import com.ixrovo.hm.sdk.android.entity.ConRecommendVO;
import com.ixrovo.hm.sdk.doctor.model.menses.BatchAddHealthRecordModel;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.health.homepage.model.PersonBaseInfoResult;
import com.pingan.papd.health.homepage.model.PersonMensesResult;
import com.pingan.papd.health.otherentity.Api_COVERGIRL_HealthRecordVO;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@Instrumented
public class CovergirlApiService {

    public static Observable<ApiResponse<ConMensesBasicVO>> fetchMensesBasicVO(long personId) {
        // The personId long is sent as its decimal string, so 42 becomes "42"; the same conversion
        // is used for every numeric parameter below.
        Request request  =  new Request.Builder().apiName("covergirl.getMensesBasicVOV2").param("personId", String.valueOf(personId)).build();
        return JKSyncRequest.requestApiObservable(request, ConMensesBasicVO.class);
    }

    public static Observable<ApiResponse<ConRecommendVO>> fetchRecommendVO(String type) {
        Request request  =  new Request.Builder().apiName("covergirl.getRecommendVO").param("mensesType", type).build();
        return JKSyncRequest.requestApiObservable(request, ConRecommendVO.class);
    }

    public static Observable<ApiResponse<ConHealthRecordVOList>> syncHealthRecordVOs(long timeStamp, long personId) {
        // The timeStamp is sent unchanged as the yearMonth parameter; no calendar conversion
        // happens here.
        Request request  =  new Request.Builder().apiName("covergirl.syncHealthRecordVOsV2").param("yearMonth", String.valueOf(timeStamp)).param("personId", String.valueOf(personId)).build();
        return JKSyncRequest.requestApiObservable(request, ConHealthRecordVOList.class);
    }

    public static Observable<ApiResponse<PersonBaseInfoResult>> initMensesBasic(long startDate, int duration, int cycleLength, long personId) {
        Request request  =  new Request.Builder().apiName("covergirl.initMensesBasicV2").param("startDate", String.valueOf(startDate)).param("duration", String.valueOf(duration)).param("cycleLength", String.valueOf(cycleLength)).param("personId", String.valueOf(personId)).build();
        return JKSyncRequest.requestApiObservable(request, PersonBaseInfoResult.class);
    }

    /**
     * 复制健康记录后以JSON数组批量提交
     */
    public static Observable<ApiResponse<BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp>> batchAddHealthRecords(List<Api_COVERGIRL_HealthRecordVO> source) {
        //复制对象
        if (source != null && source.size() > 0) {
            // Each record is copied by a serialize then deserialize round trip, so the array is
            // built from copies rather than the caller's objects. Because serialize always writes
            // at least ten keys, deserialize never returns null for these copies.
            List<Api_COVERGIRL_HealthRecordVO> target = new ArrayList<Api_COVERGIRL_HealthRecordVO>();
            try {
                // A null element makes vo.serialize() throw; the exception is caught below and the
                // method returns null without sending anything.
                for (Api_COVERGIRL_HealthRecordVO vo : source) {
                    target.add(Api_COVERGIRL_HealthRecordVO.deserialize(vo.serialize()));
                }
                JSONArray arr = new JSONArray();
                if (target != null) {
                    for (Api_COVERGIRL_HealthRecordVO vo : target) {
                        if (vo != null) {
                            arr.put(vo.serialize());
                        }
                    }
                }
                // The array is turned into its JSON text and sent as the single healthRecordVOs
                // parameter, so two records go out as "[{...},{...}]".
                Request request = new Request.Builder().apiName("covergirl.batchAddHealthRecordV2").param("healthRecordVOs", JSONArrayInstrumentation.toString(arr)).build();
                return JKSyncRequest.requestApiObservable(request, BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp.class);
            } catch (JSONException e) {
                // A failed conversion is only logged and control falls through to the null return,
                // so callers must handle null as well as an Observable.
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Reached for a null or empty list and after any caught exception.
        return null;
    }

    public static Observable<ApiResponse<PersonMensesResult>> fetchPersonMensesVO(long timeStamp) {
        // Unlike fetchMensesBasicVO and syncHealthRecordVOs, this call sends no personId, only
        // yearMonth.
        Request request  =  new Request.Builder().apiName("covergirl.getPersonMensesVO").param("yearMonth", String.valueOf(timeStamp)).build();
        return JKSyncRequest.requestApiObservable(request, PersonMensesResult.class);
    }
}
