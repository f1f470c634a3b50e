/*
 * Sends one hlinteract.doMyInteract request carrying infoId, infoType, action and actionType, each
 * converted to decimal text, and passes the typed result to the listener. The public static ints
 * are the codes callers pass for those arguments; they are not final, so any code can reassign
 * them.
 */
package com.ixrovo.video.goods.dependent;

import android.content.Context;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.goods.entities.Api_HLINTERACT_DoInteractResult;

import java.util.HashMap;
import java.util.Map;

public class HlinteractApiService {

    public static int INFO_TYPE_LIVE = 3;
    // actionType : 5-购物车；6-购买；7-加入购物车
    public static int TYPE_CART = 5;
    public static int TYPE_ORDER = 6;
    public static int TYPE_ADD_TO_CART = 7;
    public static int TYPE_DETAIL = 8;
    public static int ACTION_ON = 1;

    /**
     * The long id is sent as its decimal text, for example 12345L becomes "12345".
     */
    public static void doMyInteract(Context context, long infoId, int infoType, int action, int actionType, NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult> l) {
        NetworkService networkService = ServiceManager.get().getNetworkService();
        Map<String, String> params = new HashMap<>();
        params.put("infoId", String.valueOf(infoId));
        params.put("infoType", String.valueOf(infoType));
        params.put("action", String.valueOf(action));
        params.put("actionType", String.valueOf(actionType));

        networkService.sendRequest(context.getApplicationContext(),
                "hlinteract.doMyInteract",
                params,
                0,
                Api_HLINTERACT_DoInteractResult.class,
                l);
    }
}
