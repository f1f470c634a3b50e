package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the backend methods of a user's patients (archives; registered by
 * ImConsultHandlers): the pages of the user's patients (hm.getArchiveListByUserId, pageNo from 1,
 * answered as {count, list}), one patient (hm.getArchiveInfo), adding or changing one
 * (hm.addOrUpdateSlaveArchive, personId 0 adds) and removing one (hm.linkArchive, actType
 * "UNLINK"); the patients as the consult forms list them (hm.loadConsultUsersByUserId). Records of the store: "archive" by person id, the JSON the app reads as UserArchive
 * (userId is the person id) with the owner's id in "ownerId".
 */
public class ImConsultPatientHandlers {

    /** A patient of the user; answers its person id. */
    public static long putArchive(Store store, long ownerId, JsonObject archive) {
        JsonObject record = archive.deepCopy();
        long personId = record.has("userId") ? record.get("userId").getAsLong() : store.newId();
        record.addProperty("userId", personId);
        record.addProperty("ownerId", ownerId);
        for (String name : new String[] {"height", "weight"}) {
            if (!record.has(name)) {
                record.addProperty(name, 0);
            }
        }
        store.put("archive", String.valueOf(personId), record);
        return personId;
    }

    private static long signedIn(Call call) throws GatewayException {
        long uid = call.userId();
        if (uid == 0) {
            throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
        }
        return uid;
    }

    private static List<JsonObject> archivesOf(Store store, long ownerId) {
        List<JsonObject> own = new ArrayList<JsonObject>();
        for (JsonObject record : store.list("archive")) {
            if (record.get("ownerId").getAsLong() == ownerId) {
                own.add(record);
            }
        }
        return own;
    }

    private static JsonObject ownArchive(Call call, long uid, long personId) throws GatewayException {
        JsonObject record = call.store.get("archive", String.valueOf(personId));
        if (record == null || record.get("ownerId").getAsLong() != uid) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "archive not found");
        }
        return record;
    }

    /** Whole months from the first time to the second. */
    static int months(long from, long to) {
        java.util.Calendar a = java.util.Calendar.getInstance();
        a.setTimeInMillis(from);
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(to);
        int months = (b.get(java.util.Calendar.YEAR) - a.get(java.util.Calendar.YEAR)) * 12
                + b.get(java.util.Calendar.MONTH) - a.get(java.util.Calendar.MONTH);
        return b.get(java.util.Calendar.DAY_OF_MONTH) < a.get(java.util.Calendar.DAY_OF_MONTH) ? months - 1 : months;
    }

    private static JsonObject done() {
        JsonObject answer = new JsonObject();
        answer.addProperty("value", true);
        return answer;
    }

    static void register(GatewayServer server) {
        server.register("hm.getArchiveListByUserId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                List<JsonObject> own = archivesOf(call.store, signedIn(call));
                int pageNo = (int) Math.max(1, call.longParam("pageNo", 1));
                int pageSize = (int) Math.max(1, call.longParam("pageSize", 20));
                JsonArray list = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i < own.size() && i < pageNo * pageSize; i++) {
                    list.add(own.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("count", own.size());
                answer.add("list", list);
                return answer;
            }
        });
        server.register("hm.loadConsultUsersByUserId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                // the user's patients as the consult forms read them (ConsultUserInfo)
                JsonArray users = new JsonArray();
                for (JsonObject record : archivesOf(call.store, signedIn(call))) {
                    JsonObject user = new JsonObject();
                    user.addProperty("personId", record.get("userId").getAsLong());
                    if (record.has("nick")) {
                        user.add("nickName", record.get("nick"));
                    }
                    user.addProperty("gender", record.has("gender") && "FEMALE".equals(record.get("gender").getAsString()) ? 1 : 0);
                    long birthday = record.has("birthday") ? record.get("birthday").getAsLong() : 0;
                    user.addProperty("birthday", birthday);
                    user.addProperty("monthBirthday", birthday <= 0 ? 0 : months(birthday, System.currentTimeMillis()));
                    if (record.has("phone")) {
                        user.add("phone", record.get("phone"));
                    }
                    users.add(user);
                }
                JsonObject answer = new JsonObject();
                answer.add("consultUserInfos", users);
                return answer;
            }
        });
        server.register("hm.getArchiveInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                return ownArchive(call, signedIn(call), Long.parseLong(call.require("personId")));
            }
        });
        server.register("hm.addOrUpdateSlaveArchive", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                long personId = call.longParam("personId", 0);
                JsonObject record = personId > 0 ? ownArchive(call, uid, personId).deepCopy() : new JsonObject();
                if (personId <= 0) {
                    personId = call.store.newId();
                }
                record.addProperty("userId", personId);
                record.addProperty("ownerId", uid);
                for (String name : new String[] {"nick", "gender", "imageUrl", "relationship"}) {
                    if (call.param(name) != null) {
                        record.addProperty(name, call.param(name));
                    }
                }
                record.addProperty("birthday", call.longParam("birthday", 0));
                record.addProperty("height", Float.parseFloat(call.params.containsKey("height") ? call.param("height") : "0"));
                record.addProperty("weight", Float.parseFloat(call.params.containsKey("weight") ? call.param("weight") : "0"));
                call.store.put("archive", String.valueOf(personId), record);
                return done();
            }
        });
        server.register("hm.linkArchive", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                long personId = Long.parseLong(call.require("linkUserId"));
                ownArchive(call, uid, personId);
                if ("UNLINK".equals(call.param("actType"))) {
                    call.store.remove("archive", String.valueOf(personId));
                }
                return done();
            }
        });
    }
}
