/*
 * Flattens a service order and one of its items into a single record that converts to and from
 * org.json. Fields named serviceOrder* carry the values ServiceOrder holds: id, biz order id,
 * name, quantities, type, start date and expiry. The remaining fields carry ServiceOrderItem
 * values, without its sub-list, meal, records and rating. isServiceOrder tells which source the
 * record describes, but parsing and writing never check it, so every field is read and written
 * whatever its value.
 */
package com.ixrovo.hm.sdk.android.entity;

import com.ixrovo.hm.sdk.android.entity.shopmall.Examinee;
import com.ixrovo.hm.sdk.android.entity.shopmall.LgOrder;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单或者项目信息（可以是来自平台订单也可以是口腔的子订单)
 */
public class ServiceOrderItemMerge implements Serializable {
  /**
   * Fixed so that merged records stored with Java serialization stay readable across builds.
   */
  private static final long serialVersionUID = 3775295353453102214L;

  // 是否来自口腔的子订单。true：是子订单；false：项目信息在父订单中，平台口腔
  public boolean isServiceOrder;
  // 口腔服务子订单主键
  public long serviceOrderId;
  // 牙齿（口腔）服务子订单的bizid
  public long serviceOrderBizOrderId;
  // 服务名称
  public String serviceOrderServiceName;
  // 口腔服务每次最多签收的服务项次数
  public int serviceOrderQuantity;
  // 口腔服务次数总计
  public int serviceOrderTotalQuantity;
  // 服务类型
  public String serviceOrderType;
  // 服务起始日期
  public long serviceOrderUsefulDate;
  // 是否过期：true-已过期，false-未过期
  public boolean serviceOrderIsExpired;
  // 服务子订单项
  public long serviceOrderItemId;
  // 服务项名称
  public String title;
  // 订单创建时间，日期类型，数据库毫秒数
  public long gmtCreate;
  // 父订单信息
  public LgOrder lgOrder;
  // 受检者信息
  public Examinee examinee;
  // 子订单项状态
  public String serviceStatus;
  // 子订单类型
  public String serviceOrderItemType;

  /**
   * 从String解析为ServiceOrderItemMerge，比如先保存在本地的消息体
   */
  public static ServiceOrderItemMerge deserialize(String str) throws JSONException {
    // Null or empty text returns null, and malformed text throws JSONException.
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new JSONObject(str));
  }

  /**
   * 从JSON对象解析为ServiceOrderItemMerge，比如从网络接口返回的消息体
   */
  public static ServiceOrderItemMerge deserialize(JSONObject json) throws JSONException {
    // Null, JSONObject.NULL or {} returns null; ServiceOrderItemMergeList filters such entries out
    // before calling here.
    if (json == null || json == JSONObject.NULL || json.length() <= 0) {
      return null;
    }

    ServiceOrderItemMerge object = new ServiceOrderItemMerge();
    // A missing isServiceOrder reads as false, the value the field's doc gives to records whose
    // item data sits in the parent order.
    object.isServiceOrder = json.optBoolean("isServiceOrder");
    object.serviceOrderId = json.optLong("serviceOrderId");
    object.serviceOrderBizOrderId = json.optLong("serviceOrderBizOrderId");
    if (!json.isNull("serviceOrderServiceName")) {
      object.serviceOrderServiceName = json.optString("serviceOrderServiceName", null);
    }
    object.serviceOrderQuantity = json.optInt("serviceOrderQuantity");
    object.serviceOrderTotalQuantity = json.optInt("serviceOrderTotalQuantity");
    if (!json.isNull("serviceOrderType")) {
      object.serviceOrderType = json.optString("serviceOrderType", null);
    }
    // Dates and ids are raw longs, so a missing key gives 0, which cannot be told apart from a
    // real 0.
    object.serviceOrderUsefulDate = json.optLong("serviceOrderUsefulDate");
    object.serviceOrderIsExpired = json.optBoolean("serviceOrderIsExpired");
    object.serviceOrderItemId = json.optLong("serviceOrderItemId");
    if (!json.isNull("title")) {
      object.title = json.optString("title", null);
    }
    object.gmtCreate = json.optLong("gmtCreate");
    // optJSONObject returns null for a missing or non-object value, and that null is handed as is
    // to the nested deserialize methods.
    object.lgOrder = LgOrder.deserialize(json.optJSONObject("lgOrder"));
    object.examinee = Examinee.deserialize(json.optJSONObject("examinee"));
    if (!json.isNull("serviceStatus")) {
      object.serviceStatus = json.optString("serviceStatus", null);
    }
    if (!json.isNull("serviceOrderItemType")) {
      object.serviceOrderItemType = json.optString("serviceOrderItemType", null);
    }
    return object;
  }

  /**
   * 将ServiceOrderItemMerge序列化为JSON对象
   */
  public JSONObject serialize() throws JSONException {
    JSONObject json = new JSONObject();
    // Booleans and numbers are always written, so a freshly built instance serializes with false
    // and 0 values rather than omitting those keys.
    json.put("isServiceOrder", isServiceOrder);
    json.put("serviceOrderId", serviceOrderId);
    json.put("serviceOrderBizOrderId", serviceOrderBizOrderId);
    if (serviceOrderServiceName != null) {
      json.put("serviceOrderServiceName", (Object) serviceOrderServiceName);
    }
    json.put("serviceOrderQuantity", serviceOrderQuantity);
    json.put("serviceOrderTotalQuantity", serviceOrderTotalQuantity);
    if (serviceOrderType != null) {
      json.put("serviceOrderType", (Object) serviceOrderType);
    }
    json.put("serviceOrderUsefulDate", serviceOrderUsefulDate);
    json.put("serviceOrderIsExpired", serviceOrderIsExpired);
    json.put("serviceOrderItemId", serviceOrderItemId);
    if (title != null) {
      json.put("title", (Object) title);
    }
    json.put("gmtCreate", gmtCreate);
    // Nested objects and strings are written only when non-null, and reading back a missing key
    // restores null.
    if (lgOrder != null) {
      json.put("lgOrder", lgOrder.serialize());
    }
    if (examinee != null) {
      json.put("examinee", examinee.serialize());
    }
    if (serviceStatus != null) {
      json.put("serviceStatus", (Object) serviceStatus);
    }
    if (serviceOrderItemType != null) {
      json.put("serviceOrderItemType", (Object) serviceOrderItemType);
    }
    return json;
  }
}
