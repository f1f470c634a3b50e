package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 添加到体检任务列表
 */
public class ServiceOrderItemMergeList implements Serializable {
  /**
   * Fixed stream id; changing it breaks reading of stored instances.
   */
  private static final long serialVersionUID = 1529091070495943750L;

  // serviceOrderItem和serviceOrder信息合并，使用的时候需要判断其是来自父订单还是子订单
  public List<ServiceOrderItemMerge> serviceOrderItemMerges;
  // 总条目数
  public int count;
  /**
   * Paging values are copied as sent; nothing here checks them against count or the list size.
   */
  public int pageIndex;
  public int pageSize;

  /**
   * 从String解析为ServiceOrderItemMergeList，比如先保存在本地的消息体
   */
  public static ServiceOrderItemMergeList deserialize(String str) throws b_2 {
    // A null or empty string returns null instead of an empty page.
    if (str == null || str.isEmpty()) {
      return null;
    }
    return deserialize(new c_2(str));
  }

  /**
   * 从JSON对象解析为ServiceOrderItemMergeList，比如从网络接口返回的消息体
   */
  public static ServiceOrderItemMergeList deserialize(c_2 json) throws b_2 {
    // Rejected input returns null instead of an empty page.
    if (json == null || json == c_2.a || json.length() <= 0) {
      return null;
    }

    ServiceOrderItemMergeList object = new ServiceOrderItemMergeList();
    a_2 arr0 = json.o("serviceOrderItemMerges");
    // Without the array the list stays null rather than empty.
    if (arr0 != null) {
      int count0 = arr0.length();
      object.serviceOrderItemMerges = new ArrayList<ServiceOrderItemMerge>(count0);
      for (int i = 0; i < count0; i++) {
        c_2 item = arr0.o(i);
        // Entries failing the guard are skipped, so the list can hold fewer items than the array.
        if (item != null && item != c_2.a && item.length() > 0) {
          object.serviceOrderItemMerges.add(ServiceOrderItemMerge.deserialize(item));
        }
      }
    }
    object.count = json.optInt("count");
    object.pageIndex = json.optInt("pageIndex");
    object.pageSize = json.optInt("pageSize");
    return object;
  }

  /**
   * 将ServiceOrderItemMergeList序列化为JSON对象
   */
  public c_2 serialize() throws b_2 {
    c_2 json = new c_2();
    if (serviceOrderItemMerges != null) {
      a_2 array0 = new a_2();
      // Null entries are dropped while count is written unchanged, so the two can differ.
      for (int i = 0; i < serviceOrderItemMerges.size(); i++) {
        ServiceOrderItemMerge item = serviceOrderItemMerges.get(i);
        if (item != null) {
          array0.a(item.serialize());
        }
      }
      json.a("serviceOrderItemMerges", array0);
    }
    json.b("count", count);
    json.b("pageIndex", pageIndex);
    json.b("pageSize", pageSize);
    return json;
  }
}
