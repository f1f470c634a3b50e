package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Gateway methods of the global search (skydive.*): the search over drugs, doctors, hospitals
 * and headlines, the hot words, the words thought of while typing and the tab configuration.
 * The searchable things are records of the store, put there with putDrug, putDoctor, putHospital,
 * putHeadline and putHotWord; a thing is found when its name contains the keyword. The app
 * entrances (putSearchEntrance) and advert banners (putSearchBannerAd) of a keyword come with the
 * results of each search whose keyword contains it.
 * The medical home's doctor module (consultAssist.getPersonListAndDialogBoothsInfo) answers the
 * chats put with putDoctorDialog; its page of cards (octopus.queryLandingPage) answers the booths
 * put with putLandingBooth, and its experts' headlines (headline.getRecommendInfoList) the ones put
 * with putRecommendHeadline, a page at a time.
 * The doctor tab's filter (skydive.doctorSelectList) offers the departments and titles of the
 * doctors found for the keyword; a drug result's promotion (skydive.mainGeneralPomotionService)
 * answers whether the user may still take it (a "searchPromotion" record by code, closed for him
 * once he closes it); skydive.beacon keeps what the search reports ("searchBeacon").
 * A drug search's answer carries the promotion whose own "keyword" the keyword contains, and the
 * consult prompt (inquirySuggest) when a drug found says so.
 * The chat messages between the user and a doctor (mentor), put with putChatMessage, are what the
 * offline IM pages (kangaroo.findByAppUIdAndMentorId) after the last message the app holds.
 * The cards that the landing page's booths fill: by user id "revisit" (consultAssist.consultRevisit),
 * by page (serveFrom) "dynamicBooths" ({"value": [DynamicRightBooth...]}), by module code
 * "octopusIcons" ({"value": [{"title", "icon", "jumpUrl"}...]}); the news card's follow tab: by user
 * id "favoriteHeadLineAccounts" ({"value": [account id...]}) and by id "accountHeadline" (a headline
 * of the account "publisherId", of the "type" 1 article, 5 video or 11 short video, "gmtPublished").
 */
public class PapdMedicalHandlers implements GatewayServer.HandlerSet {
    public static final long TAB_ALL = 10000;
    public static final long TAB_HOSPITAL = 12000;
    public static final long TAB_DOCTOR = 13000;
    public static final long TAB_DRUG = 14000;
    public static final long TAB_HEADLINE = 15000;
    /** the searchable tabs, in the order the search pages show them, and their names */
    private static final long[] TABS = {TAB_DRUG, TAB_DOCTOR, TAB_HOSPITAL, TAB_HEADLINE};
    private static final String[] TAB_NAMES = {"药品", "医生", "医院", "头条"};

    private static final String KIND_DRUG = "searchDrug";
    private static final String KIND_DOCTOR = "searchDoctor";
    private static final String KIND_HOSPITAL = "searchHospital";
    private static final String KIND_HEADLINE = "searchHeadline";
    private static final String KIND_HOT_WORD = "searchHotWord";
    private static final String KIND_ENTRANCE = "searchEntrance";
    private static final String KIND_BANNER_AD = "searchBannerAd";
    private static final String KIND_DOCTOR_DIALOG = "doctorDialog";
    private static final String KIND_LANDING_BOOTH = "landingBooth";
    private static final String KIND_RECOMMEND_HEADLINE = "recommendHeadline";
    private static final String KIND_RECOMMEND_CURSOR = "recommendCursor";
    private static final String KIND_CHAT_MESSAGE = "mentorChatMessage";
    private static final String KIND_REVISIT = "revisit";
    private static final String KIND_DYNAMIC_BOOTHS = "dynamicBooths";
    private static final String KIND_ICONS = "octopusIcons";
    private static final String KIND_FAVORITE_ACCOUNTS = "favoriteHeadLineAccounts";
    private static final String KIND_ACCOUNT_HEADLINE = "accountHeadline";

    public static void putDrug(Store store, long productId, String name, long price) {
        JsonObject item = new JsonObject();
        item.addProperty("productId", productId);
        item.addProperty("name", name);
        item.addProperty("price", price);
        store.put(KIND_DRUG, String.valueOf(productId), item);
    }

