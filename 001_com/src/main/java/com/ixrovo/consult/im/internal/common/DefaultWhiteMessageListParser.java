package com.ixrovo.consult.im.internal.common;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the default message white list from the app's assets: a JSON object from message type
 * (decimal string) to its sub types, e.g. {"1": [1, 2, 3]}.
 */
public class DefaultWhiteMessageListParser {

    public static final String ASSET_NAME = "chat_msg_type_white_list.json";

    public static Map<String, List<Number>> getChatMsgTypeMap(AssetManager assets) {
        try (InputStream in = assets.open(ASSET_NAME)) {
            Map<String, List<Number>> map = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<Map<String, List<Number>>>() {
                    }.getType());
            return map == null ? new HashMap<String, List<Number>>() : map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }
}
