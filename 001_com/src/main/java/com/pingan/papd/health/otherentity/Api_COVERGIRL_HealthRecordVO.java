/*
 * Holds one health record as public fields and converts it to and from an org.json object under
 * the same eleven keys. The one exception is content, which is written only when non-null and read
 * only when present and not JSON null. serialize and deserialize mirror each other field by field,
 * so a record can be copied by passing it through both.
 */
package com.pingan.papd.health.otherentity;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_COVERGIRL_HealthRecordVO
{
  public String content;
  public int cycleLength;
  public int duration;
  public boolean end;
  public long id;
  public long personId;
  public int predictDuration;
  public long recordDate;
  public boolean start;
  public boolean sync;
  public long userId;

  public static Api_COVERGIRL_HealthRecordVO deserialize(String jsonString)
    throws JSONException
  {
    // A null or empty string gives null rather than a record, while malformed text makes the
    // JSONObject constructor throw JSONException.
    if ((jsonString != null) && (!jsonString.isEmpty()))
      return deserialize(new JSONObject(jsonString));
    return null;
  }

  public static Api_COVERGIRL_HealthRecordVO deserialize(JSONObject jsonObject)
    throws JSONException
  {
    // An absent, JSON-null or key-less object gives null. Otherwise missing keys fall back to the
    // opt defaults: {"id":5} yields id 5, every other number 0, start, end and sync false, and
    // content null.
    if ((jsonObject == null) || (jsonObject == JSONObject.NULL) || (jsonObject.length() <= 0))
      return null;
    Api_COVERGIRL_HealthRecordVO record = new Api_COVERGIRL_HealthRecordVO();
    record.id = jsonObject.optLong("id");
    record.userId = jsonObject.optLong("userId");
    record.start = jsonObject.optBoolean("start");
    record.end = jsonObject.optBoolean("end");
    record.duration = jsonObject.optInt("duration");
    // The isNull check plus the null fallback keep content null when the key is missing or holds
    // JSON null.
    if (!jsonObject.isNull("content"))
      record.content = jsonObject.optString("content", null);
    record.recordDate = jsonObject.optLong("recordDate");
    record.sync = jsonObject.optBoolean("sync");
    record.predictDuration = jsonObject.optInt("predictDuration");
    record.cycleLength = jsonObject.optInt("cycleLength");
    record.personId = jsonObject.optLong("personId");
    return record;
  }

  public JSONObject serialize()
    throws JSONException
  {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("id", this.id);
    jsonObject.put("userId", this.userId);
    jsonObject.put("start", this.start);
    jsonObject.put("end", this.end);
    jsonObject.put("duration", this.duration);
    // Leaving the key out for null content means deserialize gives null content back on a round
    // trip.
    if (this.content != null)
      jsonObject.put("content", this.content);
    jsonObject.put("recordDate", this.recordDate);
    jsonObject.put("sync", this.sync);
    jsonObject.put("predictDuration", this.predictDuration);
    jsonObject.put("cycleLength", this.cycleLength);
    jsonObject.put("personId", this.personId);
    return jsonObject;
  }
}
