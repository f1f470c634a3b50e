package com.pingan.papd.ui.activities.plugin;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.pingan.papd.plugin.ReflectionUtil;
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
            JkResponse response = SyncApiRequest.sendRequest(new JkRequest.Builder()
                    .setApiName(String.valueOf(request.get("method"))).setParams(params).build());
            JsonObject body = null;
            try {
                body = response.getJsonString() == null ? null : new JsonParser().parse(response.getJsonString()).getAsJsonObject();
            } catch (RuntimeException e) {
                // no gateway answer: its code is the request's
            }
            JsonObject state = new JsonObject();
            JsonElement methodAnswer = JsonNull.INSTANCE;
            int statCode = response.getErrorCode();
            state.addProperty("code", statCode);
            if (body != null && body.has("stat")) {
                JsonObject stat = body.getAsJsonObject("stat");
                statCode = stat.has("code") ? stat.get("code").getAsInt() : 0;
                JsonArray states = stat.has("stateList") ? stat.getAsJsonArray("stateList") : null;
                if (states != null && states.size() > 0) {
                    state = states.get(0).getAsJsonObject();
                }
                JsonArray answers = body.has("content") && body.get("content").isJsonArray() ? body.getAsJsonArray("content") : null;
                if (answers != null && answers.size() > 0) {
                    methodAnswer = answers.get(0);
                }
            }
            if (statCode != 0) {
                code = statCode;
            }
            content.add(methodAnswer);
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
