package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.Store;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.imageio.ImageIO;

/**
 * Gateway methods that the app still called without an answer:
 * <ul>
 * <li>labelOperation.getLablesByDominAndCategory(category, domain): {"value": [...]} the labels of
 * the category and domain ("label" records, ImConsultVideoHandlers.putLabel), the form the question
 * plugin reads (its doctors of a tag, doctormanager.getDoctorInfoByTagId, are HmSdkHandlers');</li>
 * <li>the voice password (vprplatform.*), a stand-in of the voiceprint service: vprGenText
 * (vprTextReq: {type, bizType, phoneNum}) makes the phrase to read, DIGITS random digits kept as
 * "vprText" by phoneNum; asrVprValid (asrVprValidReq: {bizType, phoneNum, asrText, validateText})
 * answers in the bizType sent: the recognised text of an ASR check (bizType 5) passes when it is the
 * text to read (validateText, else the phrase kept), and a voiceprint (bizType 1 to 4), which this
 * stand-in cannot match, never passes (VOICEPRINT_NOT_MATCHED, no attempts left);
 * genVerificationCode (userLiveGenText: {bizType, phoneNum}) draws CODE_DIGITS random digits (seven
 * segments each) into a PNG file of the store ("vprVerifyCode" by phoneNum keeps them) and answers its key as imgTfskey;
 * reBuild (vprRebuildReq: {bizType, phoneNum}) and vprUnBind (vprUnBindReq: {phoneNum}) drop the
 * number's phrase and, for the unbind, switch the voice login of the number's user off
 * ("voiceLogin" status 0); both succeed only for a number that has a user (its account key may
 * carry the area code before the number);</li>
 * <li>snatch.getPluginInfo: {"pluginList": [...]} the plugins the app may download ("plugin"
 * records: {pluginId, pluginVersion, url, md5, miniAppVersion, maxAppVersion, ext}); a plugin with
 * no record is not in the list;</li>
 * <li>archery.submitUsrData(on: JSON array of {type, appPlanes, sysPushAuth}): keeps the signed-in
 * user's push settings ("usrData" by user id) and answers {"value": true};</li>
 * <li>greylist.getEnvByUserId: {"env"} the signed-in user's environment ("greyEnv" by user id,
 * {"env"}; none: "nogrey");</li>
 * <li>healthcenter.getGrey(model, brand, androidVersion): {"value"} the grey switches of the
 * pedometer as JSON text (the "config" record of the method, BaseHandlers.putConfig; none:
 * "{}");</li>
 * <li>promotion.getUserActivityInfo: the health centre floor's activity of the signed-in user
 * ("userActivity" by user id, else the one of all users, "userActivity" "all": {title, index,
 * code, desc, subTile, note}; none: no content);</li>
 * <li>actcenter.getHealthCalendarRecords(query: {startDate, endDate}): the signed-in user's plan
 * calendar, each day of the range (at most CALENDAR_DAYS) with the "healthTask" records of the plans
 * the user joined ("planMember" "<group id>:<user id>", PapdCoreRoutedHandlers), and currentDate the
 * time of the answer; no joined plan: no days.</li>
 * </ul>
 */
public class AppRemainHandlers implements GatewayServer.HandlerSet {
    /** how many digits the phrase to read has */
    public static final int DIGITS = 8;
    /** how many digits the verification code image shows */
    public static final int CODE_DIGITS = 4;
    /** the voiceprint service's code for a recording that does not match */
    public static final int VOICEPRINT_NOT_MATCHED = 50301001;

    /** the most days one calendar answer lists */
    public static final int CALENDAR_DAYS = 62;
    private static final long DAY = 24L * 3600 * 1000;

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(GatewayServer server) {
        server.register("labelOperation.getLablesByDominAndCategory", this::labels);
        server.register("vprplatform.vprGenText", this::genText);
        server.register("vprplatform.asrVprValid", this::asrVprValid);
        server.register("vprplatform.genVerificationCode", this::genVerificationCode);
        server.register("vprplatform.reBuild", this::reBuild);
        server.register("vprplatform.vprUnBind", this::unBind);
        server.register("snatch.getPluginInfo", this::pluginInfo);
        server.register("archery.submitUsrData", this::submitUsrData);
        server.register("greylist.getEnvByUserId", this::envOfUser);
        server.register("healthcenter.getGrey", this::grey);
        server.register("promotion.getUserActivityInfo", this::userActivityInfo);
        server.register("actcenter.getHealthCalendarRecords", this::healthCalendar);
    }

