/*
 * Builds the typed requests for the info-flow backend and returns each one as an RxJava Observable
 * of the API response. JKSyncRequest is given the entity class to type that response. Each method
 * sets an API name and its parameters on a Request.Builder. None of them keeps state. Paging
 * values come in as strings and go out unchanged.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.repository;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Evaluate_EvalTagResult;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Evaluate_EvaluateList;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Headline_HeadlineChannelListVO;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Octopus_LandingPageQueryResp;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import org.json.JSONObject;

@Instrumented
public class InfoFlowApiService {
    public static Observable<ApiResponse<Api_Octopus_LandingPageQueryResp>> queryLandingPage(String pageCode) {
        // The landing-page API takes its argument as a single JSON object, sent as text under the
        // query parameter, rather than as separate parameters.
        JSONObject object = new JSONObject();
        try {
            object.put("pageCode", pageCode);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        Request.Builder builder = new Request.Builder().setApiName("octopus.queryLandingPage")
                .addParam("query", JSONObjectInstrumentation.toString(object));
        return JKSyncRequest.requestApiObservable(builder.build(), Api_Octopus_LandingPageQueryResp.class);
    }

    public static Observable<ApiResponse<Api_Evaluate_EvalTagResult>> getEvalTags(String channelCode) {
        Request.Builder builder = new Request.Builder().setApiName("evaluate.getTagsByChannelCode")
                .addParam("channelCode", channelCode);
        return JKSyncRequest.requestApiObservable(builder.build(), Api_Evaluate_EvalTagResult.class);
    }

    public static Observable<ApiResponse<Api_Evaluate_EvaluateList>> getEvalItems(String tagId, String pageNo, String size) {
        Request.Builder builder = new Request.Builder().setApiName("evaluate.getEvaluateList")
                .addParam("tagId", tagId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", size);
        return JKSyncRequest.requestApiObservable(builder.build(), Api_Evaluate_EvaluateList.class);
    }

    public static Observable<ApiResponse<Api_Headline_HeadlineChannelListVO>> getHeadlineChannels(String channelId,
                                                                                                  String pageNo,
                                                                                                  String pageSize) {
        // Apart from the channel and paging values, every parameter is fixed, so each call queries
        // the same app, route, scene and page codes.
        Request.Builder builder = new Request.Builder().setApiName("headline.getRecommendChannelList")
                .addParam("appCode", "APP_HAOYISHENG")
                .addParam("routeCode", "APP_HEALTH_TOPIC")
                .addParam("sceneCode", "App_TrendingTopic_TopicFeed")
                .addParam("pageCode", "PAGEHOME")
                .addParam("channelId", channelId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize);
        return JKSyncRequest.requestApiObservable(builder.build(), Api_Headline_HeadlineChannelListVO.class);
    }
}
