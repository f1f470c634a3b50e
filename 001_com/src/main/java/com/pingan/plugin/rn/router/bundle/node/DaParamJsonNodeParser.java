/*
 * Moves the two DA tracking fields of a parsed scheme node, da_source and da_biz_type, out of the
 * top level and into a nested "daParams" object, editing the given node in place. extractDaParams
 * builds the nested object from the inherited getFieldValue lookup and strips the moved keys, and
 * parse attaches the result. For example, {"id":1,"da_source":"x"} becomes
 * {"id":1,"daParams":{"da_source":"x"}}.
 */
package com.pingan.plugin.rn.router.bundle.node;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class DaParamJsonNodeParser extends JsonNodeParser {
    private interface BundleKey {

    }

    private interface JsonKey {

    }

    /**
     * 提取头键值
     * @param sourceJsonNode 源节点
     * @return JSONObject
     */
    @Override
    public JSONObject parse(JSONObject sourceJsonNode) {
        try {
            if (null == sourceJsonNode) {
                return null;
            }
            // Returns null when neither field exists, so a node without DA fields is returned with
            // no "daParams" key added.
            JSONObject daObj = extractDaParams(sourceJsonNode);
            if (null != daObj) {
                sourceJsonNode.put("daParams", daObj);
            }
            return sourceJsonNode;
        } catch (JSONException e) {
            // A JSONException here can leave the node partly rewritten, with keys already removed
            // but "daParams" not yet attached; that node is still returned.
            ThrowableExtension.printStackTrace(e);
        }
        return sourceJsonNode;
    }

    /**
     * 抽取DA字段
     * @param sourceJsonNode 源节点
     * @return JSONObject
     * @throws JSONException e
     */
    private JSONObject extractDaParams(JSONObject sourceJsonNode) throws JSONException {
        Object da_source = getFieldValue(sourceJsonNode, "da_source");
        Object da_biz_type = getFieldValue(sourceJsonNode, "da_biz_type");
        // A key whose JSON value is null yields JSONObject.NULL rather than Java null, so it still
        // counts as present and is moved.
        if (da_source == null && da_biz_type == null) {
            return null;
        }
        JSONObject daObj = new JSONObject();
        if (da_source != null) {
            daObj.put("da_source", da_source);
            // Removal happens only after the copy, so each key ends up in exactly one place.
            sourceJsonNode.remove("da_source");
        }
        if (da_biz_type != null) {
            daObj.put("da_biz_type", da_biz_type);
            sourceJsonNode.remove("da_biz_type");
        }
        return daObj;
    }
}
