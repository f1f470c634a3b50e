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
 * Gateway methods of the user center's screens: passwords (set by the
 * signed-in user, reset with an SMS code of BaseHandlers), the login screen's promotion text,
 * sign-in with a one-account token, and the safe questions of an account (records
 * "safeQuestions" keyed by "mobile:<number>" and by questionnaire id, set with putSafeQuestions:
 * {questionUid, questions: [{templateId, content, choiceType, rightAnswerId, answers: [{id,
 * content}]}]}; the answer to the client leaves out rightAnswerId). Also the signed-in user's open id
 * at the account platform (user.requestOpenId, one per user, a new one with renew) and credits
 * (hm.queryUserCredit: record "credit" by user id, set with putCredit; 0 when none). The members of
 * a group chat of the chat settings (hm.getActivityUserList, paged; hm.quitActivity takes the
 * signed-in user out): records "activityMember" keyed "<activityId>:<userId>", set with
 * putActivityMember ({activityId, userId, nick, photoUrl}).
 * The signed-in user's third-party accounts ("login" records by "&lt;channel&gt;:&lt;code&gt;", as
 * BaseHandlers keeps them): user.bindOpenId(channelType, code) links the account to the user
 * (an account of another user: isSuccess false, isBinded true); user.unbindAccountChannel(channelType)
 * drops the user's accounts of the channel (none: NOT_BOUND; the user's only accounts: LAST_CHANNEL).
 * user.yztRecordLoginInfo(yztloginInfo: {jtSafeKey}) keeps the sign-in's device key with its time
 * ("yztLoginInfo" by user id) and answers {success}.
 * The upgrade to a one-account (YZT) password of the signed-in user: user.yztSetPasswordUpgrade keeps the
 * password as sent ("yztAccount" by user id; ALREADY_UPGRADE once there is one); the app sends passwords
 * encrypted with the account platform's public key, whose private key the stand-in does not hold, so
 * user.yztCheckPasswordUpgrade never confirms a password (success false; INVALID_UPGRADE_INFO without an
 * account) and user.yztUpdatePassword, which needs a confirmed check ("yztChecked" by user id), answers
 * INVALID_UPGRADE_INFO.
 */
public class UserCenterHandlers implements GatewayServer.HandlerSet {
    /** the gateway's code for answers of the safe questions that are not right */
    public static final int SAFE_ANSWER_ERROR = 1003100;
    /** the gateway's code for unbinding a channel the user has no account of */
    public static final int NOT_BOUND = 1006300;
    /** the gateway's code for unbinding the only account the user signs in with */
    public static final int LAST_CHANNEL = 1006200;
    /** the account platform's codes: the user has upgraded already; no upgrade of the user to act on */
    public static final int ALREADY_UPGRADE = 1003270;
    public static final int INVALID_UPGRADE_INFO = 1003280;

    public static void putLoginPromotion(Store store, String text) {
        JsonObject promotion = new JsonObject();
        promotion.addProperty("text", text);
        store.put("loginPromotion", "text", promotion);
    }

    public static void putCredit(Store store, long uid, long credit) {
        JsonObject record = new JsonObject();
        record.addProperty("credit", credit);
        store.put("credit", String.valueOf(uid), record);
    }

    public static void putActivityMember(Store store, long activityId, long userId, String nick, String photoUrl) {
        JsonObject member = new JsonObject();
        member.addProperty("activityId", activityId);
        member.addProperty("userId", userId);
        member.addProperty("nick", nick);
        member.addProperty("photoUrl", photoUrl);
        store.put("activityMember", activityId + ":" + userId, member);
    }

    /** The safe questions of the account of the number, also found by the questionnaire id. */
    public static void putSafeQuestions(Store store, String mobile, long questionnaireId, JsonObject questionSet) {
        store.put("safeQuestions", "mobile:" + mobile, questionSet);
        store.put("safeQuestions", String.valueOf(questionnaireId), questionSet);
        store.put("safeQuestionsOfUser", String.valueOf(uidOf(store, mobile)), questionSet);
    }

    static long uidOf(Store store, String mobile) {
        JsonObject link = store.get("login", "mobile:" + mobile);
        return link == null ? 0 : link.get("uid").getAsLong();
    }

