/*
 * One progress record of a service order item, converted to and from org.json; ServiceOrderItem
 * reads and writes a list of these.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务订单项的操作记录，历史进度
 */
public class ServiceOrderItemRecord implements Serializable {
  /**
   * Fixed so that stored records remain readable through Java serialization.
   */
  private static final long serialVersionUID = 1137547230154122757L;

  // 时间
  public long gmtCreated;
  // 标题
  public String title;
  // 进度内容
  public String content;

  /**
   * 从String解析为ServiceOrderItemRecord，比如先保存在本地的消息体
   */
  public static ServiceOrderItemRecord deserialize(String str) throws JSONException {
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new JSONObject(str));
  }

  /**
   * 从JSON对象解析为ServiceOrderItemRecord，比如从网络接口返回的消息体
   */
  public static ServiceOrderItemRecord deserialize(JSONObject json) throws JSONException {
    if (json == null || json == JSONObject.NULL || json.length() <= 0) {
      return null;
    }

    ServiceOrderItemRecord object = new ServiceOrderItemRecord();
    // gmtCreated is a raw long, and a missing key gives 0.
    object.gmtCreated = json.optLong("gmtCreated");
    // isNull is true both for a missing key and for an explicit JSON null, so either case leaves
    // the field null.
    if (!json.isNull("title")) {
      object.title = json.optString("title", null);
    }
    if (!json.isNull("content")) {
      object.content = json.optString("content", null);
    }
    return object;
  }

  /**
   * 将ServiceOrderItemRecord序列化为JSON对象
   */
  public JSONObject serialize() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("gmtCreated", gmtCreated);
    // Null strings leave their keys out, so the written object may contain only gmtCreated.
    if (title != null) {
      json.put("title", (Object) title);
    }
    if (content != null) {
      json.put("content", (Object) content);
    }
    return json;
  }
}
