package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Gateway methods of the screens besides the start path and scheme routing:
 * the feedback scenarios, texts and submissions. Records of the store: "feedbackCategory" by id
 * ({"id", "parentId", "name", "tag"}), "feedbackResource" by code ({"code", "content"}),
 * "feedback" by a new id (the submitted suggestion with the user's id); the famous doctor page:
 * "famousDoctor" by doctor id ({"doctorInfo", "itemInfo"}).
 */
public class PapdCoreUiHandlers implements GatewayServer.HandlerSet {

    /** Adds a feedback scenario; parentId 0 makes it a top-level one. */
    public static void putFeedbackCategory(Store store, long id, long parentId, String name, int tag) {
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        category.addProperty("parentId", parentId);
        category.addProperty("name", name);
        category.addProperty("tag", tag);
        store.put("feedbackCategory", String.valueOf(id), category);
    }

    private static JsonObject categoriesOf(Store store, long parentId) {
        List<JsonObject> categories = store.list("feedbackCategory");
        Collections.sort(categories, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            }
        });
        JsonArray value = new JsonArray();
        for (JsonObject category : categories) {
            if (category.get("parentId").getAsLong() == parentId) {
                value.add(category);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("value", value);
        return answer;
    }

    /** Keeps a famous doctor's detail: the doctor (as DoctorInfo) and the service item on sale. */
    public static void putFamousDoctor(Store store, JsonObject doctorInfo, JsonObject itemInfo) {
        JsonObject detail = new JsonObject();
        detail.add("doctorInfo", doctorInfo);
        detail.add("itemInfo", itemInfo);
        store.put("famousDoctor", doctorInfo.get("doctorId").getAsString(), detail);
    }

    @Override
    public void register(GatewayServer server) {
        server.register("feedback.getTopCategoryList", new Handler() {
            @Override
            public Object handle(Call call) {
                return categoriesOf(call.store, 0);
            }
        });
        server.register("feedback.getSecondCategoryList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long parentId;
                try {
                    parentId = Long.parseLong(call.require("topCategoryId"));
                } catch (NumberFormatException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "topCategoryId is not a number");
                }
                return categoriesOf(call.store, parentId);
            }
        });
        server.register("feedback.getStaticResource", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject resource = call.store.get("feedbackResource", call.require("code"));
                return resource == null ? new JsonObject() : resource;
            }
        });
        server.register("feedback.submitSuggestion", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject suggestion;
                try {
                    suggestion = new JsonParser().parse(call.require("suggestion")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "suggestion is not a JSON object");
                }
                suggestion.addProperty("userId", call.userId());
                call.store.put("feedback", String.valueOf(call.store.newId()), suggestion);
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
        server.register("hm.getFamousDoctorDetail", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject detail = call.store.get("famousDoctor", call.require("doctorId"));
                if (detail == null) {
                    throw new GatewayException(HmSdkHandlers.DOCTOR_NOT_FOUND, "doctor not found");
                }
                return detail;
            }
        });
    }
}
