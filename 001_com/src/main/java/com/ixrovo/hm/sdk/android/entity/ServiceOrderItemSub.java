package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * 服务订单项的附加信息
 */
public class ServiceOrderItemSub implements Serializable {
  /**
   * Fixed stream id; changing it breaks reading of stored instances.
   */
  private static final long serialVersionUID = 4949033671542367930L;

  // 服务id
  public long serviceId;
  // 受检机构id
  public long sellerId;
  // 服务名称
  public String title;
  // 服务介绍页Url
  public String detailUrl;
  // 服务图片地址
  public String picUrl;
  // 服务价格
  public long price;

  /**
   * 从String解析为ServiceOrderItemSub，比如先保存在本地的消息体
   */
  public static ServiceOrderItemSub deserialize(String str) throws b_2 {
    // A null or empty string returns null instead of an object.
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new c_2(str));
  }

  /**
   * 从JSON对象解析为ServiceOrderItemSub，比如从网络接口返回的消息体
   */
  public static ServiceOrderItemSub deserialize(c_2 json) throws b_2 {
    // Rejected input returns null instead of an object with default values.
    if (json == null || json == c_2.a || json.length() <= 0) {
      return null;
    }

    ServiceOrderItemSub object = new ServiceOrderItemSub();
    object.serviceId = json.optLong("serviceId");
    object.sellerId = json.optLong("sellerId");
    // String fields stay null unless this check passes.
    if (!json.isNull("title")) {
      object.title = json.optString("title", null);
    }
    if (!json.isNull("detailUrl")) {
      object.detailUrl = json.optString("detailUrl", null);
    }
    if (!json.isNull("picUrl")) {
      object.picUrl = json.optString("picUrl", null);
    }
    // price is read as a whole number; no unit conversion happens here.
    object.price = json.optLong("price");
    return object;
  }

  /**
   * 将ServiceOrderItemSub序列化为JSON对象
   */
  public c_2 serialize() throws b_2 {
    c_2 json = new c_2();
    json.b("serviceId", serviceId);
    json.b("sellerId", sellerId);
    // Null strings are omitted while the numeric ids and price are always written.
    if (title != null) {
      json.a("title", (Object) title);
    }
    if (detailUrl != null) {
      json.a("detailUrl", (Object) detailUrl);
    }
    if (picUrl != null) {
      json.a("picUrl", (Object) picUrl);
    }
    json.b("price", price);
    return json;
  }
}
