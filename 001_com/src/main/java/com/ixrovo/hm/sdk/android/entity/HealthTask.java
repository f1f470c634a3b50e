/*
 * Maps one task record between its JSON form and public fields. The two static deserialize methods
 * build an instance from text or from a parsed object, and serialize writes the fields back under
 * the same keys. The String overload only parses and then hands off to the JSONObject overload, so
 * both follow one set of rules. A missing number or boolean key leaves the field at 0 or false, a
 * missing string key leaves it null, and the nested action button is passed to ActionItem. Every
 * key read in deserialize is written again in serialize, so a change to one must be made in the
 * other.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    描述：健倒计时API对象(服务端接口响应数据对象定义,如接口有变更,请注意维护)
 */
public class HealthTask implements Serializable{

	private static final long serialVersionUID = 5046258683997150147L;
    
    /**
     * A null or empty string returns null instead of throwing. Any other text must be a JSON
     * object, or the JSONObject constructor throws JSONException to the caller.
     */
    public static HealthTask deserialize(String jString) throws JSONException
    {
        if(jString != null && !jString.isEmpty())
                return HealthTask.deserialize(new JSONObject(jString));
        else
                return null;
    }
    
    public static HealthTask deserialize(JSONObject jObject) throws JSONException
    {
        // A null or zero-length object returns null, so {} gives no instance at all rather than a
        // task with every field at its default.
        if(jObject != null && jObject != JSONObject.NULL && jObject.length() > 0)
        {
            HealthTask tObject = new HealthTask();
            // optLong returns 0 for a missing or non-numeric key, so a record without taskId gets
            // id 0, which looks the same as a real id of 0.
            tObject.taskId = jObject.optLong("taskId");
            // The isNull check keeps name null both when the key is absent and when it holds JSON
            // null. Every string field below uses the same guard.
            if(!jObject.isNull("name"))
                    tObject.name = jObject.optString("name", null);
            if(!jObject.isNull("summary"))
                    tObject.summary = jObject.optString("summary", null);
            if(!jObject.isNull("description"))
                    tObject.description = jObject.optString("description", null); 
            // Like taskId, domainId reads as 0 when it is missing.
            tObject.domainId = jObject.optLong("domainId");
            if(!jObject.isNull("status"))
            		tObject.status = jObject.optString("status", null);
            
            // remindTime and remindAhead are copied as sent, and nothing here computes one from
            // the other.
            tObject.remindTime = jObject.optLong("remindTime");
            tObject.remindAhead = jObject.optInt("remindAhead");
            if(!jObject.isNull("remindTitle"))
                  tObject.remindTitle = jObject.optString("remindTitle", null);
            if(!jObject.isNull("remindContent"))
          	  tObject.remindContent = jObject.optString("remindContent", null);
            if(!jObject.isNull("photoUrl"))
          	  tObject.photoUrl = jObject.optString("photoUrl", null);
             if(!jObject.isNull("resource"))
          	  tObject.resource = jObject.optString("resource", null);
             
             // version and gmtCreated are read with optLong, so a missing value becomes 0 rather
             // than an error.
             tObject.version = jObject.optLong("version");
             tObject.gmtCreated = jObject.optLong("gmtCreated"); 
             if(!jObject.isNull("feature"))
            	  tObject.feature = jObject.optString("feature", null);
             if(!jObject.isNull("displayType"))
            	  tObject.displayType = jObject.optString("displayType", null);
             
             tObject.displayTime = jObject.optLong("displayTime");
             if(!jObject.isNull("periodType"))
            	  tObject.periodType = jObject.optString("periodType", null);
             // groupId and groupTitle are read separately, so a title can be present while groupId
             // is 0.
             tObject.groupId = jObject.optLong("groupId");
             if(!jObject.isNull("groupTitle"))
             	  tObject.groupTitle = jObject.optString("groupTitle", null);
			
			// today is read as a plain long, the same way as the other time values.
			tObject.userId = jObject.optLong("userId");
			tObject.today = jObject.optLong("today");
			if(!jObject.isNull("taskStatus"))
             	  tObject.taskStatus = jObject.optString("taskStatus", null);
			
			tObject.completeTime = jObject.optLong("completeTime");
			// The notify flags stay as the ints sent, or 0 when missing, and nothing here limits
			// them to 0 or 1.
			tObject.isAlertNotify = jObject.optInt("isAlertNotify");
			tObject.isSysNotify = jObject.optInt("isSysNotify");
			if(!jObject.isNull("currentPeriod"))
             	  tObject.currentPeriod = jObject.optString("currentPeriod", null);
			tObject.hits = jObject.optLong("hits");
			
			if(!jObject.isNull("conditionType"))
             	  tObject.conditionType = jObject.optString("conditionType", null);
			if(!jObject.isNull("remindType"))
            	  tObject.remindType = jObject.optString("remindType", null);
			if(!jObject.isNull("taskType"))
          	  tObject.taskType = jObject.optString("taskType", null);
			
			// optJSONObject yields null when actionButton is missing or is not an object, and that
			// null goes straight to ActionItem.deserialize.
			tObject.actionButton = ActionItem.deserialize(jObject.optJSONObject("actionButton"));
			
			// Each weekday flag is false when its key is missing, so a record with no schedule
			// reads as no days selected.
			tObject.mon = jObject.optBoolean("mon");
			tObject.tues = jObject.optBoolean("tues");
			tObject.wednes = jObject.optBoolean("wednes");
			tObject.thurs = jObject.optBoolean("thurs");
			tObject.fri = jObject.optBoolean("fri");
			tObject.satur = jObject.optBoolean("satur");
			tObject.sun = jObject.optBoolean("sun");
			// dayOfMonth falls back to 0 when missing, and no range check is applied here.
			tObject.dayOfMonth = jObject.optInt("dayOfMonth");
			
			if(!jObject.isNull("healthTaskUrl"))
          	  tObject.healthTaskUrl = jObject.optString("healthTaskUrl", null);
			
			tObject.completeCount = jObject.optInt("completeCount");
			
          	  
             return tObject;
        }
        else
                return null;
    }
    
