/*
 * Holds one evaluation record of a consultation session as a flat, Serializable set of public
 * fields, and converts it to and from org.json objects. The String overload of deserialize parses
 * the text and hands off to the JSONObject overload, which copies each key into the field of the
 * same name; serialize writes the same keys back out. Numeric and boolean fields are always read
 * and written, and default to 0 or false when the key is absent. String and list fields stay null
 * when missing and are left out of the output when null, so absent text fields stay absent after a
 * round trip.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsulteEvaluaInfo implements Serializable {

    /**
     * Fixed serialization id. Changing it makes instances serialized earlier unreadable by this
     * class.
     */
    private static final long    serialVersionUID = -4844421348590455446L;

    public long                  sessionId;

    public long                  doctorId;

    public String                duserName;

    public int                   evaluate;

    public String                time;

    public long                  userId;

    public String                userName;

    public String                rate;

    public long                  rateTime;

    public String                mainSuit;

    public int                   age;

    public int                   renewCount;

    public String                gender;

    public String                diagnosisResult;

    /**
     * Keeps the order of the JSON array. JSON null entries are stored as null elements rather than
     * dropped.
     */
    public List<String>          doctorSuggestion;

    public String                recommondTasksIds;

    public int                   archiveStatus;

    public String                nick;

    public String                title;

    public String                avatar;

    public String                recommondTasksNames;

    public String                symptoms;

    public String                questionAndAnswers;

    public String                department;

    public String                suitPicUrl;

    public String                assayImgUrl;

    public String                videoImgUrl;

    public String                infectedPartImgUrl;

    public String                medicalRecordImgUrl;

    public long                  entranceDoctorId;

    public String                entranceDoctorName;

    public String                entranceDoctorDept;

    public String                entrance;

    public String                fetures;

    /**
     * Read with optBoolean, so an absent key gives false.
     */
    public boolean               isTransferTreatment;

    /**
     * Unlike isTransferTreatment this is an int, not a boolean, and it defaults to 0 when the key
     * is absent.
     */
    public int                   isDiagnosed;

    public long                  recordUserId;

    public String                recordUserName;

    /**
     * Returns null for a null reference, JSONObject.NULL or an empty object, so callers get null
     * rather than an all-default instance for {}. Otherwise each field is filled on its own. The
     * opt calls return defaults instead of throwing when a key is missing or has the wrong type.
     */
    public static ConsulteEvaluaInfo deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        ConsulteEvaluaInfo obj = new ConsulteEvaluaInfo();
        // optLong gives 0 for an absent key, so a 0 here cannot be told apart from a 0 that was
        // actually sent.
        obj.sessionId = json.optLong("sessionId");
        obj.doctorId = json.optLong("doctorId");
        // The isNull guard covers both an absent key and an explicit JSON null, and leaves the
        // field null in either case. The same pattern repeats for every String field below.
        if (!json.isNull("duserName")) {
            obj.duserName = json.optString("duserName", null);
        }
        obj.evaluate = json.optInt("evaluate");
        if (!json.isNull("time")) {
            obj.time = json.optString("time", null);
        }
        obj.userId = json.optLong("userId");
        if (!json.isNull("userName")) {
            obj.userName = json.optString("userName", null);
        }
        if (!json.isNull("rate")) {
            obj.rate = json.optString("rate", null);
        }
        obj.rateTime = json.optLong("rateTime");
        if (!json.isNull("mainSuit")) {
            obj.mainSuit = json.optString("mainSuit", null);
        }
        obj.age = json.optInt("age");
        obj.renewCount = json.optInt("renewCount");
        if (!json.isNull("gender")) {
            obj.gender = json.optString("gender", null);
        }
        if (!json.isNull("diagnosisResult")) {
            obj.diagnosisResult = json.optString("diagnosisResult", null);
        }
        // optJSONArray returns null when the key is absent or holds something other than an array.
        // In that case doctorSuggestion stays null rather than becoming an empty list.
        JSONArray doctorSuggestionList = json.optJSONArray("doctorSuggestion");
        if (doctorSuggestionList != null) {
            int len = doctorSuggestionList.length();
            // The list is pre-sized to the array length. Exactly one element is appended per
            // index, so list index i always matches array index i.
            obj.doctorSuggestion = new ArrayList<String>(len);
            for (int i = 0; i < len; i++) {
                if (!doctorSuggestionList.isNull(i)) {
                    obj.doctorSuggestion.add(doctorSuggestionList.optString(i, null));
                } else {
                    // The list size equals i at this point, so add(i, null) appends. For example,
                    // ["a", null, "b"] becomes a three-element list with null in the middle.
                    obj.doctorSuggestion.add(i, null);
                }
            }
        }
        if (!json.isNull("recommondTasksIds")) {
            obj.recommondTasksIds = json.optString("recommondTasksIds", null);
        }
        obj.archiveStatus = json.optInt("archiveStatus");
        if (!json.isNull("nick")) {
            obj.nick = json.optString("nick", null);
        }
        if (!json.isNull("title")) {
            obj.title = json.optString("title", null);
        }
        if (!json.isNull("recommondTasksNames")) {
            obj.recommondTasksNames = json.optString("recommondTasksNames", null);
        }
        if (!json.isNull("symptoms")) {
            obj.symptoms = json.optString("symptoms", null);
        }
        if (!json.isNull("questionAndAnswers")) {
            obj.questionAndAnswers = json.optString("questionAndAnswers", null);
        }
        if (!json.isNull("department")) {
            obj.department = json.optString("department", null);
        }
        if (!json.isNull("suitPicUrl")) {
            obj.suitPicUrl = json.optString("suitPicUrl", null);
        }
        if (!json.isNull("assayImgUrl")) {
            obj.assayImgUrl = json.optString("assayImgUrl", null);
        }
        if (!json.isNull("videoImgUrl")) {
            obj.videoImgUrl = json.optString("videoImgUrl", null);
        }
        if (!json.isNull("infectedPartImgUrl")) {
            obj.infectedPartImgUrl = json.optString("infectedPartImgUrl", null);
        }
        if (!json.isNull("medicalRecordImgUrl")) {
            obj.medicalRecordImgUrl = json.optString("medicalRecordImgUrl", null);
        }
        obj.entranceDoctorId = json.optLong("entranceDoctorId");
        if (!json.isNull("entranceDoctorName")) {
            obj.entranceDoctorName = json.optString("entranceDoctorName", null);
        }
        if (!json.isNull("entranceDoctorDept")) {
            obj.entranceDoctorDept = json.optString("entranceDoctorDept", null);
        }
        if (!json.isNull("entrance")) {
            obj.entrance = json.optString("entrance", null);
        }
        if (!json.isNull("fetures")) {
            obj.fetures = json.optString("fetures", null);
        }
        obj.isTransferTreatment = json.optBoolean("isTransferTreatment");
        obj.isDiagnosed = json.optInt("isDiagnosed");
        obj.recordUserId = json.optLong("recordUserId");
        if (!json.isNull("recordUserName")) {
            obj.recordUserName = json.optString("recordUserName", null);
        }
        // avatar is read last even though it is declared earlier. Each key is looked up by name,
        // so the order of these reads has no effect.
        if (!json.isNull("avatar")) {
            obj.avatar = json.optString("avatar", null);
        }
        return obj;
    }

    /**
     * Null or empty text returns null without parsing. Any other text is parsed by JSONObject,
     * which throws JSONException when the text is not a valid object. Text such as "{}" parses but
     * still yields null from the other overload.
     */
    public static ConsulteEvaluaInfo deserialize(String json) throws JSONException {
        if (null == json || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    /**
     * Builds a new JSONObject on each call. Primitive fields are always put, so the output carries
     * sessionId, doctorId, evaluate and the other numbers even when they hold defaults. Null
     * Strings and a null doctorSuggestion are left out entirely.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sessionId", this.sessionId);
        json.put("doctorId", this.doctorId);
        if (null != this.duserName) {
            json.put("duserName", this.duserName);
        }
        json.put("evaluate", this.evaluate);
        if (null != this.time) {
            json.put("time", this.time);
        }
        json.put("userId", this.userId);
        if (null != this.userName) {
            json.put("userName", this.userName);
        }
        if (null != this.rate) {
            json.put("rate", this.rate);
        }
        json.put("rateTime", this.rateTime);
        if (null != this.mainSuit) {
            json.put("mainSuit", this.mainSuit);
        }
        json.put("age", this.age);
        json.put("renewCount", this.renewCount);
        if (null != this.gender) {
            json.put("gender", this.gender);
        }
        if (null != this.diagnosisResult) {
            json.put("diagnosisResult", this.diagnosisResult);
        }
        if (null != this.doctorSuggestion) {
            // A new array is filled element by element in list order, so later changes to
            // this.doctorSuggestion do not alter the returned JSON.
            JSONArray doctorSuggestionList = new JSONArray();
            for (String doctorSuggestion : this.doctorSuggestion) {
                doctorSuggestionList.put(doctorSuggestion);
            }
            json.put("doctorSuggestion", doctorSuggestionList);
        }
        if (null != this.recommondTasksIds) {
            json.put("recommondTasksIds", this.recommondTasksIds);
        }
        json.put("archiveStatus", this.archiveStatus);
        if (null != this.nick) {
            json.put("nick", this.nick);
        }
        if (null != this.title) {
            json.put("title", this.title);
        }
        if (null != this.recommondTasksNames) {
            json.put("recommondTasksNames", this.recommondTasksNames);
        }
        if (null != this.symptoms) {
            json.put("symptoms", this.symptoms);
        }
        if (null != this.questionAndAnswers) {
            json.put("questionAndAnswers", this.questionAndAnswers);
        }
        if (null != this.department) {
            json.put("department", this.department);
        }
        if (null != this.suitPicUrl) {
            json.put("suitPicUrl", this.suitPicUrl);
        }
        if (null != this.assayImgUrl) {
            json.put("assayImgUrl", this.assayImgUrl);
        }
        if (null != this.videoImgUrl) {
            json.put("videoImgUrl", this.videoImgUrl);
        }
        if (null != this.infectedPartImgUrl) {
            json.put("infectedPartImgUrl", this.infectedPartImgUrl);
        }
        if (null != this.medicalRecordImgUrl) {
            json.put("medicalRecordImgUrl", this.medicalRecordImgUrl);
        }
        json.put("entranceDoctorId", this.entranceDoctorId);
        if (null != this.entranceDoctorName) {
            json.put("entranceDoctorName", this.entranceDoctorName);
        }
        if (null != this.entranceDoctorDept) {
            json.put("entranceDoctorDept", this.entranceDoctorDept);
        }
        if (null != this.entrance) {
            json.put("entrance", this.entrance);
        }
        if (null != this.fetures) {
            json.put("fetures", this.fetures);
        }
        // Written as a JSON boolean, which matches the optBoolean read in deserialize.
        json.put("isTransferTreatment", this.isTransferTreatment);
        json.put("isDiagnosed", this.isDiagnosed);
        json.put("recordUserId", this.recordUserId);
        if (null != this.recordUserName) {
            json.put("recordUserName", this.recordUserName);
        }
        if (null != this.avatar) {
            json.put("avatar", this.avatar);
        }
        return json;
    }
}
