/*
 * Builds requests for the actcenter APIs that cover health groups, their tasks and the health
 * calendar. Each static method names one API and adds its arguments as string parameters. It then
 * passes the request and the expected response class to JKSyncRequest.requestApiObservable and
 * returns that Observable. The methods share no state and need no call order.
 */
package com.pingan.papd.health.repository;

import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.ixrovo.hm.sdk.android.entity.ActGroupCategoryList;
import com.ixrovo.hm.sdk.android.entity.HealthCalendarList;
import com.ixrovo.hm.sdk.android.entity.HealthCalendarQuery;
import com.ixrovo.hm.sdk.android.entity.liveshow.Api_BoolResp;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import org.json.JSONException;

public class ActCenterApiService {

    // 查询用户参与的健康小组（健康任务）类型列表
    public static Observable<ApiResponse<ActGroupCategoryList>> queryGroupCategories() {
        // The query parameter is sent as an empty string.
        Request request = new Request.Builder()
                .apiName("actcenter.queryGroupCategories")
                .param("query", "")
                .build();
        return JKSyncRequest.requestApiObservable(request, ActGroupCategoryList.class);
    }

    // 健康任务完成打卡
    public static Observable<ApiResponse<Api_BoolResp>> finishHealthTask(long groupId, long taskId) {
        // Ids are sent as decimal text, e.g. groupId 12 and taskId 345 become "12" and "345".
        Request request = new Request.Builder()
                .apiName("actcenter.finishHealthTask")
                .param("groupId", String.valueOf(groupId))
                .param("taskId", String.valueOf(taskId))
                .build();
        return JKSyncRequest.requestApiObservable(request, Api_BoolResp.class);
    }

    // 日历查询接口
    public static Observable<ApiResponse<HealthCalendarList>> getHealthCalendarRecords(HealthCalendarQuery query) {
        Request request = null;
        try {
            // The query object is sent as its serialized JSON text under the single query
            // parameter.
            request = new Request.Builder()
                    .apiName("actcenter.getHealthCalendarRecords")
                    .param("query", query.serialize().toString())
                    .build();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JKSyncRequest.requestApiObservable(request, HealthCalendarList.class);
    }

    // 查询健康小组详情
    public static Observable<ApiResponse<ActGroup>> queryGroupDetail(long groupId) {
        // The reply is parsed as ActGroup, the same type as the group argument that bindGroup
        // sends.
        Request request = new Request.Builder()
                .apiName("actcenter.queryGroupDetail")
                .param("groupId", String.valueOf(groupId))
                .build();
        return JKSyncRequest.requestApiObservable(request, ActGroup.class);
    }

    // 解散小组
    public static Observable<ApiResponse<Api_BoolResp>> removeGroup(long groupId) {
        // The parameters match queryGroupDetail; only the API name differs.
        Request request = new Request.Builder()
                .apiName("actcenter.removeGroup")
                .param("groupId", String.valueOf(groupId))
                .build();
        return JKSyncRequest.requestApiObservable(request, Api_BoolResp.class);
    }

    // 绑定小组
    public static Observable<ApiResponse<Api_BoolResp>> bindGroup(long groupId, int isAlertRemind, int isSysRemind,
                                                                  String source, ActGroup group) {
        Request request = null;
        try {
            // The two int flags are sent as decimal text, e.g. 1 becomes "1". The whole group
            // object is serialized to JSON and sent alongside its groupId.
            request = new Request.Builder()
                    .apiName("actcenter.bindGroup")
                    .param("groupId", String.valueOf(groupId))
                    .param("isAlertRemind", String.valueOf(isAlertRemind))
                    .param("isSysRemind", String.valueOf(isSysRemind))
                    .param("source", source)
                    .param("group", group.serialize().toString())
                    .build();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JKSyncRequest.requestApiObservable(request, Api_BoolResp.class);
    }

    // 删除日历任务
    public static Observable<ApiResponse<Api_BoolResp>> deleteTask(long taskInstanceId) {
        // The instance id is sent under the key taskId.
        Request request = new Request.Builder()
                .apiName("actcenter.deleteTask")
                .param("taskId", String.valueOf(taskInstanceId))
                .build();
        return JKSyncRequest.requestApiObservable(request, Api_BoolResp.class);
    }

}
