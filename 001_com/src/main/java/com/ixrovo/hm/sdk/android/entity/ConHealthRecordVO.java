/*
 * Holds one record as public fields and converts it to and from org.json objects. The string
 * overload parses text and passes the result to the JSONObject overload, which reads each key with
 * opt calls so that missing keys fall back to defaults. serialize writes the same keys back, so
 * its output can be read again by deserialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConHealthRecordVO
  implements Serializable
{
  private static final long serialVersionUID = -5559525724104787112L;
public long id;
  public long userId;
  public long personId;
  public long recordDate;
  public int duration;
  public String content;
  public boolean start;
  public boolean end;
  public boolean sync;

  public static ConHealthRecordVO deserialize(JSONObject paramJSONObject)
    throws JSONException
  {
    // Null, JSONObject.NULL or an object with no keys gives null instead of an empty record, so
    // callers must check the result; for example, the text {} yields null.
    if ((paramJSONObject == null) || (paramJSONObject == JSONObject.NULL) || (paramJSONObject.length() <= 0))
      return null;

    ConHealthRecordVO localConHealthRecordVO = new ConHealthRecordVO();
    localConHealthRecordVO.id = paramJSONObject.optLong("id");
    localConHealthRecordVO.userId = paramJSONObject.optLong("userId");
    localConHealthRecordVO.start = paramJSONObject.optBoolean("start");
    localConHealthRecordVO.end = paramJSONObject.optBoolean("end");
    localConHealthRecordVO.duration = paramJSONObject.optInt("duration");

    // isNull is true both for a missing key and for a JSON null, so content stays null in either
    // case, while missing numeric and boolean keys become 0 or false.
    if (!paramJSONObject.isNull("content"))
      localConHealthRecordVO.content = paramJSONObject.optString("content", null);
    localConHealthRecordVO.recordDate = paramJSONObject.optLong("recordDate");
    localConHealthRecordVO.sync = paramJSONObject.optBoolean("sync");
    localConHealthRecordVO.personId = paramJSONObject.optLong("personId");
    return localConHealthRecordVO;
  }

  public static ConHealthRecordVO deserialize(String paramString)
    throws JSONException
  {
    // Returns null without parsing when the string is null or empty; malformed text makes the
    // JSONObject constructor throw JSONException.
    if ((paramString == null) || (paramString.isEmpty()))
      return null;
    return deserialize(new JSONObject(paramString));
  }

  public JSONObject serialize()
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("id", this.id);
    localJSONObject.put("userId", this.userId);
    localJSONObject.put("start", this.start);
    localJSONObject.put("end", this.end);
    localJSONObject.put("duration", this.duration);

    // content is the only key that may be left out, which deserialize reads back as null.
    if (this.content != null) {
      localJSONObject.put("content", this.content);
    }
    localJSONObject.put("recordDate", this.recordDate);
    localJSONObject.put("sync", this.sync);
    localJSONObject.put("personId", this.personId);
    return localJSONObject;
  }
}
