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
 * Gateway methods that the start path of the app calls: the registration of a
 * mobile number with its SMS code, the user and its AnyDoor sign-in, the new-user determination, the voice-print liveness check, the user's mobile number and profile, the
 * enterprise details, the resource booths (foot bar icons, login marketing line) and the system
 * config. Records of the store, by user id: "determine" ({"result": ...}), "voicePrint"
 * ({"required": ...}), "enterprise" ({"value": [details...]}), "profile" (the profile fields), "notifications" ({"value": [NotificationProfiles...]});
 * by booth code: "booth" (an RCBooth: {"code", "showcases": [...]}); by config domain:
 * "systemConfig" ({"value": [items...]}); the config answer adds the home tabs' pages (headline,
 * mall: pages of this stand-in under /h5/) and an empty RN white list of the automatic
 * events where the record has no such key. The mobile number comes from the user's sign-in
 * account ("mobile:<number>").
 */
public class PapdCoreHandlers implements GatewayServer.HandlerSet {

    /** Sets the enterprise details (JSON objects) that firmiana.getEnterpriseDetails gives the user. */
    public static void putEnterpriseDetails(Store store, long userId, JsonArray details) {
        JsonObject record = new JsonObject();
        record.add("value", details);
        store.put("enterprise", String.valueOf(userId), record);
    }

    /** Sets the messages (NotificationProfile JSON objects) that archery.getNotificationProfiles gives the user. */
    public static void putNotifications(Store store, long userId, JsonArray profiles) {
        JsonObject record = new JsonObject();
        record.add("value", profiles);
        store.put("notifications", String.valueOf(userId), record);
    }

    /** Sets the booth (an RCBooth JSON object with its "code") that resourcecenter.getMultiBooths gives. */
    public static void putBooth(Store store, JsonObject booth) {
        store.put("booth", booth.get("code").getAsString(), booth);
    }

    /** the gateway's code for a registration of a mobile number that already has a user */
    public static final int ALREADY_REGISTERED = 1003040;

