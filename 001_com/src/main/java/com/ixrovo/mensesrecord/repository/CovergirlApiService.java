/*
 * Wraps the menses service's remote calls. Each static method packs its arguments into a string
 * map and names a server method. It passes the response class and listener to the network service
 * obtained from ServiceManager. The methods share no state and need no call order. Only
 * batchAddHealthRecords checks its input and reshapes it into a JSON array string before sending.
 */
package com.ixrovo.mensesrecord.repository;

import android.content.Context;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.mensesrecord.entity.Api_COVERGIRL_HealthRecordVO;
import com.ixrovo.mensesrecord.entity.BatchAddHealthRecordModel;
import com.ixrovo.mensesrecord.entity.ConHealthRecordVOList;
import com.ixrovo.mensesrecord.entity.ConMensesBasicVO;
import com.ixrovo.mensesrecord.entity.ConRecommendVO;
import com.ixrovo.mensesrecord.entity.PersonBaseInfoResult;
import com.ixrovo.mensesrecord.entity.PersonMensesResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理月之迹的接口对接
 */
@Instrumented
public class CovergirlApiService {

    /**
     * 获取月经基本信息
     *
     * @param context
     * @param personId
     * @param listener
     */
    public static void fetchMensesBasicInfo(Context context, long personId,
                                            NetworkService.OnResponseListener<ConMensesBasicVO> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("personId", String.valueOf(personId));
        // Every method here passes the same 0 argument in this position.
        ServiceManager.get().getNetworkService().sendRequest(context,
                "covergirl.getMensesBasicVOV2",
                params,
                0,
                ConMensesBasicVO.class,
                listener
                );
    }

    /**
     * 环比分析的 推荐数据接口
     *
     * @param context
     * @param mensesType
     * @param listener
     */
    public static void fetchRecommendVO(Context context, String mensesType,
                                        NetworkService.OnResponseListener<ConRecommendVO> listener) {
        Map<String, String> params = new HashMap<>();
        // A null mensesType becomes the text "null" through String.valueOf, and that text is still
        // sent.
        params.put("mensesType", String.valueOf(mensesType));
        ServiceManager.get().getNetworkService().sendRequest(context,
                "covergirl.getRecommendVO",
                params,
                0,
                ConRecommendVO.class,
                listener
                );
    }

    /**
     * 同步服务接口
     *
     * @param context
     * @param yearMonth
     * @param personId
     * @param listener
     */
    public static void syncHealthRecords(Context context, long yearMonth, long personId,
                                         NetworkService.OnResponseListener<ConHealthRecordVOList> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("yearMonth", String.valueOf(yearMonth));
        params.put("personId", String.valueOf(personId));
        // yearMonth and personId are both sent, so a sync is scoped to one person and one month
        // value.
        ServiceManager.get().getNetworkService().sendRequest(context,
                "covergirl.syncHealthRecordVOsV2",
                params,
                0,
                ConHealthRecordVOList.class,
                listener
                );
    }

    /**
     * 初始化(或修改月经基本信息)
     *
     * @param context
     * @param startDate  开始日期
     * @param duration   月经期持续天数(经期长度)
     * @param cycleLength 月经周期时长
     * @param personId
     * @param listener
     */
    public static void initMensesBasic(Context context, long startDate, int duration, int cycleLength, long personId,
                             NetworkService.OnResponseListener<PersonBaseInfoResult> listener) {
        // All four values go out as decimal strings with no range check here, so a zero or
        // negative duration or cycle length is sent as is.
        Map<String, String> params = new HashMap<>();
        params.put("startDate", String.valueOf(startDate));
        params.put("duration", String.valueOf(duration));
        params.put("cycleLength", String.valueOf(cycleLength));
        params.put("personId", String.valueOf(personId));
        ServiceManager.get().getNetworkService().sendRequest(context,
                "covergirl.initMensesBasicV2",
                params,
                0,
                PersonBaseInfoResult.class,
                listener
                );
    }

    /**
     * 批量新增上传多条月经数据的接口
     *
     * @param context
     * @param healthRecordVOs
     * @param listener
     */
    public static void batchAddHealthRecords(Context context, List<Api_COVERGIRL_HealthRecordVO> healthRecordVOs,
                                             NetworkService.OnResponseListener<BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp> listener) {
        // A null or empty list returns without sending anything and without calling the listener,
        // so callers waiting on it get no callback.
        if (healthRecordVOs == null || healthRecordVOs.size() <= 0) { return; }
        List<Api_COVERGIRL_HealthRecordVO> records = new ArrayList<>();
        try {
            // Each item is round-tripped through its own serialize and deserialize, building a
            // second list of rebuilt objects instead of reusing the caller's. A null element makes
            // serialize throw, which is caught below and stops the request.
            for (Api_COVERGIRL_HealthRecordVO item : healthRecordVOs) {
                JSONObject jsonObj = item.serialize();
                records.add(Api_COVERGIRL_HealthRecordVO.deserialize(jsonObj));
            }
            JSONArray jsonArray = new JSONArray();
            if (records != null) {
                JSONObject jsonObject;
                for (Api_COVERGIRL_HealthRecordVO item: records) {
                    // Entries that deserialize returned as null are skipped, so the array can be
                    // shorter than the input.
                    if (item != null) {
                        jsonObject = item.serialize();
                        jsonArray.put(jsonObject);
                    }
                }
            }
            Map<String, String> params = new HashMap<>();
            // The whole batch travels as one parameter holding the JSON array's text; two records
            // become the text of a two-element array.
            params.put("healthRecordVOs", JSONArrayInstrumentation.toString(jsonArray));
            ServiceManager.get().getNetworkService().sendRequest(context,
                    "covergirl.batchAddHealthRecordV2",
                    params,
                    0,
                    BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp.class,
                    listener
                    );
        } catch (JSONException e) {
            // A JSON failure is only printed; no request is sent and the listener is never called.
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            // Any other exception, such as the one from a null element, is handled the same way.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 获取某个人的月经标记及记录信息
     *
     * @param context
     * @param yearMonth
     * @param listener
     */
    public static void fetchPersonMenses(Context context, long yearMonth,
                                         NetworkService.OnResponseListener<PersonMensesResult> listener) {
        Map<String, String> params = new HashMap<>();
        // Only yearMonth is sent; unlike syncHealthRecords there is no personId parameter.
        params.put("yearMonth", String.valueOf(yearMonth));
        ServiceManager.get().getNetworkService().sendRequest(context,
                "covergirl.getPersonMensesVO",
                params,
                0,
                PersonMensesResult.class,
                listener
                );
    }
}
