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

/**
 * Stand-in for the backend methods of the health home and the mine tab: the
 * page modules of a page (resourcecenter.getMainPageModule), a single booth, the user's profile
 * edit, wealth, order counts and vendor flag. Records of the store: by page code "pageModules"
 * ({"value": [RCMainPageInfo...]}); by booth code "booth" (shared with papd-core's
 * resourcecenter.getMultiBooths); by user id "profile" (shared with papd-core's
 * sims.getUserProfile), "wealth" (the wealth fields), "orderCount" ({"value": [{key, count}...]}),
 * "vendorFlag" ({"value": bool}); by route code "headlineChannels" ({"value": [channel...]}) and
 * by channel id "headlineChannelItems" ({"value": [item...]}) for the headline tab of the home's
 * info flow (headline.getChannelsByRoute, headline.getRecommendChannelList, paged by pageNo from 1);
 * by user id "giftPackage" (the new-user gift package, trident.getGiftByUserId; none: a package
 * without gifts); by "<groupId>:<taskId>" "healthTaskDone" (set by actcenter.finishHealthTask, the
 * check-in of a health-calendar task); by channel code "hotEvaluations" ({"value": [evaluation...]},
 * the evaluations floor of the health home, evaluate.getHotEvaluations; none: an empty list);
 * "courseCategories" ({"value": [category...]}, put with putCourseCategories) for the course
 * categories of the medical home's health-manage card (consultAssist.getHealthSourceBoothsInfo);
 * "doctorActions" ({"value": [action...]}, put with putDoctorActions) for the doctors' recent
 * actions that the medical home's appraise marquee shows (consultAssist.queryConsultActionInf); by
 * user id "pdHomePage" (the personal doctor main page, consultAssist.queryHomePageInfo: its
 * personListModule and dialogListModule; none: a page without modules) and by page (serveFrom)
 * "pdDynamicModules" ({"value": [module...]}, consultAssist.queryHomePageDynamicModules; none: no
 * modules); by code "privilegeIcon" (an Api_OCTOPUS_IconInfo with its "module", MP01 personal or
 * ENT01 enterprise privileges, and "paid"), the icons of a module that octopus.queryIconsEx lists
 * (paidOnly: the paid ones);
 * by business code "treasureBox" (the treasure box the business gives, a Promotion_Box:
 * {boxId, boxType, shareType, boxGiftList: [{giftType, giftName, giftImg, hasNumber, needNumber,
 * gold, price, couponSubtitle}]}, promotion.fetchBox4Biz; none: no box); by share source
 * "walkManShare" ({link, weixinDesc, microBlogDesc, sharemicroBlogUrl, titleDesc}: what a gift's
 * share shows, trident.getWalkManShareInfo, with the user's nick and picture of "profile" and a QR
 * code of the link kept as a file);
 * by "<user id>:<bizCode>" "boothCorner" (a mine row's badge); "evalTag" and "evaluation"
 * (the evaluation tab of the info flow); by user id "recentComerTask" (the mall's new-user floor).
 */
public class PapdHealthHandlers implements GatewayServer.HandlerSet {
    /** the gateway's code for a call that needs a signed-in user */
    public static final int TOKEN_ERROR = -360;

    /** Sets the modules (RCMainPageInfo JSON objects, each with its serialNo) of a page. */
    public static void putPageModules(Store store, String pageCode, JsonArray modules) {
        JsonObject record = new JsonObject();
        record.add("value", modules);
        store.put("pageModules", pageCode, record);
    }

    /**
     * Sets the course categories ({"categoryName", "courseRespList": [{"courseId", "courseTitle",
     * "coursePicture", "jumpUrl", "watchNum"}...]}) of the medical home's health-manage card.
     */
    public static void putCourseCategories(Store store, JsonArray categories) {
        JsonObject record = new JsonObject();
        record.add("value", categories);
        store.put("courseCategories", "all", record);
    }

    /** Sets the doctors' recent actions ({"actContent", "docPic", "userPic", "displayTime"}...). */
    public static void putDoctorActions(Store store, JsonArray actions) {
        JsonObject record = new JsonObject();
        record.add("value", actions);
        store.put("doctorActions", "all", record);
    }