    /** The booths stored under the codes of the call's "boothCodes" (a JSON array), as {"value": [...]}. */
    static JsonObject multiBooths(Call call) throws GatewayException {
        JsonArray codes;
        try {
            codes = new JsonParser().parse(call.require("boothCodes")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "boothCodes is not a JSON array");
        }
        JsonArray booths = new JsonArray();
        for (JsonElement code : codes) {
            JsonObject booth = call.store.get("booth", code.getAsString());
            if (booth != null) {
                booths.add(booth);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("value", booths);
        return answer;
    }

    @Override
    public void register(GatewayServer server) {
        server.register("user.getUserInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                JsonObject user = call.store.get("user", String.valueOf(uid));
                if (user == null) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no signed-in user");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("userId", uid);
                String account = user.get("account").getAsString();
                if (account.startsWith("mobile:")) {
                    answer.addProperty("mobile", account.substring("mobile:".length()));
                }
                JsonObject profile = call.store.get("profile", String.valueOf(uid));
                for (String field : new String[]{"nick", "imgUrl", "bitmap"}) {
                    if (profile != null && profile.has(field)) {
                        answer.add(field, profile.get(field));
                    }
                }
                return answer;
            }
        });
        server.register("user.mamcLogin", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (call.store.get("user", String.valueOf(uid)) == null) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no signed-in user");
                }
                JsonObject mamc = call.store.get("mamc", String.valueOf(uid));
                if (mamc == null) {
                    mamc = new JsonObject();
                    mamc.addProperty("mamcId", "mamc" + uid);
                    mamc.addProperty("mamcSessionSecret", Long.toHexString(call.store.newId() * 7919L));
                    call.store.put("mamc", String.valueOf(uid), mamc);
                }
                JsonObject answer = mamc.deepCopy();
                answer.addProperty("mamcSsoTicket", "st" + Long.toHexString(call.store.newId()));
                return answer;
            }
        });
        server.register("user.register", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String mobile = call.require("_pn");
                JsonObject sms = call.store.get("sms", mobile);
                String given = call.param("_dyn");
                if (sms == null || given == null || !given.equals(sms.get("code").getAsString())) {
                    throw new GatewayException(BaseHandlers.SMS_PASSWORD_ERROR, "sms password error");
                }
                String account = "mobile:" + mobile;
                if (call.store.get("login", account) != null && !"true".equals(call.param("force"))) {
                    throw new GatewayException(ALREADY_REGISTERED, "mobile already registered");
                }
                call.store.remove("sms", mobile);
                return BaseHandlers.login(call.store, account);
            }
        });
        server.register("resourcecenter.getMultiBooths", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                return multiBooths(call);
            }
        });
        // the same booths through the health SDK's NetManager (the old home's entrances): the
        // booth list comes as the answer's "data"
        server.register("hm.getMultiBooths", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject answer = new JsonObject();
                answer.add("data", multiBooths(call));
                return answer;
            }
        });
        server.register("sims.getUserProfile", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (call.store.get("user", String.valueOf(uid)) == null) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no signed-in user");
                }
                JsonObject profile = call.store.get("profile", String.valueOf(uid));
                JsonObject answer = profile == null ? new JsonObject() : profile.deepCopy();
                answer.addProperty("userId", uid);
                return answer;
            }
        });
        server.register("sims.getNewSystemConfig", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject record = call.store.get("systemConfig", String.valueOf(call.param("domain")));
                JsonObject answer = new JsonObject();
                JsonArray value = record == null ? new JsonArray() : record.get("value").getAsJsonArray().deepCopy();
                // the entries the home tabs read, unless the store sets them: pages of this stand-in
                String pages = "http://127.0.0.1:" + server.port() + "/h5/";
                addConfig(value, "HealthHeadLineHomeURL", pages + "headline/index.html", call.param("domain"));
                addConfig(value, "StoreNew", pages + "mall/index.html", call.param("domain"));
                addConfig(value, "AutoAnalyticsRNWhiteList", "{\"android\":[]}", call.param("domain"));
                answer.add("value", value);
                return answer;
            }
        });
        server.register("firmiana.getDetermineInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String type = call.require("determineType");
                JsonObject record = call.store.get("determine", String.valueOf(call.userId()));
                JsonObject answer = new JsonObject();
                answer.addProperty("determineType", type);
                answer.addProperty("determineResult", record == null ? "1" : record.get("result").getAsString());
                return answer;
            }
        });
        server.register("trident.checkVoicePrint", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject record = call.store.get("voicePrint", String.valueOf(call.userId()));
                JsonObject answer = new JsonObject();
                answer.addProperty("value", record != null && record.get("required").getAsBoolean());
                return answer;
            }
        });
        // secure-password reset: whether the code is the one last sent by SMS to the number
        server.register("user.verifySmsPassword", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String mobile = call.require("mobile");
                JsonObject sms = call.store.get("sms", mobile);
                String given = call.param("smsPassword");
                JsonObject answer = new JsonObject();
                answer.addProperty("value", sms != null && given != null && given.equals(sms.get("code").getAsString()));
                return answer;
            }
        });

        server.register("user.getUserMobile", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject user = call.store.get("user", String.valueOf(call.userId()));
                if (user == null) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no signed-in user");
                }
                String account = user.get("account").getAsString();
                JsonObject answer = new JsonObject();
                if (account.startsWith("mobile:")) {
                    // the app signs in with the area code before the number ("+86", "+852")
                    String mobile = account.substring("mobile:".length());
                    String areaCode = "+86";
                    for (String area : new String[]{"+852", "+86"}) {
                        if (mobile.startsWith(area)) {
                            areaCode = area;
                            mobile = mobile.substring(area.length());
                            break;
                        }
                    }
                    answer.addProperty("mobile", mobile);
                    answer.addProperty("areaCode", areaCode);
                }
                return answer;
            }
        });
        server.register("firmiana.getEnterpriseDetails", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject record = call.store.get("enterprise", String.valueOf(call.userId()));
                JsonObject answer = new JsonObject();
                answer.add("value", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });
        server.register("archery.getNotificationProfiles", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject record = call.store.get("notifications", String.valueOf(call.userId()));
                JsonObject answer = new JsonObject();
                answer.add("value", record == null ? new JsonArray() : record.get("value").getAsJsonArray());
                return answer;
            }
        });
    }

    /** Adds a config item (configValue {"Content": content}) unless one of that key is there. */
    private static void addConfig(JsonArray value, String key, String content, String domain) {
        for (JsonElement item : value) {
            if (key.equals(item.getAsJsonObject().get("configKey").getAsString())) {
                return;
            }
        }
        JsonObject configValue = new JsonObject();
        configValue.addProperty("Content", content);
        JsonObject item = new JsonObject();
        item.addProperty("configKey", key);
        item.addProperty("configValue", configValue.toString());
        item.addProperty("domain", domain == null ? 0 : Integer.parseInt(domain));
        value.add(item);
    }
}
