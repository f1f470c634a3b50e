package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;

/**
 * Gateway methods of the older splash, login and home of part papd-core: the login code by SMS
 * (user.requestSmsPassword). The code goes to the "sms" record of the number (as
 * BaseHandlers.putSmsCode keeps it), where user.smsPasswordLogin checks it; the answer names the
 * upstream SMS (number and text) that signs the number in when no code arrives.
 */
public class PapdCoreHomeHandlers implements GatewayServer.HandlerSet {

    @Override
    public void register(GatewayServer server) {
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
