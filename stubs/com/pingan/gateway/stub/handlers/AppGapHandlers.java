package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Gateway methods that the main screens call beside those of their parts:
 * <ul>
 * <li>diablo.getUserLastMessageId: {"value"} the highest id of the signed-in user's consult
 * messages (those about none of his persons) ("mentorChatMessage", put with PapdMedicalHandlers.putChatMessage), 0 without any: the
 * consult IM pages its offline messages from there;
 * diablo.getChatHistoryMessageWithDirection(msgId, toUserId, direction, limitSize): {"value": [...]}
 * the user's consult messages (with toUserId only those with that doctor) after msgId for
 * direction 1, oldest first, else the newest ones before it; at most limitSize (default 20), each
 * with its doctor as entranceDoctorId;</li>
 * <li>the same for the persons of a personal-doctor or VIP user (a message's "personId", the person
 * the chat is about): diablo.getUserLastMessageIdWithPerson(personId): {"value"} the highest id of
 * the person's messages; diablo.getAllChatHistoryMessageWithDirectionWithPersons(msgIds, personIds,
 * toUserId, direction, limitSize): {"value": [{"personId", "chatMessageDOs"}]} each person's
 * messages from msgIds[i] on (JSON arrays, paired by index);
 * diablo.getLastMessageWithEntranceDoctorWithPerson(entranceDoctorIds, personId): {"value": [...]}
 * the person's newest message with each doctor; user.queryPersonRelationInfo(bizDomain, bizType):
 * {"value": [{"userId", "relationUserId", "bizType", "bizDomain"}]} the persons of the user's doctor
 * chats (PapdMedicalHandlers' "doctorDialog" records);</li>
 * <li>hm.getMainPageModule(boothCode): the modules of the page as resourcecenter.getMainPageModule
 * keeps them ("pageModules" by page code, {"value": [RCMainPageInfo...]}); a page without a record
 * answers no list ({}), and the page builds its default modules;</li>
 * <li>consultAssist.getInactivatedCardCount(serveFrom): {"inactivatedCount"} the signed-in user's
 * service cards ("serviceCard" by card number: {"cardNo", "userId", "activated"}) not activated
 * yet;</li>
 * <li>address.getAllProvinces / address.getAllCities: {"value": [...]} the provinces ("province" by
 * code, {"code", "description"}, shared with hm.getProvinceList) as {provinceCode, provinceName}
 * and the cities ("city" by code, {"cityCode", "cityName", "provinceCode", "lat", "lng"}) as
 * {provinceCode, cityCode, cityName}; address.estimate(latitude, longitude): the city whose centre
 * is nearest the position, at most NEAR degrees away, with its province ({provinceCode, province,
 * cityCode, city}); none that near: NO_ADDRESS;</li>
 * <li>healthcenter.getUserInfo, hm.getHealthCenterUserInfo (the old start-up's): the signed-in user's
 * {height, weight, birth} ("healthUserInfo" by user id; none: no values);</li>
 * <li>user.getOpenIdBindInfo: for each sign-in channel (MOBILE, WEIXIN, WEIBO, QQ) whether the
 * signed-in user has an account of it ("login" records by "&lt;channel&gt;:&lt;account&gt;", a number's
 * by "mobile:&lt;number&gt;"), and that number masked ("+86138****0000").</li>
 * <li>hm.getDoctorConsultingEvaluaListWithContent(doctorId, pageIndex from 1, pageSize): {"count",
 * "list"} the evaluations users left on the doctor's consultations (hm.postComment's
 * "consultComment"), newest first, each with the nick (also as userName) and picture (avatar) of the
 * user's profile;</li>
 * <li>hm.getUserIdByDoctorId(doctorId): {"value"} the doctor's user id in the health circle (the
 * doctor record's "userId"; 0 without one); an unknown doctor is a PARAMETER_ERROR.</li>
 * </ul>
 */
public class AppGapHandlers implements GatewayServer.HandlerSet {
    /** the method's code for a position with no known city near it */
    public static final int NO_ADDRESS = 5010001;
    /** how far (degrees of latitude and longitude) a position may be from a city's centre */
    public static final double NEAR = 1.0;

    private static final String[] CHANNELS = {"MOBILE", "WEIXIN", "WEIBO", "QQ"};

    /** Keeps a city of the address service ("city" by cityCode). */
    public static void putCity(Store store, String provinceCode, String cityCode, String cityName, double lat, double lng) {
        JsonObject city = new JsonObject();
        city.addProperty("cityCode", cityCode);
        city.addProperty("cityName", cityName);
        city.addProperty("provinceCode", provinceCode);
        city.addProperty("lat", lat);
        city.addProperty("lng", lng);
        store.put("city", cityCode, city);
    }

    /** Keeps a service card of the user ("serviceCard" by cardNo). */
    public static void putServiceCard(Store store, String cardNo, long userId, boolean activated) {
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", cardNo);
        card.addProperty("userId", userId);
        card.addProperty("activated", activated);
        store.put("serviceCard", cardNo, card);
    }

    /** Keeps the user's height (cm), weight (kg) and birth (ms) of the health center. */
    public static void putHealthUserInfo(Store store, long userId, int height, int weight, long birth) {
        JsonObject info = new JsonObject();
        info.addProperty("height", height);
        info.addProperty("weight", weight);
        info.addProperty("birth", birth);
        store.put("healthUserInfo", String.valueOf(userId), info);
    }

    @Override
    public void register(GatewayServer server) {
        server.register("diablo.getUserLastMessageId", this::lastMessageId);
        server.register("diablo.getChatHistoryMessageWithDirection", this::chatHistory);
        server.register("diablo.getUserLastMessageIdWithPerson", this::personLastMessageId);
        server.register("diablo.getAllChatHistoryMessageWithDirectionWithPersons", this::personsChatHistory);
        server.register("diablo.getLastMessageWithEntranceDoctorWithPerson", this::personLastMessages);
        server.register("user.queryPersonRelationInfo", this::personRelations);
        server.register("hm.getMainPageModule", this::mainPageModule);
        server.register("consultAssist.getInactivatedCardCount", this::inactivatedCardCount);
        server.register("address.getAllProvinces", this::allProvinces);
        server.register("address.getAllCities", this::allCities);
        server.register("address.estimate", this::estimate);
        server.register("healthcenter.getUserInfo", this::healthUserInfo);
        server.register("hm.getHealthCenterUserInfo", this::healthUserInfo);
        server.register("user.getOpenIdBindInfo", this::openIdBindInfo);
        server.register("hm.getDoctorConsultingEvaluaListWithContent", this::doctorEvaluations);
        server.register("hm.getUserIdByDoctorId", this::doctorUserId);
    }

    private Object doctorEvaluations(Call call) throws GatewayException {
        long doctorId = call.longParam("doctorId", 0);
        int pageSize = (int) Math.max(1, call.longParam("pageSize", 10));
        long pageIndex = Math.max(1, call.longParam("pageIndex", 1));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : call.store.list("consultComment")) {
            if (comment.get("doctorId").getAsLong() == doctorId) {
                found.add(comment);
            }
        }
        found.sort((a, b) -> Long.compare(time(b), time(a)));
        JsonArray list = new JsonArray();
        for (int i = (int) ((pageIndex - 1) * pageSize); i < found.size() && list.size() < pageSize; i++) {
            JsonObject item = found.get(i).deepCopy();
            item.addProperty("sessionId", item.get("serviceOrderItemId").getAsLong());
            JsonObject profile = call.store.get("profile", item.get("userId").getAsString());
            if (profile != null && profile.has("nick")) {
                item.add("nick", profile.get("nick"));
                item.add("userName", profile.get("nick"));
            }
            if (profile != null && profile.has("imgUrl")) {
                item.add("avatar", profile.get("imgUrl"));
            }
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", found.size());
        answer.add("list", list);
        return answer;
    }

    private static long time(JsonObject comment) {
        return comment.has("rateTime") ? comment.get("rateTime").getAsLong() : 0;
    }

    private Object doctorUserId(Call call) throws GatewayException {
        JsonObject doctor = call.store.get("doctor", call.require("doctorId"));
        if (doctor == null) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no such doctor");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("value", doctor.has("userId") ? doctor.get("userId").getAsLong() : 0);
        return answer;
    }

    private static long id(JsonObject message) {
        return Long.parseLong(message.get("id").getAsString());
    }

    private static List<JsonObject> messagesOf(Store store, long uid) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject message : store.list("mentorChatMessage")) {
            // a person's messages (personal doctor, VIP) are paged by the person's methods
            if (message.get("appUid").getAsLong() == uid && !message.has("personId")) {
                own.add(message);
            }
        }
        own.sort((a, b) -> Long.compare(id(a), id(b)));
        return own;
    }

    private Object lastMessageId(Call call) throws GatewayException {
        List<JsonObject> own = messagesOf(call.store, AppSupportHandlers.signedIn(call));
        JsonObject answer = new JsonObject();
        answer.addProperty("value", own.isEmpty() ? 0 : id(own.get(own.size() - 1)));
        return answer;
    }

    private Object chatHistory(Call call) throws GatewayException {
        long uid = AppSupportHandlers.signedIn(call);
        long msgId = call.longParam("msgId", 0);
        long doctor = call.longParam("toUserId", 0);
        boolean after = call.longParam("direction", 1) == 1;
        int limit = (int) call.longParam("limitSize", 20);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : messagesOf(call.store, uid)) {
            long id = id(message);
            if ((doctor <= 0 || message.get("mentorId").getAsLong() == doctor)
                    && (msgId <= 0 || (after ? id > msgId : id < msgId))) {
                found.add(message);
            }
        }
        found = after ? found.subList(0, Math.min(limit, found.size()))
                : found.subList(Math.max(0, found.size() - limit), found.size());
        JsonArray value = new JsonArray();
        for (JsonObject message : found) {
            value.add(historyMessage(message));
        }
        JsonObject answer = new JsonObject();
        answer.add("value", value);
        return answer;
    }

    /** The user's messages about the person (its "personId"), oldest first. */
    private static List<JsonObject> messagesOf(Store store, long uid, long personId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : store.list("mentorChatMessage")) {
            if (message.get("appUid").getAsLong() == uid && message.has("personId") && message.get("personId").getAsLong() == personId) {
                found.add(message);
            }
        }
        found.sort((a, b) -> Long.compare(id(a), id(b)));
        return found;
    }

    /**
     * A message as the chat's history gives it (ChatMessageListD0): with its doctor as
     * entranceDoctorId and, for a person's message, the person in its feature map.
     */
    private static JsonObject historyMessage(JsonObject message) {
        JsonObject copy = message.deepCopy();
        copy.addProperty("entranceDoctorId", message.get("mentorId").getAsLong());
        if (message.has("personId")) {
            JsonObject feature = message.has("feature")
                    ? com.google.gson.JsonParser.parseString(message.get("feature").getAsString()).getAsJsonObject() : new JsonObject();
            feature.addProperty("personId", message.get("personId").getAsLong());
            copy.addProperty("feature", feature.toString());
        }
        return copy;
    }

    private static long[] ids(Call call, String name) throws GatewayException {
        JsonElement parsed = com.google.gson.JsonParser.parseString(call.require(name));
        if (!parsed.isJsonArray()) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, name + " is not a list", true);
        }
        long[] ids = new long[parsed.getAsJsonArray().size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = parsed.getAsJsonArray().get(i).getAsLong();
        }
        return ids;
    }

    private Object personLastMessageId(Call call) throws GatewayException {
        List<JsonObject> own = messagesOf(call.store, AppSupportHandlers.signedIn(call), Long.parseLong(call.require("personId")));
        JsonObject answer = new JsonObject();
        answer.addProperty("value", own.isEmpty() ? 0 : id(own.get(own.size() - 1)));
        return answer;
    }

    private Object personsChatHistory(Call call) throws GatewayException {
        long uid = AppSupportHandlers.signedIn(call);
        long[] msgIds = ids(call, "msgIds");
        long[] personIds = ids(call, "personIds");
        if (msgIds.length != personIds.length) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "msgIds and personIds differ in length", true);
        }
        long doctor = call.longParam("toUserId", 0);
        boolean after = call.longParam("direction", 1) == 1;
        int limit = (int) call.longParam("limitSize", 20);
        JsonArray value = new JsonArray();
        for (int i = 0; i < personIds.length; i++) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject message : messagesOf(call.store, uid, personIds[i])) {
                long id = id(message);
                if ((doctor <= 0 || message.get("mentorId").getAsLong() == doctor)
                        && (msgIds[i] <= 0 || (after ? id > msgIds[i] : id < msgIds[i]))) {
                    found.add(message);
                }
            }
            found = after ? found.subList(0, Math.min(limit, found.size()))
                    : found.subList(Math.max(0, found.size() - limit), found.size());
            JsonArray messages = new JsonArray();
            for (JsonObject message : found) {
                messages.add(historyMessage(message));
            }
            JsonObject person = new JsonObject();
            person.addProperty("personId", personIds[i]);
            person.add("chatMessageDOs", messages);
            value.add(person);
        }
        JsonObject answer = new JsonObject();
        answer.add("value", value);
        return answer;
    }

    private Object personLastMessages(Call call) throws GatewayException {
        List<JsonObject> own = messagesOf(call.store, AppSupportHandlers.signedIn(call), Long.parseLong(call.require("personId")));
        JsonArray value = new JsonArray();
        for (long doctor : ids(call, "entranceDoctorIds")) {
            JsonObject last = null;
            for (JsonObject message : own) {
                if (message.get("mentorId").getAsLong() == doctor) {
                    last = message;
                }
            }
            if (last != null) {
                value.add(historyMessage(last));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("value", value);
        return answer;
    }

    private Object personRelations(Call call) throws GatewayException {
        long uid = AppSupportHandlers.signedIn(call);
        List<Long> persons = new ArrayList<>();
        JsonArray value = new JsonArray();
        for (JsonObject dialog : call.store.list("doctorDialog")) {
            long personId = dialog.get("personId").getAsLong();
            if (dialog.get("userId").getAsLong() == uid && personId > 0 && !persons.contains(personId)) {
                persons.add(personId);
                JsonObject relation = new JsonObject();
                relation.addProperty("userId", uid);
                relation.addProperty("relationUserId", personId);
                relation.addProperty("bizDomain", call.longParam("bizDomain", 0));
                relation.addProperty("bizType", call.longParam("bizType", 0));
                value.add(relation);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("value", value);
        return answer;
    }

    private Object mainPageModule(Call call) throws GatewayException {
        JsonObject record = call.store.get("pageModules", call.require("boothCode"));
        return record == null ? new JsonObject() : record;
    }

    private Object inactivatedCardCount(Call call) throws GatewayException {
        long uid = AppSupportHandlers.signedIn(call);
        int count = 0;
        for (JsonObject card : call.store.list("serviceCard")) {
            if (card.get("userId").getAsLong() == uid && !card.get("activated").getAsBoolean()) {
                count++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("inactivatedCount", count);
        return answer;
    }

    private Object allProvinces(Call call) {
        JsonArray value = new JsonArray();
        for (JsonObject province : call.store.list("province")) {
            JsonObject vo = new JsonObject();
            vo.addProperty("provinceCode", province.get("code").getAsString());
            vo.addProperty("provinceName", province.get("description").getAsString());
            value.add(vo);
        }
        JsonObject answer = new JsonObject();
        answer.add("value", value);
        return answer;
    }

    private Object allCities(Call call) {
        JsonArray value = new JsonArray();
        for (JsonObject city : call.store.list("city")) {
            JsonObject vo = new JsonObject();
            for (String field : new String[]{"provinceCode", "cityCode", "cityName"}) {
                vo.add(field, city.get(field));
            }
            value.add(vo);
        }
        JsonObject answer = new JsonObject();
        answer.add("value", value);
        return answer;
    }

    private static double number(Call call, String name) throws GatewayException {
        try {
            return Double.parseDouble(call.require(name));
        } catch (NumberFormatException e) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, name + " is not a number", true);
        }
    }

    private Object estimate(Call call) throws GatewayException {
        double lat = number(call, "latitude");
        double lng = number(call, "longitude");
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject city : call.store.list("city")) {
            double dLat = city.get("lat").getAsDouble() - lat;
            double dLng = city.get("lng").getAsDouble() - lng;
            double distance = Math.sqrt(dLat * dLat + dLng * dLng);
            if (distance <= NEAR && distance < best) {
                best = distance;
                nearest = city;
            }
        }
        if (nearest == null) {
            throw new GatewayException(NO_ADDRESS, "no city near " + lat + "," + lng);
        }
        String provinceCode = nearest.get("provinceCode").getAsString();
        JsonObject province = call.store.get("province", provinceCode);
        JsonObject address = new JsonObject();
        address.addProperty("provinceCode", provinceCode);
        address.addProperty("province", province == null ? null : province.get("description").getAsString());
        address.addProperty("cityCode", nearest.get("cityCode").getAsString());
        address.addProperty("city", nearest.get("cityName").getAsString());
        return address;
    }

    private Object healthUserInfo(Call call) throws GatewayException {
        JsonObject info = call.store.get("healthUserInfo", String.valueOf(AppSupportHandlers.signedIn(call)));
        return info == null ? new JsonObject() : info;
    }

    /** The number as the gateway shows it: area code, then the middle digits as four stars. */
    static String masked(String number) {
        String area = number.startsWith("+852") ? "+852" : "+86";
        String digits = number.startsWith(area) ? number.substring(area.length()) : number;
        int head = "+852".equals(area) ? 2 : 3;
        int tail = "+852".equals(area) ? 2 : 4;
        if (digits.length() < head + tail) {
            return area + digits;
        }
        return area + digits.substring(0, head) + "****" + digits.substring(digits.length() - tail);
    }

    private Object openIdBindInfo(Call call) throws GatewayException {
        long uid = AppSupportHandlers.signedIn(call);
        String mobile = null;
        JsonArray channels = new JsonArray();
        for (String channel : CHANNELS) {
            String prefix = ("MOBILE".equals(channel) ? "mobile" : channel) + ":";
            boolean bound = false;
            for (String account : call.store.ids("login")) {
                JsonElement owner = call.store.get("login", account).get("uid");
                if (account.startsWith(prefix) && owner != null && owner.getAsLong() == uid) {
                    bound = true;
                    if ("MOBILE".equals(channel)) {
                        mobile = masked(account.substring(prefix.length()));
                    }
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("channelType", channel);
            info.addProperty("isBinded", bound);
            channels.add(info);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("mobile", mobile);
        answer.add("channelBindInfo", channels);
        return answer;
    }
}
