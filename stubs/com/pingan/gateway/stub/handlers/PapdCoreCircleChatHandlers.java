package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Gateway methods of a health circle's chat page: hm.snsPageGetHotUserByTag
 * pages the circle's hot chat users, records "circleChatUser" by user id ({"circleId",
 * "userId", "nick"}), in the order they were put.
 */
public class PapdCoreCircleChatHandlers implements GatewayServer.HandlerSet {

    /** Adds a hot chat user to a circle. */
    public static void putChatUser(Store store, long circleId, long userId, String nick) {
        JsonObject user = new JsonObject();
        user.addProperty("circleId", circleId);
        user.addProperty("userId", userId);
        user.addProperty("nick", nick);
        store.put("circleChatUser", String.valueOf(userId), user);
    }

    @Override
    public void register(GatewayServer server) {
        server.register("hm.snsPageGetHotUserByTag", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long circleId;
                JsonObject pageInfo;
                try {
                    circleId = Long.parseLong(call.require("tagId"));
                    String page = call.param("pageInfo");
                    pageInfo = page == null ? new JsonObject() : new JsonParser().parse(page).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "bad tagId or pageInfo");
                }
                int pageNo = pageInfo.has("pageNo") ? Math.max(1, pageInfo.get("pageNo").getAsInt()) : 1;
                int pageSize = pageInfo.has("pageSize") ? Math.max(1, pageInfo.get("pageSize").getAsInt()) : 10;
                List<JsonObject> users = new ArrayList<JsonObject>();
                for (JsonObject user : call.store.list("circleChatUser")) {
                    if (user.get("circleId").getAsLong() == circleId) {
                        users.add(user);
                    }
                }
                JsonArray rows = new JsonArray();
                int from = (pageNo - 1) * pageSize;
                for (int i = from; i < users.size() && i < from + pageSize; i++) {
                    JsonObject row = new JsonObject();
                    row.add("userId", users.get(i).get("userId"));
                    row.add("nick", users.get(i).get("nick"));
                    rows.add(row);
                }
                JsonObject value = new JsonObject();
                value.addProperty("hasNext", from + pageSize < users.size());
                value.addProperty("count", users.size());
                value.add("userInfoList", rows);
                JsonObject answer = new JsonObject();
                answer.add("a", value);
                return answer;
            }
        });
    }
}