    public static void putDoctor(Store store, long doctorId, String name, String department, String hospital) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctor_id", doctorId);
        doctor.addProperty("doctor_name", name);
        doctor.addProperty("dept_name", department);
        doctor.addProperty("hospital_name", hospital);
        store.put(KIND_DOCTOR, String.valueOf(doctorId), doctor);
    }

    public static void putHospital(Store store, long hospitalId, String name, String address) {
        JsonObject hospital = new JsonObject();
        hospital.addProperty("hospital_id", hospitalId);
        hospital.addProperty("hospital_name", name);
        hospital.addProperty("hospital_address", address);
        store.put(KIND_HOSPITAL, String.valueOf(hospitalId), hospital);
    }

    public static void putHeadline(Store store, String headlineId, String title) {
        putHeadline(store, headlineId, title, "1", "ONE_IMAGE");
    }

    /** a headline of the kind headLineType ("1": article, "5": video) shown as showType (ONE_IMAGE, THREE_IMAGE) */
    public static void putHeadline(Store store, String headlineId, String title, String headLineType, String showType) {
        JsonObject headline = new JsonObject();
        headline.addProperty("headlineId", headlineId);
        headline.addProperty("title", title);
        headline.addProperty("type", "article");
        headline.addProperty("headLineType", headLineType);
        headline.addProperty("showType", showType);
        store.put(KIND_HEADLINE, headlineId, headline);
    }

    /** an entrance to a part of the app, listed above the results of a keyword that contains its own */
    public static void putSearchEntrance(Store store, String keyword, String name, String description, String url) {
        JsonObject entrance = new JsonObject();
        entrance.addProperty("keyword", keyword);
        entrance.addProperty("name", name);
        entrance.addProperty("description", description);
        entrance.addProperty("url", url);
        entrance.addProperty("type", 0);
        store.put(KIND_ENTRANCE, keyword + ":" + name, entrance);
    }

    /** an advert banner over the results of each tab, for a keyword that contains its own */
    public static void putSearchBannerAd(Store store, String keyword, String imageUrl, String landingPage) {
        JsonObject material = new JsonObject();
        material.addProperty("url", imageUrl);
        material.addProperty("width", 750);
        material.addProperty("height", 200);
        JsonArray materials = new JsonArray();
        materials.add(material);
        JsonObject creative = new JsonObject();
        creative.addProperty("keyword", keyword);
        creative.addProperty("landingPage", landingPage);
        creative.add("materials", materials);
        store.put(KIND_BANNER_AD, keyword + ":" + landingPage, creative);
    }

    public static void putHotWord(Store store, long tabCode, String word) {
        JsonObject hotWord = new JsonObject();
        hotWord.addProperty("hotWord", word);
        hotWord.addProperty("tabCode", tabCode);
        hotWord.addProperty("type", 0);
        store.put(KIND_HOT_WORD, tabCode + ":" + word, hotWord);
    }

    /**
     * A chat of the user with one of the doctors who serve him (the medical home's doctor module):
     * the person served, the doctor and the last message.
     */
    public static void putDoctorDialog(Store store, long userId, long personId, long doctorId,
            String doctorName, String lastMessageContent) {
        JsonObject dialog = new JsonObject();
        dialog.addProperty("userId", userId);
        dialog.addProperty("personId", personId);
        dialog.addProperty("entranceDoctorId", doctorId);
        dialog.addProperty("doctorName", doctorName);
        dialog.addProperty("lastMessageContent", lastMessageContent);
        store.put(KIND_DOCTOR_DIALOG, userId + ":" + personId + ":" + doctorId, dialog);
    }

    /**
     * A booth (card) of the landing page pageCode: the widget is the card's configuration, which the
     * page carries Base64-encoded in paramBinding. Booths come back in the order they were put.
     */
    public static void putLandingBooth(Store store, String pageCode, String boothCode, JsonObject widget) {
        JsonObject booth = new JsonObject();
        booth.addProperty("pageCode", pageCode);
        booth.addProperty("code", boothCode);
        booth.addProperty("name", boothCode);
        booth.addProperty("paramBinding",
                Base64.getEncoder().encodeToString(widget.toString().getBytes(StandardCharsets.UTF_8)));
        store.put(KIND_LANDING_BOOTH, pageCode + ":" + boothCode, booth);
    }

    /** A headline that the feed of the scene sceneCode recommends, with its one picture. */
    public static void putRecommendHeadline(Store store, String sceneCode, long id, String title, String imageUrl) {
        JsonObject headline = new JsonObject();
        headline.addProperty("sceneCode", sceneCode);
        headline.addProperty("id", id);
        headline.addProperty("title", title);
        JsonArray images = new JsonArray();
        images.add(imageUrl);
        headline.add("images", images);
        headline.addProperty("showType", "ONE_IMAGE");
        headline.addProperty("headlineType", "ARTICLE");
        headline.addProperty("gmtPublished", id);
        store.put(KIND_RECOMMEND_HEADLINE, sceneCode + ":" + id, headline);
    }

    /** A message of the chat between the user appUid and the doctor mentorId, from fromId to toId. */
    public static void putChatMessage(Store store, long id, long appUid, long mentorId, long fromId, long toId,
            int type, int subType, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(id));
        message.addProperty("appUid", appUid);
        message.addProperty("mentorId", mentorId);
        message.addProperty("fromId", fromId);
        message.addProperty("toId", toId);
        message.addProperty("type", type);
        message.addProperty("subType", subType);
        message.addProperty("content", content);
        message.addProperty("gmtCreate", id);
        // the chat's doctor, which the app's receive chain reads from the feature map
        JsonObject feature = new JsonObject();
        feature.addProperty("entranceDoctorId", mentorId);
        message.addProperty("feature", feature.toString());
        store.put(KIND_CHAT_MESSAGE, String.valueOf(id), message);
    }

    @Override
    public void register(GatewayServer server) {
        // the signed-in user's messages with a doctor (query: {"lastMsgId", "direction", "limit",
        // "sort"}): direction 2 gives those after lastMsgId, 1 those before it; sort 2 ascending ids,
        // 1 descending; at most limit of them
        server.register("kangaroo.findByAppUIdAndMentorId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long mentorId = Long.parseLong(call.require("mentorId"));
                JsonObject query = com.google.gson.JsonParser.parseString(call.require("query")).getAsJsonObject();
                long lastMsgId = query.has("lastMsgId") ? query.get("lastMsgId").getAsLong() : 0;
                int direction = query.has("direction") ? query.get("direction").getAsInt() : 2;
                int limit = query.has("limit") ? query.get("limit").getAsInt() : 20;
                boolean ascending = !query.has("sort") || query.get("sort").getAsInt() == 2;
                long userId = call.userId();
                List<JsonObject> found = new java.util.ArrayList<JsonObject>();
                for (JsonObject message : call.store.list(KIND_CHAT_MESSAGE)) {
                    long id = Long.parseLong(message.get("id").getAsString());
                    if (message.get("appUid").getAsLong() == userId
                            && message.get("mentorId").getAsLong() == mentorId
                            && (lastMsgId <= 0 || (direction == 2 ? id > lastMsgId : id < lastMsgId))) {
                        found.add(message);
                    }
                }
                found.sort((a, b) -> Long.compare(Long.parseLong(a.get("id").getAsString()),
                        Long.parseLong(b.get("id").getAsString())));
                if (direction != 2) {
                    // the newest ones before lastMsgId
                    found = found.subList(Math.max(0, found.size() - limit), found.size());
                } else if (found.size() > limit) {
                    found = found.subList(0, limit);
                }
                found = new java.util.ArrayList<JsonObject>(found);
                if (!ascending) {
                    java.util.Collections.reverse(found);
                }
                JsonArray value = new JsonArray();
                for (JsonObject message : found) {
                    value.add(message);
                }
                JsonObject answer = new JsonObject();
                answer.add("value", value);
                return answer;
            }
        });

        // the recommended headlines of a scene: each call gives the user the next pageSize of the
        // scene's headlines that he was not given yet; hasNext tells whether more are left
        server.register("headline.getRecommendInfoList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String sceneCode = call.require("sceneCode");
                int pageSize = (int) call.longParam("pageSize", 10);
                String cursorId = call.userId() + ":" + sceneCode;
                JsonObject cursor = call.store.get(KIND_RECOMMEND_CURSOR, cursorId);
                int given = cursor == null ? 0 : cursor.get("given").getAsInt();
                List<JsonObject> all = new java.util.ArrayList<JsonObject>();
                for (JsonObject headline : call.store.list(KIND_RECOMMEND_HEADLINE)) {
                    if (sceneCode.equals(headline.get("sceneCode").getAsString())) {
                        all.add(headline);
                    }
                }
                JsonArray page = new JsonArray();
                int end = Math.min(all.size(), given + pageSize);
                for (int i = given; i < end; i++) {
                    JsonObject headline = all.get(i).deepCopy();
                    headline.remove("sceneCode");
                    page.add(headline);
                }
                JsonObject next = new JsonObject();
                next.addProperty("given", end);
                call.store.put(KIND_RECOMMEND_CURSOR, cursorId, next);
                JsonObject list = new JsonObject();
                list.add("headlineInfos", page);
                list.addProperty("hasNext", end < all.size());
                JsonObject answer = new JsonObject();
                answer.add("headlineInfoList", list);
                return answer;
            }
        });

        // the landing page of the medical home (query: {"pageCode": ...}) with its booths
        server.register("octopus.queryLandingPage", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject query = com.google.gson.JsonParser.parseString(call.require("query")).getAsJsonObject();
                if (!query.has("pageCode") || query.get("pageCode").isJsonNull()) {
                    throw new GatewayException(-140, "pageCode is missing");
                }
                String pageCode = query.get("pageCode").getAsString();
                JsonArray booths = new JsonArray();
                for (JsonObject booth : call.store.list(KIND_LANDING_BOOTH)) {
                    if (pageCode.equals(booth.get("pageCode").getAsString())) {
                        JsonObject answered = booth.deepCopy();
                        answered.remove("pageCode");
                        booths.add(answered);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("code", pageCode);
                answer.addProperty("name", pageCode);
                answer.add("booths", booths);
                return answer;
            }
        });

        // the signed-in user's revisits due (the booth widgetclass-revisitreminder): his "revisit" record
        // ({"moreUrl", "detailList": [{"consultOrderId", "deptName", "revisitTimeText", "jumpUrl"}]})
        server.register("consultAssist.consultRevisit", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject revisit = call.store.get(KIND_REVISIT, String.valueOf(call.userId()));
                JsonObject baseResult = new JsonObject();
                baseResult.addProperty("isSuccess", true);
                baseResult.addProperty("success", true);
                JsonObject answer = new JsonObject();
                answer.add("baseResult", baseResult);
                if (revisit != null) {
                    answer.add("myRevisit", revisit);
                }
                return answer;
            }
        });

        // the gift and guarantee cards of a page (serveFrom; the booth widgetclass-drawguarantee)
        server.register("consultAssist.getDynamicBoothsInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get(KIND_DYNAMIC_BOOTHS, call.require("serveFrom"));
                JsonObject answer = new JsonObject();
                answer.add("dynamicBooths", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });

        // the icons of a module (the purchased services of the booth widgetclass-purchasedservice)
        server.register("octopus.queryIcons", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get(KIND_ICONS, call.require("module"));
                JsonObject answer = new JsonObject();
                answer.add("value", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });

        // the headline accounts of the doctors the signed-in user follows
        server.register("consultAssist.getMyFavoriteDoctorHeadLineAccounts", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject record = call.store.get(KIND_FAVORITE_ACCOUNTS, String.valueOf(call.userId()));
                JsonObject answer = new JsonObject();
                answer.add("headLineAccounts", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });

        // the headlines of accounts (accountIds) of the types asked, newest first, published before
        // maxPubTime (0: any), pageSize of them
        server.register("headline.searchInfoList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonArray accounts = com.google.gson.JsonParser.parseString(call.require("accountIds")).getAsJsonArray();
                JsonArray types = com.google.gson.JsonParser.parseString(call.require("types")).getAsJsonArray();
                long maxPubTime = call.longParam("maxPubTime", 0);
                int pageSize = (int) call.longParam("pageSize", 10);
                List<JsonObject> found = new java.util.ArrayList<JsonObject>();
                for (JsonObject headline : call.store.list(KIND_ACCOUNT_HEADLINE)) {
                    if (accounts.contains(headline.get("publisherId")) && types.contains(headline.get("type"))
                            && (maxPubTime <= 0 || headline.get("gmtPublished").getAsLong() < maxPubTime)) {
                        found.add(headline);
                    }
                }
                found.sort((a, b) -> Long.compare(b.get("gmtPublished").getAsLong(), a.get("gmtPublished").getAsLong()));
                JsonArray page = new JsonArray();
                for (int i = 0; i < found.size() && i < pageSize; i++) {
                    page.add(found.get(i));
                }
                JsonObject list = new JsonObject();
                list.add("headlineInfos", page);
                list.addProperty("hasNext", found.size() > pageSize);
                JsonObject answer = new JsonObject();
                answer.add("headlineInfoList", list);
                return answer;
            }
        });

        // the medical home's doctor module: the signed-in user's doctor chats (serveFrom names the
        // page that asks)
        server.register("consultAssist.getPersonListAndDialogBoothsInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                call.require("serveFrom");
                long userId = call.userId();
                JsonArray dialogs = new JsonArray();
                for (JsonObject dialog : call.store.list(KIND_DOCTOR_DIALOG)) {
                    if (dialog.get("userId").getAsLong() == userId) {
                        dialogs.add(dialog);
                    }
                }
                JsonObject dialogModule = new JsonObject();
                dialogModule.add("dialogList", dialogs);
                JsonObject answer = new JsonObject();
                answer.add("dialogModule", dialogModule);
                return answer;
            }
        });

        // the doctor filter's choices for a keyword: the departments (dept_name) and titles
        // (job_title) of the doctors found, each once
        server.register("skydive.doctorSelectList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonArray doctors = found(call.store, KIND_DOCTOR, "doctor_name", call.require("keyword"));
                JsonObject select = new JsonObject();
                for (String field : new String[]{"dept_name", "job_title"}) {
                    JsonArray choices = new JsonArray();
                    java.util.Set<String> seen = new java.util.HashSet<String>();
                    for (com.google.gson.JsonElement doctor : doctors) {
                        JsonObject d = doctor.getAsJsonObject();
                        if (d.has(field) && seen.add(d.get(field).getAsString())) {
                            JsonObject choice = new JsonObject();
                            choice.add("name", d.get(field));
                            choice.add("value", d.get(field));
                            choices.add(choice);
                        }
                    }
                    select.add(field, choices);
                }
                JsonObject answer = new JsonObject();
                answer.add("doctorSelect", select);
                return answer;
            }
        });

        // a drug result's promotion (generalPomotionRequest: {promotionCode, eventType}): an event
        // ClosePromotion closes it for the user; otherwise promotionResult tells whether he may take it
        server.register("skydive.mainGeneralPomotionService", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject request = com.google.gson.JsonParser.parseString(call.require("generalPomotionRequest")).getAsJsonObject();
                String code = request.has("promotionCode") ? request.get("promotionCode").getAsString() : "";
                JsonObject promotion = call.store.get("searchPromotion", code);
                if (promotion == null) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no promotion " + code);
                }
                String closed = call.userId() + ":" + code;
                if (request.has("eventType") && "ClosePromotion".equals(request.get("eventType").getAsString())) {
                    call.store.put("searchPromotionClosed", closed, new JsonObject());
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("promotionResult", call.store.get("searchPromotionClosed", closed) == null);
                answer.add("promotionCode", promotion.get("promotionCode"));
                return answer;
            }
        });

        // what the search reports (beacon: {eventId, keyword, pageId, ...}), kept as it came
        server.register("skydive.beacon", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject beacon = com.google.gson.JsonParser.parseString(call.require("beacon")).getAsJsonObject();
                beacon.addProperty("userId", call.userId());
                call.store.put("searchBeacon", String.valueOf(call.store.newId()), beacon);
                JsonObject answer = new JsonObject();
                answer.addProperty("msg", "recorded " + (beacon.has("eventId") ? beacon.get("eventId").getAsString() : ""));
                return answer;
            }
        });

        // the search of a keyword in the tab tabCode (10000: every tab); the blocks of the other
        // tabs stay out of the answer
        server.register("skydive.mainGeneralSearchV3", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String keyword = call.require("keyword");
                long tabCode = call.longParam("tabCode", TAB_ALL);
                JsonObject answer = new JsonObject();
                answer.addProperty("tabCode", tabCode);
                JsonArray entrances = within(call.store, KIND_ENTRANCE, keyword);
                if (entrances.size() > 0) {
                    JsonObject searchEntrances = new JsonObject();
                    searchEntrances.add("searchEntranceList", entrances);
                    answer.add("searchEntrances", searchEntrances);
                }
                JsonArray creatives = within(call.store, KIND_BANNER_AD, keyword);
                if (tabCode == TAB_ALL || tabCode == TAB_DRUG) {
                    JsonObject medicines = new JsonObject();
                    JsonArray items = found(call.store, KIND_DRUG, "name", keyword);
                    medicines.add("items", items);
                    for (com.google.gson.JsonElement item : items) {
                        if (item.getAsJsonObject().has("inquirySuggest")) {
                            medicines.add("inquirySuggest", item.getAsJsonObject().get("inquirySuggest"));
                        }
                    }
                    JsonArray promotions = within(call.store, "searchPromotion", keyword);
                    if (promotions.size() > 0) {
                        answer.add("searchPromotion", promotions.get(0));
                    }
                    adResult(medicines, creatives);
                    medicines.add("page", lastPage(items.size()));
                    answer.add("medicines", medicines);
                }
                if (tabCode == TAB_ALL || tabCode == TAB_DOCTOR) {
                    JsonObject doctors = new JsonObject();
                    JsonArray list = found(call.store, KIND_DOCTOR, "doctor_name", keyword);
                    doctors.add("doctorList", list);
                    adResult(doctors, creatives);
                    doctors.add("page", lastPage(list.size()));
                    answer.add("doctors", doctors);
                }
                if (tabCode == TAB_ALL || tabCode == TAB_HOSPITAL) {
                    JsonObject hospitals = new JsonObject();
                    JsonArray list = found(call.store, KIND_HOSPITAL, "hospital_name", keyword);
                    hospitals.add("hospitalList", list);
                    adResult(hospitals, creatives);
                    hospitals.add("page", lastPage(list.size()));
                    answer.add("hospitals", hospitals);
                }
                if (tabCode == TAB_ALL || tabCode == TAB_HEADLINE) {
                    JsonObject headlines = new JsonObject();
                    JsonArray doc = found(call.store, KIND_HEADLINE, "title", keyword);
                    headlines.add("doc", doc);
                    adResult(headlines, creatives);
                    headlines.add("page", lastPage(doc.size()));
                    answer.add("infoAndVideoes", headlines);
                }
                return answer;
            }
        });

        // the hot words of the tab, one block per tab that has hot words (all tabs: each tab's
        // block in the tabs' order), titled with the tab's name
        server.register("skydive.hotWordInfoV3", new Handler() {
            @Override
            public Object handle(Call call) {
                long tabCode = call.longParam("tabCode", TAB_ALL);
                JsonArray infos = new JsonArray();
                for (int t = 0; t < TABS.length; t++) {
                    if (tabCode != TAB_ALL && tabCode != TABS[t]) {
                        continue;
                    }
                    JsonArray words = new JsonArray();
                    for (JsonObject hotWord : call.store.list(KIND_HOT_WORD)) {
                        if (hotWord.get("tabCode").getAsLong() == TABS[t]) {
                            JsonObject word = hotWord.deepCopy();
                            word.addProperty("index", words.size() + 1);
                            words.add(word);
                        }
                    }
                    if (words.size() > 0) {
                        JsonObject info = new JsonObject();
                        info.addProperty("showText", TAB_NAMES[t] + "热搜");
                        info.add("hotWords", words);
                        infos.add(info);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("hotWordInfos", infos);
                return answer;
            }
        });

        // words thought of while typing: the names of all kinds that contain the keyword
        server.register("skydive.generalThinkingWordSearchV3", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String keyword = call.require("keyword");
                JsonArray thinkWords = new JsonArray();
                int index = 0;
                String[][] kinds = {{KIND_DRUG, "name"}, {KIND_DOCTOR, "doctor_name"},
                        {KIND_HOSPITAL, "hospital_name"}, {KIND_HEADLINE, "title"}};
                for (String[] kind : kinds) {
                    JsonArray found = found(call.store, kind[0], kind[1], keyword);
                    for (int i = 0; i < found.size(); i++) {
                        JsonObject word = new JsonObject();
                        word.addProperty("thinkWord", found.get(i).getAsJsonObject().get(kind[1]).getAsString());
                        word.addProperty("index", ++index);
                        thinkWords.add(word);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("thinkWords", thinkWords);
                answer.add("inputHits", new JsonArray());
                return answer;
            }
        });

        // the tabs of the search home and result pages: the tabs whose kind holds something to find
        // (none: every tab), the home opening on the first; the result page adds the combined tab
        server.register("skydive.searchPropertyV3", new Handler() {
            @Override
            public Object handle(Call call) {
                String[] kinds = {KIND_DRUG, KIND_DOCTOR, KIND_HOSPITAL, KIND_HEADLINE};
                JsonArray list = new JsonArray();
                for (int i = 0; i < TABS.length; i++) {
                    if (!call.store.list(kinds[i]).isEmpty()) {
                        list.add(tab(TABS[i], TAB_NAMES[i]));
                    }
                }
                if (list.size() == 0) {
                    for (int i = 0; i < TABS.length; i++) {
                        list.add(tab(TABS[i], TAB_NAMES[i]));
                    }
                }
                JsonObject load = new JsonObject();
                load.add("loadPageSearchTabs", list);
                load.addProperty("defaultTabCode", list.get(0).getAsJsonObject().get("code").getAsLong());
                JsonArray resultTabs = new JsonArray();
                if (list.size() > 1) {
                    resultTabs.add(tab(TAB_ALL, "综合"));
                }
                resultTabs.addAll(list.deepCopy());
                JsonObject result = new JsonObject();
                result.add("resultPageSearchTabs", resultTabs);
                JsonObject answer = new JsonObject();
                answer.add("loadPageSearchTabs", load);
                answer.add("resultPageSearchTabs", result);
                return answer;
            }
        });
    }

    private static JsonObject tab(long code, String name) {
        JsonObject tab = new JsonObject();
        tab.addProperty("code", code);
        tab.addProperty("show_text", name);
        return tab;
    }

    private static JsonArray found(Store store, String kind, String field, String keyword) {
        JsonArray array = new JsonArray();
        List<JsonObject> records = store.list(kind);
        for (JsonObject record : records) {
            if (record.has(field) && record.get(field).getAsString().contains(keyword)) {
                array.add(record.deepCopy());
            }
        }
        return array;
    }

    /** the records of kind whose own keyword the searched keyword contains */
    private static JsonArray within(Store store, String kind, String keyword) {
        JsonArray array = new JsonArray();
        for (JsonObject record : store.list(kind)) {
            if (keyword.contains(record.get("keyword").getAsString())) {
                array.add(record.deepCopy());
            }
        }
        return array;
    }

    private static void adResult(JsonObject block, JsonArray creatives) {
        if (creatives.size() > 0) {
            JsonObject banner = new JsonObject();
            banner.add("bannerAdCreatives", creatives.deepCopy());
            JsonObject adResult = new JsonObject();
            adResult.add("bannerAdResponse", banner);
            block.add("adResult", adResult);
        }
    }

    private static JsonObject lastPage(int count) {
        JsonObject page = new JsonObject();
        page.addProperty("isLastPage", true);
        page.addProperty("totalItems", count);
        return page;
    }
}
