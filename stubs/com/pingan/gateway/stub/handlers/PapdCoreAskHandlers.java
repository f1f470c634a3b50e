package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

/**
 * Gateway methods of the ask screen and the health square, registered by
 * PapdCoreHallHandlers: the signed-in user's consult status ("userStatus" record by user id,
 * a free user without one), the doctors the user has consulted ("consultRecord" records by user
 * id, each with its doctor ids, the doctors being HmSdkHandlers' "doctor" records), and the health
 * square's banners ("banner" records of its types) with its posts ("post" records).
 */
public class PapdCoreAskHandlers {

    private static final String[] SQUARE_BANNER_TYPES = {"BANNER_ACTIVITY", "BANNER_HOT", "BANNER_GROUP"};

    /** Sets the user's consult status (e.g. IN_CONSULTING with the doctor consulted, FREE). */
    public static void putUserStatus(Store store, long userId, String newUserStatus, long doctorId) {
        JsonObject status = freeStatus(userId);
        status.addProperty("newUserStatus", newUserStatus);
        status.addProperty("consultingStatus", newUserStatus);
        status.addProperty("doctorId", doctorId);
        store.put("userStatus", String.valueOf(userId), status);
    }

    /**
     * Whether the doctor offers the user a renewal now (the old chat's message 10013): the user's
     * consultation with him is in progress (IN_CONSULTING) and has had no offer in its current
     * period (renewMsgCount, the offers made, is not above renewCount, the renewals); the offer is
     * counted.
     */
    public static boolean renewalOfferDue(Store store, long doctorId, long userId) {
        synchronized (store) {
            JsonObject status = store.get("userStatus", String.valueOf(userId));
            if (status == null || !status.has("consultingStatus")
                    || !"IN_CONSULTING".equals(status.get("consultingStatus").getAsString())
                    || status.get("doctorId").getAsLong() != doctorId
                    || status.get("renewMsgCount").getAsLong() > status.get("renewCount").getAsLong()) {
                return false;
            }
            status.addProperty("renewMsgCount", status.get("renewMsgCount").getAsLong() + 1);
            return true;
        }
    }

    /** Records that the user has consulted the doctor. */
    public static void putConsultedDoctor(Store store, long userId, long doctorId) {
        JsonObject record = store.get("consultRecord", String.valueOf(userId));
        if (record == null) {
            record = new JsonObject();
            record.add("doctorIds", new JsonArray());
        }
        record.getAsJsonArray("doctorIds").add(new com.google.gson.JsonPrimitive(doctorId));
        store.put("consultRecord", String.valueOf(userId), record);
    }

    private static JsonObject freeStatus(long userId) {
        JsonObject status = new JsonObject();
        status.addProperty("userId", userId);
        status.addProperty("bindDoctorId", 0);
        status.addProperty("entranceDoctorId", 0);
        status.addProperty("doctorId", 0);
        status.addProperty("joinTime", 0);
        status.addProperty("dialogue", 0);
        status.addProperty("newUserStatus", "FREE");
        status.addProperty("index", 0);
        status.addProperty("isCanMessage", false);
        status.addProperty("lastMessageTime", 0);
        status.addProperty("guideFinishTime", 0);
        status.addProperty("renewCount", 0);
        status.addProperty("lastRenewTime", 0);
        status.addProperty("sessionId", 0);
        status.addProperty("isTransferTreatment", false);
        status.addProperty("renewMsgCount", 0);
        status.addProperty("sysCourentTime", System.currentTimeMillis());
        return status;
    }

    /** A page (pageIndex, pageSize) of the doctors the signed-in user has consulted. */
    static JsonArray consultedDoctors(Call call) {
        JsonObject record = call.store.get("consultRecord", String.valueOf(call.userId()));
        JsonArray doctors = new JsonArray();
        if (record != null) {
            int pageIndex = (int) Math.max(1, call.longParam("pageIndex", 1));
            int pageSize = (int) call.longParam("pageSize", 0);
            int from = pageSize <= 0 ? 0 : (pageIndex - 1) * pageSize;
            JsonArray ids = record.getAsJsonArray("doctorIds");
            for (int i = from; i < ids.size() && (pageSize <= 0 || doctors.size() < pageSize); i++) {
                JsonObject doctor = call.store.get("doctor", ids.get(i).getAsString());
                if (doctor != null) {
                    doctors.add(doctor);
                }
            }
        }
        return doctors;
    }

    static void register(GatewayServer server) {
        server.register("hm.getUserStatus", new Handler() {
            @Override
            public Object handle(Call call) {
                long userId = call.userId();
                JsonObject status = call.store.get("userStatus", String.valueOf(userId));
                return status != null ? status : freeStatus(userId);
            }
        });
        // the consulted doctors, a page of them, under "data" (the member the response reads)
        server.register("hm.getConsultingRecordListForUser", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject record = call.store.get("consultRecord", String.valueOf(call.userId()));
                JsonObject data = new JsonObject();
                data.addProperty("count", record == null ? 0 : record.getAsJsonArray("doctorIds").size());
                data.add("doctorlist", consultedDoctors(call));
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                return answer;
            }
        });
        server.register("hm.getBannerInfosAndAllPosts", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray banners = new JsonArray();
                for (String type : SQUARE_BANNER_TYPES) {
                    for (JsonObject banner : call.store.list("banner")) {
                        if (type.equals(banner.get("type").getAsString())) {
                            banners.add(banner);
                        }
                    }
                }
                JsonArray posts = new JsonArray();
                for (JsonObject post : call.store.list("post")) {
                    posts.add(post);
                }
                JsonObject answer = new JsonObject();
                answer.add("bannerInfos", banners);
                answer.add("posts", posts);
                return answer;
            }
        });
    }
}
