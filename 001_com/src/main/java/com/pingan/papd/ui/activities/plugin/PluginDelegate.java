package com.pingan.papd.ui.activities.plugin;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.plugin.ReflectionUtil;
import com.pingan.repository.JKSyncRequest;
import com.ryg.dynamicload.DLPluginHostBridge;
import com.ryg.dynamicload.internal.DLPluginDelegate;
import com.ryg.dynamicload.internal.DLPluginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Carries out a plugin page's requests: each request ("method", "params", "funcID"; several under
 * "__group") goes to the gateway; the answers come back to the page (its onEvent) as one answer
 * of the gateway's shape ({"stat": {"code", "stateList": [{"code", "msg"}]}, "content": [...]},
 * a state and a content per request) under "rspData", with the requests' funcIDs joined by ","
 * under "funcID".
 */
public class PluginDelegate implements DLPluginDelegate {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void postData(Map<String, Object> data) {
        final List<Map<?, ?>> requests = new ArrayList<Map<?, ?>>();
        Object group = data == null ? null : data.get("__group");
        if (group instanceof List) {
            for (Object request : (List<?>) group) {
                if (request instanceof Map) {
                    requests.add((Map<?, ?>) request);
                }
            }
        } else if (data != null) {
            requests.add(data);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> event = send(requests);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(event);
                    }
                });
            }
        }, "plugin-request").start();
    }

    final Map<String, Object> send(List<Map<?, ?>> requests) {
        JsonArray stateList = new JsonArray();
        JsonArray content = new JsonArray();
        StringBuilder funcIds = new StringBuilder();
        int code = 0;
        for (Map<?, ?> request : requests) {
            Map<String, String> params = new HashMap<String, String>();
            if (request.get("params") instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) request.get("params")).entrySet()) {
                    params.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            }
            ApiResponse<JsonObject> response = JKSyncRequest.sendSyncApiRequest(new Request.Builder()
                    .apiName(String.valueOf(request.get("method"))).params(params).build(), JsonObject.class);
            JsonObject state = new JsonObject();
            if (response == null || response.status == null) {
                code = -1;
                state.addProperty("code", -1);
                content.add(JsonNull.INSTANCE);
            } else {
                int stateCode = response.status.serviceStatusList == null || response.status.serviceStatusList.isEmpty()
                        ? response.status.code : response.status.serviceStatusList.get(0).code;
                state.addProperty("code", stateCode);
                if (response.status.serviceStatusList != null && !response.status.serviceStatusList.isEmpty()) {
                    state.addProperty("msg", response.status.serviceStatusList.get(0).message);
                }
                if (response.status.code != 0) {
                    code = response.status.code;
                }
                content.add(response.content == null ? JsonNull.INSTANCE : response.content);
            }
            stateList.add(state);
            funcIds.append(funcIds.length() == 0 ? "" : ",").append(request.get("funcID"));
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("code", code);
        stat.add("stateList", stateList);
        JsonObject answer = new JsonObject();
        answer.add("stat", stat);
        answer.add("content", content);
        Map<String, Object> event = new HashMap<String, Object>();
        event.put("rspData", answer.toString());
        event.put("funcID", funcIds.toString());
        return event;
    }

    /** To the page that listens on the plugin bridge of the manager this delegate serves. */
    final void deliver(Map<String, Object> event) {
        DLPluginHostBridge bridge = DLPluginManager.getInstance(null).getPluginHostBridge();
        if (bridge.getDLTriggerListener() != null) {
            ReflectionUtil.invokeMethod(bridge.getDLTriggerListener(), "onEvent", event);
        }
    }
}
