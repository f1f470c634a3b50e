package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;

/**
 * Gateway methods of the step counter and devices: the step counter's walk data, the server time it
 * checks the phone's clock against, its step algorithm parameters and the invitation of a phone
 * contact. Records of the store: "walkData" by "<userId>:<walkDate or walkTime>" (one uploaded
 * walk day with the user's id); "invitation" by "<userId>:<mobile>" (one invited contact);
 * "stepSolution" by id (a HealthCenterSolution: desc, path, img, and the phone "brand" it is for,
 * none: every phone), the ways to keep the step counter running that healthcenter.getSolutions
 * lists for the phone's brand. A group's step ranking takes its members from the "groupMember"
 * records "<groupId>:<userId>" and their names from the "doctor", "userProfile" or "archive"
 * record of the id.
 * The wristband's uploads of its synced data, each entry with the user's id: "bandSport" (a day's
 * Api_HEALTHCENTER_DailySportInfoDetail, healthcenter.saveOrUploadDailySportInfo), "bandSleep" (a
 * night's Api_HEALTHCENTER_DailySleepUploadInfo, healthcenter.uploadDailySleepInfo) and "healthData"
 * (an Api_DataRecord such as a heart rate, healthcenter.uploadHDataLines).
 */
public class DevicesAnydoorHandlers implements GatewayServer.HandlerSet {
    /** how far the phone's clock may be from the server's before its steps count as faulty */
    static final long FAULT_TOLERANCE_MS = 30L * 60L * 1000L;

    private static String walkKey(long userId, JsonObject walk) {
        JsonElement date = walk.get("walkDate");
        String day = date != null && !date.isJsonNull() ? date.getAsString()
                : String.valueOf(walk.has("walkTime") ? walk.get("walkTime").getAsLong() : 0);
        return userId + ":" + day;
    }

    private static long walkTime(JsonObject walk) {
        return walk.has("walkTime") ? walk.get("walkTime").getAsLong() : 0;
    }

    private static String nameOf(Call call, String id) {
        JsonObject doctor = call.store.get("doctor", id);
        if (doctor != null && doctor.has("name")) {
            return doctor.get("name").getAsString();
        }
        for (String kind : new String[] {"userProfile", "archive"}) {
            JsonObject user = call.store.get(kind, id);
            if (user != null && user.has("nick")) {
                return user.get("nick").getAsString();
            }
        }
        return id;
    }

