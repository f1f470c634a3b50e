package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.util.List;

/**
 * Gateway methods of the consult hall and doctor screens of part papd-core (com.pingan.papd.ui):
 * the department list and the doctors of a department. Records of the store: "department" by
 * deptCode ({"id", "deptCode", "deptName", ...} as DepartmentInfo), in the order they were put;
 * doctors are HmSdkHandlers' "doctor" records (DoctorInfo), matched by their "deptCode".
 * Both methods answer their list under "result", the member their response types read.
 */
public class PapdCoreHallHandlers implements GatewayServer.HandlerSet {

    /** Adds a department of the hall. */
    public static void putDepartment(Store store, long id, String deptCode, String deptName) {
        JsonObject department = new JsonObject();
        department.addProperty("id", id);
        department.addProperty("deptCode", deptCode);
        department.addProperty("deptName", deptName);
        store.put("department", deptCode, department);
    }

    private static JsonObject result(JsonObject value) {
        JsonObject answer = new JsonObject();
        answer.add("result", value);
        return answer;
    }

    @Override
    public void register(GatewayServer server) {
        server.register("hm.getDepartmentList", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray value = new JsonArray();
                for (JsonObject department : call.store.list("department")) {
                    value.add(department);
                }
                JsonObject list = new JsonObject();
                list.add("value", value);
                return result(list);
            }
        });
        server.register("hm.dMGetDoctorListByDeptCode", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayServer.GatewayException {
                String deptCode = call.require("deptCode");
                JsonArray all = new JsonArray();
                List<JsonObject> doctors = call.store.list("doctor");
                for (JsonObject doctor : doctors) {
                    if (doctor.has("deptCode") && deptCode.equals(doctor.get("deptCode").getAsString())) {
                        all.add(doctor);
                    }
                }
                // pageSize 0 asks for every doctor of the department
                int pageIndex = (int) Math.max(1, call.longParam("pageIndex", 1));
                int pageSize = (int) call.longParam("pageSize", 0);
                JsonArray page = new JsonArray();
                int from = pageSize <= 0 ? 0 : (pageIndex - 1) * pageSize;
                for (int i = from; i < all.size() && (pageSize <= 0 || page.size() < pageSize); i++) {
                    page.add(all.get(i));
                }
                JsonObject list = new JsonObject();
                list.addProperty("count", all.size());
                list.add("doctorProfiles", page);
                return result(list);
            }
        });
    }
}
