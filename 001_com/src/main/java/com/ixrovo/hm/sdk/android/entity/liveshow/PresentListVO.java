package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Page of PresentVO items plus paging fields. Each deserialize overload returns null rather than
 * an empty object when there is no usable input.
 */
public class PresentListVO {
    public List<PresentVO> presentVOList;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;
    
    public static PresentListVO deserialize(String json) throws b_2
    {
        // A null or empty string yields null without building a parser object, so callers must
        // null-check the result.
        return (json == null || json.isEmpty())?null:deserialize(new c_2(json));
    }
    
    public static PresentListVO deserialize(c_2 jsonObj) throws b_2
    {
        PresentListVO objNew = null;
        // Any input failing this guard yields null, not an object with zero fields, so callers
        // cannot tell "absent" from "empty".
        if (jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
        {
            objNew = new PresentListVO();
        
            a_2 keyValueToNestedObjList = jsonObj.o("presentVOList");
            // When this check fails, presentVOList stays null rather than an empty list. serialize
            // then omits the key.
            if (keyValueToNestedObjList != null)
            {
                int len = keyValueToNestedObjList.length();
                // Sized to the array length, but entries failing the check below are skipped, so
                // the list can end up shorter than len.
                objNew.presentVOList = new ArrayList<>(len);
                for (int ii = 0; ii < len; ii++)
                {
                    c_2 itemJson = keyValueToNestedObjList.o(ii);                        
                    if (itemJson != null && itemJson != c_2.a && itemJson.length() > 0)
                    {
                        objNew.presentVOList.add(PresentVO.deserialize(itemJson));
                    }
                }
            }
            // These primitives are always assigned, whatever the input holds.
            objNew.pageNo = jsonObj.optInt("pageNo");
            objNew.pageSize = jsonObj.optInt("pageSize");
            objNew.total = jsonObj.optInt("total");
            objNew.hasNext = jsonObj.optBoolean("hasNext");
        }        
        return objNew;
    }
        
    public c_2 serialize() throws b_2
    {
        c_2 jsonObj = new c_2();
        
        // A null list omits the key entirely. A non-null empty list writes an empty array.
        if (this.presentVOList != null)
        {            
            c_2 itemJson = null;
                    
            a_2 jsonArray = new a_2();
            for (PresentVO item : this.presentVOList)
            {
                // Null entries are dropped, so the written array may have fewer items than
                // presentVOList.
                if (item != null)
                {
                    itemJson = item.serialize();
                    jsonArray.a(itemJson);
                }
            }
            jsonObj.a("presentVOList", jsonArray);
        }
        jsonObj.b("pageNo", this.pageNo);
        jsonObj.b("pageSize", this.pageSize);
        jsonObj.b("total", this.total);
        jsonObj.b("hasNext", this.hasNext);

        return jsonObj;
    }
}
