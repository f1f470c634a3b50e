/*
 * Builds a configuration entry from a JSON object whose "configValue" is itself a JSON object held
 * as text. After reading the outer keys, it parses that text and copies its "Type", "Domain",
 * "Desc" and "Content" keys into their own fields. There is no serialize method; toString lists
 * all seven fields.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigEntity
  implements Serializable
{
  public String configKey;
  public String configValue;
  public String content;
  public String desc;
  public String domain;
  public int env;
  public String type;

  public static ConfigEntity deserialize(JSONObject jsonObject)
    throws JSONException
  {
    ConfigEntity entity = null;
    if ((jsonObject != null) && (jsonObject != JSONObject.NULL) && (jsonObject.length() > 0)) {
      entity = new ConfigEntity();
      // optString without a fallback yields "" for a missing key, so configKey and configValue are
      // never null here and the isEmpty checks below treat a missing value as empty.
      entity.configKey = jsonObject.optString("configKey");
      entity.configValue = jsonObject.optString("configValue");
      entity.env = jsonObject.optInt("domain");
      if (!TextUtils.isEmpty(entity.configValue)) {
        new JSONObject(entity.configValue);
        if (!TextUtils.isEmpty(entity.configValue)) {
          // configValue holds a nested JSON object with the display fields
          JSONObject valueObject = new JSONObject(entity.configValue);
          // Each nested key is copied only when present, and absent ones leave their field null.
          if (valueObject.has("Type")) {
            entity.type = valueObject.getString("Type");
          }
          if (valueObject.has("Domain")) {
            entity.domain = valueObject.getString("Domain");
          }
          if (valueObject.has("Desc")) {
            entity.desc = valueObject.getString("Desc");
          }
          if (valueObject.has("Content")) {
            entity.content = valueObject.getString("Content");
          }
        }
      }
    }
    return entity;
  }

  public String toString() {
    return "ConfigEntity{configKey='" + this.configKey + '\'' + ", configValue='" + this.configValue + '\'' + ", env=" + this.env + ", content='" + this.content + '\'' + ", domain='" + this.domain + '\'' + ", desc='" + this.desc + '\'' + ", type='" + this.type + '\'' + '}';
  }
}
