/*
 * Builds a sport-detail upload payload by grouping flat activity segments under their date. The
 * list constructor makes one pass, using getItemByDate to find an existing group or start a new
 * one. toJO then writes {"data":{"datalist":[{"date":d,"values":[...]}]}}.
 */
package com.ixrovo.wristband.wristband_lib.db.model;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportDetailSchemeModel {
    public SportDetailInnerDataSchemeModel data = new SportDetailInnerDataSchemeModel();

    // groups the details by their date
    public SportDetailSchemeModel(List<SportInfoDetail> list) {
        // The no-arg constructor runs first so that data and its datalist exist before grouping; a
        // null list leaves them empty.
        this();
        if (list != null) {
            for (SportInfoDetail detail : list) {
                if (detail != null) {
                    //add item
                    SportDetailInnerItemSchemeModel itemModel = data.getItemByDate(detail.date);
                    // Groups follow the order of each date's first occurrence, and segments keep
                    // input order inside a group. Dates 7, 7, 3 give group 7 with the first two
                    // segments, then group 3.
                    if (itemModel == null) {
                        ArrayList<SportInfoDetail> datalist = new ArrayList<>();
                        datalist.add(detail);
                        data.datalist.add(new SportDetailInnerItemSchemeModel(detail.date, datalist));
                    }else {
                        // values is public and may have been set to null from outside, so it is
                        // recreated before appending.
                        if (itemModel.values == null) {
                            itemModel.values = new ArrayList<>();
                        }
                        itemModel.values.add(detail);
                    }
                }
            }
        }
    }
    public SportDetailSchemeModel() {
    }

    public JSONObject toJO(){
        JSONObject root = new JSONObject();
        JSONObject packet = new JSONObject();
        JSONArray packetdatalist = new JSONArray();
        if (data != null) {
            if (data.datalist != null) {
                for (SportDetailInnerItemSchemeModel model : data.datalist) {
                    if (model != null) {
                        JSONObject packetitem = new JSONObject();

                        JSONArray packetitemvalues = new JSONArray();
                        if (model.values != null) {
                            for (SportInfoDetail detail : model.values) {
                                if (detail != null) {
                                    packetitemvalues.put(detail.toJO());
                                }
                            }
                        }

                        try {
                            // An item whose values is null still writes "values" as an empty
                            // array. Null items and null segments are left out.
                            packetitem.put("date", model.date);
                            packetitem.put("values", packetitemvalues);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        packetdatalist.put(packetitem);
                    }
                }
            }
        }
        try {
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

    public static class SportDetailInnerDataSchemeModel{
        public List<SportDetailInnerItemSchemeModel> datalist = new ArrayList<>();

        /**
         * Scans datalist in order and returns the first group whose date equals aim, or null when
         * none matches or datalist is null. Grouping n segments into g dates therefore costs about
         * n times g comparisons.
         */
        public @Nullable SportDetailInnerItemSchemeModel getItemByDate(long aim) {
            if (datalist != null) {
                for (SportDetailInnerItemSchemeModel model : datalist) {
                    if (model != null) {
                        if (aim == model.date) {
                            return model;
                        }
                    }
                }
            }
            return null;
        }
    }

    public static class SportDetailInnerItemSchemeModel{
        public long date;
        public List<SportInfoDetail> values;

        /**
         * Keeps the passed list itself, which is what lets the grouping constructor append to it
         * later.
         */
        public SportDetailInnerItemSchemeModel(long date, ArrayList<SportInfoDetail> values) {
            this.date = date;
            this.values = values;
        }
    }
}
