/*
 * Holds one item of a service order and converts it to and from org.json objects. Nested parts are
 * delegated to LgOrder, Examinee, ServiceMeal, ServiceOrderItemSub and ServiceOrderItemRecord.
 * deserialize(String) parses the text and passes it to deserialize(JSONObject), which reads each
 * key in field order. serialize walks the same fields and calls each nested serialize. Nested
 * objects and lists are written only when non-null, so anything absent on input stays absent on
 * output, while longs and ints are always written.
 */
package com.ixrovo.hm.sdk.android.entity;

import com.ixrovo.hm.sdk.android.entity.shopmall.Examinee;
import com.ixrovo.hm.sdk.android.entity.shopmall.LgOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务订单项
 */
public class ServiceOrderItem implements Serializable {
  /**
   * Java serialization of this object also serializes the nested objects and lists it holds, so
   * their types must support it too.
   */
  private static final long serialVersionUID = -7680258835851175593L;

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
  // 子订单项附加信息
  public List<ServiceOrderItemSub> serviceOrderItemSubs;
  // 服务子订单套餐信息
  public ServiceMeal serviceMeal;
  // 牙齿（口腔）服务子订单主键
  public long featureServiceOrderId;
  // 服务项历史进度
  public List<ServiceOrderItemRecord> serviceOrderItemRecords;
  // ServiceOrderItemType
  public String serviceOrderItemType;
  /**
   * 项目评价：
   *     0：未评价
   *     1：已评价
   *     2：无需评价
   *     4：已评价，但该项目后续项目无需评价
   */
  public int rateStatus;


  /**
   * 从String解析为ServiceOrderItem，比如先保存在本地的消息体
   */
  public static ServiceOrderItem deserialize(String str) throws JSONException {
    // Null or empty text returns null without building a JSONObject.
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new JSONObject(str));
  }

  /**
   * 从JSON对象解析为ServiceOrderItem，比如从网络接口返回的消息体
   */
  public static ServiceOrderItem deserialize(JSONObject json) throws JSONException {
    // Null, JSONObject.NULL or {} returns null; the list parsers in this package already filter
    // such entries out before calling here.
    if (json == null || json == JSONObject.NULL || json.length() <= 0) {
      return null;
    }

    ServiceOrderItem object = new ServiceOrderItem();
    object.serviceOrderItemId = json.optLong("serviceOrderItemId");
    if (!json.isNull("title")) {
      object.title = json.optString("title", null);
    }
    object.gmtCreate = json.optLong("gmtCreate");
    // optJSONObject yields null for an absent or non-object value, and that null is passed as is
    // to LgOrder.deserialize and Examinee.deserialize.
    object.lgOrder = LgOrder.deserialize(json.optJSONObject("lgOrder"));
    object.examinee = Examinee.deserialize(json.optJSONObject("examinee"));
    if (!json.isNull("serviceStatus")) {
      object.serviceStatus = json.optString("serviceStatus", null);
    }
    // Sub-entries that are null, not objects or empty are skipped, and a missing array leaves
    // serviceOrderItemSubs null.
    JSONArray arr10 = json.optJSONArray("serviceOrderItemSubs");
    if (arr10 != null) {
      int count10 = arr10.length();
      object.serviceOrderItemSubs = new ArrayList<ServiceOrderItemSub>(count10);
      for (int i = 0; i < count10; i++) {
        JSONObject item = arr10.optJSONObject(i);
        if (item != null && item != JSONObject.NULL && item.length() > 0) {
          object.serviceOrderItemSubs.add(ServiceOrderItemSub.deserialize(item));
        }
      }
    }
    // ServiceMeal.deserialize returns null for a null or empty object. A missing or {} serviceMeal
    // therefore leaves the field null, and serialize then omits it.
    object.serviceMeal = ServiceMeal.deserialize(json.optJSONObject("serviceMeal"));
    object.featureServiceOrderId = json.optLong("featureServiceOrderId");
    // Progress records follow the same filtering: an array of four entries, one of them {}, gives
    // three records.
    JSONArray arr15 = json.optJSONArray("serviceOrderItemRecords");
    if (arr15 != null) {
      int count15 = arr15.length();
      object.serviceOrderItemRecords = new ArrayList<ServiceOrderItemRecord>(count15);
      for (int i = 0; i < count15; i++) {
        JSONObject item = arr15.optJSONObject(i);
        if (item != null && item != JSONObject.NULL && item.length() > 0) {
          object.serviceOrderItemRecords.add(ServiceOrderItemRecord.deserialize(item));
        }
      }
    }
    if (!json.isNull("serviceOrderItemType")) {
      object.serviceOrderItemType = json.optString("serviceOrderItemType", null);
    }
    // A missing rateStatus reads as 0, which the field's own doc lists as not yet rated.
    object.rateStatus = json.optInt("rateStatus");
    return object;
  }

  /**
   * 将ServiceOrderItem序列化为JSON对象
   */
  public JSONObject serialize() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("serviceOrderItemId", serviceOrderItemId);
    if (title != null) {
      json.put("title", (Object) title);
    }
    json.put("gmtCreate", gmtCreate);
    // Nested objects are written only when present, so a null lgOrder or examinee leaves its key
    // out rather than writing JSON null.
    if (lgOrder != null) {
      json.put("lgOrder", lgOrder.serialize());
    }
    if (examinee != null) {
      json.put("examinee", examinee.serialize());
    }
    if (serviceStatus != null) {
      json.put("serviceStatus", (Object) serviceStatus);
    }
    if (serviceOrderItemSubs != null) {
      JSONArray array10 = new JSONArray();
      for (int i = 0; i < serviceOrderItemSubs.size(); i++) {
        ServiceOrderItemSub item = serviceOrderItemSubs.get(i);
        if (item != null) {
          array10.put(item.serialize());
        }
      }
      json.put("serviceOrderItemSubs", array10);
    }
    if (serviceMeal != null) {
      json.put("serviceMeal", serviceMeal.serialize());
    }
    json.put("featureServiceOrderId", featureServiceOrderId);
    // Null records inside the list are skipped, so the written array can be shorter than the list.
    if (serviceOrderItemRecords != null) {
      JSONArray array15 = new JSONArray();
      for (int i = 0; i < serviceOrderItemRecords.size(); i++) {
        ServiceOrderItemRecord item = serviceOrderItemRecords.get(i);
        if (item != null) {
          array15.put(item.serialize());
        }
      }
      json.put("serviceOrderItemRecords", array15);
    }
    if (serviceOrderItemType != null) {
      json.put("serviceOrderItemType", (Object) serviceOrderItemType);
    }
    json.put("rateStatus", rateStatus);
    return json;
  }
}
