package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Gateway methods of the consult hall and doctor screens (com.pingan.papd.ui):
 * the department list, the doctors of a department, the hall's banners ("banner" records by type)
 * and the hall's departments with their doctors. Records of the store: "department" by
 * deptCode ({"id", "deptCode", "deptName", ...} as DepartmentInfo), in the order they were put;
 * doctors are HmSdkHandlers' "doctor" records (DoctorInfo), matched by their "deptCode".
 * getDepartmentList and dMGetDoctorListByDeptCode answer their list under "result", the member
 * their response types read. The hall tab's methods (getDepartmentListWithSetting, getHallContext,
 * getHallDoctorsByTag) read the same departments and doctors, "hallTag" records and the
 * "hallContext" record. The consulting room of a doctor (his roomId, a "group" record) answers its
 * recorded messages (getPlayBackMSGHistory) and its users (getLastJoinDoctorUsers).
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

    /** Adds a banner of the given type (e.g. BANNER_INQUIRY_HALL, BANNER_INQUIRY_HALL_WORD). */
    public static void putBanner(Store store, String bannerType, long id, String word, String contentType, String content) {
        JsonObject banner = new JsonObject();
        banner.addProperty("id", id);
        banner.addProperty("type", bannerType);
        banner.addProperty("word", word);
        banner.addProperty("contentType", contentType);
        banner.addProperty("content", content);
        store.put("banner", bannerType + "_" + id, banner);
    }

    /**
     * Adds a speciality tag of the hall tab with the ids of its doctors (HmSdkHandlers' "doctor"
     * records), in the order they are shown.
     */
    public static void putHallTag(Store store, long tagId, String tagName, long... doctorIds) {
        JsonObject tag = new JsonObject();
        tag.addProperty("tagId", tagId);
        tag.addProperty("tagName", tagName);
        JsonArray ids = new JsonArray();
        for (long id : doctorIds) {
            ids.add(new com.google.gson.JsonPrimitive(id));
        }
        JsonObject record = new JsonObject();
        record.add("doctorTag", tag);
        record.add("doctorIds", ids);
        store.put("hallTag", String.valueOf(tagId), record);
    }

    /** Sets whether the hall is in service and the text shown when it is not. */
    public static void putHallContext(Store store, boolean inService, String desText) {
        JsonObject context = new JsonObject();
        context.addProperty("isInService", inService);
        context.addProperty("desText", desText);
        store.put("hallContext", "current", context);
    }

    /** The answer {"value": {"value": list}}: the response keeps the inner object as its text. */
    private static JsonObject valueList(JsonArray list) {
        JsonObject inner = new JsonObject();
        inner.add("value", list);
        JsonObject answer = new JsonObject();
        answer.add("value", inner);
        return answer;
    }

    private static JsonObject result(JsonObject value) {
        JsonObject answer = new JsonObject();
        answer.add("result", value);
        return answer;
    }

    @Override
    public void register(GatewayServer server) {
        PapdCoreAskHandlers.register(server);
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
        // the banners of a type; their list is read from the answer's "a" member
        server.register("hm.getBannerInfos", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayServer.GatewayException {
                String bannerType = call.require("bannerType");
                JsonArray value = new JsonArray();
                for (JsonObject banner : call.store.list("banner")) {
                    if (bannerType.equals(banner.get("type").getAsString())) {
                        value.add(banner);
                    }
                }
                JsonObject list = new JsonObject();
                list.add("value", value);
                JsonObject answer = new JsonObject();
                answer.add("a", list);
                return answer;
            }
        });
        // a page of the hall's departments, answered as the list itself, with the doctors the user
        // has consulted under "doctorlist"
        server.register("hm.initDeptListAndDoctorHistory", new Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> all = call.store.list("department");
                int pageIndex = (int) Math.max(1, call.longParam("pageIndex", 1));
                int pageSize = (int) call.longParam("pageSize", 0);
                int from = pageSize <= 0 ? 0 : (pageIndex - 1) * pageSize;
                JsonArray value = new JsonArray();
                for (int i = from; i < all.size() && (pageSize <= 0 || value.size() < pageSize); i++) {
                    value.add(all.get(i));
                }
                JsonObject list = new JsonObject();
                list.add("value", value);
                list.add("doctorlist", PapdCoreAskHandlers.consultedDoctors(call));
                return list;
            }
        });
        // every department with its doctors, read from the answer's "data" member
        server.register("hm.getHallDoctors", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray value = new JsonArray();
                for (JsonObject department : call.store.list("department")) {
                    String deptCode = department.get("deptCode").getAsString();
                    JsonArray doctors = new JsonArray();
                    for (JsonObject doctor : call.store.list("doctor")) {
                        if (doctor.has("deptCode") && deptCode.equals(doctor.get("deptCode").getAsString())) {
                            doctors.add(doctor);
                        }
                    }
                    JsonObject item = new JsonObject();
                    item.add("department", department);
                    item.add("doctorProfiles", doctors);
                    value.add(item);
                }
                JsonObject list = new JsonObject();
                list.add("value", value);
                JsonObject answer = new JsonObject();
                answer.add("data", list);
                return answer;
            }
        });
        // the hall tab's departments: each department record as a DepartmentAllInfo
        server.register("hm.getDepartmentListWithSetting", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray value = new JsonArray();
                for (JsonObject department : call.store.list("department")) {
                    JsonObject info = new JsonObject();
                    info.addProperty("id", department.get("id").getAsString());
                    info.addProperty("name", department.get("deptName").getAsString());
                    info.add("tags", department.has("tags") ? department.get("tags") : new JsonArray());
                    JsonObject item = new JsonObject();
                    item.add("departmentInfo", info);
                    item.addProperty("type", "DEPT");
                    value.add(item);
                }
                return valueList(value);
            }
        });
        server.register("hm.getHallContext", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject context = call.store.get("hallContext", "current");
                if (context == null) {
                    context = new JsonObject();
                    context.addProperty("isInService", true);
                }
                JsonObject answer = new JsonObject();
                answer.add("value", context);
                return answer;
            }
        });
        // the hall tab's speciality tags, each with its doctors
        server.register("hm.getHallDoctorsByTag", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray value = new JsonArray();
                for (JsonObject record : call.store.list("hallTag")) {
                    JsonArray doctors = new JsonArray();
                    for (com.google.gson.JsonElement id : record.getAsJsonArray("doctorIds")) {
                        JsonObject doctor = call.store.get("doctor", id.getAsString());
                        if (doctor != null) {
                            doctors.add(doctor);
                        }
                    }
                    JsonObject item = new JsonObject();
                    item.add("doctorTag", record.get("doctorTag"));
                    item.add("doctorInfoList", doctors);
                    value.add(item);
                }
                return valueList(value);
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
        // the consulting room's recorded messages: the messages of the doctor's room (its group,
        // ConsultLiveCircleHandlers' "imGroupMessage") below startID (0: from the newest), newest
        // first, up to limit; read from the answer's "a" member
        server.register("hm.getPlayBackMSGHistory", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayServer.GatewayException {
                String groupId = call.require("groupId");
                if (call.store.get("group", groupId) == null) {
                    throw new GatewayServer.GatewayException(HmSdkHandlers.GROUP_NOT_FOUND, "group not found");
                }
                long startId = call.longParam("startID", 0);
                int limit = (int) Math.max(1, call.longParam("limit", 20));
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject message : call.store.list("imGroupMessage")) {
                    long id = message.get("id").getAsLong();
                    if (groupId.equals(message.get("groupId").getAsString()) && (startId <= 0 || id < startId)) {
                        found.add(message);
                    }
                }
                found.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
                JsonArray value = new JsonArray();
                for (int i = 0; i < found.size() && value.size() < limit; i++) {
                    value.add(found.get(i));
                }
                JsonObject list = new JsonObject();
                list.add("value", value);
                JsonObject answer = new JsonObject();
                answer.add("a", list);
                return answer;
            }
        });
        // the users in the doctor's room (HmSdkHandlers' "groupMember" by "roomId:userId"), the
        // latest to join first, with the nick and picture of their profiles; read from "data"
        server.register("hm.getLastJoinDoctorUsers", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayServer.GatewayException {
                String prefix = call.require("roomId") + ":";
                List<JsonObject> members = new ArrayList<JsonObject>();
                for (String id : call.store.ids("groupMember")) {
                    if (id.startsWith(prefix)) {
                        JsonObject member = call.store.get("groupMember", id).deepCopy();
                        member.addProperty("userId", Long.parseLong(id.substring(prefix.length())));
                        members.add(member);
                    }
                }
                members.sort((a, b) -> Long.compare(joined(b), joined(a)));
                JsonArray value = new JsonArray();
                for (JsonObject member : members) {
                    JsonObject user = new JsonObject();
                    user.add("userId", member.get("userId"));
                    JsonObject profile = call.store.get("profile", member.get("userId").getAsString());
                    if (profile != null && profile.has("nick")) {
                        user.add("nick", profile.get("nick"));
                    }
                    if (profile != null && profile.has("imgUrl")) {
                        user.add("imgUrl", profile.get("imgUrl"));
                    }
                    value.add(user);
                }
                JsonObject list = new JsonObject();
                list.add("value", value);
                JsonObject answer = new JsonObject();
                answer.add("data", list);
                return answer;
            }
        });
    }

    private static long joined(JsonObject member) {
        return member.has("joined") ? member.get("joined").getAsLong() : 0;
    }
}
