/*
 * Carries the result of a group join request to and from JSON: group id, name, member count and a
 * joinResult flag. The String deserialize parses and hands off to the JSONObject one, and
 * serialize writes the same four keys back.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    描述：业务消息定义状态
 */
public class JoinGroupRTInfo {
	
    public static JoinGroupRTInfo deserialize(String jString) throws JSONException
    {
        if(jString != null && !jString.isEmpty())
                return JoinGroupRTInfo.deserialize(new JSONObject(jString));
        else
                return null;
    }
    
    public static JoinGroupRTInfo deserialize(JSONObject jObject) throws JSONException
    {
        // Null or empty input returns null. Otherwise a missing number reads as 0 and a missing
        // joinResult as false, so absent data looks the same as a refused join.
        if(jObject != null && jObject != JSONObject.NULL && jObject.length() > 0)
        {
        	JoinGroupRTInfo tObject = new JoinGroupRTInfo();
            tObject.groupId = jObject.optLong("groupId");
            if(!jObject.isNull("groupName"))
                    tObject.groupName = jObject.optString("groupName", null);
            tObject.memberNums = jObject.optInt("memberNums");
            tObject.joinResult = jObject.optBoolean("joinResult");
            
             return tObject;
        }
        else
                return null;
    }
    
    public JSONObject serialize() throws JSONException
    {
        JSONObject jObject = new JSONObject();
        
        jObject.put("groupId", this.groupId);
        // A null groupName is left out, and deserialize turns the missing key back into null.
        if(this.groupName != null)
                jObject.put("groupName", this.groupName);
        jObject.put("memberNums", this.memberNums);
        jObject.put("joinResult", this.joinResult);
        
        return jObject;
    }
    

    
    // 组ID
    public long groupId;
    // 组名称
    public String groupName;
    // 组人数
    public int memberNums;
    // Boolean 是否可以加入 true：可加入皆入
    public boolean joinResult;
}
