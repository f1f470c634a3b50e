/*
 * Parses a JSON parameter string through JsonUtil and reads "chooseKey" as a long and "scene" as
 * an int, returning whatever JsonUtil yields for missing keys.
 */
package com.pingan.papd.utils;

import com.pingan.utils.JsonUtil;

import org.json.JSONObject;

public class H5ParamsParserUtil {

    public static long getChooseKey(String paramsJson) {
        JSONObject jsonParam = JsonUtil.toJsonObject(paramsJson);
        long streetId = JsonUtil.getLongValue(jsonParam, "chooseKey");
        if (streetId < 1) {
            streetId = JsonUtil.getLongValue(jsonParam, "chooseKey");
        }
        return streetId;
    }

    public static int getScene(String paramsJson) {
        JSONObject jsonParam = JsonUtil.toJsonObject(paramsJson);
        int scene = JsonUtil.getIntValue(jsonParam, "scene");
        return scene;
    }
}
