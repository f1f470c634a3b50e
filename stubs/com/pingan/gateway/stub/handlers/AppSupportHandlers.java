package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gateway methods of the message box, the medical home, the adverts, the message settings, the
 * sign-up after a third-party sign-in, the health plans' task detail and the habit tags:
 * <ul>
 * <li>futuredoctor.getDoctorInfo(request: {doctorId, serveFrom}): {"doctorInfo"} of the "doctor"
 * record (shared with HmSdkHandlers), its name and imgUrl as doctorName and avatar;</li>
 * <li>octopus.popupQuery(query: {scenario}) / octopus.popupConfirm(req: {scenario, confirmXref}):
 * the "popup" record of the scenario ({"scenario", "confirmXref", "confirmRequired", "binding":
 * JSON text}) pops up until the user confirmed it ("popupConfirmed" by "user:confirmXref");</li>
 * <li>adRouter.queryBoothContent(adAppRequest: {booths: [{code}], reqId}): the "adBooth" records
 * ({"booth": {code, type, style, closable, frameNum}, "creatives": [...]}) of the asked codes,
 * in the order asked, each creative numbered and traced under the request's id;</li>
 * <li>archery.getPushConfig / archery.setPushConfig(switchIds: codes joined by ",", on): the
 * "pushSwitchGroup" records (by groupCode: {groupCode, groupName, sort, switchItems: [{code,
 * name, sort, status}]}) with each switch's status as the user set it ("pushSwitch" by
 * "user:code": {status}), else as the catalog has it;</li>
 * <li>user.isOpenIdBindMobileRequired(channelType, code): true while the third-party account has
 * no user; user.isExistOpenId(channelType, code): {"value"} true when its user has a number bound (a
 * "login" record "mobile:..." of the same user); user.registerAndBindMobile(channelType, code, _dyn: the SMS code sent to _pn, _pn):
 * the number's user (made at its first sign-up) gets the third-party account, and is signed in;</li>
 * <li>hm.queryHealthTaskDetail(taskId, groupId, date): the "healthTask" record (by taskId, a
 * HealthTask with its "description" and "summary") with taskStatus COMPLETE once
 * actcenter.finishHealthTask marked it done ("healthTaskDone" by "groupId:taskId");</li>
 * <li>hm.getTagList(tagType): the "tag" records of the type ({"id", "name", "tagType", "hot",
 * ...}), hottest first, each with the number of "healthTask" records of its tag ("tagId") as
 * taskCount;</li>
 * <li>the period tracker's covergirl.* methods (PeriodTrackerHandlers).</li>
 * </ul>
 */
public class AppSupportHandlers implements GatewayServer.HandlerSet {
    /** the gateway's code for a call that needs a signed-in user */
    public static final int TOKEN_ERROR = -360;

    static long signedIn(Call call) throws GatewayException {
        long uid = call.userId();
        if (uid == 0) {
            throw new GatewayException(TOKEN_ERROR, "token error", true);
        }
        return uid;
    }

    static JsonObject json(Call call, String name) throws GatewayException {
        try {
            return new JsonParser().parse(call.require(name)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, name + " is not a JSON object", true);
        }
    }

    static JsonObject value(boolean value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("value", value);
        return answer;
    }

