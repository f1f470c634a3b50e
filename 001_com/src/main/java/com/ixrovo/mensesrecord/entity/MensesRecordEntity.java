/*
 * Holds one menstrual record (flags, flow, pain, test result, temperature, weight, symptoms, mood)
 * and maps it to and from an org.json object. The JSON keys differ from the field names: start,
 * end, flow, pain, sex, testpaper, temperature, weight, symptom, mood, isrecord. equals and
 * hashCode cover all eleven fields, so two records holding the same data compare equal. clone
 * gives a copy whose symptoms list can change without affecting the source. A new field must be
 * added to equals, hashCode, toString, both conversions and, if mutable, clone.
 */
package com.ixrovo.mensesrecord.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MensesRecordEntity implements Serializable, Cloneable {

    /**
     * {
     * start:true（是否是第一天）,
     * end:false（是否是最后一天）,
     * flow: String（经量）,
     * pain: String（经痛）,
     * sex: boolean（性生活）,
     * testpaper: String（验孕纸）
     * temperature: double（体温）,
     * weight: double（体重）
     * symptom：Array（症状）,
     * mood: String（心情）,
     * isrecord：boolean（造个字段，对应之前是否提交过的）
     * }
     */
    public boolean mensesStart;
    public boolean mensesEnd;
    /**
     * The string fields start as "" and symptoms as an empty list. equals and hashCode call
     * methods on them directly, so they rely on these fields staying non-null.
     */
    public String mensesFlow = "";
    public String mensesPain = "";
    public boolean mensesSex;
    public String mensesTestPaper = "";
    public double temperature;
    public double weight;
    public List<String> symptoms = new ArrayList<String>();
    public String mood = "";
    public boolean isRecord; // 是否提交过 经期数据

    @Override
    public String toString() {
        return "MensesRecordEntity{" +
                "mensesStart=" + mensesStart +
                ", mensesEnd=" + mensesEnd +
                ", mensesFlow='" + mensesFlow + '\'' +
                ", mensesPain='" + mensesPain + '\'' +
                ", mensesSex=" + mensesSex +
                ", mensesTestPaper='" + mensesTestPaper + '\'' +
                ", temperature=" + temperature +
                ", weight=" + weight +
                ", symptoms=" + symptoms +
                ", mood='" + mood + '\'' +
                ", isRecord=" + isRecord +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // MensesRecordEntity, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        MensesRecordEntity entity = (MensesRecordEntity) o;
        if (mensesStart != entity.mensesStart) return false;
        if (mensesEnd != entity.mensesEnd) return false;
        if (mensesSex != entity.mensesSex) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the doubleToLongBits values hashCode uses, so equal records always hash alike.
        if (Double.compare(entity.temperature, temperature) != 0) return false;
        if (Double.compare(entity.weight, weight) != 0) return false;
        if (isRecord != entity.isRecord) return false;
        if (!mensesFlow.equals(entity.mensesFlow)) return false;
        if (!mensesPain.equals(entity.mensesPain)) return false;
        if (!mensesTestPaper.equals(entity.mensesTestPaper)) return false;
        // List equality depends on order: ["a","b"] and ["b","a"] make different records.
        if (!symptoms.equals(entity.symptoms)) return false;
        return mood.equals(entity.mood);

    }

    @Override
    public int hashCode() {
        // Folds each field in declaration order with the usual multiply-by-31 scheme. Any field
        // added to equals must be added here too.
        int result = (mensesStart ? 1 : 0);
        result = 31 * result + (mensesEnd ? 1 : 0);
        result = 31 * result + mensesFlow.hashCode();
        result = 31 * result + mensesPain.hashCode();
        result = 31 * result + (mensesSex ? 1 : 0);
        result = 31 * result + mensesTestPaper.hashCode();
        long temp;
        temp = Double.doubleToLongBits(temperature);
        // temp ^ (temp >>> 32) folds the 64 bits of the double into 32 bits, the same way
        // Double.hashCode does.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(weight);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + symptoms.hashCode();
        result = 31 * result + mood.hashCode();
        result = 31 * result + (isRecord ? 1 : 0);
        return result;
    }

    public static MensesRecordEntity deserialize(String json) throws JSONException {
        MensesRecordEntity entity = null;
        if (json != null && !json.isEmpty()) {
            entity = deserialize(new JSONObject(json));
        }
        return entity;
    }

    public static MensesRecordEntity deserialize(JSONObject json) throws JSONException {
        MensesRecordEntity jsonEntity = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            jsonEntity = new MensesRecordEntity();

            jsonEntity.mensesStart = json.optBoolean("start");
            jsonEntity.mensesEnd = json.optBoolean("end");
            // A missing or JSON-null key keeps the "" default, so parsing never makes these fields
            // null.
            if (!json.isNull("flow")) {
                jsonEntity.mensesFlow = json.optString("flow", null);
            }
            if (!json.isNull("pain")) {
                jsonEntity.mensesPain = json.optString("pain", null);
            }
            jsonEntity.mensesSex = json.optBoolean("sex");
            if (!json.isNull("testpaper")) {
                jsonEntity.mensesTestPaper = json.optString("testpaper", null);
            }
            // A missing or non-numeric value keeps the 0 default.
            jsonEntity.temperature = json.optDouble("temperature", 0);
            jsonEntity.weight = json.optDouble("weight", 0);

            // A missing or empty symptom array keeps the initial empty list. Otherwise a new list
            // replaces it rather than appending to it.
            JSONArray jsonArray = json.optJSONArray("symptom");
            if (jsonArray != null && jsonArray.length() > 0) {
                jsonEntity.symptoms = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Empty strings are dropped, so ["a", ""] yields one symptom.
                    if (!TextUtils.isEmpty(jsonArray.getString(i))) {
                        jsonEntity.symptoms.add(jsonArray.getString(i));
                    }
                }
            }
            if (!json.isNull("mood")) {
                jsonEntity.mood = json.optString("mood", null);
            }
            jsonEntity.isRecord = json.optBoolean("isrecord");
        }
        return jsonEntity;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        // The keys mirror those deserialize reads, so the output parses back into an equal record,
        // except for the null strings and empty symptoms noted below.
        json.put("start", mensesStart);
        json.put("end", mensesEnd);
        // A null string omits its key, and deserialize then keeps "". So a record with mensesFlow
        // null comes back with "" and no longer equals the source.
        if (mensesFlow != null) {
            json.put("flow", mensesFlow);
        }
        if (mensesPain != null) {
            json.put("pain", mensesPain);
        }
        json.put("sex", mensesSex);
        if (mensesTestPaper != null) {
            json.put("testpaper", mensesTestPaper);
        }
        // JSONObject.put rejects NaN and infinite doubles with JSONException. A record read
        // without temperature or weight holds 0 there, so it serializes normally.
        json.put("temperature", temperature);
        json.put("weight", weight);
        if (mood != null) {
            json.put("mood", mood);
        }
        json.put("isrecord", isRecord);
        // Every element is written, including empty strings that deserialize drops: ["a", ""]
        // reads back as ["a"].
        if (symptoms != null) {
            JSONArray jsonArray = new JSONArray();
            for (String symptom : symptoms) {
                jsonArray.put(symptom);
            }
            json.put("symptom", jsonArray);
        }

        return json;
    }

    @Override
    public MensesRecordEntity clone() {
        MensesRecordEntity stu = null;
        try {
            // super.clone copies each field. The strings are immutable and can be shared, but the
            // list is copied here so the two records do not share it.
            stu = (MensesRecordEntity) super.clone();
            if (symptoms != null) {
                stu.symptoms = new ArrayList<String>();
                stu.symptoms.addAll(symptoms);
            }
        } catch (CloneNotSupportedException e) {
        }
        // Object.clone throws CloneNotSupportedException only for classes that do not implement
        // Cloneable, and this class does, so stu is set by this point.
        return stu;
    }
}
