package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the backend methods of the consult chat's actions on a consultation (part
 * im-consult). The consultation is ImConsultHandlers' "consultingInfo" record whose
 * serviceOrderItemId the call names (one with a userId belongs to that user only); each method
 * acts only in the status that offers it, else answers CONSULT_STATUS_ERROR with the reason:
 * - hm.agreeConsulting: the user enters the consultation the doctor confirmed (IN_CONFIRM): it
 *   runs (IN_CONSULTING) from 0 seconds of its total time (900 without one);
 * - hm.userRenewal: a consultation near its end or waiting for renewal (GUIDE_FINISHING,
 *   RENEWAL) runs again for one more period (its first total time), renewCount counting;
 * - hm.postComment: the evaluation of a consultation waiting for it (FINISH_COMMENT) is kept as
 *   "consultComment" by the order (evaluate, rate, its time, the doctor and user) and the consultation ends
 *   (FINISH_CONSULT);
 * - hm.updateConsultPhone: a phone number (11 digits) left while queueing (IN_QUEUE) is kept on
 *   the consultation (phoneNo, hasSubmittedPhoneNo).
 * - consult.sendUserConsultCard: a card the user sends into a running consultation (IN_CONFIRM,
 *   IN_CONSULTING, IN_RESOLVE; the baseConsultCard's consultId), such as a prescription (cardType 10067,
 *   extParams {prescribeId}), is kept as "consultCard" by id with the sender.
 * The first three answer the OperationInfo (the consultation as it is now and its order), the last
 * two a ConsultResultInfo.
 * The doctor page's start of a consultation: "doctorItem" by doctor id is the doctor's service item
 * (read as ItemInfo); a doctor whose userOnlineStatusEnums is OFFLINE or LEAVE is off duty.
 * - hm.checkConsultService: the service the doctor gives the user (ServiceCheck): the asked service type
 *   (SPECIALIST without one) with his service item, or the leave-a-message type without one while he is
 *   off duty; consult.checkConsultService (the doctor page's jump, from a scanned doctor code) the same
 *   with its queryParam;
 * - hm.confirmConsultingV2: the user's consultation with the doctor for his service item (a ConsultingContext):
 *   one still open is answered as it is; while one with another doctor is open (the user's own) it is
 *   named as the existing one and nothing starts, unless isRetry, which ends it; else a new one waits
 *   for the user to enter (IN_CONFIRM) for the item's service time. Refused: a doctor off duty
 *   (CONSULT_DOCTOR_OFFLINE), not his item (ITEM_NOT_FOUND), a doctor serving another user.
 * - hm.validateClinicCredits: the price check of a consultation with the doctor (a CheckResult): his
 *   item's credit as its cost and its originalCredit as the market price (ITEM_NOT_FOUND without an item).
 */
public class ConsultChatActionHandlers implements GatewayServer.HandlerSet {

    public static final int CONSULT_NOT_FOUND = 5000201;
    public static final int CONSULT_STATUS_ERROR = 5000202;
    public static final int CONSULT_DOCTOR_OFFLINE = 6000904;
    public static final int ITEM_NOT_FOUND = 6000100;
    private static final int SPECIALIST = 6;
    private static final int INNER_LEAVE = 13;

    private static final List<String> RENEWABLE = Arrays.asList("GUIDE_FINISHING", "RENEWAL");
    private static final long DEFAULT_TOTAL_TIME = 900;

    /** The user's consultation of the order; CONSULT_NOT_FOUND when there is none. */
    static JsonObject consultation(Call call, long serviceOrderItemId) throws GatewayException {
        long uid = call.userId();
        if (uid == 0) {
            throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
        }
        for (JsonObject consulting : call.store.list("consultingInfo")) {
            if (number(consulting, "serviceOrderItemId") == serviceOrderItemId
                    && (number(consulting, "userId") == 0 || number(consulting, "userId") == uid)) {
                return consulting;
            }
        }
        throw new GatewayException(CONSULT_NOT_FOUND, "consultation " + serviceOrderItemId + " not found");
    }

    private static void requireStatus(JsonObject consulting, List<String> statuses, String action)
            throws GatewayException {
        String status = text(consulting, "consultingStatus");
        if (!statuses.contains(status)) {
            throw new GatewayException(CONSULT_STATUS_ERROR, "cannot " + action + " a consultation in status " + status);
        }
    }

    private static long number(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsLong() : 0;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static JsonObject operationInfo(JsonObject consulting) {
        JsonObject answer = new JsonObject();
        answer.add("consultingInfo", consulting.deepCopy());
        answer.addProperty("serviceOrderItemId", number(consulting, "serviceOrderItemId"));
        return answer;
    }

    /** The doctor; DOCTOR_NOT_FOUND when there is none. */
    private static JsonObject doctor(Call call, String doctorId) throws GatewayException {
        JsonObject doctor = call.store.get("doctor", doctorId);
        if (doctor == null) {
            throw new GatewayException(HmSdkHandlers.DOCTOR_NOT_FOUND, "doctor " + doctorId + " not found");
        }
        return doctor;
    }

    private static boolean offDuty(JsonObject doctor) {
        String status = text(doctor, "userOnlineStatusEnums");
        return "OFFLINE".equals(status) || "LEAVE".equals(status);
    }

    private static JsonObject success() {
        JsonObject baseResult = new JsonObject();
        baseResult.addProperty("isSuccess", true);
        baseResult.addProperty("success", true);
        return baseResult;
    }

    /** The evaluation kept for the order, null before one is posted. */
    public static JsonObject comment(Store store, long serviceOrderItemId) {
        return store.get("consultComment", String.valueOf(serviceOrderItemId));
    }

    /** The service the doctor gives the user (ServiceCheck), the doctor named in the poll query of the parameter queryName. */
    private static Handler checkConsultService(final String queryName) {
        return new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String doctorId = String.valueOf(number(ImConsultHandlers.json(call, queryName), "doctorId"));
                JsonObject doctor = doctor(call, doctorId);
                JsonObject features = ImConsultHandlers.json(call, "consultFeatures");
                long asked = number(features, "serviceType");
                features.addProperty("serviceType", offDuty(doctor) ? INNER_LEAVE : asked > 0 ? asked : SPECIALIST);
                JsonObject answer = new JsonObject();
                answer.add("consultFeatures", features);
                answer.add("baseResult", success());
                JsonObject item = call.store.get("doctorItem", doctorId);
                if (item != null && !offDuty(doctor)) {
                    answer.add("itemInfo", item);
                }
                return answer;
            }
        };
    }

    @Override
    public void register(GatewayServer server) {
        server.register("hm.agreeConsulting", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject consulting = consultation(call, Long.parseLong(call.require("serviceOrderItemId")));
                requireStatus(consulting, Arrays.asList("IN_CONFIRM"), "enter");
                consulting.addProperty("consultingStatus", "IN_CONSULTING");
                consulting.addProperty("pullRoomTime", System.currentTimeMillis());
                consulting.addProperty("serviceCurrentTime", 0);
                if (number(consulting, "serviceTotalTime") <= 0) {
                    consulting.addProperty("serviceTotalTime", DEFAULT_TOTAL_TIME);
                }
                return operationInfo(consulting);
            }
        });
        server.register("hm.userRenewal", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject consulting = consultation(call, Long.parseLong(call.require("serviceOrderItemId")));
                requireStatus(consulting, RENEWABLE, "renew");
                long total = number(consulting, "serviceTotalTime");
                long period = number(consulting, "servicePeriod");
                if (period <= 0) {
                    period = total > 0 ? total : DEFAULT_TOTAL_TIME;
                    consulting.addProperty("servicePeriod", period);
                }
                consulting.addProperty("serviceTotalTime", Math.max(total, number(consulting, "serviceCurrentTime")) + period);
                consulting.addProperty("renewCount", number(consulting, "renewCount") + 1);
                consulting.addProperty("lastRenewTime", System.currentTimeMillis());
                consulting.addProperty("consultingStatus", "IN_CONSULTING");
                return operationInfo(consulting);
            }
        });
        server.register("hm.postComment", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long order = Long.parseLong(call.require("serviceOrderItemId"));
                JsonObject consulting = consultation(call, order);
                requireStatus(consulting, Arrays.asList("FINISH_COMMENT"), "evaluate");
                JsonObject param = ImConsultHandlers.json(call, "postCommentParam");
                if (!param.has("evaluate")) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "missing evaluation", true);
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("serviceOrderItemId", order);
                comment.addProperty("userId", call.userId());
                comment.addProperty("doctorId", number(consulting, "doctorId"));
                comment.addProperty("evaluate", param.get("evaluate").getAsInt());
                comment.addProperty("rateTime", System.currentTimeMillis());
                if (text(param, "rate") != null) {
                    comment.addProperty("rate", text(param, "rate"));
                }
                call.store.put("consultComment", String.valueOf(order), comment);
                consulting.addProperty("consultingStatus", "FINISH_CONSULT");
                return operationInfo(consulting);
            }
        });
        server.register("hm.validateClinicCredits", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                if (call.userId() == 0) {
                    throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
                }
                String doctorId = call.require("doctorId");
                doctor(call, doctorId);
                JsonObject item = call.store.get("doctorItem", doctorId);
                if (item == null) {
                    throw new GatewayException(ITEM_NOT_FOUND, "doctor " + doctorId + " has no item");
                }
                JsonObject check = new JsonObject();
                check.addProperty("isSuccess", true);
                check.addProperty("consumerType", "CREDITS");
                check.addProperty("costCredit", number(item, "credit"));
                check.addProperty("creditMarket", number(item, "originalCredit"));
                check.addProperty("itemName", text(item, "title"));
                return check;
            }
        });
        server.register("hm.checkConsultService", checkConsultService("pollingQuery"));
        server.register("consult.checkConsultService", checkConsultService("queryParam"));
        server.register("hm.confirmConsultingV2", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
                }
                String doctorId = call.require("doctorId");
                JsonObject doctor = doctor(call, doctorId);
                if (offDuty(doctor)) {
                    throw new GatewayException(CONSULT_DOCTOR_OFFLINE, "doctor " + doctorId + " is off duty");
                }
                JsonObject item = call.store.get("doctorItem", doctorId);
                if (item == null || number(item, "itemId") != Long.parseLong(call.require("itemId"))) {
                    throw new GatewayException(ITEM_NOT_FOUND, "item " + call.param("itemId") + " is not the doctor's");
                }
                JsonObject answer = new JsonObject();
                answer.add("baseResult", success());
                answer.add("doctorInfo", doctor);
                answer.add("itemInfo", item);
                answer.addProperty("consultType", call.longParam("serviceType", 0));
                JsonObject running = call.store.get("consultingInfo", doctorId);
                if (running != null && ImConsultQuitHandlers.OPEN.contains(text(running, "consultingStatus"))) {
                    if (number(running, "userId") != 0 && number(running, "userId") != uid) {
                        throw new GatewayException(CONSULT_STATUS_ERROR, "the doctor is serving another user");
                    }
                    answer.add("consultingInfo", running);
                    return answer;
                }
                for (JsonObject other : call.store.list("consultingInfo")) {
                    if (number(other, "userId") == uid && number(other, "doctorId") != Long.parseLong(doctorId)
                            && ImConsultQuitHandlers.OPEN.contains(text(other, "consultingStatus"))) {
                        if (!"true".equals(call.param("isRetry"))) {
                            answer.add("existingDoctorInfo", call.store.get("doctor", String.valueOf(number(other, "doctorId"))));
                            answer.add("existingConsultingInfo", other);
                            return answer;
                        }
                        other.addProperty("consultingStatus", "FINISH_CONSULT");
                    }
                }
                JsonObject consulting = new JsonObject();
                consulting.addProperty("serviceOrderItemId", call.store.newId());
                consulting.addProperty("doctorId", Long.parseLong(doctorId));
                consulting.addProperty("entranceDoctorId", Long.parseLong(doctorId));
                consulting.addProperty("userId", uid);
                consulting.addProperty("itemId", number(item, "itemId"));
                consulting.addProperty("serviceType", call.longParam("serviceType", 0));
                consulting.addProperty("consultingStatus", "IN_CONFIRM");
                consulting.addProperty("serviceCurrentTime", 0);
                consulting.addProperty("serviceTotalTime", number(item, "serviceTime") > 0 ? number(item, "serviceTime") : DEFAULT_TOTAL_TIME);
                consulting.addProperty("joinTime", System.currentTimeMillis());
                ImConsultHandlers.putConsultingInfo(call.store, Long.parseLong(doctorId), consulting);
                answer.add("consultingInfo", consulting);
                return answer;
            }
        });
        server.register("hm.updateConsultPhone", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject consulting = consultation(call, Long.parseLong(call.require("consultOrderId")));
                requireStatus(consulting, Arrays.asList("IN_QUEUE"), "leave a phone number for");
                String phone = call.require("phoneNo").trim();
                if (!phone.matches("1\\d{10}")) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "not a mobile number: " + phone);
                }
                consulting.addProperty("phoneNo", phone);
                consulting.addProperty("hasSubmittedPhoneNo", true);
                JsonObject baseResult = new JsonObject();
                baseResult.addProperty("isSuccess", true);
                baseResult.addProperty("success", true);
                JsonObject answer = new JsonObject();
                answer.add("baseResult", baseResult);
                return answer;
            }
        });
        server.register("consult.sendUserConsultCard", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject card = ImConsultHandlers.json(call, "baseConsultCard");
                JsonObject consulting = consultation(call, number(card, "consultId"));
                requireStatus(consulting, Arrays.asList("IN_CONFIRM", "IN_CONSULTING", "IN_RESOLVE"), "send a card into");
                card.addProperty("userId", call.userId());
                card.addProperty("gmtCreate", System.currentTimeMillis());
                call.store.put("consultCard", String.valueOf(call.store.newId()), card);
                JsonObject answer = new JsonObject();
                answer.add("baseResult", success());
                return answer;
            }
        });
    }
}