    /**
     * Builds a new JSONObject on each call. Primitives are always written, zeros included, while
     * null strings and a null actionButton are left out, so deserialize on the output restores
     * them as null. For example, a task with name null and taskId 0 gives {"taskId":0,...} with no
     * name key.
     */
    public JSONObject serialize() throws JSONException
    {
        JSONObject jObject = new JSONObject();
        
        // taskId is written even when it is 0, so the output always carries the key.
        jObject.put("taskId", this.taskId);
        if(this.name != null)
                jObject.put("name", this.name);
        if(this.summary != null)
                jObject.put("summary", this.summary);
        if(this.description != null)
                jObject.put("description", this.description);
        jObject.put("domainId", this.domainId);
        
        if(this.status != null)
        		jObject.put("status", this.status);
        jObject.put("remindTime", this.remindTime);
        jObject.put("remindAhead", this.remindAhead);
        if(this.remindTitle != null)
        		jObject.put("remindTitle", this.remindTitle);
        if(this.remindContent != null)
        		jObject.put("remindContent", this.remindContent);
        if(this.photoUrl != null)
        		jObject.put("photoUrl", this.photoUrl);
        if(this.resource != null)
        		jObject.put("resource", this.resource);
        
        jObject.put("version", this.version);
        jObject.put("gmtCreated", this.gmtCreated);
        if(this.feature != null)
        		jObject.put("feature", this.feature);
        if(this.displayType != null)
        		jObject.put("displayType", this.displayType);
        
        jObject.put("displayTime", this.displayTime);
        if(this.periodType != null)
        		jObject.put("periodType", this.periodType);
        
        jObject.put("groupId", this.groupId);
        if(this.groupTitle != null)
        		jObject.put("groupTitle", this.groupTitle);
        
        jObject.put("userId", this.userId);
        jObject.put("today", this.today);
        
        if(this.taskStatus != null)
        		jObject.put("taskStatus", this.taskStatus);
        
        jObject.put("completeTime", this.completeTime);
        jObject.put("isAlertNotify", this.isAlertNotify);
        jObject.put("isSysNotify", this.isSysNotify);
        
        if(this.currentPeriod != null)
        		jObject.put("currentPeriod", this.currentPeriod);
        
        jObject.put("hits", this.hits);
        
        if(this.conditionType != null)
        		jObject.put("conditionType", this.conditionType);
        if(this.remindType != null)
        		jObject.put("remindType", this.remindType);
        if(this.taskType != null)
        		jObject.put("taskType", this.taskType);
        
        // The nested button is written as its own serialized JSON object, not as text.
        if(this.actionButton != null)
        {
        	jObject.put("actionButton", this.actionButton.serialize());
        }
        
        // The seven weekday flags and dayOfMonth are always written, so a round trip keeps false
        // and 0 as explicit values.
        jObject.put("mon", this.mon);
        jObject.put("tues", this.tues);
        jObject.put("wednes", this.wednes);
        jObject.put("thurs", this.thurs);
        jObject.put("fri", this.fri);
        jObject.put("satur", this.satur);
        jObject.put("sun", this.sun);
        jObject.put("dayOfMonth", this.dayOfMonth);
        
        if(this.healthTaskUrl != null)
    		jObject.put("healthTaskUrl", this.healthTaskUrl);
        
        // completeCount is written last with no null check, since it is a primitive.
        jObject.put("completeCount", this.completeCount);
        
        return jObject;
    }
    
