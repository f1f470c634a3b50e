package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

/**
 * Gateway methods of the client framework itself: device registration, sign-in by SMS code (of a
 * registered number) or open id, token renewal, the config groups (snatch.*). Users, devices, SMS codes and configs are
 * records of the store; configs are set with putConfig (or by the app's own calls).
 */
public class BaseHandlers implements GatewayServer.HandlerSet {
    /** the gateway's code for a wrong SMS code */
    public static final int SMS_PASSWORD_ERROR = 1003070;
    /** the gateway's code for a sign-in by SMS code of a number that has no user yet */
    public static final int MOBILE_NOT_REGISTERED = -250;

    /** Sets the value (JSON text) that snatch.<method> answers. */
    public static void putConfig(Store store, String method, String value) {
        JsonObject config = new JsonObject();
        config.addProperty("value", value);
        store.put("config", method, config);
    }

    /** Keeps the SMS code that the mobile number will be asked for. */
    public static void putSmsCode(Store store, String mobile, String code) {
        JsonObject sms = new JsonObject();
        sms.addProperty("code", code);
        store.put("sms", mobile, sms);
    }

    @Override
    public void register(GatewayServer server) {
        Handler deviceKey = new Handler() {
            @Override
            public Object handle(Call call) {
                String deviceId = call.param("deviceId") != null ? call.param("deviceId") : call.param("_did");
                String id = deviceId != null ? deviceId : "device" + call.store.newId();
                JsonObject device = new JsonObject();
                device.addProperty("deviceId", id);
                device.addProperty("deviceToken", "dtk" + Long.toHexString(call.store.newId()));
                device.addProperty("seedKey", Long.toHexString(call.store.newId() * 7919L));
                call.store.put("device", id, device);
                return device;
            }
        };
        server.register("device.registerKey", deviceKey);
        server.register("device.renewDeviceKey", deviceKey);

        // device fingerprint report: the switch (record "reportSwitch" by mode, open unless a record
        // says otherwise) and the reports kept per user ("deviceReport")
        server.register("device.getReportSwitch", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("reportSwitch", call.require("mode"));
                JsonObject answer = new JsonObject();
                answer.addProperty("isOpen", record == null || record.get("isOpen").getAsBoolean());
                return answer;
            }
        });
        server.register("device.report", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String key = call.userId() + ":" + call.require("mode");
                JsonObject report = new JsonObject();
                report.addProperty("blackbox", call.require("blackbox"));
                report.addProperty("time", System.currentTimeMillis());
                call.store.put("deviceReport", key, report);
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "success");
                return answer;
            }
        });

        server.register("user.getUpstreamSmsInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String mobile = call.require("mobile");
                String code = String.valueOf(100000 + call.store.newId() % 900000);
                putSmsCode(call.store, mobile, code);
                JsonObject info = new JsonObject();
                info.addProperty("upstreamSmsPhoneNumber", "10690000");
                info.addProperty("smsContent", code);
                return info;
            }
        });

        server.register("user.smsPasswordLogin", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String mobile = call.require("mobile");
                JsonObject sms = call.store.get("sms", mobile);
                String given = call.param("smsPassword");
                if (sms == null || given == null || !given.equals(sms.get("code").getAsString())) {
                    throw new GatewayException(SMS_PASSWORD_ERROR, "sms password error");
                }
                if (call.store.get("login", "mobile:" + mobile) == null) {
                    // the app then registers the number (user.register) with the same code
                    throw new GatewayException(MOBILE_NOT_REGISTERED, "mobile not registered", true);
                }
                call.store.remove("sms", mobile);
                return login(call.store, "mobile:" + mobile);
            }
        });

        server.register("user.openIdLogin", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                return login(call.store, call.require("channelType") + ":" + call.require("code"));
            }
        });

        server.register("user.renewUserTokenAndWebToken", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(-180, "token error", true);
                }
                return tokens(call.store, uid, false);
            }
        });

        Handler config = new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject value = call.store.get("config", call.method);
                if (value == null) {
                    value = new JsonObject();
                    value.addProperty("value", "{}");
                }
                return value;
            }
        };
        server.register("snatch.getConfigInfoByGroup", config);
        server.register("snatch.getGrayUpgradeInfo", config);
        server.register("snatch.getWhiteScreenConfig", config);
        server.register("user.acquireYizhangRegisterUrl", config);

        // voice login of the signed-in user (records "voiceLogin" by user id, "status" 0 unbound,
        // 1 bound, 2 opened); asked by mobile number before sign-in
        server.register("papaver.saveVoiceLoginStatus", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(-180, "token error", true);
                }
                int status = Integer.parseInt(call.require("status"));
                JsonObject record = new JsonObject();
                record.addProperty("status", status);
                call.store.put("voiceLogin", String.valueOf(uid), record);
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
        server.register("papaver.getVoiceLoginStatus", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(-180, "token error", true);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("value", voiceStatus(call.store, uid));
                return answer;
            }
        });
        server.register("papaver.isVoiceLoginOpen", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject login = call.store.get("login", "mobile:" + call.require("mobile"));
                JsonObject answer = new JsonObject();
                answer.addProperty("value", login != null && voiceStatus(call.store, login.get("uid").getAsLong()) == 2);
                return answer;
            }
        });

        server.register("user.getSmsPasswordWithBindMobile", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String mobile = call.require("mobile");
                String code = String.valueOf(100000 + call.store.newId() % 900000);
                putSmsCode(call.store, mobile, code);
                JsonObject answer = new JsonObject();
                answer.addProperty("isRegistered", call.store.get("login", "mobile:" + mobile) != null);
                answer.addProperty("isBinded", false);
                return answer;
            }
        });
    }

    static int voiceStatus(Store store, long uid) {
        JsonObject record = store.get("voiceLogin", String.valueOf(uid));
        return record == null ? 0 : record.get("status").getAsInt();
    }

    /**
     * Signs the account ("mobile:<number>", "<channel>:<code>") in, creating its user at the first
     * sign-in; the answer user.smsPasswordLogin gives.
     */
    public static JsonObject login(Store store, String account) {
        JsonObject known = store.get("login", account);
        boolean newUser = known == null;
        long uid;
        if (newUser) {
            uid = store.newId();
            JsonObject link = new JsonObject();
            link.addProperty("uid", uid);
            store.put("login", account, link);
            JsonObject user = new JsonObject();
            user.addProperty("userId", uid);
            user.addProperty("account", account);
            store.put("user", String.valueOf(uid), user);
        } else {
            uid = known.get("uid").getAsLong();
        }
        return tokens(store, uid, newUser);
    }

    static JsonObject tokens(Store store, long uid, boolean newUser) {
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", uid);
        answer.addProperty("token", store.newToken(uid));
        answer.addProperty("webToken", store.newToken(uid));
        answer.addProperty("expire", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        answer.addProperty("newlyReg", newUser);
        return answer;
    }
}
