/*
 * Converts a record holding a long date value, a list of HealthCalendar days, an int cache day
 * count, a list of ActionItem entries and two boolean flags to and from JSON. Each nested list is
 * built by passing its object elements to the element type's deserialize and is written by calling
 * serialize on each non-null element, so this type sits above HealthCalendar, which in turn holds
 * HealthTask entries. Scalars are always written, and a list is written only when it is non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthCalendarList implements Serializable {
    private static final long serialVersionUID = 7054362038049771399L;

    public long currentDate;
    public List<HealthCalendar> list;
    public int cacheDay;

    public List<ActionItem> recommendCategories;

    /**
     * These initial values hold only for instances made with new; deserialize overwrites both
     * flags, and optBoolean returns false for a missing key, so a JSON object without
     * "showGroupButton" yields false rather than true.
     */
    public boolean hasNewPlan = false;
    public boolean showGroupButton = true;

    public static HealthCalendarList deserialize(String data) throws JSONException {
        return (data == null || data.isEmpty() ? null : HealthCalendarList.deserialize(new JSONObject(data)));
    }

    public static HealthCalendarList deserialize(JSONObject convert) throws JSONException {
        if (convert == null || convert == JSONObject.NULL || convert.length() <= 0) {
            return null;
        }

        HealthCalendarList serial = new HealthCalendarList();
        serial.currentDate = convert.optLong("currentDate");

        // A missing or non-array "list" leaves the field null; serialize then omits the key, so
        // null survives a round trip while [] comes back as an empty list.
        final JSONArray listJSON = convert.optJSONArray("list");
        if (listJSON != null) {
            int n = listJSON.length();
            serial.list = new ArrayList<HealthCalendar>(n);
            for (int i = 0; i < n; i++) {
                JSONObject listItemJSON = listJSON.optJSONObject(i);
                if (listItemJSON == null || listItemJSON == JSONObject.NULL ||
                        listItemJSON.length() <= 0) {
                    continue;
                }
                serial.list.add(HealthCalendar.deserialize(listItemJSON));
            }
        }
        // A missing "cacheDay" reads as 0.
        serial.cacheDay = convert.optInt("cacheDay");

        final JSONArray recommendCategoriesJSON = convert.optJSONArray("recommendCategories");
        if (recommendCategoriesJSON != null) {
            int n = recommendCategoriesJSON.length();
            serial.recommendCategories = new ArrayList<ActionItem>(n);
            for (int i = 0; i < n; i++) {
                JSONObject recommendCategoriesItemJSON =
                        recommendCategoriesJSON.optJSONObject(i);
                // As with list, non-object and empty elements are dropped, so recommendCategories
                // can end up shorter than the JSON array it came from.
                if (recommendCategoriesItemJSON == null ||
                        recommendCategoriesItemJSON == JSONObject.NULL ||
                        recommendCategoriesItemJSON.length() <= 0) {
                    continue;
                }
                serial.recommendCategories.add(ActionItem.deserialize(recommendCategoriesItemJSON));
            }
        }

        serial.hasNewPlan = convert.optBoolean("hasNewPlan");
        serial.showGroupButton = convert.optBoolean("showGroupButton");

        return serial;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject serial = new JSONObject();

        serial.put("currentDate", this.currentDate);
        if (this.list != null) {
            final JSONArray listJSON = new JSONArray();
            for (HealthCalendar listItem : this.list) {
                if (listItem != null) {
                    listJSON.put(listItem.serialize());
                }
            }
            serial.put("list", listJSON);
        }
        serial.put("cacheDay", this.cacheDay);
        if (this.recommendCategories != null) {
            final JSONArray recommendCategoriesJSON = new JSONArray();
            for (ActionItem recommendCategoriesItem : this.recommendCategories) {
                if (recommendCategoriesItem != null) {
                    recommendCategoriesJSON.put(recommendCategoriesItem.serialize());
                }
            }
            serial.put("recommendCategories", recommendCategoriesJSON);
        }
        serial.put("hasNewPlan", this.hasNewPlan);
        serial.put("showGroupButton", this.showGroupButton);

        return serial;
    }
}
