/*
 * Static factories for the network calls of a post-detail screen. Each builds a Request naming a
 * remote API, turns every argument into a string parameter and passes it with the expected result
 * class to JKSyncRequest.requestApiObservable, returning that Observable. The two methods that
 * build JSON parameters return null instead of an Observable when building fails, so callers must
 * check before subscribing.
 */
package com.pingan.papd.ui.activities.discover;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.hm.sdk.android.entity.Comment;
import com.ixrovo.hm.sdk.android.entity.CommentList;
import com.ixrovo.hm.sdk.android.entity.PostsDetail;
import com.ixrovo.hm.sdk.android.entity.PostsGroupList;
import com.ixrovo.hm.sdk.android.entity.healthrecord.BooleanResult;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class HealthSquareDetailApiService {

    public static class HealthSquareDetailApiMethod {
    }

    public static Observable<ApiResponse<PostsDetail>> getPostsDetail(long postsId) {
        return JKSyncRequest.requestApiObservable(new Request.Builder().apiName("actcenter.getPostsDetailV2")
                .param("postsId",String.valueOf(postsId))
                .build(),PostsDetail.class);
    }

    /**
     * 分页获取评论
     */
    public static Observable<ApiResponse<CommentList>> getComments(long bizId,String commentType,int pageNo,int pageSize,long deadline) {
        // Every number is sent as its decimal text, e.g. pageNo 2 becomes "2", and commentType is
        // passed through as given.
        return JKSyncRequest.requestApiObservable(new Request.Builder().apiName("actcenter.getBathComments")
                .param("bizId", String.valueOf(bizId))
                .param("commentType", commentType)
                .param("pageNo",String.valueOf(pageNo))
                .param("pageSize",String.valueOf(pageSize))
                .param("deadline",String.valueOf(deadline))
                .build(),CommentList.class);
    }


    /**
     * 是否点赞该帖子
     * @param postsId 帖子ID
     * @param favour 是否点赞
     */
    public static Observable<ApiResponse<BooleanResult>> favourPosts(long postsId,
                                                              boolean favour) {
        // favour is sent as the text "true" or "false".
        return JKSyncRequest.requestApiObservable(new Request.Builder().apiName("actcenter.favourOrNotPosts")
                .param("postsId", String.valueOf(postsId))
                .param("favour", String.valueOf(favour))
                .build(),BooleanResult.class);
    }

    /**
     * 添加评论
     * @param comment 评论
     */
    public static Observable<ApiResponse<Comment>> addComment(Comment comment) {
        Request request = null;
        try{
            Request.Builder builder = new Request.Builder().apiName("actcenter.addComment");
            // A JSONException from serialization is caught and leaves request null, so the method
            // then returns null.
            JSONObject commentJson = comment.serialize();
            request = builder
                    .param("comment", commentJson instanceof JSONObject
                            ? JSONObjectInstrumentation.toString(commentJson) : commentJson.toString())
                    .build();
        }catch (JSONException e){
        }

        return request == null ? null : JKSyncRequest.requestApiObservable(request,Comment.class);
    }

    /**
     * 获取圈子详情
     * @param groupIds 圈子id数组
     * @param maxUserCount 每个圈子返回的最大用户数
     */
    public static Observable<ApiResponse<PostsGroupList>> getPostsGroups(
            long[] groupIds,
            int maxUserCount) {
        Request request = null;
        try{
            JSONArray groupIdsArray = new JSONArray();
            // A null groupIds array is sent as an empty JSON array.
            if (groupIds != null) {
                for (long groupId : groupIds) {
                    groupIdsArray.put(groupId);
                }
            }
            request = new Request.Builder().apiName("sims.getPostsGroup")
                    .param("groupIds", JSONArrayInstrumentation.toString(groupIdsArray))
                    .param("maxUserCount", String.valueOf(maxUserCount))
                    .build();
        }catch (Exception e){
        }
        // Any exception while building is caught, and the method then returns null rather than an
        // Observable.
        return request == null ? null : JKSyncRequest.requestApiObservable(request,PostsGroupList.class);
    }

}
