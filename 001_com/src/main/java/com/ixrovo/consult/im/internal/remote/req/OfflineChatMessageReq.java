/*
 * Builds the query for fetching offline chat messages: create() and the chained with* setters fill
 * public fields, and paramToMap turns them into string parameters for a request.
 */
package com.ixrovo.consult.im.internal.remote.req;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OfflineChatMessageReq {

    public long entranceDoctorId;

    public long chatUserId;

    public long lastMsgId;

    public int size;

    public long[] filterSubtypeList;

    public long startTime;

    public long endTime;

    public static OfflineChatMessageReq create() {
        return new OfflineChatMessageReq();
    }

    public OfflineChatMessageReq withEntranceDoctorId(long entranceDoctorId) {
        this.entranceDoctorId = entranceDoctorId;
        return this;
    }

    public OfflineChatMessageReq withChatUserId(long chatUserId) {
        this.chatUserId = chatUserId;
        return this;
    }

    public OfflineChatMessageReq withLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
        return this;
    }

    public OfflineChatMessageReq withSize(int size) {
        this.size = size;
        return this;
    }

    public OfflineChatMessageReq withFilterSubtypeList(long[] filterSubtypeList) {
        this.filterSubtypeList = filterSubtypeList;
        return this;
    }

    /**
     * Each numeric field becomes its decimal string, and an unset field is sent as "0".
     */
    public Map<String, String> paramToMap() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("entranceDoctorId", String.valueOf(entranceDoctorId));
        paramsMap.put("chatUserId", String.valueOf(chatUserId));
        paramsMap.put("lastMsgId", String.valueOf(lastMsgId));
        paramsMap.put("size", String.valueOf(size));
        paramsMap.put("filterSubtypeList", getFilterSubtypeList());
        return paramsMap;
    }

    /**
     * A null list becomes "[]"; otherwise Gson writes a JSON array, so {3, 5} gives "[3,5]".
     */
    private String getFilterSubtypeList() {
        if (filterSubtypeList == null) {
            return "[]";
        } else {
            return new Gson().toJson(filterSubtypeList);
        }
    }
}
