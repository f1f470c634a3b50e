/*
 * Reads a JSON object whose "datas" array holds PreviewVO items, together with paging values, into
 * public fields, and writes it back the same way. Each element is parsed or written by PreviewVO,
 * so this class only handles the array and the four scalar keys.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewListVO {
    public List<PreviewVO> datas;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;
    
    public static PreviewListVO deserialize(String json) throws JSONException
    {
        // Null or empty text returns null; other text is parsed and passed to the JSONObject
        // overload.
        return (json == null || json.isEmpty())?null:deserialize(new JSONObject(json));
    }
    
    public static PreviewListVO deserialize(JSONObject jsonObj) throws JSONException
    {
        PreviewListVO objNew = null;
        // {} and JSON null produce null rather than an instance with empty fields.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
        {
            objNew = new PreviewListVO();
        
            JSONArray keyValueToNestedObjList = jsonObj.optJSONArray("datas");
            // A missing or non-array "datas" leaves the list null, while [] gives an empty list;
            // serialize writes "datas" only in the second case.
            if (keyValueToNestedObjList != null)
            {
                int len = keyValueToNestedObjList.length();
                objNew.datas = new ArrayList<>(len);
                for (int ii = 0; ii < len; ii++)
                {
                    JSONObject itemJson = keyValueToNestedObjList.optJSONObject(ii);                        
                    // Non-object and empty entries are dropped, so [{},{"id":7}] gives a one-item
                    // list whose only element has id 7.
                    if (itemJson != null && itemJson != JSONObject.NULL && itemJson.length() > 0)
                    {
                        objNew.datas.add(PreviewVO.deserialize(itemJson));
                    }
                }
            }
            // Absent counters default to 0 and an absent hasNext to false.
            objNew.pageNo = jsonObj.optInt("pageNo");
            objNew.pageSize = jsonObj.optInt("pageSize");
            objNew.total = jsonObj.optInt("total");
            objNew.hasNext = jsonObj.optBoolean("hasNext");
        }        
        return objNew;
    }
        
    public JSONObject serialize() throws JSONException
    {
        JSONObject jsonObj = new JSONObject();
        
        if (this.datas != null)
        {            
            JSONObject itemJson = null;
                    
            JSONArray jsonArray = new JSONArray();
            for (PreviewVO item : this.datas)
            {
                // Null list entries are skipped rather than written as JSON null.
                if (item != null)
                {
                    itemJson = item.serialize();
                    jsonArray.put(itemJson);
                }
            }
            jsonObj.put("datas", jsonArray);
        }
        // The paging values are written even when they are 0.
        jsonObj.put("pageNo", this.pageNo);
        jsonObj.put("pageSize", this.pageSize);
        jsonObj.put("total", this.total);
        jsonObj.put("hasNext", this.hasNext);

        return jsonObj;
    }
}
