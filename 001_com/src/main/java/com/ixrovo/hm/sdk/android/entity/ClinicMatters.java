package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class ClinicMatters
{
  public List<ConsultEcho> value;

  /**
   * Null or empty text returns null without parsing.
   */
  public static ClinicMatters deserialize(String json)
    throws b_2
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new c_2(json));
  }

  public static ClinicMatters deserialize(c_2 jsonObject) throws b_2 {
    ClinicMatters matters = null;
    if ((jsonObject != null) && (jsonObject != c_2.a) && (jsonObject.length() > 0)) {
      matters = new ClinicMatters();
      a_2 jsonArray = jsonObject.o("value");
      // If the array is absent, value stays null. An array with no items gives an empty list.
      if (jsonArray != null) {
        int count = jsonArray.length();
        matters.value = new ArrayList(count);
        for (int i = 0; i < count; i++) {
          c_2 item = jsonArray.o(i);
          // Null, c_2.a and entries whose b() is zero are skipped, so the list may hold fewer
          // items than count.
          if ((item != null) && (item != c_2.a) && (item.length() > 0))
            matters.value.add(ConsultEcho.deserialize(item));
        }
      }
    }
    return matters;
  }

  public c_2 serialize() throws b_2 {
    c_2 jsonObject = new c_2();
    if (this.value != null) {
      a_2 jsonArray = new a_2();
      Iterator iterator = this.value.iterator();
      while (iterator.hasNext()) {
        ConsultEcho echo = (ConsultEcho)iterator.next();
        // Null elements are dropped, so serializing a list like [a, null, b] writes two entries.
        if (echo != null) {
          jsonArray.a(echo.serialize());
        }
      }
      jsonObject.a("value", jsonArray);
    }
    return jsonObject;
  }
}
