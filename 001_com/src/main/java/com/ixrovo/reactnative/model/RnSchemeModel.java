/*
 * Parses a scheme or config JSON object into plugin, module and component ids, launch params and
 * flags, and checks whether the result is complete enough to use. Fields that are absent or JSON
 * null in the input stay null. params are built from a JSON string in one of two ways, chosen by
 * type.
 */
package com.ixrovo.reactnative.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RnSchemeModel implements Serializable {

    private static final long serialVersionUID = -5516493370834508787L;

    public String pluginid;
    public String moduleid;
    public String componentname;
    public Bundle params;

    public String enable;
    public String launchmode;
    /**
     * 类型,空：字符串；1：json字串
     * */
    public String type;


    /**
     * Null or empty input returns null; malformed JSON throws JSONException to the caller.
     */
    public static RnSchemeModel deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            JSONObject dataJson = new JSONObject(json);
            return deserialize(dataJson);
        }
        return null;
    }


    public static RnSchemeModel deserialize(JSONObject jsonObj) {
        // JSONObject.NULL and an object with no keys also yield null rather than an empty model.
        if (jsonObj == null || jsonObj == JSONObject.NULL || jsonObj.length() <= 0) {
            return null;
        }
        RnSchemeModel item = new RnSchemeModel();

        if (!jsonObj.isNull("pluginid")) {
            item.pluginid = jsonObj.optString("pluginid");
        }
        if (!jsonObj.isNull("moduleid")) {
            item.moduleid = jsonObj.optString("moduleid");
        }
        if (!jsonObj.isNull("componentname")) {
            item.componentname = jsonObj.optString("componentname");
        }

        // type is read before params because it selects the parser below.
        if(!jsonObj.isNull("type")){
            String type;
            type = jsonObj.optString("type");
            item.type = type;
        }

        // An empty type uses flat parsing and "1" uses nested parsing; any other type leaves
        // params null.
        if(TextUtils.isEmpty(item.type)){
            if (!jsonObj.isNull("params")) {
                item.params = ReactUtils.parseJsonToBundle(jsonObj.optString("params"));
            }
        }else{
            if(item.type.equalsIgnoreCase("1")){
                if (!jsonObj.isNull("params")) {
                    item.params = ReactUtils.parseNestedJsonToBundle(jsonObj.optString("params"));
                }
            }
        }


        if (!jsonObj.isNull("enable")) {
            item.enable = jsonObj.optString("enable");
        }

        if (!jsonObj.isNull("launchmode")) {
            item.launchmode = jsonObj.optString("launchmode");
        }


        return item;
    }


    /**
     * This reads an int, unlike PlugModuleInfo, which parses a string; Bundle.getInt returns 0
     * when the key is missing or holds a non-int value.
     */
    public int getAnimationType() {
        if (params != null) {
            try {
                int animationType = params.getInt("animationType");
                return animationType;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return 0;

    }


    /**
     * Requires the three ids plus enable equal to "1", ignoring case; isModelValid skips the
     * enable check.
     */
    public boolean isModelValidForConfig() {
        // 配置文件 校验
        return !TextUtils.isEmpty(pluginid) && !TextUtils.isEmpty(moduleid)
                && !TextUtils.isEmpty(componentname)
                && !TextUtils.isEmpty(enable)
                && enable.equalsIgnoreCase("1");
    }

    public boolean isModelValid() {
        return !TextUtils.isEmpty(pluginid) && !TextUtils.isEmpty(moduleid)
                && !TextUtils.isEmpty(componentname);
    }

    @Override
    public String toString() {
        return "RnSchemeModel{" + "pluginId='" + pluginid + '\'' + ", moduleId='" + moduleid + '\'' + ", componentName='" + componentname + '\'' + ", params=" + params + "', enable=" + enable + "', launchmode=" + launchmode + "', type=" + type + '\'' + '}';
    }
}
