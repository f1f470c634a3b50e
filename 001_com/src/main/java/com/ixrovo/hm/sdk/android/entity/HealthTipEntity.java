/*
 * Serves both as an xUtils database row for table health_tip and as a JSON model. The annotations
 * map fields to columns, with id as a primary key supplied by the caller rather than generated.
 * The String overload parses text for the JSONObject overload, and serialize writes the same keys
 * back, using "is_main" for isMain. isRead and time are stored as columns but are neither read
 * from nor written to JSON here, so they keep their defaults after deserialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.annotation.SuppressLint;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "health_tip")
public class HealthTipEntity implements Serializable {

  private static final long serialVersionUID = -2243258841040627447L;

  @Id(column = "id")
  @NoAutoIncrement
  public long id;
  @Column(column = "summary")
  public String summary;
  @Column(column = "imageKey")
  public String imageKey;
  @Column(column = "content")
  public String content;
  @Column(column = "isSchedule")
  public int isSchedule;
  /**
   * targetSys carries no Column annotation, unlike its neighbours, but is still read from and
   * written to JSON.
   */
  public int targetSys;
  @Column(column = "type")
  public int type;
  @Column(column = "is_main")
  public boolean isMain;
  @Column(column = "is_read")
  public int isRead;
  @Column(column = "time")
  public long time;

  /**
   * Suppresses Android lint's NewApi check on this method.
   */
  @SuppressLint("NewApi")
  public static HealthTipEntity deserialize(String jsonString) throws JSONException {
    if (jsonString == null || jsonString.isEmpty())
      return null;
    return deserialize(new JSONObject(jsonString));
  }

  public static HealthTipEntity deserialize(JSONObject json) throws JSONException {
    HealthTipEntity model = null;
    // Null or empty objects return null, matching the String overload's guard for null or empty
    // text.
    if (json != null && json != JSONObject.NULL && json.length() > 0) {
      model = new HealthTipEntity();
      model.id = json.optLong("id");
      if (!json.isNull("summary") )
      {
        model.summary = json.optString("summary", null);
      }
      if (!json.isNull("imageKey") )
      {
        model.imageKey = json.optString("imageKey", null);
      }
      if (!json.isNull("content") )
      {
        model.content = json.optString("content", null);
      }
      model.isSchedule = json.optInt("isSchedule");
      model.targetSys = json.optInt("targetSys");
      model.type = json.optInt("type");
      model.isMain = json.optBoolean("is_main");
    }
    return model;
  }

  public JSONObject serialize() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("id", id);
    if (summary != null)
      json.put("summary", summary);
    if (imageKey != null)
      json.put("imageKey", imageKey);
    if (content != null)
      json.put("content", content);
    json.put("isSchedule", isSchedule);
    json.put("targetSys", targetSys);
    json.put("type", type);
    json.put("is_main", isMain);
    return json;
  }

}
