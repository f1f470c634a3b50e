/*
 * Wraps a set of GroupCategory entries with a count and a list of image URLs, converting them to
 * and from org.json objects. deserialize(String) parses text and delegates to
 * deserialize(JSONObject), which builds list through GroupCategory.deserialize. serialize reverses
 * this by calling each category's serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActGroupCategoryList implements Serializable {

    private static final long serialVersionUID = -3331038327011984504L;

    public List<GroupCategory> list;
    public int count;
    public List<String> imageUrls;

    public static ActGroupCategoryList deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }

        return ActGroupCategoryList.deserialize(new JSONObject(json));
    }

    public static ActGroupCategoryList deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ActGroupCategoryList obj = new ActGroupCategoryList();
        JSONArray listJArr = json.optJSONArray("list");
        if (listJArr != null) {
            int size = listJArr.length();
            obj.list = new ArrayList<GroupCategory>(size);
            for (int i = 0; i < size; i++) {
                JSONObject listJObj = listJArr.optJSONObject(i);
                // Null, non-object and empty entries are skipped, so list may hold fewer items
                // than the array.
                if (listJObj != null && listJObj != JSONObject.NULL && listJObj.length() > 0) {
                    obj.list.add(GroupCategory.deserialize(listJObj));
                }
            }
        }

        // count is read as given and is not checked against list.size(); a missing key means 0.
        obj.count = json.optInt("count");

        JSONArray imageUrlsJArr = json.optJSONArray("imageUrls");
        if (imageUrlsJArr != null) {
            int size = imageUrlsJArr.length();
            obj.imageUrls = new ArrayList<String>(size);
            for (int i = 0; i < size; i++) {
                if (!imageUrlsJArr.isNull(i)) {
                    obj.imageUrls.add(imageUrlsJArr.optString(i, null));
                } else {
                    // Inserting at i appends, because one element is added per pass; this keeps
                    // JSON nulls in their place in imageUrls.
                    obj.imageUrls.add(i, null);
                }
            }
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        // list and imageUrls are written only when non-null, so a null list omits the key while an
        // empty list writes []; count is always written.
        if (this.list != null) {
            JSONArray listJArr = new JSONArray();
            for (GroupCategory item : this.list) {
                if (item != null) {
                    listJArr.put(item.serialize());
                }
            }
            json.put("list", listJArr);
        }

        json.put("count", this.count);

        if (this.imageUrls != null) {
            JSONArray imageUrlsJArr = new JSONArray();
            for (String item : this.imageUrls) {
                imageUrlsJArr.put(item);
            }
            json.put("imageUrls", imageUrlsJArr);
        }

        return json;
    }
}