    /** Sets the profile fields that sims.getUserProfile gives the user. */
    public static void putProfile(Store store, long userId, JsonObject profile) {
        store.put("profile", String.valueOf(userId), profile);
    }

    /** Sets the headline channels (id, name, code) of a route. */
    public static void putHeadlineChannels(Store store, String routeCode, JsonArray channels) {
        JsonObject record = new JsonObject();
        record.add("value", channels);
        store.put("headlineChannels", routeCode, record);
    }

    /** Sets the items (id, title, summary, link...) of a headline channel, in feed order. */
    public static void putHeadlineChannelItems(Store store, String channelId, JsonArray items) {
        JsonObject record = new JsonObject();
        record.add("value", items);
        store.put("headlineChannelItems", channelId, record);
    }

    /** Sets the new-user gift package (TridentGiftPackage JSON) of a user. */
    public static void putGiftPackage(Store store, long userId, JsonObject giftPackage) {
        store.put("giftPackage", String.valueOf(userId), giftPackage);
    }

    /** Sets the hot evaluations (id, name, thumbnail, url...) of a channel, in the floor's order. */
    public static void putHotEvaluations(Store store, String channelCode, JsonArray evaluations) {
        JsonObject record = new JsonObject();
        record.add("value", evaluations);
        store.put("hotEvaluations", channelCode, record);
    }

    /** Sets the personal doctor main page (personListModule, dialogListModule) of a user. */
    public static void putPdHomePage(Store store, long userId, JsonObject page) {
        store.put("pdHomePage", String.valueOf(userId), page);
    }

    /** Sets the dynamic modules (avatar, title, jumpUrl...) of a personal doctor page (serveFrom). */
    public static void putPdDynamicModules(Store store, String serveFrom, JsonArray modules) {
        JsonObject record = new JsonObject();
        record.add("value", modules);
        store.put("pdDynamicModules", serveFrom, record);
    }

    private static long signedIn(Call call) throws GatewayException {
        long uid = call.userId();
        if (uid == 0 || call.store.get("user", String.valueOf(uid)) == null) {
            throw new GatewayException(TOKEN_ERROR, "token error", true);
        }
        return uid;
    }

    private static JsonObject boolValue(boolean v) {
        JsonObject answer = new JsonObject();
        answer.addProperty("value", v);
        return answer;
    }