    private static String text(JsonObject record, String name) {
        JsonElement e = record.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @Override
    public void register(GatewayServer server) {
        PeriodTrackerHandlers.register(server);
        server.register("futuredoctor.getDoctorInfo", this::doctorInfo);
        server.register("octopus.popupQuery", this::popupQuery);
        server.register("octopus.popupConfirm", this::popupConfirm);
        server.register("adRouter.queryBoothContent", this::boothContent);
        server.register("archery.getPushConfig", this::pushConfig);
        server.register("archery.setPushConfig", this::setPushConfig);
        server.register("user.isOpenIdBindMobileRequired", call -> value(
                call.store.get("login", call.require("channelType") + ":" + call.require("code")) == null));
        server.register("user.isExistOpenId", this::isExistOpenId);
        server.register("user.registerAndBindMobile", this::registerAndBind);
        server.register("hm.queryHealthTaskDetail", this::healthTaskDetail);
        server.register("hm.getTagList", this::tagList);
    }

    private Object isExistOpenId(Call call) throws GatewayException {
        JsonObject link = call.store.get("login", call.require("channelType") + ":" + call.require("code"));
        boolean bound = false;
        for (String account : call.store.ids("login")) {
            bound |= link != null && account.startsWith("mobile:")
                    && call.store.get("login", account).get("uid").getAsLong() == link.get("uid").getAsLong();
        }
        return value(bound);
    }

    private Object doctorInfo(Call call) throws GatewayException {
        JsonObject request = json(call, "request");
        JsonObject doctor = request.has("doctorId") ? call.store.get("doctor", request.get("doctorId").getAsString()) : null;
        if (doctor == null) {
            throw new GatewayException(HmSdkHandlers.DOCTOR_NOT_FOUND, "doctor not found");
        }
        JsonObject info = new JsonObject();
        info.addProperty("doctorId", doctor.get("doctorId").getAsString());
        info.addProperty("doctorName", text(doctor, doctor.has("doctorName") ? "doctorName" : "name"));
        info.addProperty("avatar", text(doctor, doctor.has("avatar") ? "avatar" : "imgUrl"));
        for (String field : new String[]{"source", "capSwitchBits", "consultAbilityMask", "extIdentities"}) {
            if (doctor.has(field)) {
                info.add(field, doctor.get(field));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("doctorInfo", info);
        return answer;
    }

    private Object popupQuery(Call call) throws GatewayException {
        String scenario = text(json(call, "query"), "scenario");
        JsonObject popup = scenario == null ? null : call.store.get("popup", scenario);
        JsonObject answer = new JsonObject();
        answer.addProperty("scenario", scenario);
        boolean confirmed = popup != null
                && call.store.get("popupConfirmed", call.userId() + ":" + text(popup, "confirmXref")) != null;
        answer.addProperty("popup", popup != null && !confirmed);
        if (popup != null && !confirmed) {
            answer.addProperty("confirmXref", text(popup, "confirmXref"));
            answer.addProperty("confirmRequired", popup.has("confirmRequired") && popup.get("confirmRequired").getAsBoolean());
            answer.addProperty("binding", text(popup, "binding"));
        }
        return answer;
    }

    private Object popupConfirm(Call call) throws GatewayException {
        JsonObject req = json(call, "req");
        String scenario = text(req, "scenario");
        String xref = text(req, "confirmXref");
        JsonObject popup = scenario == null ? null : call.store.get("popup", scenario);
        if (popup == null || xref == null || !xref.equals(text(popup, "confirmXref"))) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no popup " + xref + " of " + scenario);
        }
        JsonObject confirmed = new JsonObject();
        confirmed.addProperty("time", System.currentTimeMillis());
        call.store.put("popupConfirmed", call.userId() + ":" + xref, confirmed);
        JsonObject answer = new JsonObject();
        answer.addProperty("scenario", scenario);
        answer.addProperty("confirmXref", xref);
        answer.addProperty("popup", false);
        answer.addProperty("result", "CONFIRMED");
        return answer;
    }

    private Object boothContent(Call call) throws GatewayException {
        JsonObject request = json(call, "adAppRequest");
        String reqId = text(request, "reqId");
        JsonArray matched = new JsonArray();
        JsonArray booths = request.has("booths") ? request.getAsJsonArray("booths") : new JsonArray();
        for (JsonElement asked : booths) {
            String code = text(asked.getAsJsonObject(), "code");
            JsonObject booth = code == null ? null : call.store.get("adBooth", code);
            if (booth == null) {
                continue;
            }
            JsonObject match = booth.deepCopy();
            JsonArray creatives = match.has("creatives") ? match.getAsJsonArray("creatives") : new JsonArray();
            for (int i = 0; i < creatives.size(); i++) {
                JsonObject creative = creatives.get(i).getAsJsonObject();
                creative.addProperty("frameNo", i + 1);
                creative.addProperty("traceId", (reqId == null || reqId.isEmpty() ? "ad" : reqId) + "-" + code + "-" + (i + 1));
            }
            match.add("creatives", creatives);
            matched.add(match);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("reqId", reqId);
        answer.add("adResponse", matched);
        return answer;
    }

    private Object pushConfig(Call call) {
        long uid = call.userId();
        List<JsonObject> groups = call.store.list("pushSwitchGroup");
        Collections.sort(groups, (a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        JsonArray answerGroups = new JsonArray();
        for (JsonObject group : groups) {
            JsonObject copy = group.deepCopy();
            for (JsonElement item : copy.getAsJsonArray("switchItems")) {
                JsonObject set = call.store.get("pushSwitch", uid + ":" + text(item.getAsJsonObject(), "code"));
                if (set != null) {
                    item.getAsJsonObject().add("status", set.get("status"));
                }
            }
            answerGroups.add(copy);
        }
        JsonObject answer = new JsonObject();
        answer.add("switchGroups", answerGroups);
        JsonObject quiet = call.store.get("pushQuiet", String.valueOf(uid));
        if (quiet != null) {
            answer.add("start", quiet.get("start"));
            answer.add("end", quiet.get("end"));
            answer.add("disturbForbidden", quiet.get("disturbForbidden"));
        }
        return answer;
    }

    private Object setPushConfig(Call call) throws GatewayException {
        long uid = signedIn(call);
        List<String> known = new ArrayList<>();
        for (JsonObject group : call.store.list("pushSwitchGroup")) {
            for (JsonElement item : group.getAsJsonArray("switchItems")) {
                known.add(text(item.getAsJsonObject(), "code"));
            }
        }
        String[] codes = call.require("switchIds").split(",");
        for (String code : codes) {
            if (!known.contains(code.trim())) {
                throw new GatewayException(GatewayServer.PARAMETER_ERROR, "unknown switch " + code);
            }
        }
        int status = Boolean.parseBoolean(call.require("on")) ? 1 : 0;
        for (String code : codes) {
            JsonObject set = new JsonObject();
            set.addProperty("status", status);
            call.store.put("pushSwitch", uid + ":" + code.trim(), set);
        }
        return value(true);
    }

    private Object registerAndBind(Call call) throws GatewayException {
        String account = call.require("channelType") + ":" + call.require("code");
        String mobile = call.require("_pn");
        JsonObject sms = call.store.get("sms", mobile);
        String given = call.param("_dyn");
        if (sms == null || given == null || !given.equals(sms.get("code").getAsString())) {
            throw new GatewayException(BaseHandlers.SMS_PASSWORD_ERROR, "sms password error");
        }
        call.store.remove("sms", mobile);
        JsonObject answer = BaseHandlers.login(call.store, "mobile:" + mobile);
        JsonObject link = new JsonObject();
        link.addProperty("uid", answer.get("uid").getAsLong());
        call.store.put("login", account, link);
        return answer;
    }

    private Object healthTaskDetail(Call call) throws GatewayException {
        String taskId = call.require("taskId");
        JsonObject task = call.store.get("healthTask", taskId);
        if (task == null) {
            throw new GatewayException(PapdCoreDiscoverHandlers.TASK_NOT_EXIST, "task not exist");
        }
        String groupId = call.param("groupId") != null ? call.param("groupId") : text(task, "groupId");
        JsonObject healthTask = task.deepCopy();
        healthTask.addProperty("groupId", Long.parseLong(groupId));
        healthTask.addProperty("today", call.longParam("date", System.currentTimeMillis()));
        healthTask.addProperty("taskStatus",
                call.store.get("healthTaskDone", groupId + ":" + taskId) != null ? "COMPLETE" : "INCOMPLETE");
        JsonObject detail = new JsonObject();
        detail.add("healthTask", healthTask);
        detail.addProperty("description", text(task, "description"));
        detail.addProperty("summary", text(task, "summary"));
        return detail;
    }

    private Object tagList(Call call) throws GatewayException {
        String tagType = call.require("tagType");
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject tag : call.store.list("tag")) {
            if (tagType.equals(text(tag, "tagType"))) {
                JsonObject copy = tag.deepCopy();
                int tasks = 0;
                for (JsonObject task : call.store.list("healthTask")) {
                    if (task.has("tagId") && task.get("tagId").getAsLong() == tag.get("id").getAsLong()) {
                        tasks++;
                    }
                }
                copy.addProperty("taskCount", tasks);
                tags.add(copy);
            }
        }
        Collections.sort(tags, (a, b) -> Integer.compare(b.has("hot") ? b.get("hot").getAsInt() : 0,
                a.has("hot") ? a.get("hot").getAsInt() : 0));
        JsonArray list = new JsonArray();
        for (JsonObject tag : tags) {
            list.add(tag);
        }
        JsonObject answer = new JsonObject();
        answer.add("tagInfoList", list);
        return answer;
    }

    /** Keeps an advert booth ({"booth": {"code", ...}, "creatives": [...]}) of adRouter.queryBoothContent. */
    public static void putAdBooth(Store store, JsonObject booth) {
        store.put("adBooth", booth.getAsJsonObject("booth").get("code").getAsString(), booth);
    }
}
