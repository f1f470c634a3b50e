package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.Store;

/**
 * Gateway methods of the old home's health-circle tab (com.pingan.papd.ui): the
 * notices above the pages, the pinned post, the hot topics and the topics a user follows.
 * Records of the store: "notice" (title, content, url, status), "snsTopSubject" under "top"
 * (subjectId, content), "snsTopic" by topic name (see PapdCoreCircleHandlers.putTopic),
 * "snsTopicFollow" by "user_topic" (userId, topic).
 */
public class PapdCoreTabsHandlers implements GatewayServer.HandlerSet {

    public static void putNotice(Store store, String title, String status) {
        JsonObject record = new JsonObject();
        record.addProperty("title", title);
        record.addProperty("status", status);
        store.put("notice", String.valueOf(store.newId()), record);
    }

    public static void putTopSubject(Store store, long subjectId, String content) {
        JsonObject record = new JsonObject();
        record.addProperty("subjectId", subjectId);
        record.addProperty("content", content);
        store.put("snsTopSubject", "top", record);
    }

    public static void followTopic(Store store, long userId, String topic) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("topic", topic);
        store.put("snsTopicFollow", userId + "_" + topic, record);
    }

    private static JsonObject answer(JsonObject value) {
        JsonObject answer = new JsonObject();
        answer.add("a", value);
        return answer;
    }

    /** The page size of a page-info parameter (JSON), or the default. */
    static int pageSize(Call call, String name, int defValue) {
        String value = call.param(name);
        try {
            JsonObject pageInfo = new JsonParser().parse(value).getAsJsonObject();
            return pageInfo.has("pageSize") ? pageInfo.get("pageSize").getAsInt() : defValue;
        } catch (Exception e) {
            return defValue;
        }
    }

    static JsonObject topicPage(JsonArray topics) {
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", 1);
        page.addProperty("hasNext", false);
        page.add("topicInfoList", topics);
        return page;
    }

    @Override
    public void register(GatewayServer server) {
        server.register("hm.getStepCounterNoticeList", new GatewayServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray notices = new JsonArray();
                for (JsonObject notice : call.store.list("notice")) {
                    notices.add(notice);
                }
                JsonObject list = new JsonObject();
                list.add("noticeList", notices);
                return answer(list);
            }
        });
        server.register("hm.getTopSubject", new GatewayServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject top = call.store.get("snsTopSubject", "top");
                return answer(top == null ? new JsonObject() : top);
            }
        });
        server.register("hm.pageGetHotTopics", new GatewayServer.Handler() {
            @Override
            public Object handle(Call call) {
                int size = pageSize(call, "snsPageInfo", 20);
                JsonArray topics = new JsonArray();
                for (JsonObject topic : call.store.list("snsTopic")) {
                    if (topics.size() < size) {
                        topics.add(topic);
                    }
                }
                return answer(topicPage(topics));
            }
        });
        // answered as the list itself (the client reads the whole content)
        server.register("hm.snsPageGetFollowedTopic", new GatewayServer.Handler() {
            @Override
            public Object handle(Call call) {
                long user = call.longParam("targetUserId", 0);
                if (user == 0) {
                    user = call.userId();
                }
                int size = pageSize(call, "pageInfo", 20);
                JsonArray topics = new JsonArray();
                for (JsonObject follow : call.store.list("snsTopicFollow")) {
                    if (follow.get("userId").getAsLong() == user && topics.size() < size) {
                        String name = follow.get("topic").getAsString();
                        JsonObject topic = call.store.get("snsTopic", name);
                        topics.add(topic != null ? topic : follow);
                    }
                }
                return topicPage(topics);
            }
        });
    }
}
