package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

/**
 * Gateway methods for the shop's gene service (registered by
 * LibsModulesHandlers): the user's examinees, records "examinee" by id, each an Examinee
 * (examineeId, name, gender, age, userId): "shopmall.getExaminees" lists those of the signed-in
 * user ({"value":[..]}), "shopmall.saveExaminee" stores the "examinee" JSON it is sent (a new id
 * where it has none) and answers the stored record, "shopmall.deleteExaminee" removes
 * "examineeId" of the user ({"value":true}, false where there was none); the service orders,
 * records "serviceOrder" by serviceOrderId, each a ServiceOrder with its serviceOrderItems:
 * "shopmall.getServiceOrder" answers the one "serviceOrderId" names. Also the hot-fix check
 * "hotfix.checkPatch": the patch profile the server publishes for the app (record "hotfixPatch"
 * "profile", its "value" the encrypted profile as Base64, set with putPatchProfile); none
 * published: an answer without a value.
 */
public class LibsModulesShopHandlers {

    /** Stores an examinee of a user; returns its record. */
    public static JsonObject putExaminee(Store store, long userId, String name, String gender, int age) {
        JsonObject examinee = new JsonObject();
        examinee.addProperty("examineeId", store.newId());
        examinee.addProperty("name", name);
        examinee.addProperty("gender", gender);
        examinee.addProperty("age", age);
        examinee.addProperty("userId", userId);
        store.put("examinee", examinee.get("examineeId").getAsString(), examinee);
        return examinee;
    }

    /** Stores a service order (a ServiceOrder record with its serviceOrderId). */
    public static void putServiceOrder(Store store, JsonObject serviceOrder) {
        store.put("serviceOrder", serviceOrder.get("serviceOrderId").getAsString(), serviceOrder);
    }

    /** Publishes the (encrypted, Base64) patch profile the hot-fix check answers. */
    public static void putPatchProfile(Store store, String value) {
        JsonObject profile = new JsonObject();
        profile.addProperty("value", value);
        store.put("hotfixPatch", "profile", profile);
    }

    static void register(GatewayServer server) {
        server.register("hotfix.checkPatch", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject profile = call.store.get("hotfixPatch", "profile");
                return profile == null ? new JsonObject() : profile;
            }
        });
        server.register("shopmall.getServiceOrder", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject order = call.store.get("serviceOrder", call.require("serviceOrderId"));
                if (order == null) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no such service order");
                }
                return order;
            }
        });
        server.register("shopmall.getExaminees", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long userId = call.userId();
                JsonArray value = new JsonArray();
                for (JsonObject examinee : call.store.list("examinee")) {
                    if (examinee.get("userId").getAsLong() == userId) {
                        value.add(examinee);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("value", value);
                return answer;
            }
        });
        server.register("shopmall.saveExaminee", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject examinee;
                try {
                    examinee = new JsonParser().parse(call.require("examinee")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "examinee is not a JSON object", true);
                }
                long userId = call.userId();
                long id = examinee.has("examineeId") ? examinee.get("examineeId").getAsLong() : 0;
                if (id > 0) {
                    JsonObject old = call.store.get("examinee", String.valueOf(id));
                    if (old == null || old.get("userId").getAsLong() != userId) {
                        throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no such examinee");
                    }
                } else {
                    id = call.store.newId();
                }
                examinee.addProperty("examineeId", id);
                examinee.addProperty("userId", userId);
                call.store.put("examinee", String.valueOf(id), examinee);
                return examinee;
            }
        });
        server.register("shopmall.deleteExaminee", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String id = call.require("examineeId");
                JsonObject old = call.store.get("examinee", id);
                boolean removed = old != null && old.get("userId").getAsLong() == call.userId();
                if (removed) {
                    call.store.remove("examinee", id);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("value", removed);
                return answer;
            }
        });
    }
}
