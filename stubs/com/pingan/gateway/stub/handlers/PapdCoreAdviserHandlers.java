package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;

/**
 * Gateway method of the adviser pages (com.pingan.papd.ui.fragments
 * AdviserFragment): binding the signed-in user to a doctor (hm.bindDoctor, answered as
 * {"value": true} when the doctor is known, {"value": false} otherwise). The doctor is set in the
 * user's profile that hm.getUserProfile gives ("userProfile" records by user id; the doctors are
 * the "doctor" records of HmSdkHandlers).
 */
public class PapdCoreAdviserHandlers implements GatewayServer.HandlerSet {

    @Override
    public void register(GatewayServer server) {
        server.register("hm.bindDoctor", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
                }
                JsonObject doctor = call.store.get("doctor", call.require("doctorId"));
                JsonObject answer = new JsonObject();
                answer.addProperty("value", doctor != null);
                if (doctor == null) {
                    return answer;
                }
                JsonObject profile = call.store.get("userProfile", String.valueOf(uid));
                profile = profile == null ? new JsonObject() : profile.deepCopy();
                profile.addProperty("userId", uid);
                profile.addProperty("doctorId", doctor.get("doctorId").getAsLong());
                profile.addProperty("currentDoctorId", doctor.get("doctorId").getAsLong());
                if (doctor.has("name")) {
                    profile.addProperty("doctorName", doctor.get("name").getAsString());
                }
                profile.addProperty("bindStatus", "BIND");
                call.store.put("userProfile", String.valueOf(uid), profile);
                return answer;
            }
        });
    }
}
