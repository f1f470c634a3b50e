/*
 * Holds a message with six string fields and one nested FriendStepVO, and converts it to and from
 * org.json objects. The string overload parses text and delegates to the JSONObject overload,
 * which reads the nested object through FriendStepVO.deserialize. serialize writes only the fields
 * that are non-null, so its output reads back to the same nulls.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PedometerMessage
  implements Serializable
{
  public FriendStepVO friendStepVO;
  public String avatar;
  public String code;
  public String nick;
  public String type;
  public String url;
  public String word;

  public static PedometerMessage deserialize(JSONObject paramJSONObject)
    throws JSONException
  {
    // Returns null for null, JSONObject.NULL or an object with no keys.
    if ((paramJSONObject == null) || (paramJSONObject == JSONObject.NULL) || (paramJSONObject.length() <= 0))
      return null;

    PedometerMessage localPedometerMessage = new PedometerMessage();

    // Each string is read only when its key is present and not JSON null; otherwise the field
    // stays null.
    if (!paramJSONObject.isNull("avatar"))
      localPedometerMessage.avatar = paramJSONObject.optString("avatar");
    if (!paramJSONObject.isNull("code"))
      localPedometerMessage.code = paramJSONObject.optString("code");
    // optJSONObject gives null when the key is missing or its value is not an object, and that
    // null is passed on unchanged to FriendStepVO.deserialize.
    JSONObject localJSONObject = paramJSONObject.optJSONObject("friendStepVO");
    localPedometerMessage.friendStepVO = FriendStepVO.deserialize(localJSONObject);
    if (!paramJSONObject.isNull("nick"))
      localPedometerMessage.nick = paramJSONObject.optString("nick");
    if (!paramJSONObject.isNull("type"))
      localPedometerMessage.type = paramJSONObject.optString("type");
    if (!paramJSONObject.isNull("url"))
      localPedometerMessage.url = paramJSONObject.optString("url");
    if (!paramJSONObject.isNull("word"))
      localPedometerMessage.word = paramJSONObject.optString("word");
    return localPedometerMessage;
  }

  public static PedometerMessage deserialize(String paramString)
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
    // The nested object is written only when present, so a null friendStepVO adds no key.
    if (this.friendStepVO != null)
    {
      JSONObject localJSONObject2 = this.friendStepVO.serialize();
      localJSONObject.put("friendStepVO", localJSONObject2);
    }

    if (this.avatar != null) {
      localJSONObject.put("avatar", this.avatar);
    }
    if (this.code != null)
      localJSONObject.put("code", this.code);

    if (this.nick != null) {
      localJSONObject.put("nick", this.nick);
    }
    if (this.type != null) {
      localJSONObject.put("type", this.type);
    }
    if (this.url != null) {
      localJSONObject.put("url", this.url);
    }
    if (this.word != null) {
      localJSONObject.put("word", this.word);
    }
    return localJSONObject;
  }
}
