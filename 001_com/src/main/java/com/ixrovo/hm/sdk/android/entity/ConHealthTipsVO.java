/*
 * Holds a tip with id, type and description and converts it to and from org.json objects. The
 * string overload parses text and delegates to the JSONObject overload, and serialize writes the
 * same three keys back.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConHealthTipsVO
  implements Serializable
{
  private static final long serialVersionUID = -1099422599691162247L;
public long id;
  public int type;
  public String tipsDesc;

  public static ConHealthTipsVO deserialize(JSONObject paramJSONObject)
    throws JSONException
  {
    // Null, JSONObject.NULL or a key-less object returns null.
    if ((paramJSONObject == null) || (paramJSONObject == JSONObject.NULL) || (paramJSONObject.length() <= 0))
      return null;

    ConHealthTipsVO localConHealthTipsVO = new ConHealthTipsVO();
    localConHealthTipsVO.id = paramJSONObject.optLong("id");
    localConHealthTipsVO.type = paramJSONObject.optInt("type");

    // tipsDesc stays null when the key is missing or holds JSON null.
    if (!paramJSONObject.isNull("tipsDesc"))
      localConHealthTipsVO.tipsDesc = paramJSONObject.optString("tipsDesc", null);
    return localConHealthTipsVO;
  }

  public static ConHealthTipsVO deserialize(String paramString)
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

    // A null tipsDesc is left out, and deserialize reads that absence back as null.
    if (this.tipsDesc != null) {
      localJSONObject.put("tipsDesc", this.tipsDesc);
    }
    return localJSONObject;
  }
}
