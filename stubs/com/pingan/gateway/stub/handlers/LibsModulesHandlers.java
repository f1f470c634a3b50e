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

import java.util.HashMap;
import java.util.Map;

/**
 * Gateway methods of the library modules: the famous doctors chosen for a service order
 * ("hm.getMoreFamousDoctors"), read from the "famousDoctor" records of PapdCoreUiHandlers; the
 * H5 offline packages ("h5patch.getPatchPackage"): records "h5patch" by prefix, set with
 * putPatchPackage, each an Api_H5PATCH_PatchPackageV0 (prefix, projectName, attribute,
 * newestVersion, urlPath, md5, prefixEffective). The client sends "patchPackageQueries", a JSON
 * list of {prefix, currentVersion} (none on its first check); the answer holds each package whose
 * prefix the client does not have at the package's newest version.
 */
public class LibsModulesHandlers implements GatewayServer.HandlerSet {

    /** Sets the newest offline package of an H5 project (keyed by its prefix). */
    public static void putPatchPackage(Store store, JsonObject patchPackage) {
        store.put("h5patch", patchPackage.get("prefix").getAsString(), patchPackage);
    }

    @Override
    public void register(GatewayServer server) {
        LibsModulesShopHandlers.register(server);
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
        server.register("h5patch.getPatchPackage", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                Map<String, String> current = new HashMap<String, String>();
                String queries = call.param("patchPackageQueries");
                if (queries != null) {
                    try {
                        for (JsonElement element : new JsonParser().parse(queries).getAsJsonArray()) {
                            JsonObject query = element.getAsJsonObject();
                            if (query.has("prefix") && query.has("currentVersion")) {
                                current.put(query.get("prefix").getAsString(), query.get("currentVersion").getAsString());
                            }
                        }
                    } catch (RuntimeException e) {
                        throw new GatewayException(GatewayServer.PARAMETER_ERROR, "patchPackageQueries is not a JSON list", true);
                    }
                }
                JsonArray value = new JsonArray();
                for (JsonObject patchPackage : call.store.list("h5patch")) {
                    String prefix = patchPackage.get("prefix").getAsString();
                    String newest = patchPackage.get("newestVersion").getAsString();
                    if (!newest.equals(current.get(prefix))) {
                        JsonObject answer = patchPackage.deepCopy();
                        if (current.containsKey(prefix)) {
                            answer.addProperty("needUpgradeVersion", current.get(prefix));
                        }
                        value.add(answer);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("value", value);
                return answer;
            }
        });
    }
}
