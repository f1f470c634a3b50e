/*
 * Static factories for forum-detail calls. Each builds a named Request with string parameters and
 * returns the Observable from JKSyncRequest.requestApiObservable. One fetches a forum's combined
 * group and doctor info, the other one page of its posts.
 */
package com.pingan.papd.ui.activities.discover;

import com.ixrovo.hm.sdk.android.entity.ForumDocGroupInfo;
import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

public class HealthSquareForumDetailApiService {

    public static class HealthSquareForumDetailApiMethod {

    }

    //圈子医生分组合并接口
    public static Observable<ApiResponse<ForumDocGroupInfo>> getForumDocGroupInfo(long forumId) {
        return JKSyncRequest.requestApiObservable(new Request.Builder().apiName("sims.getForumDocGroupInfo")
                        .param("forumId",String.valueOf(forumId))
                        .build(),ForumDocGroupInfo.class);
    }

    //根据圈子查询帖子
    public static Observable<ApiResponse<PostsList>> getPostsByForumId(long forumId, int pageNo, int pageSize) {
        // pageNo and pageSize are sent as decimal strings, and no range is checked here.
        return JKSyncRequest.requestApiObservable(new Request.Builder().apiName("actcenter.getBatchPostsByForumId")
                .param("forumId",String.valueOf(forumId))
                .param("pageNo",String.valueOf(pageNo))
                .param("pageSize",String.valueOf(pageSize))
                .build(),PostsList.class);
    }
}
