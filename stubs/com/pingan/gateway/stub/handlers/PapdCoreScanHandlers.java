package com.pingan.gateway.stub.handlers;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.GatewayServer.Call;
import com.pingan.gateway.stub.GatewayServer.GatewayException;
import com.pingan.gateway.stub.GatewayServer.Handler;
import com.pingan.gateway.stub.Store;

/**
 * Gateway methods of part papd-core's invite code and scan screens. Records of the store:
 * "inviteCode" by code ({"code", "redeemedBy": the user id once redeemed, 0 before}).
 */
public class PapdCoreScanHandlers implements GatewayServer.HandlerSet {

    /** the method's code for a code that the promotion does not know */
    public static final int INVALID_INVITE_CODE = -100;

    /** Adds an invite code that is not redeemed yet. */
    public static void putInviteCode(Store store, String code) {
        JsonObject record = new JsonObject();
        record.addProperty("code", code);
        record.addProperty("redeemedBy", 0L);
        store.put("inviteCode", code, record);
    }

    @Override
    public void register(GatewayServer server) {
        // promotion.getAwardByInviteCode(inviteCode): BooleanResp, true when the code was
        // redeemed now, false when it had been redeemed before
        server.register("promotion.getAwardByInviteCode", new Handler() {
            @Override
            public Object handle(Call call) throws GatewayException {
                String code = call.require("inviteCode");
                synchronized (call.store) {
                    JsonObject record = call.store.get("inviteCode", code);
                    if (record == null) {
                        throw new GatewayException(INVALID_INVITE_CODE, "invalid invite code");
                    }
                    JsonObject answer = new JsonObject();
                    if (record.get("redeemedBy").getAsLong() != 0) {
                        answer.addProperty("value", false);
                        return answer;
                    }
                    record.addProperty("redeemedBy", call.userId());
                    call.store.put("inviteCode", code, record);
                    answer.addProperty("value", true);
                    return answer;
                }
            }
        });
    }
}
