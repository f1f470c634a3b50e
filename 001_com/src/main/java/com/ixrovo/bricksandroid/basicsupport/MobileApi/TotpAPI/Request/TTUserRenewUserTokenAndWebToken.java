package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * user.renewUserTokenAndWebToken: gets new user and web tokens for the signed-in user, keeps them,
 * and tells the listeners.
 */
public class TTUserRenewUserTokenAndWebToken {

    public interface IRenewUserTokenAndWebToken {
        void OnRenewSuccess();

        void OnRenewFail();
    }

    private static TTUserRenewUserTokenAndWebToken instance;

    private final List<IRenewUserTokenAndWebToken> listeners = new ArrayList<IRenewUserTokenAndWebToken>();
    private boolean running = false;

    public static synchronized TTUserRenewUserTokenAndWebToken GetInstant() {
        if (instance == null) {
            instance = new TTUserRenewUserTokenAndWebToken();
        }
        return instance;
    }

    public synchronized void AddRenewUserTokenListener(IRenewUserTokenAndWebToken listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * force: renew even while a renewal is under way.
     */
    public void DoWork(boolean force) {
        synchronized (this) {
            if (running && !force) {
                return;
            }
            running = true;
        }
        JkRequest request = new JkRequest.Builder().setApiName("user.renewUserTokenAndWebToken").build();
        ASyncApiRequest.sendRequest(request, new JkCallback<JSONObject>() {
            @Override
            public void onComplete(int errorCode, JSONObject data) {
                Api_USER_LoginResp model = errorCode == 0 ? BLGsonUtil.convert2JsonObject(data, Api_USER_LoginResp.class) : null;
                boolean ok = model != null && model.token != null;
                if (ok) {
                    if (model.uid == 0) {
                        model.uid = ConfigReader.getUid();
                    }
                    MobileApiConfig.GetInstant().saveLoginModel(model, ConfigReader.getUserSource());
                }
                notifyListeners(ok);
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }

    private void notifyListeners(boolean ok) {
        List<IRenewUserTokenAndWebToken> copy;
        synchronized (this) {
            running = false;
            copy = new ArrayList<IRenewUserTokenAndWebToken>(listeners);
            listeners.clear();
        }
        for (IRenewUserTokenAndWebToken listener : copy) {
            if (ok) {
                listener.OnRenewSuccess();
            } else {
                listener.OnRenewFail();
            }
        }
    }
}
