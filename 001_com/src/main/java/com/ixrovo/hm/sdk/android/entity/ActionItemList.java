/*
 * Wraps a list of ActionItem under the JSON key "value". Each array element is parsed through
 * ActionItem.deserialize and written back through ActionItem.serialize. Null, JSONObject.NULL and
 * key-less input objects give null. A missing "value" array leaves the list null, and serialize
 * then omits the key.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class ActionItemList {

    public List<ActionItem> value;

    public static ActionItemList deserialize(String string) throws org.json.JSONException {
        return string != null && !string.isEmpty() ? deserialize(new JSONObject(string)) : null;
    }

    public static ActionItemList deserialize(JSONObject jsonObject) throws org.json.JSONException {
        ActionItemList actionItemList = null;
        if(jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            actionItemList = new ActionItemList();
            JSONArray jsonArray = jsonObject.optJSONArray("value");
            if(jsonArray != null) {
                JSONObject tempJsonObject = null;
                int size = jsonArray.length();
                // Elements that are not objects, or that are empty objects, are skipped; for
                // example [{}, {"x":1}, "s"] gives one item.
                actionItemList.value = new ArrayList<ActionItem>(size);
                for(int i = 0; i < size; i++) {
                    tempJsonObject = jsonArray.optJSONObject(i);
                    if(tempJsonObject != null && tempJsonObject != JSONObject.NULL && tempJsonObject.length() > 0) {
                        actionItemList.value.add(ActionItem.deserialize(tempJsonObject));
                    }
                }
            }
        }
        return actionItemList;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject jsonObject = new JSONObject();
        if(value != null) {
            JSONArray jsonArray = new JSONArray();
            for(ActionItem tempObject : value) {
                // Null list entries are dropped rather than written as JSON null.
                if(tempObject != null) {
                    jsonArray.put(tempObject.serialize());
                }
            }
            jsonObject.put("value", jsonArray);
        }
        return jsonObject;
    }

}
