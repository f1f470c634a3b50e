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

import java.util.ArrayList;
import java.util.List;

/**
 * Gateway methods of the older search pages and the famous doctors list.
 * Records of the store: "sick" and "news" by id (LoganSickEntity {"id","name","desc"} and
 * LoganNewsEntity {"id","title","content","img"}); the doctors are HmSdkHandlers' "doctor" records
 * (DoctorInfo). hm.compSearch finds the keyword in the names (sick, doctor) and titles (news) of
 * the sections asked for in "searchDBs" ("sick", "doctor", "information") and answers each section
 * with its page, and "dbqzs" lists the sections that found something in the order asked;
 * hm.newsSearch answers one page of the news whose title or content holds the keyword.
 * Famous doctors: "famousDoctor" records by doctor id ({"doctorInfo": DoctorInfo, "reserveStatus",
 * "totalConsults", "provCode", "hospitalCode"}), "province" by code ({"code","description"}),
 * "hospital" by code ({"hospitalCode","hospitalName","provCode"}); the departments are
 * PapdCoreHallHandlers' "department" records. hm.getFamousDoctor answers one page of the famous
 * doctors that match the query's province, department and hospital. The lists answer under the
 * member their response type reads ("data", "result" or "value") as {"value": list}.
 * "famousAppointment" records ({"userId", "doctorAppointmentInfo", "tmDoctorInfo",
 * "serviceStatus"}): hm.getDoctorAppointmentBizOrderList answers a page of the signed-in user's.
 */
public class PapdCoreSearchHandlers implements GatewayServer.HandlerSet {

    public static void putSick(Store store, long id, String name, String desc) {
        JsonObject sick = new JsonObject();
        sick.addProperty("id", id);
        sick.addProperty("name", name);
        sick.addProperty("desc", desc);
        store.put("sick", String.valueOf(id), sick);
    }

    public static void putNews(Store store, long id, String title, String content) {
        JsonObject news = new JsonObject();
        news.addProperty("id", id);
        news.addProperty("title", title);
        news.addProperty("content", content);
        news.addProperty("img", "");
        store.put("news", String.valueOf(id), news);
    }

    /** Adds a famous doctor (its DoctorInfo: doctorId, name, deptCode, deptName, hospital, ...). */
    public static void putFamousDoctor(Store store, JsonObject doctorInfo, String provCode, String hospitalCode,
            int totalConsults) {
        JsonObject famous = new JsonObject();
        famous.add("doctorInfo", doctorInfo);
        famous.addProperty("reserveStatus", 0);
        famous.addProperty("totalConsults", totalConsults);
        famous.addProperty("provCode", provCode);
        famous.addProperty("hospitalCode", hospitalCode);
        store.put("famousDoctor", doctorInfo.get("doctorId").getAsString(), famous);
    }

    public static void putProvince(Store store, String code, String description) {
        JsonObject province = new JsonObject();
        province.addProperty("code", code);
        province.addProperty("description", description);
        store.put("province", code, province);
    }

    public static void putHospital(Store store, String hospitalCode, String hospitalName, String provCode) {
        JsonObject hospital = new JsonObject();
        hospital.addProperty("hospitalCode", hospitalCode);
        hospital.addProperty("hospitalName", hospitalName);
        hospital.addProperty("provCode", provCode);
        store.put("hospital", hospitalCode, hospital);
    }

    /** Adds an appointment of a user with a famous doctor on a day (ms) from startTime to endTime. */
    public static void putAppointment(Store store, long userId, JsonObject doctorInfo, long day, String startTime,
            String endTime, String serviceStatus) {
        JsonObject appointment = new JsonObject();
        appointment.addProperty("bizOrder", store.newId());
        appointment.addProperty("doctorId", doctorInfo.get("doctorId").getAsLong());
        appointment.addProperty("doctorName", text(doctorInfo, "name"));
        appointment.addProperty("day", day);
        appointment.addProperty("startTime", startTime);
        appointment.addProperty("endTime", endTime);
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.add("doctorAppointmentInfo", appointment);
        record.add("tmDoctorInfo", doctorInfo);
        record.addProperty("serviceStatus", serviceStatus);
        store.put("famousAppointment", appointment.get("bizOrder").getAsString(), record);
    }

    private static boolean holds(JsonObject record, String member, String key) {
        JsonElement value = record.get(member);
        return key != null && value != null && !value.isJsonNull() && value.getAsString().contains(key);
    }

    private static String text(JsonObject record, String member) {
        JsonElement value = record.get(member);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** {"value": list} under the member name. */
    private static JsonObject listUnder(String member, JsonArray list) {
        JsonObject inner = new JsonObject();
        inner.add("value", list);
        JsonObject answer = new JsonObject();
        answer.add(member, inner);
        return answer;
    }

    /** One page (pageNo from 1) of the found records, under listName, with its LoganPage. */
    private static JsonObject page(String listName, List<JsonObject> found, long pageNo, long pageSize) {
        JsonArray items = new JsonArray();
        int from = (int) Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < found.size() && items.size() < pageSize; i++) {
            items.add(found.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalItems", found.size());
        page.addProperty("totalPages", pageSize <= 0 ? 1 : (found.size() + pageSize - 1) / pageSize);
        page.addProperty("isFirstPage", pageNo <= 1);
        page.addProperty("isLastPage", from + items.size() >= found.size());
        JsonObject result = new JsonObject();
        result.add("page", page);
        result.add(listName, items);
        return result;
    }

    private static List<JsonObject> findNews(Store store, String key) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject news : store.list("news")) {
            if (holds(news, "title", key) || holds(news, "content", key)) {
                found.add(news);
            }
        }
        return found;
    }

