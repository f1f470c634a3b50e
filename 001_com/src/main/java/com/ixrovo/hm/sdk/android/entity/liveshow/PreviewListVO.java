package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Page of PreviewVO items, stored under the key "datas", plus paging fields.
 */
public class PreviewListVO {
    public List<PreviewVO> datas;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;
    
    public static PreviewListVO deserialize(String json) throws b_2
    {
        return (json == null || json.isEmpty())?null:deserialize(new c_2(json));
    }
    
    /**
     * Returns null when the input fails the guard. A returned object always has its paging fields
     * assigned.
     */
    public static PreviewListVO deserialize(c_2 jsonObj) throws b_2
    {
        PreviewListVO objNew = null;
        if (jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
        {
            objNew = new PreviewListVO();
        
            a_2 keyValueToNestedObjList = jsonObj.o("datas");
            // datas stays null when this check fails. serialize then leaves the key out.
            if (keyValueToNestedObjList != null)
            {
                int len = keyValueToNestedObjList.length();
                // Capacity follows the array length. Skipped entries can make datas shorter than
                // len.
                objNew.datas = new ArrayList<>(len);
                for (int ii = 0; ii < len; ii++)
                {
                    c_2 itemJson = keyValueToNestedObjList.o(ii);                        
                    if (itemJson != null && itemJson != c_2.a && itemJson.length() > 0)
                    {
                        objNew.datas.add(PreviewVO.deserialize(itemJson));
                    }
                }
            }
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
        
        // Only a non-null list produces the "datas" key. An empty list writes an empty array.
        if (this.datas != null)
        {            
            c_2 itemJson = null;
                    
            a_2 jsonArray = new a_2();
            for (PreviewVO item : this.datas)
            {
                // Null elements are skipped, so a round trip can shorten the list.
                if (item != null)
                {
                    itemJson = item.serialize();
                    jsonArray.a(itemJson);
                }
            }
            jsonObj.a("datas", jsonArray);
        }
        jsonObj.b("pageNo", this.pageNo);
        jsonObj.b("pageSize", this.pageSize);
        jsonObj.b("total", this.total);
        jsonObj.b("hasNext", this.hasNext);

        return jsonObj;
    }
}
