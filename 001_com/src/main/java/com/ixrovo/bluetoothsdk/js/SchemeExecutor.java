/*
 * Interface with one callback taking a scheme, JSON error and code.
 */
package com.ixrovo.bluetoothsdk.js;

import org.json.JSONObject;

public interface SchemeExecutor {
    void execute(String scheme, JSONObject errorJo, int code);
}
