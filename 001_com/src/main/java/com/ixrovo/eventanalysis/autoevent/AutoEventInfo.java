/*
 * Holds one auto-collected UI event in public mutable fields and turns it into a JSONObject or a
 * readable text dump. The timestamp is fixed when the object is built, and markAsCached flips
 * isCache from "0" to "1". toJson writes every field under a fixed numeric string key, and adds
 * the two SPM keys only when spmEvent is non-empty.
 */
package com.ixrovo.eventanalysis.autoevent;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件收集信息
 */
@Instrumented
public class AutoEventInfo {
    // 消息ID
    public String messageId = "";
    // 当前页面
    public String page = "";
    // 点击View路径
    public String viewPath = "";
    // 点击View tag
    public String tag = "";
    // 事件类型
    public String eventType = "";
    // 点击时间
    public long timestamp;
    // 扩展信息
    public JSONObject ext = null;
    // 是否缓存事件
    public String isCache = "0";
    // 点击View文本
    public String text = "";
    // SPM属性
    public String spmEvent;
    /**
     * Read only when spmEvent is non-empty, both in toJson and in toString.
     */
    public JSONObject spmParam ;
    // 采集类型
    public String collectType = "";
    // 框架类型
    public String frameType = "";

    public AutoEventInfo() {
        // The event time is the moment of construction, so build the object when the event
        // happens, not afterwards.
        this.timestamp = System.currentTimeMillis();
    }

    public void markAsCached() {
        this.isCache = "1";
    }
    /**
     * Keys are fixed numeric strings, so renaming one changes what readers of the JSON see.
     * JSONObject.put removes a key whose value is null, so a null ext leaves out "1005" and a null
     * spmParam leaves out "5002". Returns null if any put throws, so callers must check the
     * result.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("1001", page);
            jsonObject.put("1002", messageId);
            jsonObject.put("1003", viewPath);
            jsonObject.put("1006", eventType);
            jsonObject.put("1008", tag);
            jsonObject.put("1005", ext);
            jsonObject.put("1011", isCache);
            jsonObject.put("1", timestamp);
            jsonObject.put("1004", text);
            jsonObject.put("1000", collectType);
            jsonObject.put("1007", frameType);
            if (!TextUtils.isEmpty(spmEvent)) {
                jsonObject.put("5001", spmEvent);
                jsonObject.put("5002", spmParam);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return String.format(
                "Touch View Event Info:\n Message ID: %s\n Page: %s\n Event Type: %s\n Frame Type: %s\n Tag: %s\n View Path: %s\n " +
                        "Collect Type: %s\n Is Cache: %s\n Text: %s\n Ext: %s\n SPM Event: %s\n SPM Param: %s",
                messageId, page, eventType, frameType, tag, viewPath,collectType, isCache, text, ext == null?"":JSONObjectInstrumentation.toString(ext),
                spmEvent, !TextUtils.isEmpty(spmEvent) && spmParam !=null? JSONObjectInstrumentation.toString(spmParam):"");
    }
}
