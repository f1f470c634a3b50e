package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;

/**
 * Gateway methods of part libs-modules: the famous doctors chosen for a service order
 * ("hm.getMoreFamousDoctors"), read from the "famousDoctor" records of PapdCoreUiHandlers.
 */
public class LibsModulesHandlers implements GatewayServer.HandlerSet {

    @Override
    public void register(GatewayServer server) {
        server.register("hm.getMoreFamousDoctors", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject query;
                try {
                    query = new JsonParser().parse(call.require("famousDoctorQuery")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "famousDoctorQuery is not a JSON object");
                }
                JsonArray value = new JsonArray();
                JsonArray onlyIds = query.has("famousDoctorOnlyIds") ? query.getAsJsonArray("famousDoctorOnlyIds") : new JsonArray();
                for (JsonElement element : onlyIds) {
                    JsonObject onlyId = element.getAsJsonObject();
                    if (!onlyId.has("doctorId")) {
                        continue;
                    }
                    JsonObject detail = call.store.get("famousDoctor", onlyId.get("doctorId").getAsString());
                    if (detail != null) {
                        value.add(detail);
                    }
                }
                JsonObject list = new JsonObject();
                list.add("value", value);
                JsonObject answer = new JsonObject();
                answer.addProperty("data", list.toString());
                return answer;
            }
        });
    }
}
