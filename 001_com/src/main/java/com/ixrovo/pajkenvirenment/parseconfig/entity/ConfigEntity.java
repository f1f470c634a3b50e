/*
 * Parses one configuration record from JSON. The outer object supplies configKey, configValue and
 * env, and a non-empty configValue is then parsed as JSON of its own to fill type, domain, desc
 * and content. Fields are public and mutable, and toString prints all seven.
 */
package com.ixrovo.pajkenvirenment.parseconfig.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigEntity implements Serializable{

  public String configKey;
  public String configValue;
  public int env;

  public String content;
  public String domain;
  public String desc;
  public String type;

  /**
   * Returns null for null, JSON null or an empty object, and otherwise a new entity. Throws
   * JSONException when configValue is non-empty but not a JSON object, for example "abc".
   */
  public static ConfigEntity deserialize(JSONObject response) throws JSONException {
    if (response != null && response != JSONObject.NULL && response.length() > 0) {

      ConfigEntity result = new ConfigEntity();
      // optString yields "" for a missing key, so configValue is never null here, and the isEmpty
      // checks below cover the missing case.
      result.configKey = response.optString(ConfigConts.TAG_CONFIG_KEY);
      result.configValue = response.optString(ConfigConts.TAG_CONFIG_VALUE);
      // env comes from the lowercase "domain" key and falls back to 0 when that key is absent or
      // not numeric.
      result.env =  response.optInt(ConfigConts.TAG_CONFIG_DOMAIN);

      if(!TextUtils.isEmpty(result.configValue)){
         JSONObject resultJson = new JSONObject(result.configValue);
      }

      if(!TextUtils.isEmpty(result.configValue)){
         JSONObject resultJson = new JSONObject(result.configValue);
         // Each inner field is set only when its key is present, so an absent key leaves that
         // field null.
         if(resultJson.has(ConfigConts.TAG_TYPE)){
            result.type = resultJson.getString(ConfigConts.TAG_TYPE);
         }
          if(resultJson.has(ConfigConts.TAG_DOMAIN)){
            result.domain = resultJson.getString(ConfigConts.TAG_DOMAIN);
          }
          if(resultJson.has(ConfigConts.TAG_DESC)){
            result.desc = resultJson.getString(ConfigConts.TAG_DESC);
          }
          if(resultJson.has(ConfigConts.TAG_CONTENT)){
             result.content = resultJson.getString(ConfigConts.TAG_CONTENT);
          }
      }

      return result;
    } else {
      return null;
    }
  }

  @Override
  public String toString() {
    return "ConfigEntity{" +
        "configKey='" + configKey + '\'' +
        ", configValue='" + configValue + '\'' +
        ", env=" + env +
        ", content='" + content + '\'' +
        ", domain='" + domain + '\'' +
        ", desc='" + desc + '\'' +
        ", type='" + type + '\'' +
        '}';
  }
}
