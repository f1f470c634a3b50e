/*
 * Wraps a list of GroupDO records under the JSON key "value", converting in both directions by
 * handing each element to GroupDO.deserialize or GroupDO.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDOList implements Serializable {
    private static final long serialVersionUID = 5693716101561575000L;

    public List<GroupDO> value;

    public static GroupDOList deserialize(String data) throws JSONException {
        return (data == null || data.isEmpty() ? null : GroupDOList.deserialize(new JSONObject(data)));
    }

    public static GroupDOList deserialize(JSONObject convert) throws JSONException {
        if (convert == null || convert == JSONObject.NULL || convert.length() <= 0) {
            return null;
        }

        GroupDOList serial = new GroupDOList();

        // A missing or non-array "value" leaves the list null, which differs from an empty array
        // giving an empty list; serialize keeps that difference by omitting the key only when the
        // list is null.
        final JSONArray valueJSON = convert.optJSONArray("value");
        if (valueJSON != null) {
            int n = valueJSON.length();
            serial.value = new ArrayList<GroupDO>(n);
            for (int i = 0; i < n; i++) {
                JSONObject valueItemJSON = valueJSON.optJSONObject(i);
                // Non-object and empty elements are skipped here, and null entries are skipped in
                // serialize, so a list can shrink across a round trip.
                if (valueItemJSON == null || valueItemJSON == JSONObject.NULL || valueItemJSON.length() <= 0) {
                    continue;
                }
                serial.value.add(GroupDO.deserialize(valueItemJSON));
            }
        }

        return serial;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject serial = new JSONObject();

        if (this.value != null) {
            final JSONArray valueJSON = new JSONArray();
            for (GroupDO valueItem : this.value) {
                if (valueItem != null) {
                    valueJSON.put(valueItem.serialize());
                }
            }
            serial.put("value", valueJSON);
        }

        return serial;
    }
}
