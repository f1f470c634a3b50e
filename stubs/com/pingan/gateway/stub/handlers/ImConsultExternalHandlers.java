package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;

/**
 * Stand-in for the backend of an external doctor's questions: a question sent to
 * a doctor (hm.submitChiefComplaintExternal) is kept as "externalComplaint" by its order id (user,
 * doctor, complaint, extend param) and opens the running consultation with that doctor (the store's
 * "consultingInfo" by doctor id, which hm.getConsultingContext answers): waiting for the payment of
 * the reward where one was asked for (with the order's pay address), else a left message. No
 * payment service is here: a reward stays unpaid (isLastPayed false).
 */
public class ImConsultExternalHandlers implements GatewayServer.HandlerSet {

    /** The service type of an external doctor's consultation (ConsultType.EXTERNAL_DOCTOR). */
    static final int EXTERNAL_DOCTOR = 12;

    @Override
    public void register(final GatewayServer server) {
        server.register("hm.submitChiefComplaintExternal", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
                }
                String doctorId = call.require("doctorId");
                JsonObject doctor = call.store.get("doctor", doctorId);
                if (doctor == null) {
                    throw new GatewayException(HmSdkHandlers.DOCTOR_NOT_FOUND, "doctor not found");
                }
                JsonObject complaint = parse(call.param("chiefComplaintParam"));
                JsonObject extend = parse(call.param("chiefComplaintExtendParam"));
                boolean pay = extend.has("needPayfor") && extend.get("needPayfor").getAsBoolean();
                long price = extend.has("price") ? extend.get("price").getAsLong() : 0;

                long orderId = call.store.newId();
                JsonObject record = new JsonObject();
                record.addProperty("userId", uid);
                record.addProperty("doctorId", Long.parseLong(doctorId));
                record.add("chiefComplaintParam", complaint);
                record.add("chiefComplaintExtendParam", extend);
                call.store.put("externalComplaint", String.valueOf(orderId), record);

                JsonObject previous = call.store.get("consultingInfo", doctorId);
                JsonObject info = new JsonObject();
                info.addProperty("serviceOrderItemId", orderId);
                info.addProperty("serviceType", EXTERNAL_DOCTOR);
                info.addProperty("doctorId", Long.parseLong(doctorId));
                info.addProperty("userId", uid);
                info.addProperty("consultingStatus", pay ? "WAITING_PAY" : "LEAVE_MESSAGE");
                info.addProperty("isBound", previous != null && previous.has("isBound") && previous.get("isBound").getAsBoolean());
                info.addProperty("price", pay ? price : 0);
                info.addProperty("isLastPayed", false);
                if (pay) {
                    info.addProperty("payUrl", "http://127.0.0.1:" + server.port() + "/pay?bizOrderId=" + orderId);
                }
                ImConsultHandlers.putConsultingInfo(call.store, Long.parseLong(doctorId), info);

                JsonObject answer = new JsonObject();
                answer.add("doctorInfo", doctor);
                answer.add("consultingInfo", info);
                answer.addProperty("consultType", EXTERNAL_DOCTOR);
                return answer;
            }
        });
    }

    private static JsonObject parse(String json) {
        if (json == null || json.isEmpty()) {
            return new JsonObject();
        }
        return new JsonParser().parse(json).getAsJsonObject();
    }
}
