package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

/**
 * Gateway method of the app update check: sims.checkAppUpgrade answers the
 * release published for the app id (record "appRelease" by app id: an AppUpdateInfo object with
 * "version", "versionName", "downloadUrl", "installationPackageMd5", "forceUpgrade", "desc", ...)
 * when its version is newer than the version the app sends, else an empty answer (no update).
 */
public class PapdCoreUpdateHandlers implements GatewayServer.HandlerSet {

    /** Publishes the release (an AppUpdateInfo JSON object with its "version") of the app id. */
    public static void putRelease(Store store, String appId, JsonObject release) {
        store.put("appRelease", appId, release);
    }

    @Override
    public void register(GatewayServer server) {
        server.register("sims.checkAppUpgrade", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String appId = call.require("clearAppid");
                long version;
                try {
                    version = Long.parseLong(call.require("version"));
                } catch (NumberFormatException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "version is not a number", true);
                }
                JsonObject release = call.store.get("appRelease", appId);
                if (release == null || release.get("version").getAsLong() <= version) {
                    return new JsonObject();
                }
                JsonObject answer = release.deepCopy();
                answer.addProperty("appId", Integer.parseInt(appId));
                if (call.param("channel") != null) {
                    answer.addProperty("channel", call.param("channel"));
                }
                return answer;
            }
        });
    }
}
