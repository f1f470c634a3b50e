/*
 * Holds one consultation record and converts it to and from org.json. The String deserialize
 * parses text and hands the JSONObject to the second overload, which copies each key into the
 * field of the same name. serialize writes the same keys back in the same order. Comment entries
 * are built by UserCommentInfo.deserialize and written by UserCommentInfo.serialize, so their JSON
 * shape is defined there. Neither method reads or writes recommondTasksIds, so it does not survive
 * a JSON round trip, only Java serialization.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康记录
 */
public class HealthRecord implements Serializable {

    /**
     * Fixed serialVersionUID for Java serialization; changing it makes previously serialized
     * records fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1492668497780917896L;
    /**
    * 问诊ID
    */
    public long sessionId;
    /**
    * 医生名称
    */
    public String duserName;
    /**
    * 医生类别
    */
    public String doctorType;
    /**
    * 医生科室
    */
    public String doctorDept;
    /**
    * 创建业务时间
    */
    public long createTime;
    /**
    * 用户称呼
    */
    public String userName;
    /**
    * 主要症状
    */
    public String mainSuit;
    /**
    * 医生建议
    */
    public List<String> doctorSuggestion;
    /**
    * 用户当前年龄
    */
    public int age;
    /**
    * 用户当前性别
    */
    public String gender;
    /**
    * 建议的健康任务id
    */
    public List<String> taskList;
    /**
    * 问诊渠道
    */
    public String entrance;
    /**
    * 问诊类型
    */
    public int type;
    /**
    * 医生评价信息
    */
    public List<UserCommentInfo> userCommentInfoList;
    /**
    * 健康任务ID
    */
    public String recommondTasksIds;


    /**
     * Returns null for a null or empty string without building anything. Otherwise the result of
     * the JSONObject overload is returned, which can itself be null.
     */
    public static HealthRecord deserialize(String jsonStr) throws JSONException {
        HealthRecord obj = null;
        // new JSONObject throws JSONException on malformed text, so bad input surfaces as an
        // exception rather than as a null result.
        if (jsonStr != null && !jsonStr.isEmpty())
            obj = deserialize(new JSONObject(jsonStr));

        return obj;
    }

    /**
     * Returns null unless jsonObj is non-null, is not JSONObject.NULL and has length() > 0. Any string field
     * whose isNull(key) check is true stays null. Numeric fields are always assigned.
     */
    public static HealthRecord deserialize(final JSONObject jsonObj) throws JSONException {
        HealthRecord obj = null;
        // Because of this guard, "{}" yields null rather than a record with default values, while
        // {"age":0} yields a record.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new HealthRecord();

            // optLong gives 0 when the key is absent or the value cannot be read as a number, so a
            // missing id and an id of 0 look the same.
            obj.sessionId = jsonObj.optLong("sessionId");

            // isNull is true both for an absent key and for an explicit JSON null. A non-string
            // value passes through optString as its string form, so a number 5 becomes "5".
            if (!jsonObj.isNull("duserName"))
                obj.duserName = jsonObj.optString("duserName", null);

            if (!jsonObj.isNull("doctorType"))
                obj.doctorType = jsonObj.optString("doctorType", null);

            if (!jsonObj.isNull("doctorDept"))
                obj.doctorDept = jsonObj.optString("doctorDept", null);

            obj.createTime = jsonObj.optLong("createTime");

            if (!jsonObj.isNull("userName"))
                obj.userName = jsonObj.optString("userName", null);

            if (!jsonObj.isNull("mainSuit"))
                obj.mainSuit = jsonObj.optString("mainSuit", null);

            // A list field stays null when optJSONArray(key) gives null. That is different from an empty
            // list, which serialize writes back as an empty array.
            JSONArray array = jsonObj.optJSONArray("doctorSuggestion");
            if (array != null) {
                int count = array.length();
                obj.doctorSuggestion = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    if (!array.isNull(i)) {
                        obj.doctorSuggestion.add(array.optString(i, null));
                    } else {
                        // Each pass adds exactly one element, so the list size equals i here and
                        // add(i, null) appends. For example, ["rest", null, "sleep"] becomes
                        // [rest, null, sleep], with its null kept at index 1.
                        obj.doctorSuggestion.add(i, null);
                    }
                }
            }

            obj.age = jsonObj.optInt("age");

            if (!jsonObj.isNull("gender"))
                obj.gender = jsonObj.optString("gender", null);

            // taskList follows the doctorSuggestion rules: an absent or non-array value leaves it
            // null, and null entries are kept in place.
            array = jsonObj.optJSONArray("taskList");
            if (array != null) {
                int count = array.length();
                obj.taskList = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    if (!array.isNull(i)) {
                        obj.taskList.add(array.optString(i, null));
                    } else {
                        obj.taskList.add(i, null);
                    }
                }
            }

            if (!jsonObj.isNull("entrance"))
                obj.entrance = jsonObj.optString("entrance", null);

            obj.type = jsonObj.optInt("type");

            array = jsonObj.optJSONArray("userCommentInfoList");
            if (array != null) {
                int count = array.length();
                obj.userCommentInfoList = new ArrayList<UserCommentInfo>(count);
                for (int i = 0; i < count; i++) {
                    JSONObject embeddedObj = array.optJSONObject(i);
                    // Non-object, null and empty entries are dropped rather than kept, so [{...},
                    // {}, 3] yields a list of one.
                    if (embeddedObj != null && embeddedObj != JSONObject.NULL && embeddedObj.length() > 0)
                        obj.userCommentInfoList.add(UserCommentInfo.deserialize(embeddedObj));
                }
            }

        }
        return obj;
    }

    /**
     * Numeric fields are written even when 0, while null strings and null lists are left out. A
     * string key missing on input therefore stays missing after a round trip, but a missing
     * sessionId comes back as "sessionId":0.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();

        jsonObj.put("sessionId", sessionId);

        if (duserName != null)
            jsonObj.put("duserName", (Object) duserName);

        if (doctorType != null)
            jsonObj.put("doctorType", (Object) doctorType);

        if (doctorDept != null)
            jsonObj.put("doctorDept", (Object) doctorDept);

        jsonObj.put("createTime", createTime);

        if (userName != null)
            jsonObj.put("userName", (Object) userName);

        if (mainSuit != null)
            jsonObj.put("mainSuit", (Object) mainSuit);

        if (doctorSuggestion != null) {
            JSONArray array = new JSONArray();
            // Null items are passed to put as well, unlike null entries of userCommentInfoList,
            // which are skipped below.
            for (String item : doctorSuggestion) {
                array.put((Object) item);
            }
            jsonObj.put("doctorSuggestion", array);
        }

        jsonObj.put("age", age);

        if (gender != null)
            jsonObj.put("gender", (Object) gender);

        if (taskList != null) {
            JSONArray array = new JSONArray();
            for (String item : taskList) {
                array.put((Object) item);
            }
            jsonObj.put("taskList", array);
        }

        if (entrance != null)
            jsonObj.put("entrance", (Object) entrance);

        jsonObj.put("type", type);

        if (userCommentInfoList != null) {
            JSONArray array = new JSONArray();
            for (UserCommentInfo item : userCommentInfoList) {
                // Skipping null items makes the array shorter than the list; a list of three with
                // one null writes two objects.
                if (item != null)
                    array.put(item.serialize());
            }
            jsonObj.put("userCommentInfoList", array);
        }

        return jsonObj;
    }

}
