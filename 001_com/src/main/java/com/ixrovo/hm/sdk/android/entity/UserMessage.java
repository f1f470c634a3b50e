/*
 * Maps a user message both to a row of the "user_message" table through xUtils database
 * annotations and to and from org.json objects. The JSON keys use the field names, while the table
 * uses the column names given in the annotations. deserialize and serialize cover every field
 * except isRead.
 */
package com.ixrovo.hm.sdk.android.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="user_message")
public class UserMessage
{

  /**
   * Stored in column "id" and marked NoAutoIncrement, so the value comes from the message (through
   * JSON key messageId) and is not generated by the database.
   */
  @Id(column="id")
  @NoAutoIncrement
  public long messageId;

  @Column(column="push_time")
  public long pushTime;

  @Column(column="summary")
  public String summary;

  @Column(column="content")
  public String content;

  @Column(column="user_id")
  public long userId;

  @Column(column="content_type")
  public int contentType;

  /**
   * isRead is neither read from JSON nor written to it, so a deserialized message has 0 here until
   * it is set.
   */
  @Column(column="is_read")
  public int isRead;

  @Column(column="action_type")
  public int actionType;

  @Column(column="target")
  public String target;

  @Column(column="message_type")
  public int messageType;

  public static UserMessage deserialize(JSONObject paramJSONObject)
    throws JSONException
  {
    // Null, JSONObject.NULL or an object without keys returns null.
    if ((paramJSONObject == null) || (paramJSONObject == JSONObject.NULL) || (paramJSONObject.length() <= 0))
      return null;

    UserMessage localUserMessage = new UserMessage();
    localUserMessage.messageId = paramJSONObject.optLong("messageId");
    localUserMessage.pushTime = paramJSONObject.optLong("pushTime");

    // The summary, content and target strings stay null when their key is missing or holds JSON
    // null, and missing numeric keys give 0.
    if (!paramJSONObject.isNull("summary"))
      localUserMessage.summary = paramJSONObject.optString("summary", null);

    if (!paramJSONObject.isNull("content"))
      localUserMessage.content = paramJSONObject.optString("content", null);
    localUserMessage.contentType = paramJSONObject.optInt("contentType");
    localUserMessage.userId = paramJSONObject.optLong("userId");
    localUserMessage.actionType = paramJSONObject.optInt("actionType");

    if (!paramJSONObject.isNull("target"))
      localUserMessage.target = paramJSONObject.optString("target", null);
    localUserMessage.messageType = paramJSONObject.optInt("messageType");
    return localUserMessage;
  }

  public static UserMessage deserialize(String paramString)
    throws JSONException
  {
    if ((paramString == null) || (paramString.isEmpty()))
      return null;
    return deserialize(new JSONObject(paramString));
  }

  /**
   * Null strings are omitted and numeric keys are always written, so the output reads back to the
   * same values, except isRead.
   */
  public JSONObject serialize()
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("messageId", this.messageId);
    localJSONObject.put("pushTime", this.pushTime);

    if (this.summary != null) {
      localJSONObject.put("summary", this.summary);
    }
    if (this.content != null)
      localJSONObject.put("content", this.content);

    localJSONObject.put("contentType", this.contentType);
    localJSONObject.put("userId", this.userId);
    localJSONObject.put("actionType", this.actionType);

    if (this.target != null) {
      localJSONObject.put("target", this.target);
    }
    localJSONObject.put("messageType", this.messageType);
    return localJSONObject;
  }
}
