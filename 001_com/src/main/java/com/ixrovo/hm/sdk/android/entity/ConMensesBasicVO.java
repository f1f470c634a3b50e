/*
 * Holds six numeric fields and converts them to and from org.json objects. The string overload
 * parses text and delegates to the JSONObject overload, and serialize always writes all six keys.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConMensesBasicVO
  implements Serializable
{
  private static final long serialVersionUID = -4230620751201751828L;
public long id;
  public long userId;
  public long lastStartDate;
  public int cycleLength;
  public int duration;
  public long personId;

  public static ConMensesBasicVO deserialize(JSONObject paramJSONObject)
    throws JSONException
  {
    // Returns null for null, JSONObject.NULL or an object with no keys; for example, {} gives null
    // while {"id":0} gives an object.
    if ((paramJSONObject == null) || (paramJSONObject == JSONObject.NULL) || (paramJSONObject.length() <= 0))
      return null;

    ConMensesBasicVO localConMensesBasicVO = new ConMensesBasicVO();
    // optLong and optInt give 0 for a missing key, so a missing value cannot be told apart from a
    // real 0.
    localConMensesBasicVO.id = paramJSONObject.optLong("id");
    localConMensesBasicVO.userId = paramJSONObject.optLong("userId");
    localConMensesBasicVO.lastStartDate = paramJSONObject.optLong("lastStartDate");
    localConMensesBasicVO.cycleLength = paramJSONObject.optInt("cycleLength");
    localConMensesBasicVO.duration = paramJSONObject.optInt("duration");
    localConMensesBasicVO.personId = paramJSONObject.optLong("personId");
    return localConMensesBasicVO;
  }

  public static ConMensesBasicVO deserialize(String paramString)
    throws JSONException
  {
    if ((paramString == null) || (paramString.isEmpty()))
      return null;
    return deserialize(new JSONObject(paramString));
  }

  /**
   * All six keys are always written, so the output is never empty and deserializes to a non-null
   * object.
   */
  public JSONObject serialize()
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("id", this.id);
    localJSONObject.put("userId", this.userId);
    localJSONObject.put("lastStartDate", this.lastStartDate);
    localJSONObject.put("cycleLength", this.cycleLength);
    localJSONObject.put("duration", this.duration);
    localJSONObject.put("personId", this.personId);
    return localJSONObject;
  }
}
