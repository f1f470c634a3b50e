package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

/**
 * Gateway methods of the video-consult home and the quick-inquiry form:
 * hm.doctorList gives the home's layers, each a tag ("tagInfo": id, name, type) with its doctors
 * ("doctors", HmSdkHandlers' "doctor" records) that have one of the asked capability bits
 * (capSwitchBits against a doctor's "serviceFlags"; 0: any) and, when "options" is asked, every
 * asked option in the doctor's "options"; answered as {"value": [...]}.
 * hm.getLablesByDominAndCategory gives the labels of a category and domain (CommonLabelOperation
 * JSON), answered under "a" as {"value": [...]}, the member its response type reads.
 * Records of the store: "videoLayer" by tag id ({"tagInfo", "doctorIds"}), "label" by
 * category_domain_id.
 */
public class ImConsultVideoHandlers {

    /** Adds a layer of the video-consult home: the tag and the ids of its doctors, in order. */
    public static void putVideoLayer(Store store, long tagId, String tagName, String tagType, long... doctorIds) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", tagId);
        tag.addProperty("name", tagName);
        tag.addProperty("type", tagType);
        JsonArray ids = new JsonArray();
        for (long id : doctorIds) {
            ids.add(new com.google.gson.JsonPrimitive(id));
        }
        JsonObject record = new JsonObject();
        record.add("tagInfo", tag);
        record.add("doctorIds", ids);
        store.put("videoLayer", String.valueOf(tagId), record);
    }

    /** Adds a label (with its "id", "name", ...) of the category and domain. */
    public static void putLabel(Store store, String category, String domain, JsonObject label) {
        JsonObject record = label.deepCopy();
        record.addProperty("category", category);
        record.addProperty("domain", domain);
        store.put("label", category + "_" + domain + "_" + label.get("id").getAsString(), record);
    }

    static void register(GatewayServer server) {
        server.register("hm.doctorList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long bits = call.longParam("capSwitchBits", 0);
                JsonArray options = call.param("options") == null ? new JsonArray()
                        : new JsonParser().parse(call.param("options")).getAsJsonArray();
                JsonArray value = new JsonArray();
                for (JsonObject record : call.store.list("videoLayer")) {
                    JsonArray doctors = new JsonArray();
                    for (JsonElement id : record.getAsJsonArray("doctorIds")) {
                        JsonObject doctor = call.store.get("doctor", id.getAsString());
                        if (doctor != null && matches(doctor, bits, options)) {
                            doctors.add(doctor);
                        }
                    }
                    JsonObject layer = new JsonObject();
                    layer.add("tagInfo", record.get("tagInfo"));
                    layer.add("doctors", doctors);
                    value.add(layer);
                }
                JsonObject answer = new JsonObject();
                answer.add("value", value);
                return answer;
            }
        });
        server.register("hm.getLablesByDominAndCategory", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String category = call.require("category");
                String domain = call.require("domain");
                JsonArray labels = new JsonArray();
                for (JsonObject label : call.store.list("label")) {
                    if (category.equals(label.get("category").getAsString()) && domain.equals(label.get("domain").getAsString())) {
                        labels.add(label);
                    }
                }
                JsonObject value = new JsonObject();
                value.add("value", labels);
                JsonObject answer = new JsonObject();
                answer.add("a", value);
                return answer;
            }
        });
    }

    static boolean matches(JsonObject doctor, long bits, JsonArray options) {
        long flags = doctor.has("serviceFlags") ? doctor.get("serviceFlags").getAsLong() : 0;
        if (bits != 0 && (flags & bits) == 0) {
            return false;
        }
        JsonArray held = doctor.has("options") ? doctor.getAsJsonArray("options") : new JsonArray();
        for (JsonElement option : options) {
            if (!held.contains(option)) {
                return false;
            }
        }
        return true;
    }
}
