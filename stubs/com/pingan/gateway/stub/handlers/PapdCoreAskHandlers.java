package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.util.Arrays;
import java.util.List;

/**
 * Gateway methods of the ask screen and the health square, registered by
 * PapdCoreHallHandlers: the signed-in user's consult status ("userStatus" record by user id,
 * a free user without one), the doctors the user has consulted ("consultRecord" records by user
 * id, each with its doctor ids, the doctors being HmSdkHandlers' "doctor" records), and the health
 * square's banners ("banner" records of its types) with its posts ("post" records).
 * The old IM's queue works on the same "userStatus" records (a user waits for a doctor while his
 * status is IN_QUEUE with that doctorId):
 * - hm.joinWaittingQueueForUserConfirm: the user's question (consultProfile) for the doctor; with
 *   confirm 1 (the user confirmed it) an earlier state gives way, else an open one refuses
 *   (USER_CONSULTING); an online doctor with no one waiting calls the user at once (IN_CONFIRM),
 *   else the user waits (IN_QUEUE, index: his place);
 * - hm.getDoctorWaitingQueueLength: {"value": how many users wait for the doctor before the user};
 * - hm.quitWaittingQueue: a waiting user leaves the queue (FREE);
 * - hm.postInfo: id REJECT_CONSULTING: the user called by the doctor (IN_CONFIRM) declines (FREE);
 * - hm.leaveMessage: a message for the doctor, kept as "leaveMessage" (userId, doctorId, content, time);
 * - hm.renewalFee: the renewal of a consultation in progress (IN_CONSULTING, GUIDE_FINISHING); no
 *   payment service is here, so the fee stays unpaid (BUYER_NOT_HAVE_ENOUGH_CREDIT).
 * A status the method does not act on answers CONSULT_STATUS_ERROR.
 */
public class PapdCoreAskHandlers {

    static final int USER_CONSULTING = 3600010;
    static final int NOT_PAID = 6000200;
    private static final List<String> OPEN = Arrays.asList("IN_QUEUE", "IN_CONFIRM", "IN_CONSULTING", "GUIDE_FINISHING");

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

    private static long signedIn(Call call) throws GatewayException {
        if (call.userId() == 0) {
            throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
        }
        return call.userId();
    }

    private static String statusOf(JsonObject status) {
        return status == null || !status.has("consultingStatus") ? "FREE" : status.get("consultingStatus").getAsString();
    }

    /** The signed-in user's status must be one of the given ones (CONSULT_STATUS_ERROR). */
    private static void requireStatus(Call call, String... statuses) throws GatewayException {
        JsonObject status = call.store.get("userStatus", String.valueOf(signedIn(call)));
        if (!Arrays.asList(statuses).contains(statusOf(status))) {
            throw new GatewayException(ConsultChatActionHandlers.CONSULT_STATUS_ERROR, "user status " + statusOf(status));
        }
    }

    /** The users waiting for the doctor, other than the user, who joined before him where he waits too. */
    private static int waiting(Store store, long doctorId, long uid) {
        JsonObject mine = store.get("userStatus", String.valueOf(uid));
        boolean queued = "IN_QUEUE".equals(statusOf(mine)) && mine.get("doctorId").getAsLong() == doctorId;
        int count = 0;
        for (JsonObject status : store.list("userStatus")) {
            if ("IN_QUEUE".equals(statusOf(status)) && status.get("doctorId").getAsLong() == doctorId
                    && status.get("userId").getAsLong() != uid
                    && (!queued || status.get("joinTime").getAsLong() <= mine.get("joinTime").getAsLong())) {
                count++;
            }
        }
        return count;
    }

    private static void registerQueue(GatewayServer server) {
        server.register("hm.joinWaittingQueueForUserConfirm", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                String doctorId = call.require("doctorId");
                JsonObject doctor = call.store.get("doctor", doctorId);
                if (doctor == null) {
                    throw new GatewayException(HmSdkHandlers.DOCTOR_NOT_FOUND, "doctor not found");
                }
                if (OPEN.contains(statusOf(call.store.get("userStatus", String.valueOf(uid))))
                        && call.longParam("confirm", 0) != 1) {
                    throw new GatewayException(USER_CONSULTING, "the user is consulting");
                }
                long id = Long.parseLong(doctorId);
                int ahead = waiting(call.store, id, uid);
                boolean online = doctor.has("userOnlineStatusEnums")
                        && "ONLINE".equals(doctor.get("userOnlineStatusEnums").getAsString());
                putUserStatus(call.store, uid, online && ahead == 0 ? "IN_CONFIRM" : "IN_QUEUE", id);
                JsonObject status = call.store.get("userStatus", String.valueOf(uid));
                status.addProperty("entranceDoctorId", id);
                status.addProperty("joinTime", System.currentTimeMillis());
                status.addProperty("index", ahead + 1);
                status.add("consultProfile", JsonParser.parseString(call.require("consultProfile")));
                return true;
            }
        });
        server.register("hm.getDoctorWaitingQueueLength", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject answer = new JsonObject();
                answer.addProperty("value", waiting(call.store, Long.parseLong(call.require("doctorId")), signedIn(call)));
                return answer;
            }
        });
        server.register("hm.quitWaittingQueue", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                requireStatus(call, "IN_QUEUE");
                putUserStatus(call.store, call.userId(), "FREE", 0);
                return true;
            }
        });
        server.register("hm.postInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                if (!"REJECT_CONSULTING".equals(call.require("id"))) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "unknown info " + call.param("id"));
                }
                requireStatus(call, "IN_CONFIRM");
                putUserStatus(call.store, call.userId(), "FREE", 0);
                return true;
            }
        });
        server.register("hm.leaveMessage", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                String doctorId = call.require("doctorId");
                String content = call.require("content").trim();
                if (call.store.get("doctor", doctorId) == null) {
                    throw new GatewayException(HmSdkHandlers.DOCTOR_NOT_FOUND, "doctor not found");
                }
                if (content.isEmpty()) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "empty message", true);
                }
                JsonObject message = new JsonObject();
                message.addProperty("userId", uid);
                message.addProperty("doctorId", Long.parseLong(doctorId));
                message.addProperty("content", content);
                message.addProperty("time", System.currentTimeMillis());
                call.store.put("leaveMessage", String.valueOf(call.store.newId()), message);
                return true;
            }
        });
        server.register("hm.renewalFee", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                requireStatus(call, "IN_CONSULTING", "GUIDE_FINISHING");
                throw new GatewayException(NOT_PAID, "the renewal fee " + call.param("fee") + " is not paid");
            }
        });
    }

    static void register(GatewayServer server) {
        registerQueue(server);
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
