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
 * Stand-in for the live show methods of the papd live screens (part papd-core, liveshow): the hot
 * list of live rooms and recorded shows, and the booths (banners). Records of the store:
 * "liveBroadcast" by id (a BroadcastVO: a room that is on air), "liveVideo" by id (a VideoVO: a
 * recorded show), "booth" by booth code ({"showcases":[...]}).
 */
public class PapdCoreLiveHandlers implements GatewayServer.HandlerSet {
    public static final String KIND_BROADCAST = "liveBroadcast";
    public static final String KIND_VIDEO = "liveVideo";
    public static final String KIND_BOOTH = "booth";

    /** Puts a room on air. */
    public static void putBroadcast(Store store, long id, long roomId, String title, String anchorNick, int watcherNum) {
        JsonObject room = new JsonObject();
        room.addProperty("id", id);
        room.addProperty("roomId", roomId);
        room.addProperty("title", title);
        room.addProperty("anchorUserNick", anchorNick);
        room.addProperty("watcherNum", watcherNum);
        room.addProperty("watcherNumStr", watcherNum + "人在看");
        room.addProperty("status", 1);
        store.put(KIND_BROADCAST, String.valueOf(id), room);
    }

    private static JsonObject json(Call call, String name) throws GatewayException {
        String value = call.param(name);
        if (value == null) {
            return new JsonObject();
        }
        try {
            return new JsonParser().parse(value).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "bad " + name, true);
        }
    }

    private static JsonArray page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        int from = (pageNo - 1) * pageSize;
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    @Override
    public void register(GatewayServer server) {
        server.register("hm.listHotBroadcast", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject pageInfo = json(call, "pageInfo");
                int pageNo = pageInfo.has("pageNo") ? Math.max(1, pageInfo.get("pageNo").getAsInt()) : 1;
                int pageSize = pageInfo.has("pageSize") ? Math.max(1, pageInfo.get("pageSize").getAsInt()) : 10;
                List<JsonObject> rooms = new ArrayList<JsonObject>();
                for (JsonObject room : call.store.list(KIND_BROADCAST)) {
                    if (room.has("status") && room.get("status").getAsInt() == 1) {
                        rooms.add(room);
                    }
                }
                List<JsonObject> videos = call.store.list(KIND_VIDEO);
                JsonObject answer = new JsonObject();
                answer.add("broadcastVOList", page(rooms, pageNo, pageSize));
                answer.add("videoVOList", page(videos, pageNo, pageSize));
                answer.addProperty("pageNo", pageNo);
                answer.addProperty("pageSize", pageSize);
                answer.addProperty("total", rooms.size() + videos.size());
                answer.addProperty("hasNext", pageNo * pageSize < Math.max(rooms.size(), videos.size()));
                return answer;
            }
        });
        server.register("hm.getBooth", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject booth = call.store.get(KIND_BOOTH, call.require("boothCode"));
                if (booth == null) {
                    booth = new JsonObject();
                    booth.add("showcases", new JsonArray());
                }
                return booth;
            }
        });
    }
}
