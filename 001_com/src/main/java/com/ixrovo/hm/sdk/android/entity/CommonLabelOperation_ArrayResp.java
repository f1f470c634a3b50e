package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class CommonLabelOperation_ArrayResp
{
  public List<CommonLabelOperation> value;

  /**
   * Null or empty text returns null without parsing.
   */
  public static CommonLabelOperation_ArrayResp deserialize(String json)
    throws b_2
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new c_2(json));
  }

  public static CommonLabelOperation_ArrayResp deserialize(c_2 jsonObject)
    throws b_2
  {
    CommonLabelOperation_ArrayResp resp = null;
    if ((jsonObject != null) && (jsonObject != c_2.a) && (jsonObject.length() > 0))
    {
      resp = new CommonLabelOperation_ArrayResp();
      a_2 jsonArray = jsonObject.o("value");
      // If the array is absent, value stays null rather than becoming an empty list.
      if (jsonArray != null) {
        int count = jsonArray.length();
        resp.value = new ArrayList(count);
        for (int i = 0; i < count; i++) {
          c_2 item = jsonArray.o(i);
          // Null, c_2.a and entries whose b() is zero are skipped, so indexes in value may not
          // line up with the source array.
          if ((item != null) && (item != c_2.a) && (item.length() > 0))
            resp.value.add(CommonLabelOperation.deserialize(item));
        }
      }
    }
    return resp;
  }

  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    if (this.value != null) {
      a_2 jsonArray = new a_2();
      Iterator iterator = this.value.iterator();
      while (iterator.hasNext()) {
        CommonLabelOperation operation = (CommonLabelOperation)iterator.next();
        // Null elements are dropped, so the written array can be shorter than value.
        if (operation != null) {
          jsonArray.a(operation.serialize());
        }
      }
      jsonObject.a("value", jsonArray);
    }
    return jsonObject;
  }
}
