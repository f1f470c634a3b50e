package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the backend methods of the consult forms, the old IM's offline messages, the live
 * room and the health circle:
 * - hm.serveConsult: a consultation asked for (a chosen doctor, or none: the doctor on duty for the
 *   complaint), with the complaint and the patient; a new patient (flag 1) becomes one of the
 *   user's archives. The consultation is kept ("consult" by id), the doctor's running consultation
 *   ("consultingInfo" by doctor id) and the user's status (IN_CONSULTING, or IN_QUEUE without a
 *   doctor) follow it; the answer is its OperationInfo. consult.serveConsultWithPrescribeId: the same
 *   with a doctor chosen for one of the user's prescriptions (ImConsultHandlers' "prescription", its
 *   prescribeId), the prescription's complaint (extData's mainSuit) as the consultation's.
 * - hm.getChatOfflineMessage / hm.getGroupChatOfflineMessage: the one-to-one messages to and from
 *   the user ("imChatMessage" by id, ChatMessage JSON) and the messages of the user's groups
 *   ("imGroupMessage" by id, GroupMessage JSON; groups by HmSdkHandlers' "groupMember") with an id
 *   above lastId, oldest first, a page of pageSize.
 * - hm.enterChatRoom: the user enters the chat of a room on air (PapdCoreLiveHandlers'
 *   "liveBroadcast" by its roomId), kept as "liveRoomMember" by "roomId:userId"; hm.listPresents:
 *   a page of the gifts ("livePresent" by id); webcast.queryAcctBalance: the user's account
 *   ("liveAccount" by user id, none: zero).
 * - hm.givePresent: a gift paid from the user's account (gold for priceType 20, diamonds for 40;
 *   the gift's price is in hundredths), kept as "livePresentGift" by id; hm.listPresentGiverRanking:
 *   the givers of an anchor's gifts, most gold first.
 * - hm.pageGetHotSubjects: a page of the circle's hot subjects ("snsSubject" by id, SnsSubjectInfo
 *   JSON with isHot and sourceCircleId; circle 0 is every circle), newest first, with the top subject
 *   and the asking user;
 *   hm.queryHotForumInfo: the forum posts (PapdCoreRoutedHandlers' "forumPost"), most popular
 *   first, from start, size of them.
 */
public class ConsultLiveCircleHandlers implements GatewayServer.HandlerSet {
    /** a gift's priceType: paid with diamonds (20: with gold) */
    public static final long PRICE_DIAMOND = 40;
    /** the gateway's codes of hm.givePresent: no such gift, too little gold, too few diamonds */
    public static final int PRESENT_INVALIDITY = 40000100;
    public static final int GOLD_DEFICIENCY = 40000101;
    public static final int DIAMOND_DEFICIENCY = 40000106;

    /** A one-to-one message kept for the user while offline. */
    public static void putChatMessage(Store store, long id, long fromId, long toId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("fromId", fromId);
        message.addProperty("toId", toId);
        message.addProperty("type", 1);
        message.addProperty("subType", 1);
        message.addProperty("content", text);
        message.addProperty("gmtCreate", System.currentTimeMillis());
        store.put("imChatMessage", String.valueOf(id), message);
    }

    /** A message of a group kept for its members while offline. */
    public static void putGroupMessage(Store store, long id, long groupId, long fromId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("groupId", groupId);
        message.addProperty("fromId", fromId);
        message.addProperty("type", 1);
        message.addProperty("subType", 1);
        message.addProperty("content", text);
        message.addProperty("gmtCreate", System.currentTimeMillis());
        store.put("imGroupMessage", String.valueOf(id), message);
    }

    /** A gift of the live rooms. */
    public static void putPresent(Store store, long id, String title, long price, String unit) {
        JsonObject present = new JsonObject();
        present.addProperty("id", id);
        present.addProperty("title", title);
        present.addProperty("price", price);
        present.addProperty("showPrice", String.valueOf(price));
        present.addProperty("unit", unit);
        present.addProperty("status", 1);
        present.addProperty("ordinal", store.list("livePresent").size());
        store.put("livePresent", String.valueOf(id), present);
    }

    /** The user's gold and diamonds. */
    public static void putAccount(Store store, long userId, long gold, long diamonds) {
        JsonObject account = new JsonObject();
        account.addProperty("goldBalance", gold);
        account.addProperty("diamondBalance", diamonds);
        store.put("liveAccount", String.valueOf(userId), account);
    }

    /** A subject of a circle; a hot one is listed by hm.pageGetHotSubjects. */
    public static void putSubject(Store store, long id, long circleId, String text, boolean hot, long gmtCreated) {
        JsonObject subject = new JsonObject();
        subject.addProperty("id", id);
        subject.addProperty("sourceCircleId", String.valueOf(circleId));
        subject.addProperty("textContent", text);
        subject.addProperty("isHot", hot);
        subject.addProperty("gmtCreated", gmtCreated);
        store.put("snsSubject", String.valueOf(id), subject);
    }

    private static long signedIn(Call call) throws GatewayException {
        long uid = call.userId();
        if (uid == 0) {
            throw new GatewayException(HmSdkHandlers.TOKEN_ERROR, "token error", true);
        }
        return uid;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static long number(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsLong() : 0;
    }

    /** The patient of a consultation: a new one (flag 1) is added to the user's archives. */
    private static JsonObject patient(Store store, long uid, JsonObject patient) {
        if (number(patient, "flag") == 1 || number(patient, "personId") == 0) {
            JsonObject archive = new JsonObject();
            archive.addProperty("nick", text(patient, "nickName"));
            archive.addProperty("gender", number(patient, "gender") == 1 ? "FEMALE" : "MALE");
            Calendar birthday = Calendar.getInstance();
            birthday.add(Calendar.MONTH, -(int) number(patient, "monthBirthday"));
            archive.addProperty("birthday", birthday.getTimeInMillis());
            archive.addProperty("mobile", text(patient, "phone"));
            patient.addProperty("personId", ImConsultPatientHandlers.putArchive(store, uid, archive));
            patient.addProperty("flag", 0);
        }
        return patient;
    }

    /** The messages with an id above lastId, oldest first, at most pageSize of them, as {"value":[...]}. */
    private static JsonObject page(List<JsonObject> messages, Call call) {
        long lastId = call.longParam("lastId", 0);
        int pageSize = (int) call.longParam("pageSize", 20);
        List<JsonObject> newer = new ArrayList<JsonObject>();
        for (JsonObject message : messages) {
            if (message.get("id").getAsLong() > lastId) {
                newer.add(message);
            }
        }
        Collections.sort(newer, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            }
        });
        JsonArray value = new JsonArray();
        for (int i = 0; i < newer.size() && i < pageSize; i++) {
            value.add(newer.get(i));
        }
        JsonObject list = new JsonObject();
        list.add("value", value);
        // the list entity ({"value":[...]}) in the gateway's value wrapper, read whole by its answer
        JsonObject answer = new JsonObject();
        answer.add("value", list);
        return answer;
    }

    private static JsonObject pageInfo(Call call, String name) {
        JsonObject info = ImConsultHandlers.json(call, name);
        if (number(info, "pageNo") < 1) {
            info.addProperty("pageNo", 1);
        }
        if (number(info, "pageSize") < 1) {
            info.addProperty("pageSize", 20);
        }
        return info;
    }

    @Override
    public void register(GatewayServer server) {
        Handler serveConsult = new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject complaint = ImConsultHandlers.json(call, "chiefComplaintParam");
                JsonObject features = ImConsultHandlers.json(call, "consultFeatures");
                long chosen = call.longParam("chooseDoctorId", 0);
                JsonObject doctor;
                if (chosen > 0) {
                    doctor = call.store.get("doctor", String.valueOf(chosen));
                    if (doctor == null) {
                        doctor = call.store.get("dutyDoctor", String.valueOf(chosen));
                    }
                    if (doctor == null) {
                        throw new GatewayException(HmSdkHandlers.DOCTOR_NOT_FOUND, "doctor not found");
                    }
                } else {
                    doctor = ImConsultHandlers.dutyDoctorFor(call.store, text(complaint, "description"));
                }
                long doctorId = doctor == null ? 0 : doctor.get("doctorId").getAsLong();
                long id = call.store.newId();
                long now = System.currentTimeMillis();
                String status = doctorId > 0 ? "IN_CONSULTING" : "IN_QUEUE";

                JsonObject consult = new JsonObject();
                consult.addProperty("id", id);
                consult.addProperty("userId", uid);
                consult.addProperty("doctorId", doctorId);
                consult.addProperty("serviceType", number(features, "serviceType"));
                consult.addProperty("itemId", call.longParam("chooseItemId", 0));
                consult.addProperty("srcOrderId", call.longParam("srcOrderId", 0));
                consult.addProperty("description", text(complaint, "description"));
                consult.add("chiefComplaintParam", complaint);
                consult.add("chiefComplaintExtendParam", ImConsultHandlers.json(call, "chiefComplaintExtendParam"));
                if (call.param("patient") != null) {
                    consult.add("patient", patient(call.store, uid, ImConsultHandlers.json(call, "patient")));
                }
                call.store.put("consult", String.valueOf(id), consult);

                JsonObject consulting = new JsonObject();
                consulting.addProperty("serviceOrderItemId", id);
                consulting.addProperty("serviceType", number(features, "serviceType"));
                consulting.addProperty("consultingStatus", status);
                consulting.addProperty("userId", uid);
                consulting.addProperty("doctorId", doctorId);
                consulting.addProperty("entranceDoctorId", doctorId);
                consulting.addProperty("joinTime", now);
                if (doctorId > 0) {
                    ImConsultHandlers.putConsultingInfo(call.store, doctorId, consulting);
                }
                PapdCoreAskHandlers.putUserStatus(call.store, uid, status, doctorId);

                JsonObject answer = new JsonObject();
                answer.add("consultingInfo", consulting);
                answer.addProperty("serviceOrderItemId", id);
                return answer;
            }
        };
        server.register("hm.serveConsult", serveConsult);
        server.register("consult.serveConsultWithPrescribeId", call -> {
            long uid = signedIn(call);
            JsonObject prescription = call.store.get("prescription", call.require("prescribeId"));
            if (prescription == null || prescription.get("userId").getAsLong() != uid || call.longParam("chooseDoctorId", 0) <= 0) {
                throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no such prescription of the user or no doctor");
            }
            JsonObject answer = (JsonObject) serveConsult.handle(call);
            JsonObject consult = call.store.get("consult", answer.get("serviceOrderItemId").getAsString());
            JsonObject extData = prescription.has("extData")
                    ? new com.google.gson.JsonParser().parse(prescription.get("extData").getAsString()).getAsJsonObject() : new JsonObject();
            consult.addProperty("description", text(extData, "mainSuit"));
            consult.addProperty("prescribeId", prescription.get("id").getAsLong());
            JsonObject baseResult = new JsonObject();
            baseResult.addProperty("isSuccess", true);
            answer.add("baseResult", baseResult);
            return answer;
        });
        server.register("hm.getChatOfflineMessage", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject message : call.store.list("imChatMessage")) {
                    if (message.get("toId").getAsLong() == uid || message.get("fromId").getAsLong() == uid) {
                        mine.add(message);
                    }
                }
                return page(mine, call);
            }
        });
        server.register("hm.getGroupChatOfflineMessage", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject message : call.store.list("imGroupMessage")) {
                    if (call.store.get("groupMember", message.get("groupId").getAsLong() + ":" + uid) != null) {
                        JsonObject toUser = message.deepCopy();
                        JsonArray toUserIds = new JsonArray();
                        toUserIds.add(uid);
                        toUser.add("toUserIds", toUserIds);
                        mine.add(toUser);
                    }
                }
                return page(mine, call);
            }
        });
        server.register("hm.enterChatRoom", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                long roomId = call.longParam("roomId", 0);
                JsonObject room = null;
                for (JsonObject broadcast : call.store.list(PapdCoreLiveHandlers.KIND_BROADCAST)) {
                    if (number(broadcast, "roomId") == roomId) {
                        room = broadcast;
                    }
                }
                if (room == null) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no room on air");
                }
                JsonObject member = new JsonObject();
                member.addProperty("roomId", roomId);
                member.addProperty("userId", uid);
                member.addProperty("enterTime", System.currentTimeMillis());
                call.store.put("liveRoomMember", roomId + ":" + uid, member);
                JsonObject answer = new JsonObject();
                answer.addProperty("isSuccess", true);
                answer.addProperty("mucId", room.has("mucId") ? room.get("mucId").getAsLong() : roomId);
                answer.addProperty("userType", 0);
                answer.addProperty("userTalkingStatus", 0);
                answer.addProperty("banType", 0);
                return answer;
            }
        });
        server.register("hm.listPresents", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject query = pageInfo(call, "query");
                int pageNo = (int) number(query, "pageNo");
                int pageSize = (int) number(query, "pageSize");
                List<JsonObject> all = call.store.list("livePresent");
                JsonArray presents = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i < all.size() && presents.size() < pageSize; i++) {
                    presents.add(all.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.add("presentVOList", presents);
                answer.addProperty("pageNo", pageNo);
                answer.addProperty("pageSize", pageSize);
                answer.addProperty("total", all.size());
                answer.addProperty("hasNext", pageNo * pageSize < all.size());
                return answer;
            }
        });
        server.register("hm.givePresent", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject present = call.store.get("livePresent", call.require("presentId"));
                long amount = call.longParam("amount", 0);
                if (present == null || amount <= 0) {
                    throw new GatewayException(PRESENT_INVALIDITY, "no such present");
                }
                long priceType = number(present, "priceType");
                String balanceField = priceType == PRICE_DIAMOND ? "diamondBalance" : "goldBalance";
                JsonObject account = call.store.get("liveAccount", String.valueOf(uid));
                long balance = account == null ? 0 : number(account, balanceField);
                long cost = number(present, "price") * amount / 100;
                if (account == null || cost > balance) {
                    throw new GatewayException(priceType == PRICE_DIAMOND ? DIAMOND_DEFICIENCY : GOLD_DEFICIENCY,
                            "balance not enough");
                }
                account.addProperty(balanceField, balance - cost);
                JsonObject gift = new JsonObject();
                gift.addProperty("giverUserId", uid);
                gift.addProperty("anchorUserId", call.longParam("anchorUserId", 0));
                gift.addProperty("presentId", number(present, "id"));
                gift.addProperty("amount", amount);
                gift.addProperty("cost", cost);
                gift.addProperty("priceType", priceType);
                gift.addProperty("videoType", call.param("videoType"));
                gift.addProperty("videoId", call.longParam("videoId", 0));
                call.store.put("livePresentGift", String.valueOf(call.store.newId()), gift);
                JsonObject answer = new JsonObject();
                answer.addProperty("giveResult", true);
                answer.addProperty("healthGold", balance - cost);
                answer.addProperty("showBalance", String.valueOf(balance - cost));
                answer.add("presentVO", present);
                answer.addProperty("amount", amount);
                answer.addProperty("anchorUserId", call.longParam("anchorUserId", 0));
                answer.addProperty("videoType", call.param("videoType"));
                answer.addProperty("comboNumber", call.longParam("comboNumber", 1));
                answer.addProperty("priceType", priceType);
                return answer;
            }
        });
        server.register("hm.listPresentGiverRanking", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long anchorUserId = call.longParam("anchorUserId", 0);
                JsonObject query = pageInfo(call, "query");
                int pageNo = (int) number(query, "pageNo");
                int pageSize = (int) number(query, "pageSize");
                java.util.Map<Long, JsonObject> givers = new java.util.LinkedHashMap<Long, JsonObject>();
                for (JsonObject gift : call.store.list("livePresentGift")) {
                    if (number(gift, "anchorUserId") != anchorUserId || number(gift, "priceType") == PRICE_DIAMOND) {
                        continue;
                    }
                    long giverId = number(gift, "giverUserId");
                    JsonObject giver = givers.get(giverId);
                    if (giver == null) {
                        JsonObject profile = call.store.get("profile", String.valueOf(giverId));
                        giver = new JsonObject();
                        giver.addProperty("userId", giverId);
                        giver.addProperty("name", profile != null && profile.has("nick") ? text(profile, "nick")
                                : gift.has("giverName") ? text(gift, "giverName") : "用户" + giverId);
                        giver.addProperty("avatar", profile != null ? text(profile, "imgUrl") : null);
                        giver.addProperty("giveHealthGold", 0L);
                        giver.addProperty("unit", "健康金");
                        givers.put(giverId, giver);
                    }
                    long gold = number(giver, "giveHealthGold") + number(gift, "cost");
                    giver.addProperty("giveHealthGold", gold);
                    giver.addProperty("totalAmount", String.valueOf(gold));
                }
                List<JsonObject> ranking = new ArrayList<JsonObject>(givers.values());
                Collections.sort(ranking, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(number(b, "giveHealthGold"), number(a, "giveHealthGold"));
                    }
                });
                JsonArray list = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i < ranking.size() && list.size() < pageSize; i++) {
                    list.add(ranking.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.add("presentGiverVOList", list);
                answer.addProperty("pageNo", pageNo);
                answer.addProperty("pageSize", pageSize);
                answer.addProperty("total", ranking.size());
                answer.addProperty("hasNext", pageNo * pageSize < ranking.size());
                return answer;
            }
        });
        server.register("webcast.queryAcctBalance", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject account = call.store.get("liveAccount", String.valueOf(uid));
                long gold = account == null ? 0 : number(account, "goldBalance");
                long diamonds = account == null ? 0 : number(account, "diamondBalance");
                JsonObject answer = new JsonObject();
                answer.addProperty("goldBalance", gold);
                answer.addProperty("diamondBalance", diamonds);
                answer.addProperty("showGoldBalance", String.valueOf(gold));
                answer.addProperty("showDiamondBalance", String.valueOf(diamonds));
                return answer;
            }
        });
        server.register("hm.pageGetHotSubjects", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject info = pageInfo(call, "pageInfo");
                int pageNo = (int) number(info, "pageNo");
                int pageSize = (int) number(info, "pageSize");
                long circleId = call.longParam("circleId", 0);
                List<JsonObject> hot = new ArrayList<JsonObject>();
                for (JsonObject subject : call.store.list("snsSubject")) {
                    if (subject.get("isHot").getAsBoolean()
                            && (circleId == 0 || String.valueOf(circleId).equals(text(subject, "sourceCircleId")))) {
                        hot.add(subject);
                    }
                }
                Collections.sort(hot, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(number(b, "gmtCreated"), number(a, "gmtCreated"));
                    }
                });
                JsonArray details = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i < hot.size() && details.size() < pageSize; i++) {
                    JsonObject detail = new JsonObject();
                    detail.add("subjectInfo", hot.get(i));
                    details.add(detail);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("pageNo", pageNo);
                answer.addProperty("hasNext", pageNo * pageSize < hot.size());
                answer.add("subjectDetailList", details);
                // the circles' top subject (PapdCoreTabsHandlers) and the asking user (PapdCoreCircleHandlers)
                JsonObject top = call.store.get("snsTopSubject", "top");
                answer.add("topSubject", top == null ? new JsonObject() : top);
                JsonObject nowUser = call.store.get("snsUser", String.valueOf(call.userId()));
                answer.add("nowUser", nowUser == null ? new JsonObject() : nowUser);
                return answer;
            }
        });
        server.register("hm.queryHotForumInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                int start = (int) Math.max(0, call.longParam("start", 0));
                int size = (int) call.longParam("size", 10);
                List<JsonObject> posts = call.store.list("forumPost");
                Collections.sort(posts, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        int byPopularity = Long.compare(number(b, "popularity"), number(a, "popularity"));
                        return byPopularity != 0 ? byPopularity : Long.compare(number(b, "gmtCreated"), number(a, "gmtCreated"));
                    }
                });
                JsonArray page = new JsonArray();
                for (int i = start; i < posts.size() && page.size() < size; i++) {
                    page.add(posts.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.add("posts", page);
                answer.addProperty("count", posts.size());
                answer.addProperty("pageQueryTime", System.currentTimeMillis());
                return answer;
            }
        });
    }
}
