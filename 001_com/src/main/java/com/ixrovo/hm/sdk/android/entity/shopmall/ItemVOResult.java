/*
 * Wraps one page of ItemVO results together with paging counters (isPage, recordCount, recordSize,
 * pageNo, pageSize) and converts it to and from JSON. The counters are read first, then each
 * element of the list array is handed to ItemVO.deserialize; serialize walks the list back through
 * ItemVO.serialize. The counters are copied as given, and nothing here checks them against the
 * size of list.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemVOResult {
    public boolean isPage;

    public List<ItemVO> list;

    public int recordCount;

    public int recordSize;

    public int pageNo;

    public int pageSize;

    public static ItemVOResult deserialize(String str) throws org.json.JSONException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(str));
    }

    public static ItemVOResult deserialize(JSONObject json) throws org.json.JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ItemVOResult obj = new ItemVOResult();
        // All five counters are required; a missing key or wrong type throws JSONException before
        // the list is read.
        obj.isPage = json.getBoolean("isPage");
        obj.recordCount = json.getInt("recordCount");
        obj.recordSize = json.getInt("recordSize");
        obj.pageNo = json.getInt("pageNo");
        obj.pageSize = json.getInt("pageSize");
        // The list key is required too, since getJSONArray throws when it is absent.
        JSONArray jalist = json.getJSONArray("list");
        if (jalist != null) {
            int array_list_Length = jalist.length();
            obj.list = new ArrayList<ItemVO>(array_list_Length);
            for (int i = 0; i < array_list_Length; i++) {
                // getJSONObject(i) throws for an element that is not an object, so one bad entry
                // aborts the whole page.
                JSONObject objArrayElement_list = jalist.getJSONObject(i);
                // Empty objects are skipped rather than added, so list can be shorter than the
                // JSON array: [{...}, {}, {...}] gives two items and no null entry from
                // ItemVO.deserialize.
                if (objArrayElement_list != null && objArrayElement_list != JSONObject.NULL && objArrayElement_list.length() > 0) {
                    ItemVO objArrayItem_list = ItemVO.deserialize(objArrayElement_list);
                    obj.list.add(objArrayItem_list);
                }
            }
        }

        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        json.put("isPage", isPage);
        json.put("recordCount", recordCount);
        json.put("recordSize", recordSize);
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        if (null != list) {
            JSONArray jalist = new JSONArray();
            for (ItemVO objArrayElement_list : list) {
                // Null items are dropped, so the serialized array may hold fewer entries than
                // list.
                if (null != objArrayElement_list)
                    jalist.put(objArrayElement_list.serialize());
            }
            json.put("list", jalist);
        }

        return json;
    }
}
