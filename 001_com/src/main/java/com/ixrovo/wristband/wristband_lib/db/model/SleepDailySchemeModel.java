/*
 * Wraps a list of daily sleep summaries in the payload shape {"data":{"datalist":[...]}}, where
 * each entry is that summary's own toJO output.
 */
package com.ixrovo.wristband.wristband_lib.db.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepDailySchemeModel {
    public SleepDailyInnerDataSchemeModel data = new SleepDailyInnerDataSchemeModel();

    public SleepDailySchemeModel(List<DailySleepInfoDetail> datalist) {
        this();
        // Keeps the caller's list reference, null included; toJO treats a null list as empty.
        data.datalist = datalist;
    }
    public SleepDailySchemeModel() {
    }

    public JSONObject toJO(){
        JSONObject root = new JSONObject();
        JSONObject packet = new JSONObject();
        JSONArray packetdatalist = new JSONArray();
        if (data != null) {
            if (data.datalist != null) {
                for (DailySleepInfoDetail detail : data.datalist) {
                    // Null entries are skipped, so the array can be shorter than the list.
                    if (detail != null) {
                        packetdatalist.put(detail.toJO());
                    }
                }
            }
        }
        try {
            // Each level is put in its own try, so a failure at one level still returns the rest;
            // errors are only logged.
            packet.put("datalist", packetdatalist);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            root.put("data", packet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    public static class SleepDailyInnerDataSchemeModel{
        public List<DailySleepInfoDetail> datalist = new ArrayList<>();
    }
}
