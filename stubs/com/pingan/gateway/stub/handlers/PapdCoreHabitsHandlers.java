package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;

/**
 * Gateway methods of the habit reminder settings: hm.updateUserTaskRemind keeps
 * the reminder JSON of a habit in the store as "taskRemind" by task id ({"taskId", "remind",
 * "userId"}) and answers true.
 */
public class PapdCoreHabitsHandlers implements GatewayServer.HandlerSet {

    @Override
    public void register(GatewayServer server) {
        server.register("hm.updateUserTaskRemind", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String taskId = call.require("taskId");
                JsonObject remind = new JsonObject();
                remind.addProperty("taskId", taskId);
                remind.addProperty("remind", call.param("remind"));
                remind.addProperty("userId", call.userId());
                call.store.put("taskRemind", taskId, remind);
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
    }
}
