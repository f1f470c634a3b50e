/*
 * Builds the health archives floor from a JSON response: three header strings, an optional
 * empty-state block parsed by BlankFloorDTO, and a list of per-person entries parsed by
 * HealthFloorDTO. It returns null for a null, JSON null or empty object, and callers then receive
 * a null result.
 */
package com.ixrovo.modulevip.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthArchivesM implements Serializable {
    public String title;
    public String rightText;
    public String rightUrl;
    public BlankFloorDTO blankFloor;
    public List<HealthFloorDTO> healthFloorList;

    public static HealthArchivesM parse(JSONObject obj) throws JSONException {
        if (obj == null || obj == JSONObject.NULL || obj.length() <= 0) {
            return null;
        }
        HealthArchivesM archives = new HealthArchivesM();
        if (!obj.isNull("title")) {
            archives.title = obj.optString("title", null);
        }

        if (!obj.isNull("rightText")) {
            archives.rightText = obj.optString("rightText", null);
        }

        if (!obj.isNull("rightUrl")) {
            archives.rightUrl = obj.optString("rightUrl", null);
        }

        if (!obj.isNull("blankFloor")) {
            // For a non-object value, optJSONObject yields null and BlankFloorDTO.parse then
            // returns null, so blankFloor stays null.
            archives.blankFloor = BlankFloorDTO.parse(obj.optJSONObject("blankFloor"));
        }

        // The list is read from the key healtheFloorList. If that key is missing or does not hold
        // an array, healthFloorList stays null rather than becoming empty.
        JSONArray arr = obj.optJSONArray("healtheFloorList");
        if(arr != null){
            int len = arr.length();
            archives.healthFloorList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                JSONObject item = arr.optJSONObject(i);
                // Entries that are not objects, or are empty objects, are skipped. For example,
                // [{"age":"30"}, {}, 5] yields a list with one element.
                if(item != null && item != JSONObject.NULL && item.length() > 0){
                    archives.healthFloorList.add(HealthFloorDTO.parse(item));
                }
            }
        }

        return archives;
    }

}
