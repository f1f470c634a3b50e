/*
 * Converts between JSON and a page of PresentVO items plus four paging values, handing each array
 * element to PresentVO's own deserialize and serialize. Text is parsed into a JSONObject, the
 * object is read into a new instance, and serialize builds a fresh JSONObject from the current
 * field values.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresentListVO {
    public List<PresentVO> presentVOList;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;
    
    public static PresentListVO deserialize(String json) throws JSONException
    {
        // Null or empty text returns null without parsing; malformed text makes the JSONObject
        // constructor throw JSONException.
        return (json == null || json.isEmpty())?null:deserialize(new JSONObject(json));
    }
    
    public static PresentListVO deserialize(JSONObject jsonObj) throws JSONException
    {
        PresentListVO objNew = null;
        // An empty object such as {} also yields null, so callers must null-check the result
        // before reading any field.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
        {
            objNew = new PresentListVO();
        
            JSONArray keyValueToNestedObjList = jsonObj.optJSONArray("presentVOList");
            // When the key is absent or not an array, presentVOList stays null; an empty array
            // gives an empty list, and serialize keeps that difference.
            if (keyValueToNestedObjList != null)
            {
                int len = keyValueToNestedObjList.length();
                objNew.presentVOList = new ArrayList<>(len);
                for (int ii = 0; ii < len; ii++)
                {
                    JSONObject itemJson = keyValueToNestedObjList.optJSONObject(ii);                        
                    // Elements that are not objects, or are {}, are skipped, so [{"id":1},null,{}]
                    // yields a list of one.
                    if (itemJson != null && itemJson != JSONObject.NULL && itemJson.length() > 0)
                    {
                        objNew.presentVOList.add(PresentVO.deserialize(itemJson));
                    }
                }
            }
            // Missing or non-numeric counters read as 0, and a missing hasNext reads as false.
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
        
        if (this.presentVOList != null)
        {            
            JSONObject itemJson = null;
                    
            JSONArray jsonArray = new JSONArray();
            for (PresentVO item : this.presentVOList)
            {
                // Null entries are dropped, so the output array can be shorter than the list.
                if (item != null)
                {
                    itemJson = item.serialize();
                    jsonArray.put(itemJson);
                }
            }
            jsonObj.put("presentVOList", jsonArray);
        }
        jsonObj.put("pageNo", this.pageNo);
        jsonObj.put("pageSize", this.pageSize);
        jsonObj.put("total", this.total);
        jsonObj.put("hasNext", this.hasNext);

        return jsonObj;
    }
}
