package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

/**
 * Gateway methods that the start path of the app calls after sign-in (part papd-core): the
 * new-user determination, the voice-print liveness check, the user's mobile number and the
 * enterprise details. Records of the store, by user id: "determine" ({"result": ...}),
 * "voicePrint" ({"required": ...}), "enterprise" ({"value": [details...]}); the mobile number
 * comes from the user's sign-in account ("mobile:<number>").
 */
public class PapdCoreHandlers implements GatewayServer.HandlerSet {

    /** Sets the enterprise details (JSON objects) that firmiana.getEnterpriseDetails gives the user. */
    public static void putEnterpriseDetails(Store store, long userId, JsonArray details) {
        JsonObject record = new JsonObject();
        record.add("value", details);
        store.put("enterprise", String.valueOf(userId), record);
    }

    @Override
    public void register(GatewayServer server) {
        server.register("firmiana.getDetermineInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String type = call.require("determineType");
                JsonObject record = call.store.get("determine", String.valueOf(call.userId()));
                JsonObject answer = new JsonObject();
                answer.addProperty("determineType", type);
                answer.addProperty("determineResult", record == null ? "1" : record.get("result").getAsString());
                return answer;
            }
        });
        server.register("trident.checkVoicePrint", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject record = call.store.get("voicePrint", String.valueOf(call.userId()));
                JsonObject answer = new JsonObject();
                answer.addProperty("value", record != null && record.get("required").getAsBoolean());
                return answer;
            }
        });
        server.register("user.getUserMobile", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject user = call.store.get("user", String.valueOf(call.userId()));
                if (user == null) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no signed-in user");
                }
                String account = user.get("account").getAsString();
                JsonObject answer = new JsonObject();
                if (account.startsWith("mobile:")) {
                    answer.addProperty("mobile", account.substring("mobile:".length()));
                    answer.addProperty("areaCode", "86");
                }
                return answer;
            }
        });
        server.register("firmiana.getEnterpriseDetails", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject record = call.store.get("enterprise", String.valueOf(call.userId()));
                JsonObject answer = new JsonObject();
                answer.add("value", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });
    }
}
