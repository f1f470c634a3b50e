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
 * Stand-in for the backend methods of the family doctor pages: the doctors a
 * user may bind (hm.getRecommendHomeDoctor), one doctor (hm.getDoctorInfo) and the binding
 * (sims.bindAdviser, which sets the doctor in the profile that sims.getUserProfile gives), and
 * the consult chat's context with a doctor (hm.getConsultingContext), the doctor on duty chosen for a
 * complaint (hm.chooseAndGetConsultingContext, also as consult.chooseAndGetConsultingContext: the one whose good field the complaint names; a key that is a
 * doctor's id chooses that doctor, with the running consultation with him), the running consultation with a doctor (hm.getPollingInfo).
 * Records of the store: "recommendDoctor" by doctor id (the JSON the app reads as DoctorInfo),
 * "doctor" by doctor id (shared with HmSdkHandlers), "profile" by user id, "consultingInfo" by
 * doctor id (the running consultation with that doctor, read as ConsultingInfo), "externalDoctor"
 * by doctor number (the external doctor's id that hm.queryExternalDoctor answers), "prescription"
 * by prescription id (a user's e-prescriptions, paged by ep.queryEPrescriptionWithPage; hm.queryPrescribeByConsultId(consultOrderId)
 * answers the user's one of that consultation, its "consultOrderId"), "channelDoctor"
 * by live channel (the doctor card that opm.getLiveHeadlinePageElement answers for the channel), "doctorPost"
 * by post id (a doctor's articles, paged by hm.getPostsByDoctorId), "dutyDoctor" by doctor id.
 */
public class ImConsultHandlers implements GatewayServer.HandlerSet {

    /** Offers a doctor for binding; it can then also be read by id. */
    public static void putRecommendedDoctor(Store store, JsonObject doctor) {
        store.put("recommendDoctor", doctor.get("doctorId").getAsString(), doctor);
        HmSdkHandlers.putDoctor(store, doctor);
    }

    /** A doctor on duty, chosen for complaints (hm.chooseAndGetConsultingContext). */
    public static void putDutyDoctor(Store store, JsonObject doctor) {
        store.put("dutyDoctor", doctor.get("doctorId").getAsString(), doctor);
    }

    /**
     * The doctor on duty for a complaint: the first put whose good field (goodField, its parts
     * split at commas) names a part of the complaint's text; null when none does.
     */
    public static JsonObject dutyDoctorFor(Store store, String complaint) {
        if (complaint == null || complaint.isEmpty()) {
            return null;
        }
        for (JsonObject doctor : store.list("dutyDoctor")) {
            String field = doctor.has("goodField") ? doctor.get("goodField").getAsString() : "";
            for (String part : field.split("[,，、;；\\s]+")) {
                if (!part.isEmpty() && complaint.contains(part)) {
                    return doctor;
                }
            }
        }
        return null;
    }

    /** A parameter that holds a JSON object; an empty object when it is missing or not one. */
    static JsonObject json(Call call, String name) {
        try {
            return new com.google.gson.JsonParser().parse(call.param(name)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The running consultation with the doctor (consultingStatus, serviceOrderItemId, ...). */
    public static void putConsultingInfo(Store store, long doctorId, JsonObject consultingInfo) {
        store.put("consultingInfo", String.valueOf(doctorId), consultingInfo);
    }

    /** An external doctor that can be added by its number. */
    public static void putExternalDoctor(Store store, String doctorCode, long doctorId) {
        JsonObject record = new JsonObject();
        record.addProperty("value", doctorId);
        store.put("externalDoctor", doctorCode, record);
    }

    /** An e-prescription of the user (read as EPPrescriptionQueryModel.Api_EP_EPrescriptionInfo). */
    public static void putPrescription(Store store, long userId, JsonObject prescription) {
        JsonObject record = prescription.deepCopy();
        record.addProperty("userId", userId);
        store.put("prescription", record.get("id").getAsString(), record);
    }

    /** The doctor card that a live channel shows (opmSimpleDoctorInfo, optTags, schemeUrl, title, ...). */
    public static void putChannelDoctor(Store store, String channel, JsonObject card) {
        store.put("channelDoctor", channel, card);
    }

    /** An article written by the doctor (id, name, summary, contentUrl, ...). */
    public static void putDoctorPost(Store store, long doctorId, JsonObject post) {
        JsonObject record = post.deepCopy();
        record.addProperty("creatorId", doctorId);
        store.put("doctorPost", record.get("id").getAsString(), record);
    }

    @Override
    public void register(GatewayServer server) {
        ImConsultPatientHandlers.register(server);
        ImConsultVideoHandlers.register(server);
        ImConsultQuitHandlers.register(server);
        server.register("hm.getPostsByDoctorId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long doctorId = Long.parseLong(call.require("doctorId"));
                int pageNo = (int) Math.max(1, call.longParam("pageNo", 1));
                int pageSize = (int) Math.max(1, call.longParam("pageSize", 10));
                JsonArray mine = new JsonArray();
                for (JsonObject p : call.store.list("doctorPost")) {
                    if (p.get("creatorId").getAsLong() == doctorId) {
                        mine.add(p);
                    }
                }
                JsonArray page = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i < mine.size() && page.size() < pageSize; i++) {
                    page.add(mine.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.add("posts", page);
                answer.addProperty("count", mine.size());
                return answer;
            }
        });
        server.register("opm.getLiveHeadlinePageElement", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject channelInfo = new com.google.gson.JsonParser().parse(call.require("channelInfo")).getAsJsonObject();
                String channel = channelInfo.has("channel") ? channelInfo.get("channel").getAsString() : "";
                JsonObject card = call.store.get("channelDoctor", channel);
                return card == null ? new JsonObject() : card;
            }
        });
        server.register("ep.queryEPrescriptionWithPage", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
                }
                int pageIndex = (int) Math.max(1, call.longParam("pageIndex", 1));
                int pageSize = (int) Math.max(1, call.longParam("pageSize", 10));
                JsonArray mine = new JsonArray();
                for (JsonObject p : call.store.list("prescription")) {
                    if (p.get("userId").getAsLong() == uid) {
                        mine.add(p);
                    }
                }
                JsonArray page = new JsonArray();
                for (int i = (pageIndex - 1) * pageSize; i < mine.size() && page.size() < pageSize; i++) {
                    page.add(mine.get(i));
                }
                JsonObject info = new JsonObject();
                info.addProperty("count", mine.size());
                info.add("ePrescriptionList", page);
                JsonObject baseResult = new JsonObject();
                baseResult.addProperty("isSuccess", true);
                JsonObject answer = new JsonObject();
                answer.add("baseResult", baseResult);
                answer.add("ePrescriptionPageInfo", info);
                return answer;
            }
        });
        server.register("hm.queryPrescribeByConsultId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
                }
                long consultOrderId = call.longParam("consultOrderId", 0);
                JsonObject baseResult = new JsonObject();
                baseResult.addProperty("isSuccess", true);
                JsonObject answer = new JsonObject();
                answer.add("baseResult", baseResult);
                answer.add("consultPrescribeInfo", new JsonObject());
                for (JsonObject p : call.store.list("prescription")) {
                    if (p.get("userId").getAsLong() == uid && p.has("consultOrderId")
                            && p.get("consultOrderId").getAsLong() == consultOrderId) {
                        answer.add("consultPrescribeInfo", p);
                    }
                }
                return answer;
            }
        });
        server.register("hm.queryExternalDoctor", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("externalDoctor", call.require("externalDoctorCode"));
                if (record == null) {
                    throw new GatewayException(HmSdkHandlers.DOCTOR_NOT_FOUND, "doctor not found");
                }
                return record;
            }
        });
        Handler choose = new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                // the doctor on duty for the complaint the query names (its chooseKey)
                JsonObject query = json(call, "chooseDoctorQuery");
                String key = query.has("chooseKey") && !query.get("chooseKey").isJsonNull() ? query.get("chooseKey").getAsString() : null;
                JsonObject doctor = dutyDoctorFor(call.store, key);
                if (doctor == null && key != null && call.store.get("doctor", key) != null) {
                    // a doctor's consult chat: its key is the doctor's id; the running consultation
                    // with him, a service only when the user bound him as adviser
                    JsonObject answer = new JsonObject();
                    answer.add("doctorInfo", call.store.get("doctor", key));
                    JsonObject consulting = call.store.get("consultingInfo", key);
                    if (consulting != null) {
                        answer.add("consultingInfo", consulting);
                    }
                    JsonObject profile = call.store.get("profile", String.valueOf(call.userId()));
                    answer.addProperty("serviceOn", profile != null && profile.has("doctorId")
                            && key.equals(profile.get("doctorId").getAsString()));
                    return answer;
                }
                if (doctor == null) {
                    throw new GatewayException(HmSdkHandlers.DOCTOR_NOT_FOUND, "no doctor on duty for the complaint");
                }
                JsonObject features = json(call, "consultFeatures");
                JsonObject answer = new JsonObject();
                answer.add("doctorInfo", doctor);
                answer.addProperty("serviceOn", true);
                if (features.has("serviceType")) {
                    answer.addProperty("consultType", features.get("serviceType").getAsInt());
                }
                return answer;
            }
        };
        server.register("hm.chooseAndGetConsultingContext", choose);
        // the prescription list's name of the method (the same query and context)
        server.register("consult.chooseAndGetConsultingContext", choose);
        server.register("hm.getPollingInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                // the running consultation with the query's doctor, if there is one
                JsonObject query = new com.google.gson.JsonParser().parse(call.require("pollingQuery")).getAsJsonObject();
                JsonObject consulting = call.store.get("consultingInfo", query.get("doctorId").getAsString());
                JsonObject answer = new JsonObject();
                if (consulting != null) {
                    answer.add("consultingInfo", consulting);
                }
                return answer;
            }
        });
        server.register("hm.getConsultingContext", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String doctorId = call.require("doctorId");
                JsonObject answer = new JsonObject();
                JsonObject doctor = call.store.get("doctor", doctorId);
                if (doctor != null) {
                    answer.add("doctorInfo", doctor);
                }
                JsonObject consulting = call.store.get("consultingInfo", doctorId);
                if (consulting != null) {
                    answer.add("consultingInfo", consulting);
                }
                answer.addProperty("serviceOn", consulting != null);
                return answer;
            }
        });
        server.register("hm.getRecommendHomeDoctor", new Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> all = call.store.list("recommendDoctor");
                int pageIndex = (int) Math.max(1, call.longParam("pageIndex", 1));
                int pageSize = (int) Math.max(1, call.longParam("pageSize", 10));
                JsonArray page = new JsonArray();
                for (int i = (pageIndex - 1) * pageSize; i < all.size() && page.size() < pageSize; i++) {
                    page.add(all.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("count", all.size());
                answer.add("doctorProfiles", page);
                return answer;
            }
        });
        server.register("hm.getDoctorInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject doctor = call.store.get("doctor", call.require("doctorId"));
                if (doctor == null) {
                    throw new GatewayException(HmSdkHandlers.DOCTOR_NOT_FOUND, "doctor not found");
                }
                return doctor;
            }
        });
        server.register("sims.bindAdviser", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
                }
                String doctorId = call.require("doctorId");
                JsonObject doctor = call.store.get("recommendDoctor", doctorId);
                JsonObject answer = new JsonObject();
                if (doctor == null) {
                    answer.addProperty("value", false);
                    return answer;
                }
                JsonObject profile = call.store.get("profile", String.valueOf(uid));
                profile = profile == null ? new JsonObject() : profile.deepCopy();
                profile.addProperty("doctorId", doctor.get("doctorId").getAsLong());
                profile.addProperty("currentDoctorId", doctor.get("doctorId").getAsLong());
                if (doctor.has("name")) {
                    profile.addProperty("doctorName", doctor.get("name").getAsString());
                }
                profile.addProperty("bindStatus", "BIND");
                call.store.put("profile", String.valueOf(uid), profile);
                answer.addProperty("value", true);
                return answer;
            }
        });
    }
}
