/*
 * Pairs a list of doctor profiles with a list of group infos, parsed from and written to a JSON
 * object with the keys "doctorProfiles" and "groupInfos". Each entry is handed to DoctorProfile or
 * GroupInfo for its own conversion. This class only walks the arrays, and serialize rebuilds both
 * arrays from the entries' serialize output.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumDocGroupInfo {

    /**
     * 医生信息列表
     */
    public List<DoctorProfile> doctorProfiles;

    /**
     * 群信息列表
     */
    public List<GroupInfo> groupInfos;

    public static ForumDocGroupInfo deserialize(String jsonData) throws JSONException {
        if (jsonData == null || jsonData.isEmpty())
            return null;
        return deserialize(new JSONObject(jsonData));
    }

    public static ForumDocGroupInfo deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0)
            return null;

        ForumDocGroupInfo data = new ForumDocGroupInfo();


        // A missing "doctorProfiles" key leaves the list null, but an array, even an empty one,
        // creates a list. Entries that are not objects, or are empty objects, are skipped, so
        // three array items can give fewer than three profiles.
        JSONArray doctorProfiles_array = json.optJSONArray("doctorProfiles");
        if (doctorProfiles_array != null) {
            int doctorProfiles_array_length = doctorProfiles_array.length();
            data.doctorProfiles = new ArrayList<DoctorProfile>(doctorProfiles_array_length);
            for (int i = 0; i < doctorProfiles_array_length; i++) {
                JSONObject temJSONObject = doctorProfiles_array.optJSONObject(i);
                if (temJSONObject == null || temJSONObject == JSONObject.NULL || temJSONObject.length() <= 0)
                    continue;
                data.doctorProfiles.add(DoctorProfile.deserialize(temJSONObject));
            }
        }

        // The same rules as the profile list apply: an absent key gives null, and entries that are
        // not objects or are empty are dropped.
        JSONArray groupInfos_array = json.optJSONArray("groupInfos");
        if (groupInfos_array != null) {
            int groupInfos_array_length = groupInfos_array.length();
            data.groupInfos = new ArrayList<GroupInfo>(groupInfos_array_length);
            for (int i = 0; i < groupInfos_array_length; i++) {
                JSONObject temJSONObject = groupInfos_array.optJSONObject(i);
                if (temJSONObject == null || temJSONObject == JSONObject.NULL || temJSONObject.length() <= 0)
                    continue;
                data.groupInfos.add(GroupInfo.deserialize(temJSONObject));
            }
        }

        return data;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        // A null list is left out entirely, whereas an empty list is written as []. deserialize
        // reads these back as null and as an empty list, respectively.
        if (this.doctorProfiles != null) {
            JSONArray consultingRooms_array = new JSONArray();

            for (DoctorProfile object : this.doctorProfiles) {
                if (doctorProfiles == null)
                    continue;
                consultingRooms_array.put(object.serialize());
            }

            json.put("doctorProfiles", consultingRooms_array);
        }

        if (this.groupInfos != null) {
            JSONArray consultingRooms_array = new JSONArray();

            for (GroupInfo object : this.groupInfos) {
                if (groupInfos == null)
                    continue;
                consultingRooms_array.put(object.serialize());
            }

            json.put("groupInfos", consultingRooms_array);
        }

        return json;
    }
}
