package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON mapping for a topic; id and type read as 0 when absent.
 */
public class ConTopicVO
  implements Serializable
{
  private static final long serialVersionUID = 2678685588746496550L;
public long id;
  public int type;
  public String name;

  /**
   * Null, JSON-null or empty input gives null.
   */
  public static ConTopicVO deserialize(JSONObject paramJSONObject)
    throws JSONException
  {
    if ((paramJSONObject == null) || (paramJSONObject == JSONObject.NULL) || (paramJSONObject.length() <= 0))
      return null;

    ConTopicVO localConTopicVO = new ConTopicVO();
    localConTopicVO.id = paramJSONObject.optLong("id");
    localConTopicVO.type = paramJSONObject.optInt("type");

    // name stays null for a missing key or JSON null.
    if (!paramJSONObject.isNull("name"))
      localConTopicVO.name = paramJSONObject.optString("name", null);
    return localConTopicVO;
  }

  public static ConTopicVO deserialize(String paramString)
    throws JSONException
  {
    if ((paramString == null) || (paramString.isEmpty()))
      return null;
    return deserialize(new JSONObject(paramString));
  }

  public JSONObject serialize()
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("id", this.id);
    localJSONObject.put("type", this.type);

    // A null name is left out of the output rather than written as JSON null.
    if (this.name != null) {
      localJSONObject.put("name", this.name);
    }
    return localJSONObject;
  }
}
