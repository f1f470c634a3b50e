package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.util.List;

/**
 * Gateway methods of the health circle's pages (com.pingan.papd.ui): the find
 * page's hot topics and recommended users, and following a user. Records of the store:
 * "snsTopic" by topic name (SnsTopicInfo JSON), "snsUser" by user id (SnsUserInfo JSON with the
 * find page's "section": specialRecommendUserList, hotDoctorList, activeExpertList or
 * recommendExpertList), "snsFollow" by "follower_followee" for each follow. A subject the user
 * shares to the circle (hm.publishNewSubject, SnsSubjectInfo JSON) is kept as ConsultLiveCircleHandlers
 * keeps subjects ("snsSubject" by a new id, not hot, with the user's "snsUser" as userInfo) and
 * answered as its SnsSubjectDetail. Answers are read from their "a" member. hm.readNotify marks the user's circle notifications ("snsNotify" by id,
 * SnsNotifyInfo JSON with the "userId" notified and "isRead") read.
 */
public class PapdCoreCircleHandlers implements GatewayServer.HandlerSet {

    static final String[] SECTIONS = {"specialRecommendUserList", "hotDoctorList", "activeExpertList", "recommendExpertList"};

    /** Adds a hot topic. */
    public static void putTopic(Store store, String topic, long followerNum) {
        JsonObject record = new JsonObject();
        record.addProperty("topic", topic);
        record.addProperty("followerNum", followerNum);
        store.put("snsTopic", topic, record);
    }

    /** Adds a user of a section of the find page (one of SECTIONS). */
    public static void putUser(Store store, String section, long userId, String nick) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("nick", nick);
        record.addProperty("section", section);
        store.put("snsUser", String.valueOf(userId), record);
    }

    private static String followKey(long follower, long followee) {
        return follower + "_" + followee;
    }

    private static JsonObject answer(JsonObject value) {
        JsonObject answer = new JsonObject();
        answer.add("a", value);
        return answer;
    }

    @Override
    public void register(GatewayServer server) {
        server.register("hm.readNotify", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
                }
                for (JsonObject notify : call.store.list("snsNotify")) {
                    if (notify.has("userId") && notify.get("userId").getAsLong() == uid) {
                        notify.addProperty("isRead", 1);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
        server.register("hm.getHotAndRecommendInfo", new Handler() {
            @Override
            public Object handle(Call call) {
                long uid = call.userId();
                JsonObject info = new JsonObject();
                JsonArray topics = new JsonArray();
                int topicSize = (int) call.longParam("hotTopicPageSize", 0);
                for (JsonObject topic : call.store.list("snsTopic")) {
                    if (topics.size() < topicSize) {
                        topics.add(topic);
                    }
                }
                info.add("hotTopicInfoList", topics);
                String[] sizes = {"specialRecommendPageSize", "hotDoctorPageSize", "activeExpertPageSize", "recommendExpertPageSize"};
                List<JsonObject> users = call.store.list("snsUser");
                for (int s = 0; s < SECTIONS.length; s++) {
                    int size = (int) call.longParam(sizes[s], 0);
                    JsonArray list = new JsonArray();
                    for (JsonObject user : users) {
                        if (SECTIONS[s].equals(user.get("section").getAsString()) && list.size() < size) {
                            JsonObject shown = user.deepCopy();
                            shown.remove("section");
                            boolean followed = call.store.get("snsFollow", followKey(uid, user.get("userId").getAsLong())) != null;
                            shown.addProperty("currentUserFollowStatus", followed ? "FOLLOW" : "UNFOLLOW");
                            list.add(shown);
                        }
                    }
                    info.add(SECTIONS[s], list);
                }
                return answer(info);
            }
        });
        // actionType 1 follows the target user, 2 cancels the follow
        server.register("hm.publishNewSubject", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(-180, "token error", true);
                }
                JsonObject subject;
                try {
                    subject = new com.google.gson.JsonParser().parse(call.require("snsSubjectInfo")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "snsSubjectInfo is not a JSON object", true);
                }
                long id = call.store.newId();
                subject.addProperty("id", id);
                subject.addProperty("gmtCreated", System.currentTimeMillis());
                subject.addProperty("isHot", false);
                subject.addProperty("owner", true);
                if (!subject.has("sourceCircleId")) {
                    subject.addProperty("sourceCircleId", "0");
                }
                JsonObject user = call.store.get("snsUser", String.valueOf(uid));
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("userId", uid);
                }
                subject.add("userInfo", user);
                call.store.put("snsSubject", String.valueOf(id), subject);
                JsonObject detail = new JsonObject();
                detail.add("subjectInfo", subject);
                return answer(detail);
            }
        });
        server.register("hm.snsUserAction", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
                }
                long target = Long.parseLong(call.require("targetId"));
                long action = call.longParam("actionType", 0);
                if (action == 1) {
                    JsonObject follow = new JsonObject();
                    follow.addProperty("follower", uid);
                    follow.addProperty("followee", target);
                    call.store.put("snsFollow", followKey(uid, target), follow);
                } else if (action == 2) {
                    call.store.remove("snsFollow", followKey(uid, target));
                } else {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "actionType", true);
                }
                long followers = 0;
                for (JsonObject follow : call.store.list("snsFollow")) {
                    if (follow.get("followee").getAsLong() == target) {
                        followers++;
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("isSuccess", true);
                result.addProperty("targetId", target);
                result.addProperty("currentUserFollowStatus", action == 1 ? "FOLLOW" : "UNFOLLOW");
                result.addProperty("followNumber", followers);
                return answer(result);
            }
        });
    }
}
