package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class ConDoctorInfoVOList
  implements Serializable
{
  private static final long serialVersionUID = 4143228314981163123L;
  public List<ConDoctorInfoVO> value;

  /**
   * Null or empty text returns null without parsing.
   */
  public static ConDoctorInfoVOList deserialize(String json)
    throws org.json.JSONException
  {
    if ((json == null) || (json.isEmpty()))
      return null;
    return deserialize(new c_2(json));
  }

  public static ConDoctorInfoVOList deserialize(c_2 jsonObject) throws org.json.JSONException {
    ConDoctorInfoVOList list = null;
    if ((jsonObject != null) && (jsonObject != c_2.a) && (jsonObject.length() > 0)) {
      list = new ConDoctorInfoVOList();
      a_2 jsonArray = jsonObject.o("value");
      // If the array is absent, value stays null. An array with no items gives an empty list.
      if (jsonArray != null) {
        int count = jsonArray.length();
        list.value = new ArrayList(count);
        for (int i = 0; i < count; i++) {
          c_2 item = jsonArray.o(i);
          // Null, c_2.a and entries whose b() is zero are skipped, so the list may hold fewer
          // items than count.
          if ((item != null) && (item != c_2.a) && (item.length() > 0))
            list.value.add(ConDoctorInfoVO.deserialize(item));
        }
      }
    }
    return list;
  }

  public c_2 serialize() throws org.json.JSONException {
    c_2 jsonObject = new c_2();
    if (this.value != null) {
      a_2 jsonArray = new a_2();
      Iterator iterator = this.value.iterator();
      while (iterator.hasNext()) {
        ConDoctorInfoVO vo = (ConDoctorInfoVO)iterator.next();
        // Null elements are dropped, so the written array can be shorter than value.
        if (vo != null) {
          jsonArray.a(vo.serialize());
        }
      }
      jsonObject.a("value", jsonArray);
    }
    return jsonObject;
  }
}
