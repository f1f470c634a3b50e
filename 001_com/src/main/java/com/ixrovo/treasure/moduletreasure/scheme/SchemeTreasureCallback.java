package com.ixrovo.treasure.moduletreasure.scheme;

import org.json.JSONObject;

/**
 * Receives a scheme string, its JSON payload and an integer result type.
 */
public interface SchemeTreasureCallback {
    /**
     * @param scheme
     * @param jsonObject
     * @param resultType
     */
    void onTreasureScheme(String scheme, JSONObject jsonObject, int resultType);
}
