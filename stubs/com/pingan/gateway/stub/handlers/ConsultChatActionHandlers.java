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
 *   "consultComment" by the order (evaluate, rate, the doctor and user) and the consultation ends
 *   (FINISH_CONSULT);
 * - hm.updateConsultPhone: a phone number (11 digits) left while queueing (IN_QUEUE) is kept on
 *   the consultation (phoneNo, hasSubmittedPhoneNo).
 * The first three answer the OperationInfo (the consultation as it is now and its order), the last
 * a ConsultResultInfo.
 */
public class ConsultChatActionHandlers implements GatewayServer.HandlerSet {

    public static final int CONSULT_NOT_FOUND = 5000201;
    public static final int CONSULT_STATUS_ERROR = 5000202;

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

    /** The evaluation kept for the order, null before one is posted. */
    public static JsonObject comment(Store store, long serviceOrderItemId) {
        return store.get("consultComment", String.valueOf(serviceOrderItemId));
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
                if (text(param, "rate") != null) {
                    comment.addProperty("rate", text(param, "rate"));
                }
                call.store.put("consultComment", String.valueOf(order), comment);
                consulting.addProperty("consultingStatus", "FINISH_CONSULT");
                return operationInfo(consulting);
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
    }
}
