package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

/**
 * Stand-in for the backend methods that the SDK's NetManager calls: the account
 * (token renewal, web token, login info, profile), doctors, temporary groups, the daily check-in
 * and the crash log upload. Records of the store: "userProfile" and "loginInfo" by user id,
 * "doctor" by doctor id, "doctorTag" by tag id (a list of doctors; hm.pageGetDoctorsByTagId pages those
 * whose capSwitchBits hold one of the asked capSwitchBits), "groupMember" by
 * "group:user", "group" by group id ({groupId, name, type}), "checkIn" by "user:day", "crashLog" by id, "activity" by id (a campaign:
 * {"startTime", "endTime", "linkUrl"}; hm.getActivityStatus answers the one running now).
 */
public class HmSdkHandlers implements GatewayServer.HandlerSet {
    /** the gateway's code for a call that needs a signed-in user */
    public static final int TOKEN_ERROR = -360;
    /** a group that does not exist */
    public static final int GROUP_NOT_FOUND = 13000001;
    /** a doctor that does not exist */
    public static final int DOCTOR_NOT_FOUND = 2000010;

    /** Keeps a doctor (the JSON the app reads as DoctorInfo). */
    public static void putDoctor(Store store, JsonObject doctor) {
        store.put("doctor", doctor.get("doctorId").getAsString(), doctor);
    }

    /** Lists doctors under a tag. */
    public static void putDoctorsOfTag(Store store, long tagId, JsonArray doctors) {
        JsonObject record = new JsonObject();
        record.add("doctorProfiles", doctors);
        store.put("doctorTag", String.valueOf(tagId), record);
    }