    static void checkSmsCode(Call call, String mobile) throws GatewayException {
        JsonObject sms = call.store.get("sms", mobile);
        String given = call.param("smsPassword");
        if (sms == null || given == null || !given.equals(sms.get("code").getAsString())) {
            throw new GatewayException(BaseHandlers.SMS_PASSWORD_ERROR, "sms password error");
        }
        if (call.store.get("login", "mobile:" + mobile) == null) {
            throw new GatewayException(BaseHandlers.MOBILE_NOT_REGISTERED, "mobile not registered", true);
        }
    }

    static JsonObject withoutRightAnswers(JsonObject questionSet) {
        JsonObject copy = questionSet.deepCopy();
        for (JsonElement question : copy.getAsJsonArray("questions")) {
            question.getAsJsonObject().remove("rightAnswerId");
        }
        return copy;
    }

    static JsonObject questions(JsonObject questionSet) throws GatewayException {
        if (questionSet == null) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no safe questions");
        }
        return withoutRightAnswers(questionSet);
    }

    /** Checks {"questionUID", "answers": [{"result": [answer id], "templeteId"}]} against the set. */
    static JsonObject checkAnswers(JsonObject questionSet, String given) throws GatewayException {
        if (questionSet == null) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "no safe questions");
        }
        JsonArray answers;
        try {
            answers = new JsonParser().parse(given).getAsJsonObject().getAsJsonArray("answers");
        } catch (RuntimeException e) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "answers is not a JSON object");
        }
        for (JsonElement element : questionSet.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            boolean right = false;
            for (JsonElement answer : answers) {
                if (answer.isJsonObject()
                        && answer.getAsJsonObject().get("templeteId").getAsLong() == question.get("templateId").getAsLong()) {
                    right = answer.getAsJsonObject().getAsJsonArray("result").get(0).getAsLong()
                            == question.get("rightAnswerId").getAsLong();
                }
            }
            if (!right) {
                throw new GatewayException(SAFE_ANSWER_ERROR, "safe answer error");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("value", true);
        return answer;
    }

    static JsonObject success(boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        return answer;
    }

    static long signedIn(Call call) throws GatewayException {
        long uid = call.userId();
        if (uid == 0) {
            throw new GatewayException(-180, "token error", true);
        }
        return uid;
    }

    @Override
    public void register(GatewayServer server) {
        server.register("user.yztSetPasswordUpgrade", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String uid = String.valueOf(signedIn(call));
                if (call.store.get("yztAccount", uid) != null) {
                    throw new GatewayException(ALREADY_UPGRADE, "already upgraded");
                }
                JsonObject account = new JsonObject();
                account.addProperty("password", call.require("yztPassword"));
                call.store.put("yztAccount", uid, account);
                return success(true);
            }
        });
        server.register("user.yztCheckPasswordUpgrade", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                call.require("yztPassword");
                if (call.store.get("yztAccount", String.valueOf(signedIn(call))) == null) {
                    throw new GatewayException(INVALID_UPGRADE_INFO, "no account to upgrade");
                }
                return success(false);
            }
        });
        server.register("user.yztUpdatePassword", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String uid = String.valueOf(signedIn(call));
                JsonObject account = call.store.get("yztAccount", uid);
                if (account == null || call.store.get("yztChecked", uid) == null) {
                    throw new GatewayException(INVALID_UPGRADE_INFO, "the password was not checked");
                }
                account.addProperty("password", call.require("yztPassword"));
                return success(true);
            }
        });
        server.register("user.setPassword", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(-180, "token error", true);
                }
                JsonObject password = new JsonObject();
                password.addProperty("password", call.require("password"));
                call.store.put("password", String.valueOf(uid), password);
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
        // with a password: sets it (the code is used up); without: checks the code only
        server.register("user.resetPassword", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String mobile = call.require("mobile");
                checkSmsCode(call, mobile);
                String newPassword = call.param("password");
                if (newPassword != null) {
                    JsonObject password = new JsonObject();
                    password.addProperty("password", newPassword);
                    call.store.put("password", String.valueOf(uidOf(call.store, mobile)), password);
                    call.store.remove("sms", mobile);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
        server.register("user.getLoginPromotion", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject promotion = call.store.get("loginPromotion", "text");
                if (promotion == null) {
                    promotion = new JsonObject();
                    promotion.addProperty("text", "");
                }
                return promotion;
            }
        });
        server.register("user.yizhangtongLogin", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                return BaseHandlers.login(call.store, "yizhangtong:" + call.require("token"));
            }
        });
        server.register("user.bindOpenId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                String account = call.require("channelType") + ":" + call.require("code");
                JsonObject link = call.store.get("login", account);
                JsonObject answer = new JsonObject();
                if (link != null && link.get("uid").getAsLong() != uid) {
                    // the third-party account signs another user in
                    answer.addProperty("isSuccess", false);
                    answer.addProperty("isBinded", true);
                    answer.addProperty("userId", link.get("uid").getAsLong());
                    return answer;
                }
                link = new JsonObject();
                link.addProperty("uid", uid);
                call.store.put("login", account, link);
                answer.addProperty("isSuccess", true);
                answer.addProperty("isBinded", false);
                answer.addProperty("userId", uid);
                return answer;
            }
        });
        server.register("user.unbindAccountChannel", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                String channel = call.require("channelType");
                String prefix = ("MOBILE".equals(channel) ? "mobile" : channel) + ":";
                java.util.List<String> ofChannel = new java.util.ArrayList<String>();
                int accounts = 0;
                for (String account : call.store.ids("login")) {
                    if (call.store.get("login", account).get("uid").getAsLong() == uid) {
                        accounts++;
                        if (account.startsWith(prefix)) {
                            ofChannel.add(account);
                        }
                    }
                }
                if (ofChannel.isEmpty()) {
                    throw new GatewayException(NOT_BOUND, "channel not bound");
                }
                if (accounts == ofChannel.size()) {
                    throw new GatewayException(LAST_CHANNEL, "the only account of the user");
                }
                for (String account : ofChannel) {
                    call.store.remove("login", account);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
        server.register("user.yztRecordLoginInfo", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = signedIn(call);
                JsonObject info;
                try {
                    info = new JsonParser().parse(call.require("yztloginInfo")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new GatewayException(GatewayServer.PARAMETER_ERROR, "yztloginInfo is not a JSON object", true);
                }
                info.addProperty("time", System.currentTimeMillis());
                call.store.put("yztLoginInfo", String.valueOf(uid), info);
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                return answer;
            }
        });
        server.register("user.requestOpenId", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(-180, "token error", true);
                }
                JsonObject openId = call.store.get("openId", String.valueOf(uid));
                if (openId == null || "true".equals(call.param("renew"))) {
                    openId = new JsonObject();
                    openId.addProperty("openId", "oid" + Long.toHexString(call.store.newId() * 7919L));
                    call.store.put("openId", String.valueOf(uid), openId);
                }
                return openId;
            }
        });
        server.register("hm.queryUserCredit", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(-180, "token error", true);
                }
                JsonObject credit = call.store.get("credit", String.valueOf(uid));
                if (credit == null) {
                    credit = new JsonObject();
                    credit.addProperty("credit", 0);
                }
                return credit;
            }
        });
        server.register("hm.getActivityUserList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long activityId = call.longParam("activityId", 0);
                long pageIndex = Math.max(1, call.longParam("pageIndex", 1));
                long pageSize = Math.max(1, call.longParam("pageSize", 30));
                JsonArray value = new JsonArray();
                long index = 0;
                for (JsonObject member : call.store.list("activityMember")) {
                    if (member.get("activityId").getAsLong() != activityId) {
                        continue;
                    }
                    if (index >= (pageIndex - 1) * pageSize && index < pageIndex * pageSize) {
                        value.add(member);
                    }
                    index++;
                }
                JsonObject answer = new JsonObject();
                answer.add("value", value);
                return answer;
            }
        });
        server.register("hm.quitActivity", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                long uid = call.userId();
                if (uid == 0) {
                    throw new GatewayException(-180, "token error", true);
                }
                call.store.remove("activityMember", call.require("activityId") + ":" + uid);
                JsonObject answer = new JsonObject();
                answer.addProperty("value", true);
                return answer;
            }
        });
        server.register("user.getSafeQuestions", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String mobile = call.require("mobile");
                checkSmsCode(call, mobile);
                return questions(call.store.get("safeQuestions", "mobile:" + mobile));
            }
        });
        server.register("user.getSafeQuestionsById", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                return questions(call.store.get("safeQuestions", call.require("questionnaireId")));
            }
        });
        server.register("user.checkSafeAnswers", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String mobile = call.param("mobile");
                JsonObject questionSet;
                if (mobile != null) {
                    checkSmsCode(call, mobile);
                    questionSet = call.store.get("safeQuestions", "mobile:" + mobile);
                } else {
                    questionSet = call.store.get("safeQuestionsOfUser", String.valueOf(call.userId()));
                }
                return checkAnswers(questionSet, call.require("answers"));
            }
        });
    }
}