    private static String text(JsonObject record, String name) {
        JsonElement e = record.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    /** The user of the number (an account key may carry the area code before it), 0 without one. */
    static long userOfNumber(Store store, String phoneNum) {
        if (phoneNum == null) {
            return 0;
        }
        for (String account : store.ids("login")) {
            if (account.startsWith("mobile:") && phoneNum.endsWith(account.substring("mobile:".length()))) {
                return store.get("login", account).get("uid").getAsLong();
            }
        }
        return 0;
    }

    private Object labels(Call call) throws GatewayException {
        String category = call.require("category");
        String domain = call.require("domain");
        JsonArray labels = new JsonArray();
        for (JsonObject label : call.store.list("label")) {
            if (category.equals(text(label, "category")) && domain.equals(text(label, "domain"))) {
                labels.add(label);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("value", labels);
        return answer;
    }

    private Object genText(Call call) throws GatewayException {
        JsonObject req = AppSupportHandlers.json(call, "vprTextReq");
        String phoneNum = text(req, "phoneNum");
        if (phoneNum == null || phoneNum.isEmpty()) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "phoneNum");
        }
        String phrase = digits(DIGITS);
        JsonObject record = new JsonObject();
        record.addProperty("text", phrase);
        record.add("bizType", req.get("bizType"));
        call.store.put("vprText", phoneNum, record);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("text", phrase);
        answer.add("bizType", req.get("bizType"));
        answer.addProperty("cid", Long.toHexString(call.store.newId()));
        return answer;
    }

    private Object asrVprValid(Call call) throws GatewayException {
        JsonObject req = AppSupportHandlers.json(call, "asrVprValidReq");
        int bizType = req.has("bizType") ? req.get("bizType").getAsInt() : 0;
        String phoneNum = text(req, "phoneNum");
        JsonObject answer = new JsonObject();
        answer.addProperty("bizType", bizType);
        answer.addProperty("cid", text(req, "sessionId"));
        answer.addProperty("text", text(req, "asrText"));
        boolean passed = false;
        if (bizType == 5) {
            JsonObject kept = phoneNum == null ? null : call.store.get("vprText", phoneNum);
            String expected = text(req, "validateText") != null ? text(req, "validateText") : kept == null ? null : text(kept, "text");
            String heard = text(req, "asrText");
            passed = expected != null && heard != null && heard.replaceAll("\\D", "").equals(expected.replaceAll("\\D", ""));
        } else {
            answer.addProperty("errorCode", VOICEPRINT_NOT_MATCHED);
            answer.addProperty("errMsg", "voiceprint not matched");
        }
        answer.addProperty("sinSuccess", passed);
        answer.addProperty("finalSuccess", passed);
        answer.addProperty("remainOps", 0);
        return answer;
    }

    private Object genVerificationCode(Call call) throws GatewayException {
        JsonObject req = AppSupportHandlers.json(call, "userLiveGenText");
        String phoneNum = text(req, "phoneNum");
        if (phoneNum == null || phoneNum.isEmpty()) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "phoneNum");
        }
        String code = digits(CODE_DIGITS);
        BufferedImage image = new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            drawDigit(g, code.charAt(i) - '0', 16 + i * 36, 10);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new GatewayException(GatewayServer.UNKNOWN_ERROR, "image: " + e, true);
        }
        JsonObject record = new JsonObject();
        record.addProperty("code", code);
        call.store.put("vprVerifyCode", phoneNum, record);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("imgTfskey", call.store.putFile("verifycode.png", png.toByteArray(), "vpr", true));
        return answer;
    }

    /** the segments (a top, b upper right, c lower right, d bottom, e lower left, f upper left, g middle) of each digit */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    /** Draws a digit as seven segments (no font needed), 24 wide and 40 high from (x, y). */
    private static void drawDigit(Graphics2D g, int digit, int x, int y) {
        String on = SEGMENTS[digit];
        int w = 24, h = 20, t = 4;
        if (on.indexOf('a') >= 0) g.fillRect(x, y, w, t);
        if (on.indexOf('b') >= 0) g.fillRect(x + w - t, y, t, h);
        if (on.indexOf('c') >= 0) g.fillRect(x + w - t, y + h, t, h);
        if (on.indexOf('d') >= 0) g.fillRect(x, y + 2 * h - t, w, t);
        if (on.indexOf('e') >= 0) g.fillRect(x, y + h, t, h);
        if (on.indexOf('f') >= 0) g.fillRect(x, y, t, h);
        if (on.indexOf('g') >= 0) g.fillRect(x, y + h - t / 2, w, t);
    }

    private Object reBuild(Call call) throws GatewayException {
        JsonObject req = AppSupportHandlers.json(call, "vprRebuildReq");
        String phoneNum = text(req, "phoneNum");
        boolean known = userOfNumber(call.store, phoneNum) != 0;
        if (known) {
            call.store.remove("vprText", phoneNum);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", known);
        answer.add("bizType", req.get("bizType"));
        return answer;
    }

    private Object unBind(Call call) throws GatewayException {
        String phoneNum = text(AppSupportHandlers.json(call, "vprUnBindReq"), "phoneNum");
        long uid = userOfNumber(call.store, phoneNum);
        if (uid != 0) {
            call.store.remove("vprText", phoneNum);
            JsonObject status = new JsonObject();
            status.addProperty("status", 0);
            call.store.put("voiceLogin", String.valueOf(uid), status);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", uid != 0);
        return answer;
    }

    private Object pluginInfo(Call call) {
        JsonArray plugins = new JsonArray();
        for (JsonObject plugin : call.store.list("plugin")) {
            plugins.add(plugin);
        }
        JsonObject answer = new JsonObject();
        answer.add("pluginList", plugins);
        return answer;
    }

    private Object submitUsrData(Call call) throws GatewayException {
        long uid = AppSupportHandlers.signedIn(call);
        JsonElement sent;
        try {
            sent = new JsonParser().parse(call.require("on"));
        } catch (RuntimeException e) {
            sent = null;
        }
        if (sent == null || !sent.isJsonArray()) {
            throw new GatewayException(GatewayServer.PARAMETER_ERROR, "on is not a JSON array", true);
        }
        JsonObject record = new JsonObject();
        record.add("value", sent);
        call.store.put("usrData", String.valueOf(uid), record);
        return AppSupportHandlers.value(true);
    }

    private Object envOfUser(Call call) {
        JsonObject record = call.store.get("greyEnv", String.valueOf(call.userId()));
        JsonObject answer = new JsonObject();
        answer.addProperty("env", record == null ? "nogrey" : text(record, "env"));
        return answer;
    }

    private Object grey(Call call) {
        JsonObject record = call.store.get("config", call.method);
        JsonObject answer = new JsonObject();
        answer.addProperty("value", record == null ? "{}" : text(record, "value"));
        return answer;
    }

    private Object userActivityInfo(Call call) throws GatewayException {
        long uid = AppSupportHandlers.signedIn(call);
        JsonObject activity = call.store.get("userActivity", String.valueOf(uid));
        return activity != null ? activity : call.store.get("userActivity", "all");
    }

    private Object healthCalendar(Call call) throws GatewayException {
        long uid = AppSupportHandlers.signedIn(call);
        JsonObject query = new JsonParser().parse(call.require("query")).getAsJsonObject();
        JsonArray tasks = new JsonArray();
        for (JsonObject task : call.store.list("healthTask")) {
            if (call.store.get("planMember", task.get("groupId").getAsString() + ":" + uid) != null) {
                tasks.add(task);
            }
        }
        JsonArray days = new JsonArray();
        long start = query.get("startDate").getAsLong();
        for (long day = start; tasks.size() > 0 && day <= query.get("endDate").getAsLong()
                && days.size() < CALENDAR_DAYS; day += DAY) {
            JsonObject calendar = new JsonObject();
            calendar.addProperty("day", day);
            calendar.add("list", tasks);
            days.add(calendar);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("currentDate", System.currentTimeMillis());
        answer.add("list", days);
        return answer;
    }
}
