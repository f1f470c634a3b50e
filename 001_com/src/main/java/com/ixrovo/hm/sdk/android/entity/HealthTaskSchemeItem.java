/*
 * Reads a group id and task id pair from JSON. The String overload parses and hands off to the
 * JSONObject overload, and this class has no serialize counterpart.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    描述：倒计时API对象(基础的倒计时工程对象,如接口有变更请注意维护)
 */
public class HealthTaskSchemeItem implements Serializable{

	private static final long serialVersionUID = -1791159797567931772L;
    
    public static HealthTaskSchemeItem deserialize(String jString) throws JSONException
    {
        if(jString != null && !jString.isEmpty())
                return HealthTaskSchemeItem.deserialize(new JSONObject(jString));
        else
                return null;
    }
    
    public static HealthTaskSchemeItem deserialize(JSONObject jObject) throws JSONException
    {
        // A null or empty object returns null rather than an instance with both ids at 0.
        if(jObject != null && jObject != JSONObject.NULL && jObject.length() > 0)
        {
            HealthTaskSchemeItem tObject = new HealthTaskSchemeItem();
            // Both ids are read as ints, unlike the long ids in HealthTask. The guard and the 0
            // default leave a field at 0 when its key is missing or holds JSON null.
            if(!jObject.isNull("groupId"))
                    tObject.groupId = jObject.optInt("groupId", 0);
            if(!jObject.isNull("taskId"))
                    tObject.taskId = jObject.optInt("taskId", 0);
          	  
             return tObject;
        }
        else
                return null;
    }
    
    // 组ID
    public int groupId;
    // 任务ID
    public int taskId;
    
}
