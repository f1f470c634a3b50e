/*
 * Builds the paged request for the chat groups of one social circle and declares the response
 * type, which returns a pageQueryTime of the same kind the request takes, along with a count and
 * the group list.
 */
package com.ixrovo.hm.sdk.doctor.model;

import android.content.Context;

import com.framework.bricks.net.http.api.ApiRequest;
import com.ixrovo.hm.sdk.android.entity.ChatGroup;
import com.ixrovo.usercenter.sdk.android.doctor.config.ConfigManager;
import com.ixrovo.usercenter.sdk.android.doctor.network.RequestBuilder;

import java.util.List;

public class JKChatGroupModel {

    /**
     * Set when the instance is created; each request still asks it for the base URL at call time.
     */
    private ConfigManager configManager = ConfigManager.getInstance();

    //获取群列表
    public ApiRequest.Params doGetChatGroupsBySnsCircleId(long snsCircleId, long pageQueryTime, int pageNo, int pageSize){

        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "actcenter.getChatGroupsBySnsCircleId")
                .param("snsCircleId", String.valueOf(snsCircleId))
                .param("pageQueryTime", String.valueOf(pageQueryTime))
                .param("pageNo", String.valueOf(pageNo))
                .param("pageSize", String.valueOf(pageSize))
                .flags(256)
                .params;
    }

    public static class Api_ChatGroupRsp_SnsCircleId extends JKModel {
        public List<ChatGroup> chatGroupList;
        public int count;
        public long pageQueryTime;

        /**
         * Left empty, so a chat-group response writes nothing to local storage, unlike the login
         * response types.
         */
        @Override
        public void saveModel(Context context) {
        }
    }
}