    // 倒计时任务ID
    public long taskId;
    // 名称
    public String name;
    // 倒计时摘要
    public String summary;
    // 简介/描述
    public String description;
    // 专科域ID
    public long domainId;
    /*
 <li> WAIT,待提醒 </li>
 <li> RUNNING,预约中 </li>
 <li> FINISHED,预约满额，订单停售 </li>
 <li> COMPLETED ,完成 </li>
 <li> EXPIRED,过期 </li>
 <li> REMOVED,删除 </li>
    */
    // 倒计时状态
   public String status;
    // 提醒时间
    public long remindTime;
    // 提前提醒
    public int remindAhead;
    // 提醒标题
    public String remindTitle;
    // 提醒内容
    public String remindContent;
    // 图片地址
    public String photoUrl;
    // 图片地址
    public String resource;
    // 版本
    public long version;
    // 创建时间
    public long gmtCreated;
    
    // 功能  ("MEDISTU ", "药房"), ("HOSPITAL", "医院") ("MEDICALEXAM", "体检")
    public String feature;
    // 显示端类型 ("MINE", "我的倒计时"), ("INDEX", "首页倒计时")
    public String displayType;
    // 显示时间 
    public long displayTime;
    // 周期类型 (DAILY ","每日"), (WEEKLY ","每周"), (MONTHLY ","每月"), ("YEARLY ","每年")
    public String periodType;
    // 组ID
    public long groupId;
    // 组描述
    public String groupTitle;
    
    // 用户ID 
    public long userId;
    // 任务执行日期，现在暂定义为当前时间戳
    public long today;
    //(PENDING ","待完成"), (ABAND ","放弃完成"), (REMIND_COMPLETE  ","已完成"), (SYS_CONFIRM_COMPLETE ","已生效")
    public String taskStatus;
    // 完成时间（如果状态为已完成，会显示完成时间）
    public long completeTime;
    // 是否提供提醒窗口 0不允许 1允许
    public int isAlertNotify;
    // 是否提供推送提醒 0不允许 1允许
    public int isSysNotify;
    // 当前周期
    public String currentPeriod;
    //任务点击数
    public long hits;
    // 条件类型  USARLY ","普通倒计时"), ("LIANKANG", "健康必做周期任务"), ("PATIENT", "病患倒计时")
    public String conditionType;
    // 提醒方式 ONCE DAILY WEEKLY MONTHLY YEARLY
    public String remindType;
    // 任务类型：GENERAL, PRE_CHECK, OPERATION, POST_DIAGNOSIS
    public String taskType;
    // 任务按钮
    public ActionItem actionButton;
    // 每周一次时，选择周一
    public boolean mon;
    // 每周一次时，选择周二
    public boolean tues;
    // 每周一次时，选择周三
    public boolean wednes;
    // 每周一次时，选择周四
    public boolean thurs;
    // 每周一次时，选择周五
    public boolean fri;
    // 每周一次时，选择周六
    public boolean satur;
    // 每周一次时，选择周天
    public boolean sun;
    // 每月一次时，选择月份的几号
    public int dayOfMonth;
    
    // 首页对应H5 URL
    public String healthTaskUrl;
    // 完成总次数
    public int completeCount;
}
