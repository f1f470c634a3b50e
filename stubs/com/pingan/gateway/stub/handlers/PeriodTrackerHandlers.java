package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.Store;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The period tracker's methods (covergirl.*), for the signed-in user and a person of theirs
 * (personId, 0: the user): the base info (covergirl.initMensesBasicV2 sets it,
 * covergirl.getMensesBasicVOV2 gives it: "mensesBasic" by "user:person", a ConMensesBasicVO),
 * the day records (covergirl.batchAddHealthRecordV2 adds or replaces the record of each day:
 * "mensesRecord" by "user:person:recordDate", a HealthRecordVO; covergirl.syncHealthRecordVOsV2
 * gives a person's records up to the end of the month of yearMonth, oldest first;
 * covergirl.getPersonMensesVO the base info and those records of each person) and the
 * recommendations of a menses type (covergirl.getRecommendVO: "mensesRecommend" by type, a
 * ConRecommendVO; none: an empty answer).
 */
class PeriodTrackerHandlers {

    private PeriodTrackerHandlers() {
    }

    static void register(GatewayServer server) {
        server.register("covergirl.initMensesBasicV2", call -> {
            long uid = AppSupportHandlers.signedIn(call);
            long personId = call.longParam("personId", 0);
            String key = uid + ":" + personId;
            JsonObject basic = call.store.get("mensesBasic", key);
            if (basic == null) {
                basic = new JsonObject();
                basic.addProperty("id", call.store.newId());
            }
            basic.addProperty("userId", uid);
            basic.addProperty("personId", personId);
            basic.addProperty("lastStartDate", Long.parseLong(call.require("startDate")));
            basic.addProperty("duration", Integer.parseInt(call.require("duration")));
            basic.addProperty("cycleLength", Integer.parseInt(call.require("cycleLength")));
            call.store.put("mensesBasic", key, basic);
            JsonObject model = new JsonObject();
            model.addProperty("personId", personId);
            model.addProperty("userId", uid);
            JsonObject answer = new JsonObject();
            answer.add("model", model);
            answer.addProperty("success", true);
            return answer;
        });
        server.register("covergirl.getMensesBasicVOV2", call -> {
            long uid = AppSupportHandlers.signedIn(call);
            JsonObject basic = call.store.get("mensesBasic", uid + ":" + call.longParam("personId", 0));
            return basic == null ? new JsonObject() : basic;
        });
        server.register("covergirl.batchAddHealthRecordV2", call -> {
            long uid = AppSupportHandlers.signedIn(call);
            JsonArray sent;
            try {
                sent = new JsonParser().parse(call.require("healthRecordVOs")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new GatewayException(GatewayServer.PARAMETER_ERROR, "healthRecordVOs is not a JSON array", true);
            }
            JsonArray stored = new JsonArray();
            for (JsonElement element : sent) {
                JsonObject record = element.getAsJsonObject().deepCopy();
                String key = uid + ":" + record.get("personId").getAsLong() + ":" + record.get("recordDate").getAsLong();
                JsonObject earlier = call.store.get("mensesRecord", key);
                record.addProperty("id", earlier != null ? earlier.get("id").getAsLong() : call.store.newId());
                record.addProperty("userId", uid);
                record.addProperty("sync", true);
                call.store.put("mensesRecord", key, record);
                stored.add(record);
            }
            JsonObject answer = new JsonObject();
            answer.add("value", stored);
            return answer;
        });
        server.register("covergirl.syncHealthRecordVOsV2", call -> {
            long uid = AppSupportHandlers.signedIn(call);
            JsonObject answer = new JsonObject();
            answer.add("value", records(call.store, uid, call.longParam("personId", 0), monthEnd(call)));
            return answer;
        });
        server.register("covergirl.getPersonMensesVO", call -> {
            long uid = AppSupportHandlers.signedIn(call);
            long until = monthEnd(call);
            JsonArray persons = new JsonArray();
            for (JsonObject basic : call.store.list("mensesBasic")) {
                if (basic.get("userId").getAsLong() == uid) {
                    JsonObject person = new JsonObject();
                    person.add("mensesBasicVO", basic);
                    person.add("healthRecordVOs", records(call.store, uid, basic.get("personId").getAsLong(), until));
                    persons.add(person);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("value", persons);
            return answer;
        });
        server.register("covergirl.getRecommendVO", call -> {
            JsonObject recommend = call.store.get("mensesRecommend", call.require("mensesType"));
            return recommend == null ? new JsonObject() : recommend;
        });
    }

    /** The end of the month of the call's yearMonth (a time in milliseconds; none: now). */
    private static long monthEnd(Call call) {
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(call.longParam("yearMonth", System.currentTimeMillis()));
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        month.add(Calendar.MONTH, 1);
        return month.getTimeInMillis() - 1;
    }

    private static JsonArray records(Store store, long uid, long personId, long until) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : store.list("mensesRecord")) {
            if (record.get("userId").getAsLong() == uid && record.get("personId").getAsLong() == personId
                    && record.get("recordDate").getAsLong() <= until) {
                found.add(record);
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(a.get("recordDate").getAsLong(), b.get("recordDate").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject record : found) {
            list.add(record);
        }
        return list;
    }
}