    /**
     * A method that keeps each entry of the JSON array param as a record of the kind, by
     * "userId:deviceAddress or deviceNo:entry's time field" (an entry sent again replaces the
     * earlier one); answers {"value": true}.
     */
    private static void bandUpload(GatewayServer server, String method, final String param, final String kind, final String time) {
        server.register(method, new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long userId = call.userId();
                if (userId == 0) {
                    throw new GatewayException(-180, "token error", true);
                }
                JsonArray entries;
                try {
                    entries = new JsonParser().parse(call.require(param)).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, param + " is not a JSON array");
                }
                for (JsonElement element : entries) {
                    JsonObject entry = element.getAsJsonObject().deepCopy();
                    entry.addProperty("userId", userId);
                    JsonElement device = entry.has("deviceAddress") ? entry.get("deviceAddress") : entry.get("deviceNo");
                    String key = userId + ":" + (device == null || device.isJsonNull() ? "" : device.getAsString())
                            + ":" + (entry.has("type") ? entry.get("type").getAsString() + ":" : "") + entry.get(time);
                    call.store.put(kind, key, entry);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
    }

    @Override
    public void register(GatewayServer server) {
        server.register("healthcenter.getSolutions", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String brand = call.require("brand");
                JsonArray solutions = new JsonArray();
                for (JsonObject stored : call.store.list("stepSolution")) {
                    if (!stored.has("brand") || stored.get("brand").getAsString().equalsIgnoreCase(brand)) {
                        JsonObject solution = stored.deepCopy();
                        solution.remove("brand");
                        solutions.add(solution);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("value", solutions);
                return answer;
            }
        });
        server.register("healthcenter.saveOrUpdateBatchPersonalWalkData", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonArray walks;
                try {
                    walks = new JsonParser().parse(call.require("walkDataInfos")).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "walkDataInfos is not a JSON array");
                }
                long userId = call.userId();
                for (JsonElement element : walks) {
                    if (element.isJsonObject()) {
                        JsonObject walk = element.getAsJsonObject().deepCopy();
                        walk.addProperty("userId", userId);
                        call.store.put("walkData", walkKey(userId, walk), walk);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
        // the wristband's uploads of what it synced: each day's sports and sleep, its heart rates
        bandUpload(server, "healthcenter.saveOrUploadDailySportInfo", "dailySportInfoList", "bandSport", "sportDate");
        bandUpload(server, "healthcenter.uploadDailySleepInfo", "dailySleepUploadInfoList", "bandSleep", "sleepDate");
        bandUpload(server, "healthcenter.uploadHDataLines", "records", "healthData", "recordTime");
        server.register("healthcenter.inviteContact", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String mobile = call.require("mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw new GatewayException(22002108, "wrong mobile");
                }
                String key = call.userId() + ":" + mobile;
                if (call.store.get("invitation", key) != null) {
                    throw new GatewayException(22003101, "already invited");
                }
                JsonObject invitation = new JsonObject();
                invitation.addProperty("mobile", mobile);
                invitation.addProperty("bizCode", call.param("bizCode"));
                invitation.addProperty("from", call.param("from"));
                call.store.put("invitation", key, invitation);
                JsonObject answer = new JsonObject();
                answer.addProperty("inviteResult", true);
                answer.addProperty("phone", mobile);
                return answer;
            }
        });
        server.register("healthcenter.getPersonalPhoneWalkData", new Handler() {
            @Override
            public Object handle(Call call) {
                long userId = call.userId();
                long start = call.longParam("startDate", 0);
                long end = call.longParam("endDate", 0);
                JsonArray walks = new JsonArray();
                for (JsonObject record : call.store.list("walkData")) {
                    if (record.get("userId").getAsLong() != userId) {
                        continue;
                    }
                    long walkTime = record.has("walkTime") ? record.get("walkTime").getAsLong() : 0;
                    if ((start > 0 && walkTime < start) || (end > 0 && walkTime > end)) {
                        continue;
                    }
                    JsonObject walk = record.deepCopy();
                    walk.remove("userId");
                    walks.add(walk);
                }
                JsonObject answer = new JsonObject();
                answer.add("walkDataInfos", walks);
                return answer;
            }
        });
        // hm.getIndividualRank(groupId): UserWalkDataArrayResp, the group's members by the steps of
        // their latest walk day, most first; rank and stepCount are the signed-in user's
        server.register("hm.getIndividualRank", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String prefix = call.require("groupId") + ":";
                java.util.List<JsonObject> walks = new java.util.ArrayList<JsonObject>();
                for (String key : call.store.ids("groupMember")) {
                    if (!key.startsWith(prefix)) {
                        continue;
                    }
                    long userId = Long.parseLong(key.substring(prefix.length()));
                    JsonObject latest = null;
                    for (JsonObject record : call.store.list("walkData")) {
                        if (record.get("userId").getAsLong() == userId
                                && (latest == null || walkTime(record) > walkTime(latest))) {
                            latest = record;
                        }
                    }
                    JsonObject walk = new JsonObject();
                    walk.addProperty("userId", userId);
                    walk.addProperty("name", nameOf(call, String.valueOf(userId)));
                    walk.addProperty("stepCount", latest == null ? 0 : latest.get("stepCount").getAsLong());
                    walk.addProperty("distance", latest == null || !latest.has("distance") ? 0 : latest.get("distance").getAsDouble());
                    walks.add(walk);
                }
                walks.sort((a, b) -> Long.compare(b.get("stepCount").getAsLong(), a.get("stepCount").getAsLong()));
                JsonObject answer = new JsonObject();
                answer.addProperty("perNum", walks.size());
                JsonArray list = new JsonArray();
                for (JsonObject walk : walks) {
                    list.add(walk);
                    if (walk.get("userId").getAsLong() == call.userId()) {
                        answer.addProperty("rank", list.size());
                        answer.addProperty("stepCount", walk.get("stepCount").getAsLong());
                    }
                }
                answer.add("userWalkDataList", list);
                return answer;
            }
        });
        server.register("healthcenter.getTimestamp", new Handler() {
            @Override
            public Object handle(Call call) {
                long now = System.currentTimeMillis();
                JsonObject answer = new JsonObject();
                answer.addProperty("standardTime", now);
                answer.addProperty("minFaultTime", now - FAULT_TOLERANCE_MS);
                answer.addProperty("maxFaultTime", now + FAULT_TOLERANCE_MS);
                return answer;
            }
        });
        server.register("healthcenter.getStepAlgorithmParamV2", new Handler() {
            @Override
            public Object handle(Call call) {
                // no phone model is blocked; steps are taken as counted (factor 1)
                JsonObject answer = new JsonObject();
                answer.addProperty("isBlocked", false);
                answer.addProperty("correctionFactor", 1.0);
                return answer;
            }
        });
    }
}
