package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.gateway.stub.Store;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;

/**
 * Gateway methods of the older splash, login and home: the login code by SMS
 * (user.requestSmsPassword). The code goes to the "sms" record of the number (as
 * BaseHandlers.putSmsCode keeps it), where user.smsPasswordLogin checks it; the answer names the
 * upstream SMS (number and text) that signs the number in when no code arrives. The old home's
 * paid-service widget: the user's purchased services (hm.getRCSerivceList, the record
 * "purchasedServices" of the user: {"purchasedServices": [RCServiceItem...]}) and the user's
 * enterprise (hm.getUserBiz, the "enterprise" record that PapdCoreHandlers.putEnterpriseDetails keeps).
 * The medicine sale widgets: hm.getModuleByChannelAndPageTypeAndModuleType gives the record
 * "module" of the module type (a UnicornModuleDto: content with the countdown's startTime and
 * cycle, sections with the products), or an empty answer.
 */
public class PapdCoreHomeHandlers implements GatewayServer.HandlerSet {

    /** Sets the purchased services (RCServiceItem JSON objects) that hm.getRCSerivceList gives the user. */
    public static void putPurchasedServices(Store store, long userId, JsonArray services) {
        JsonObject record = new JsonObject();
        record.add("purchasedServices", services);
        store.put("purchasedServices", String.valueOf(userId), record);
    }

    /** Sets the module (a UnicornModuleDto JSON object) that the module type's query gives. */
    public static void putModule(Store store, String moduleType, JsonObject module) {
        store.put("module", moduleType, module);
    }

    @Override
    public void register(GatewayServer server) {
        server.register("hm.getModuleByChannelAndPageTypeAndModuleType", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject module = call.store.get("module", call.require("moduleType"));
                return module == null ? new JsonObject() : module;
            }
        });
        server.register("hm.getRCSerivceList", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                call.require("boothCode");
                JsonObject record = call.store.get("purchasedServices", String.valueOf(call.userId()));
                if (record == null) {
                    record = new JsonObject();
                    record.add("purchasedServices", new JsonArray());
                }
                return record;
            }
        });
        server.register("hm.getUserBiz", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                JsonObject record = call.store.get("enterprise", String.valueOf(call.userId()));
                if (record == null) {
                    record = new JsonObject();
                    record.add("value", new JsonArray());
                }
                return record;
            }
        });
        server.register("user.requestSmsPassword", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String mobile = call.require("mobile");
                String code = String.valueOf(100000 + call.store.newId() % 900000);
                BaseHandlers.putSmsCode(call.store, mobile, code);
                JsonObject info = new JsonObject();
                info.addProperty("upstreamSmsPhoneNumber", "10690000");
                info.addProperty("smsContent", code);
                return info;
            }
        });
    }
}