    /** Keeps a group that users may join. */
    public static void putGroup(Store store, long groupId, String name) {
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId);
        group.addProperty("name", name);
        store.put("group", String.valueOf(groupId), group);
    }

    /** How many users are members of the group ("groupMember" by "group:user"). */
    private static int members(Store store, String groupId) {
        int count = 0;
        for (String key : store.ids("groupMember")) {
            if (key.startsWith(groupId + ":")) {
                count++;
            }
        }
        return count;
    }

    private static long signedIn(Call call) throws GatewayException {
        long uid = call.userId();
        if (uid == 0) {
            throw new GatewayException(TOKEN_ERROR, "token error", true);
        }
        return uid;
    }

    private static JsonObject value(Object v) {
        JsonObject answer = new JsonObject();
        if (v instanceof Boolean) {
            answer.addProperty("value", (Boolean) v);
        } else if (v instanceof Number) {
            answer.addProperty("value", (Number) v);
        } else {
            answer.addProperty("value", String.valueOf(v));
        }
        return answer;
    }

    private static long today() {
        return System.currentTimeMillis() / (24L * 3600 * 1000);
    }

    @Override
    public void register(GatewayServer server) {
        server.register("user.renewUserToken", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject answer = new JsonObject();
                answer.addProperty("userToken", call.store.newToken(uid));
                answer.addProperty("userId", uid);
                answer.addProperty("expireTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
                return answer;
            }
        });
        server.register("user.getWebUserToken", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject answer = new JsonObject();
                answer.addProperty("webToken", "wtk" + Long.toHexString(uid * 31L + call.store.newId()));
                return answer;
            }
        });
        server.register("hm.initLoginInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject info = call.store.get("loginInfo", String.valueOf(uid));
                if (info == null) {
                    info = new JsonObject();
                    info.addProperty("userStatus", "NORMAL");
                }
                return info;
            }
        });
        server.register("hm.getUserProfile", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject profile = call.store.get("userProfile", String.valueOf(uid));
                if (profile == null) {
                    profile = new JsonObject();
                    profile.addProperty("userId", uid);
                }
                return profile;
            }
        });
        server.register("hm.putUserProfile", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonElement sent = new JsonParser().parse(call.require("userProfile"));
                if (!sent.isJsonObject()) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "userProfile", true);
                }
                JsonObject profile = sent.getAsJsonObject();
                profile.addProperty("userId", uid);
                call.store.put("userProfile", String.valueOf(uid), profile);
                return value(true);
            }
        });
        server.register("hm.getDoctorInfoWithAllStatus", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject doctor = call.store.get("doctor", call.require("doctorId"));
                if (doctor == null) {
                    throw new GatewayException(DOCTOR_NOT_FOUND, "doctor not found");
                }
                return doctor;
            }
        });
        // the IM of the doctor's consultations (TargetImDoctorResult), which a doctor page keeps with his name and picture
        server.register("doctormanager.getTargetImByDoctorId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject doctor = call.store.get("doctor", call.require("doctorId"));
                if (doctor == null) {
                    throw new GatewayException(DOCTOR_NOT_FOUND, "doctor not found");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("targetIm", 1);
                answer.add("doctorId", doctor.get("doctorId"));
                answer.add("name", doctor.get("name"));
                answer.add("imgUrl", doctor.get("imgUrl"));
                return answer;
            }
        });
        Handler doctorsOfTag = new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("doctorTag", call.require("tagId"));
                JsonArray all = record == null ? new JsonArray() : record.getAsJsonArray("doctorProfiles");
                int pageIndex = (int) Math.max(1, call.longParam("pageIndex", 1));
                int pageSize = (int) Math.max(1, call.longParam("pageSize", 20));
                JsonArray page = new JsonArray();
                for (int i = (pageIndex - 1) * pageSize; i < all.size() && page.size() < pageSize; i++) {
                    page.add(all.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("count", all.size());
                answer.add("doctorProfiles", page);
                return answer;
            }
        };
        server.register("hm.getDoctorInfoByTagId", doctorsOfTag);
        // the question plugin's name of the method
        server.register("doctormanager.getDoctorInfoByTagId", doctorsOfTag);
        server.register("hm.pageGetDoctorsByTagId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("doctorTag", call.require("tagId"));
                long bits = call.longParam("capSwitchBits", 0);
                JsonArray able = new JsonArray();
                for (JsonElement doctor : record == null ? new JsonArray() : record.getAsJsonArray("doctorProfiles")) {
                    JsonObject profile = doctor.getAsJsonObject();
                    if (profile.has("capSwitchBits") && (profile.get("capSwitchBits").getAsLong() & bits) != 0) {
                        able.add(profile);
                    }
                }
                int pageIndex = (int) Math.max(1, call.longParam("pageIndex", 1));
                int pageSize = (int) Math.max(1, call.longParam("pageSize", 10));
                JsonArray page = new JsonArray();
                for (int i = (pageIndex - 1) * pageSize; i < able.size() && page.size() < pageSize; i++) {
                    page.add(able.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("count", able.size());
                answer.add("doctorProfiles", page);
                return answer;
            }
        });
        Handler join = new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                String groupId = call.require("groupId");
                JsonObject group = call.store.get("group", groupId);
                if (group == null) {
                    throw new GatewayException(GROUP_NOT_FOUND, "group not found");
                }
                JsonObject member = new JsonObject();
                member.addProperty("groupId", groupId);
                member.addProperty("userId", uid);
                member.addProperty("joined", System.currentTimeMillis());
                call.store.put("groupMember", groupId + ":" + uid, member);
                if ("hm.joinGroupAndGetInfo".equals(call.method)) {
                    // the join's result (JoinGroupRTInfo)
                    JsonObject joined = new JsonObject();
                    joined.add("groupId", group.get("groupId"));
                    joined.add("groupName", group.get("name"));
                    joined.addProperty("memberNums", members(call.store, groupId));
                    joined.addProperty("joinResult", true);
                    return joined;
                }
                return value(true);
            }
        };
        // hm.getGroup(groupId): the group's "group" record as the app reads a DiabloGroupDO (its id,
        // name and type: 1 a walking group, whose chat offers the step ranking)
        server.register("hm.getGroup", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                signedIn(call);
                String groupId = call.require("groupId");
                JsonObject group = call.store.get("group", groupId);
                if (group == null) {
                    throw new GatewayException(GROUP_NOT_FOUND, "group not found");
                }
                JsonObject answer = group.deepCopy();
                answer.addProperty("id", Long.parseLong(groupId));
                return answer;
            }
        });
        // whether the group holds its "maxMembers" (a group without one is never full)
        server.register("hm.isFullWithGroup", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String groupId = call.require("groupId");
                JsonObject group = call.store.get("group", groupId);
                if (group == null) {
                    throw new GatewayException(GROUP_NOT_FOUND, "group not found");
                }
                return value(group.has("maxMembers") && members(call.store, groupId) >= group.get("maxMembers").getAsInt());
            }
        });
        server.register("hm.joinTempGroup", join);
        server.register("hm.joinGroupAndGetInfo", join);
        server.register("hm.exitGroup", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                String groupId = call.require("groupId");
                return value(call.store.remove("groupMember", groupId + ":" + uid) != null);
            }
        });
        server.register("hm.checkIn", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                String key = uid + ":" + today();
                boolean first = call.store.get("checkIn", key) == null;
                int days = 1;
                JsonObject yesterday = call.store.get("checkIn", uid + ":" + (today() - 1));
                if (yesterday != null) {
                    days = yesterday.get("continuousDays").getAsInt() + 1;
                }
                JsonObject gift = new JsonObject();
                gift.addProperty("startCredits", 5);
                gift.addProperty("stepCredits", 5);
                gift.addProperty("maxCredits", 30);
                gift.addProperty("continuousDays", days);
                gift.addProperty("todayCredits", first ? Math.min(30, 5 + 5 * (days - 1)) : 0);
                if (first) {
                    call.store.put("checkIn", key, gift);
                }
                return gift;
            }
        });
        server.register("hm.getActivityStatus", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                signedIn(call);
                long now = System.currentTimeMillis();
                JsonObject status = new JsonObject();
                status.addProperty("isOnActivate", false);
                for (JsonObject activity : call.store.list("activity")) {
                    if (activity.get("startTime").getAsLong() <= now && now < activity.get("endTime").getAsLong()) {
                        status.addProperty("isOnActivate", true);
                        status.add("linkUrl", activity.get("linkUrl"));
                        break;
                    }
                }
                return status;
            }
        });
        server.register("sims.uploadCrashLog", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject log = new JsonObject();
                for (java.util.Map.Entry<String, String> e : call.params.entrySet()) {
                    if (!e.getKey().startsWith("_")) {
                        log.addProperty(e.getKey(), e.getValue());
                    }
                }
                call.store.put("crashLog", String.valueOf(call.store.newId()), log);
                return value(true);
            }
        });
    }
}
