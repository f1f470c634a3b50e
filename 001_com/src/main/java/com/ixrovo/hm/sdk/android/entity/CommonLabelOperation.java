/*
 * Label operation record holding ids, schedule and tag references, a status, a delete flag, an
 * effort value and descriptive strings, converted to and from JSON. The String overload rejects
 * null or empty text. The JSONObject overload then reads each key with org.json opt defaults: 0 or
 * false for missing primitives, and null for missing or JSON-null strings. serialize writes the
 * same keys, skipping null strings.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonLabelOperation
{
  public String bannerTFSCode;
  public String category;
  public String description;
  public String doctorIds;
  public int effort;
  public String domain;
  public boolean ifDelete;
  public long id;
  public String name;
  public long scheduleId;
  public int status;
  public long tagId;

  /**
   * Text that is not a JSON object makes the JSONObject constructor throw JSONException.
   */
  public static CommonLabelOperation deserialize(String json)
    throws JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new JSONObject(json));
  }

  /**
   * Returns null for null, JSONObject.NULL or an object whose length() is not above zero.
   */
  public static CommonLabelOperation deserialize(JSONObject jsonObject)
    throws JSONException
  {
    CommonLabelOperation operation = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0))
    {
      operation = new CommonLabelOperation();
      operation.id = jsonObject.optLong("id");
      if (!jsonObject.isNull("name")) {
        operation.name = jsonObject.optString("name", null);
      }
      if (!jsonObject.isNull("category")) {
        operation.category = jsonObject.optString("category", null);
      }
      operation.scheduleId = jsonObject.optLong("scheduleId");
      if (!jsonObject.isNull("domain")) {
        operation.domain = jsonObject.optString("domain", null);
      }
      operation.tagId = jsonObject.optLong("tagId");
      operation.status = jsonObject.optInt("status");
      // ifDelete reads as false when the key is absent.
      operation.ifDelete = jsonObject.optBoolean("ifDelete");
      // doctorIds is kept as one string exactly as received; no splitting happens here.
      if (!jsonObject.isNull("doctorIds")) {
        operation.doctorIds = jsonObject.optString("doctorIds", null);
      }
      operation.effort = jsonObject.optInt("effort");
      if (!jsonObject.isNull("bannerTFSCode")) {
        operation.bannerTFSCode = jsonObject.optString("bannerTFSCode", null);
      }
      if (!jsonObject.isNull("description"))
        operation.description = jsonObject.optString("description", null);
    }
    return operation;
  }

  /**
   * Six primitive keys (id, scheduleId, tagId, status, ifDelete, effort) are always written, so
   * the result never has zero length. For example, a fresh instance serializes to
   * {"id":0,"scheduleId":0,"tagId":0,"status":0,"ifDelete":false,"effort":0}, which deserializes
   * back to a non-null operation.
   */
  public JSONObject serialize() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("id", this.id);
    if (this.name != null) {
      jsonObject.put("name", (Object) this.name);
    }
    if (this.category != null) {
      jsonObject.put("category", (Object) this.category);
    }
    jsonObject.put("scheduleId", this.scheduleId);
    if (this.domain != null) {
      jsonObject.put("domain", (Object) this.domain);
    }
    jsonObject.put("tagId", this.tagId);
    jsonObject.put("status", this.status);
    jsonObject.put("ifDelete", this.ifDelete);
    if (this.doctorIds != null) {
      jsonObject.put("doctorIds", (Object) this.doctorIds);
    }
    jsonObject.put("effort", this.effort);
    if (this.bannerTFSCode != null) {
      jsonObject.put("bannerTFSCode", (Object) this.bannerTFSCode);
    }
    if (this.description != null) {
      jsonObject.put("description", (Object) this.description);
    }
    return jsonObject;
  }
}