    /** A PNG of the QR code of the text (zxing), black on white. */
    static byte[] qrPng(String text) throws GatewayException {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(matrix.getWidth(), matrix.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (Exception e) {
            throw new GatewayException(GatewayServer.UNKNOWN_ERROR, "qr code of " + text + ": " + e);
        }
    }

    @Override
    public void register(final GatewayServer server) {
        server.register("octopus.queryIconsEx", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject query;
                try {
                    query = new JsonParser().parse(call.require("query")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "query is not a JSON object", true);
                }
                String module = query.has("module") ? query.get("module").getAsString() : "";
                boolean paidOnly = query.has("paidOnly") && query.get("paidOnly").getAsBoolean();
                JsonArray icons = new JsonArray();
                for (JsonObject stored : call.store.list("privilegeIcon")) {
                    boolean paid = stored.has("paid") && stored.get("paid").getAsBoolean();
                    if (module.equalsIgnoreCase(stored.get("module").getAsString()) && (paid || !paidOnly)) {
                        JsonObject icon = new JsonObject();
                        for (String field : new String[]{"code", "title", "icon", "jumpUrl"}) {
                            if (stored.has(field)) {
                                icon.add(field, stored.get(field));
                            }
                        }
                        icons.add(icon);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("value", icons);
                return answer;
            }
        });
        // the corner badges of the mine tab's rows (request: {"boothCodes": [bizCode...]}): the
        // signed-in user's "boothCorner" of each code ({"cornerInfoType": 1 dot, 2 text, "cornerInfoText"})
        server.register("consultAssist.getMultiBoothsCornerInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonArray booths = new JsonArray();
                JsonObject request = new JsonParser().parse(call.require("request")).getAsJsonObject();
                for (JsonElement code : request.getAsJsonArray("boothCodes")) {
                    JsonObject corner = call.store.get("boothCorner", uid + ":" + code.getAsString());
                    if (corner != null) {
                        JsonObject booth = corner.deepCopy();
                        booth.add("boothCode", code);
                        booths.add(booth);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("booths", booths);
                return answer;
            }
        });
        // the evaluation tags of a channel ("evalTag" by "<channelCode>:<id>": {"id", "name",
        // "serialNo"}), by serialNo
        server.register("evaluate.getTagsByChannelCode", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String channelCode = call.require("channelCode");
                java.util.List<JsonObject> tags = new java.util.ArrayList<JsonObject>();
                for (String id : call.store.ids("evalTag")) {
                    if (id.startsWith(channelCode + ":")) {
                        tags.add(call.store.get("evalTag", id));
                    }
                }
                tags.sort((a, b) -> Integer.compare(a.get("serialNo").getAsInt(), b.get("serialNo").getAsInt()));
                JsonArray value = new JsonArray();
                for (JsonObject tag : tags) {
                    value.add(tag);
                }
                JsonObject answer = new JsonObject();
                answer.add("value", value);
                return answer;
            }
        });
        // the evaluations of a tag ("evaluation" by id: {"id", "tagId", "popularity", "photo_url",
        // "detailUrl"}), paged by pageNo from 1
        server.register("evaluate.getEvaluateList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String tagId = call.require("tagId");
                int pageNo = Math.max(1, Integer.parseInt(call.require("pageNo")));
                int pageSize = Math.max(1, Integer.parseInt(call.require("pageSize")));
                JsonArray all = new JsonArray();
                for (JsonObject evaluation : call.store.list("evaluation")) {
                    if (evaluation.get("tagId").getAsString().equals(tagId)) {
                        all.add(evaluation);
                    }
                }
                int from = (pageNo - 1) * pageSize;
                JsonArray page = new JsonArray();
                for (int i = from; i < all.size() && i < from + pageSize; i++) {
                    page.add(all.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.add("evaluateInfos", page);
                answer.addProperty("isNext", from + pageSize < all.size());
                return answer;
            }
        });
        // the mall's floor for a new user: the signed-in user's "recentComerTask" (a task floor,
        // HomePageBannerVO: taskTitle, taskSubTitle, taskButtonText, taskAction, status...); none: no floor
        server.register("promotion.getNewRecentComerFloor", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject task = call.store.get("recentComerTask", String.valueOf(signedIn(call)));
                JsonObject answer = new JsonObject();
                answer.addProperty("isSuccess", true);
                if (task != null) {
                    answer.addProperty("floorType", "taskFloor");
                    answer.add("taskFloorInfo", task);
                }
                return answer;
            }
        });
        server.register("consultAssist.queryHomePageInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                call.require("serveFrom");
                JsonObject page = call.store.get("pdHomePage", String.valueOf(signedIn(call)));
                return page == null ? new JsonObject() : page;
            }
        });
        server.register("consultAssist.queryHomePageDynamicModules", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("pdDynamicModules", call.require("serveFrom"));
                JsonObject answer = new JsonObject();
                answer.add("dynamicModules", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });
        server.register("trident.getGiftByUserId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("giftPackage", String.valueOf(signedIn(call)));
                return record == null ? new JsonObject() : record;
            }
        });
        server.register("promotion.fetchBox4Biz", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                signedIn(call);
                // the treasure box that the business (code) gives, a Promotion_Box; none: no box
                return call.store.get("treasureBox", call.require("code"));
            }
        });
        server.register("trident.getWalkManShareInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject share = call.store.get("walkManShare", call.require("shareSource"));
                if (share == null) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no share of " + call.param("shareSource"));
                }
                JsonObject info = share.deepCopy();
                info.addProperty("userId", uid);
                JsonObject profile = call.store.get("profile", String.valueOf(uid));
                if (profile != null && profile.has("nick")) {
                    info.add("userName", profile.get("nick"));
                }
                if (profile != null && profile.has("imgUrl")) {
                    info.add("userAvatar", profile.get("imgUrl"));
                }
                String qr = call.store.putFile("share-qr-" + uid + ".png", qrPng(share.get("link").getAsString()), null, true);
                info.addProperty("QRCodeUrl", "http://127.0.0.1:" + server.port() + "/files/" + qr);
                return info;
            }
        });
        server.register("actcenter.finishHealthTask", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                signedIn(call);
                JsonObject done = new JsonObject();
                done.addProperty("time", System.currentTimeMillis());
                call.store.put("healthTaskDone", call.require("groupId") + ":" + call.require("taskId"), done);
                return boolValue(true);
            }
        });
        server.register("evaluate.getHotEvaluations", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("hotEvaluations", call.require("channelCode"));
                JsonObject answer = new JsonObject();
                answer.add("value", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });
        server.register("consultAssist.getHealthSourceBoothsInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("courseCategories", "all");
                JsonObject answer = new JsonObject();
                answer.add("courseCategoryRespcList", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });
        server.register("consultAssist.queryConsultActionInf", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("doctorActions", "all");
                JsonObject answer = new JsonObject();
                answer.add("ConsultActionInfDTOList", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });
        server.register("resourcecenter.getMainPageModule", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("pageModules", call.require("boothCode"));
                JsonObject answer = new JsonObject();
                answer.add("value", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });
        server.register("resourcecenter.getBooth", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject booth = call.store.get("booth", call.require("boothCode"));
                if (booth == null) {
                    booth = new JsonObject();
                    booth.addProperty("code", call.param("boothCode"));
                    booth.add("showcases", new JsonArray());
                }
                return booth;
            }
        });
        server.register("sims.putUserProfile", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonElement sent;
                try {
                    sent = new JsonParser().parse(call.require("userProfile"));
                } catch (RuntimeException e) {
                    sent = null;
                }
                if (sent == null || !sent.isJsonObject()) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "userProfile");
                }
                JsonObject old = call.store.get("profile", String.valueOf(uid));
                JsonObject profile = old == null ? new JsonObject() : old.deepCopy();
                // only the fields sent change; a field sent as null keeps its value
                for (java.util.Map.Entry<String, JsonElement> field : sent.getAsJsonObject().entrySet()) {
                    if (!field.getValue().isJsonNull()) {
                        profile.add(field.getKey(), field.getValue());
                    }
                }
                call.store.put("profile", String.valueOf(uid), profile);
                return boolValue(true);
            }
        });
        server.register("mine.wealth", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject wealth = call.store.get("wealth", String.valueOf(uid));
                if (wealth == null) {
                    wealth = new JsonObject();
                    wealth.addProperty("cash", 0);
                    wealth.addProperty("giftCard", 0);
                    wealth.addProperty("cardCoupon", 0);
                    wealth.addProperty("couponNum", 0);
                    wealth.addProperty("hasNewCoupon", false);
                }
                return wealth;
            }
        });
        server.register("unicorn.queryOrderCount", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject record = call.store.get("orderCount", String.valueOf(uid));
                JsonObject answer = new JsonObject();
                answer.add("value", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });
        server.register("headline.getChannelsByRoute", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("headlineChannels", call.require("routeCode"));
                JsonObject answer = new JsonObject();
                answer.add("value", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });
        server.register("headline.getRecommendChannelList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("headlineChannelItems", call.require("channelId"));
                JsonArray all = record == null ? new JsonArray() : record.get("value").getAsJsonArray();
                int pageNo = Math.max(1, Integer.parseInt(call.require("pageNo")));
                int pageSize = Math.max(1, Integer.parseInt(call.require("pageSize")));
                int from = (pageNo - 1) * pageSize;
                JsonArray page = new JsonArray();
                for (int i = from; i < all.size() && i < from + pageSize; i++) {
                    page.add(all.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.add("headlineChannelVOS", page);
                answer.addProperty("hasNext", from + pageSize < all.size());
                answer.addProperty("total", all.size());
                return answer;
            }
        });
        server.register("user.hasVendorFlag", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject record = call.store.get("vendorFlag", String.valueOf(uid));
                return boolValue(record != null && record.get("value").getAsBoolean());
            }
        });
    }
}
