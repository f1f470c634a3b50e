package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the backend method that ends the user's open consultation
 * (registered by ImConsultHandlers): hm.quitConsultingQueue with status "finish" turns each
 * "consultingInfo" record still queueing, waiting for confirmation, running or nearing its end
 * into FINISH_CONSULT; answers true.
 */
public class ImConsultQuitHandlers {

    static final List<String> OPEN = Arrays.asList("IN_QUEUE", "IN_CONFIRM", "IN_CONSULTING", "GUIDE_FINISHING");

    static void register(GatewayServer server) {
        server.register("hm.quitConsultingQueue", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String status = call.require("status");
                if ("finish".equals(status)) {
                    for (JsonObject consulting : call.store.list("consultingInfo")) {
                        if (consulting.has("consultingStatus")
                                && OPEN.contains(consulting.get("consultingStatus").getAsString())) {
                            consulting.addProperty("consultingStatus", "FINISH_CONSULT");
                        }
                    }
                }
                return true;
            }
        });
    }
}
