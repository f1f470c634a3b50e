/*
 * Wraps a list of daily sport records in a data.datalist envelope and renders JSON shaped as
 * {data:{datalist:[...]}} through each record's toJO.
 */
package com.ixrovo.pedometer.coremodule.data.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportDailySchemeModel {
    public static class SportDailyInnerDataSchemeModel {
        public List<DailySportInfoDetail> datalist = new ArrayList<>();
    }

    public SportDailyInnerDataSchemeModel data = new SportDailyInnerDataSchemeModel();

    public SportDailySchemeModel() {}

    /**
     * Stores the given list reference itself, so later changes to that list show up in toJO; a
     * null list yields an empty array.
     */
    public SportDailySchemeModel(List<DailySportInfoDetail> datalist) {
            this();
        data.datalist = datalist;
    }

    public JSONObject toJO() {
        JSONObject jo = new JSONObject();
        JSONObject joData = new JSONObject();
        JSONArray ja = new JSONArray();
        if (data != null && data.datalist != null) {
            for (DailySportInfoDetail detail : data.datalist) {
                // Null entries are skipped, so the array can be shorter than the list, e.g. three
                // entries with one null give two elements.
                if (detail != null) {
                    ja.put(detail.toJO());
                }
            }
        }
        try {
            joData.put("datalist", ja);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        try {
            jo.put("data", joData);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jo;
    }
}