    @Override
    public void register(GatewayServer server) {
        server.register("hm.compSearch", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String key = call.require("key");
                JsonArray dbs = new JsonParser().parse(call.require("searchDBs")).getAsJsonArray();
                JsonObject answer = new JsonObject();
                JsonArray dbqzs = new JsonArray();
                for (int i = 0; i < dbs.size(); i++) {
                    String db = dbs.get(i).getAsString();
                    List<JsonObject> found = new ArrayList<JsonObject>();
                    String section;
                    String listName;
                    if ("sick".equals(db)) {
                        for (JsonObject sick : call.store.list("sick")) {
                            if (holds(sick, "name", key)) {
                                found.add(sick);
                            }
                        }
                        section = "sicks";
                        listName = "sicks";
                    } else if ("doctor".equals(db)) {
                        for (JsonObject doctor : call.store.list("doctor")) {
                            if (holds(doctor, "name", key)) {
                                JsonObject entity = new JsonObject();
                                entity.addProperty("id", doctor.get("doctorId").getAsLong());
                                entity.addProperty("name", text(doctor, "name"));
                                entity.addProperty("dept", text(doctor, "deptName"));
                                entity.addProperty("jobTitle", text(doctor, "levelName"));
                                entity.addProperty("hospital", text(doctor, "hospital"));
                                found.add(entity);
                            }
                        }
                        section = "doctors";
                        listName = "doctors";
                    } else if ("information".equals(db)) {
                        found = findNews(call.store, key);
                        section = "information";
                        listName = "informations";
                    } else {
                        continue;
                    }
                    if (!found.isEmpty()) {
                        answer.add(section, page(listName, found, 1, 3));
                        JsonObject dbqz = new JsonObject();
                        dbqz.addProperty("db", db);
                        dbqz.addProperty("qz", dbs.size() - i);
                        dbqzs.add(dbqz);
                    }
                }
                answer.add("dbqzs", dbqzs);
                return answer;
            }
        });
        server.register("hm.newsSearch", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                List<JsonObject> found = findNews(call.store, call.require("key"));
                return page("informations", found, Math.max(1, call.longParam("pageNo", 1)),
                        call.longParam("pageSize", 10));
            }
        });
        server.register("hm.getFamousDoctor", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject query = new JsonParser().parse(call.require("dmDoctorQuery")).getAsJsonObject();
                String provCode = text(query, "provCode");
                String deptCode = text(query, "departmentCode");
                String hospital = text(query, "hospital");
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject famous : call.store.list("famousDoctor")) {
                    JsonObject info = famous.getAsJsonObject("doctorInfo");
                    if ((provCode == null || provCode.equals(text(famous, "provCode")))
                            && (deptCode == null || deptCode.equals(text(info, "deptCode")))
                            && (hospital == null || hospital.equals(text(famous, "hospitalCode")))) {
                        found.add(famous);
                    }
                }
                long pageNo = Math.max(1, query.has("pageNo") ? query.get("pageNo").getAsLong() : 1);
                long pageSize = query.has("pageSize") ? query.get("pageSize").getAsLong() : 10;
                JsonArray value = page("value", found, pageNo, pageSize).getAsJsonArray("value");
                return listUnder("result", value);
            }
        });
        server.register("hm.getProvinceList", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray value = new JsonArray();
                for (JsonObject province : call.store.list("province")) {
                    value.add(province);
                }
                return listUnder("data", value);
            }
        });
        server.register("hm.getHospitalList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String provCode = call.require("provCode");
                JsonArray value = new JsonArray();
                for (JsonObject hospital : call.store.list("hospital")) {
                    if (provCode.equals(text(hospital, "provCode"))) {
                        value.add(hospital);
                    }
                }
                return listUnder("data", value);
            }
        });
        server.register("hm.getDoctorAppointmentBizOrderList", new Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject appointment : call.store.list("famousAppointment")) {
                    if (appointment.get("userId").getAsLong() == call.userId()) {
                        found.add(appointment);
                    }
                }
                JsonObject page = page("doctorAppointmentBizOrderBriefInfoList", found,
                        Math.max(1, call.longParam("pageIndex", 1)), call.longParam("pageSize", 10));
                page.remove("page");
                page.addProperty("count", found.size());
                JsonObject answer = new JsonObject();
                answer.add("value", page);
                return answer;
            }
        });
        server.register("hm.getAllFamousDepartments", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray value = new JsonArray();
                for (JsonObject department : call.store.list("department")) {
                    value.add(department);
                }
                return listUnder("value", value);
            }
        });
    }
}
