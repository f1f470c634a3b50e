package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.Handler;

import java.util.List;

/**
 * Gateway method of the novice guide (com.pingan.papd.ui.activities
 * NoviceGuideActivity): the personal doctors recommended to a new user
 * (hm.getRecommendPersonalDoctors), answered as {"count", "doctorProfiles": [...]} from the
 * doctors ImConsultHandlers.putRecommendedDoctor offers ("recommendDoctor" records, DoctorInfo).
 */
public class PapdCoreNoviceHandlers implements GatewayServer.HandlerSet {

    @Override
    public void register(GatewayServer server) {
        server.register("hm.getRecommendPersonalDoctors", new Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> all = call.store.list("recommendDoctor");
                JsonArray doctors = new JsonArray();
                for (JsonObject doctor : all) {
                    doctors.add(doctor);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("count", all.size());
                answer.add("doctorProfiles", doctors);
                return answer;
            }
        });
    }
}
