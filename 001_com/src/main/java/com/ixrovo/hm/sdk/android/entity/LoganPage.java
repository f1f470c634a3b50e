/*
 * Holds paging information for a result list and converts it to and from JSON. The String
 * deserialize parses and hands off to the JSONObject one, and serialize writes the same six keys
 * back.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    描述：日志分页信息
 */
public class LoganPage implements Serializable{

	private static final long serialVersionUID = 6590308947655613986L;
	
	
    public static LoganPage deserialize(String jString) throws JSONException
    {
        if(jString != null && !jString.isEmpty())
                return LoganPage.deserialize(new JSONObject(jString));
        else
                return null;
    }
    
    public static LoganPage deserialize(JSONObject jObject) throws JSONException
    {
        // Null or empty input returns null. Otherwise a missing number reads as 0 and a missing
        // flag as false.
        if(jObject != null && jObject != JSONObject.NULL && jObject.length() > 0)
        {
            LoganPage tObject = new LoganPage();
            tObject.pageNo = jObject.optLong("pageNo");
            tObject.pageSize = jObject.optLong("pageSize");
            tObject.totalItems = jObject.optLong("totalItems");
            tObject.totalPages = jObject.optLong("totalPages");
            // The first-page and last-page flags are copied as sent, not worked out from pageNo
            // and totalPages. Page 1 of 3 still has isFirstPage false if that key is missing.
            tObject.isFirstPage = jObject.optBoolean("isFirstPage");
            tObject.isLastPage = jObject.optBoolean("isLastPage");
            
             return tObject;
        }
        else
                return null;
    }
    
    /**
     * Every field is primitive, so all six keys are always written, zeros and false included.
     */
    public JSONObject serialize() throws JSONException
    {
        JSONObject jObject = new JSONObject();
        
        jObject.put("pageNo", this.pageNo);
        jObject.put("pageSize", this.pageSize);
        jObject.put("totalItems", this.totalItems);
        jObject.put("totalPages", this.totalPages);
        jObject.put("isFirstPage", this.isFirstPage);
        jObject.put("isLastPage", this.isLastPage);
        
        return jObject;
    }
    
    /**
     * 当前页
     */
    public long pageNo; 
    /**
     * 每页条数
     */
    public long pageSize;
    /**
     * 总条数
     */
    public long totalItems;
    /**
     * 总页数
     */
    public long totalPages;
    /**
     * 是否是第一页
     */
    public boolean isFirstPage;
    /**
     * 是否是最后一页
     */
    public boolean isLastPage;
}
