package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * 获取订单项查询条件
 */
public class ServiceOrderItemQuery {
  // 第几页
  public int pageNo;
  // 页面条目数
  public int pageSize;
  // 服务子订单主键
  public long serviceOrderId;
  // 商户id
  public long sellerId;

  /**
   * 从String解析为ServiceOrderItemQuery，比如先保存在本地的消息体
   */
  public static ServiceOrderItemQuery deserialize(String str) throws b_2 {
    // A null or empty string returns null instead of a query.
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new c_2(str));
  }

  /**
   * 从JSON对象解析为ServiceOrderItemQuery，比如从网络接口返回的消息体
   */
  public static ServiceOrderItemQuery deserialize(c_2 json) throws b_2 {
    // Rejected input gives null, so callers cannot rely on getting default paging values.
    if (json == null || json == c_2.a || json.length() <= 0) {
      return null;
    }

    ServiceOrderItemQuery object = new ServiceOrderItemQuery();
    // Values are copied without range checks; zero or negative page numbers pass through.
    object.pageNo = json.optInt("pageNo");
    object.pageSize = json.optInt("pageSize");
    object.serviceOrderId = json.optLong("serviceOrderId");
    object.sellerId = json.optLong("sellerId");
    return object;
  }

  /**
   * 将ServiceOrderItemQuery序列化为JSON对象
   */
  public c_2 serialize() throws b_2 {
    c_2 json = new c_2();
    // All four fields are always written, even when they are zero.
    json.b("pageNo", pageNo);
    json.b("pageSize", pageSize);
    json.b("serviceOrderId", serviceOrderId);
    json.b("sellerId", sellerId);
    return json;
  }
}
