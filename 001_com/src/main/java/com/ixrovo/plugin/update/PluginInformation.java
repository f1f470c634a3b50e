/*
 * Holds one remote plugin entry parsed from JSON: id, version, the app version range it supports,
 * download URL, MD5 and an optional Extension. deserialize reads each known key, and toString
 * formats every field, including the nested Extension, for logs.
 */
package com.ixrovo.plugin.update;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于保存远程插件返回的相关json数据
 */
public class PluginInformation {
    public String pluginId;
    /* 插件版本,该包的版本号 */
    public long pluginVersion;
    /* 最小app底包号 */
    public long miniAppVersion;
    /* 最大app底包号 */
    public long maxAppVersion;
    /* 下载地址 */
    public String url;
    /* 文件md5 */
    public String md5;
    /* 插件的拓展信息 */
    public Extension ext;

    /**
     * Throws JSONException when the text is not a JSON object or a value has the wrong type, for
     * example a non-numeric pluginVersion.
     */
    public static PluginInformation deserialize(String containerJsonContent) throws JSONException{

        PluginInformation informationProduct = null;
        if(!TextUtils.isEmpty(containerJsonContent)){
            JSONObject mainJsonObject = new JSONObject(containerJsonContent);
            // Returns null both for empty text and for an object with no keys such as "{}".
            // Extension.deserialize differs here: it returns an empty Extension for "{}".
            if(containerJsonContent != null &&mainJsonObject!= JSONObject.NULL && mainJsonObject.length()>0){
                informationProduct = new PluginInformation();

                // Absent or JSON null keys are skipped, leaving strings null and numbers 0, so
                // callers cannot tell a missing version from version 0.
                if(!mainJsonObject.isNull("pluginId"))
                    informationProduct.pluginId = mainJsonObject.getString("pluginId");
                if(!mainJsonObject.isNull("pluginVersion"))
                    informationProduct.pluginVersion = mainJsonObject.getLong("pluginVersion");
                if(!mainJsonObject.isNull("miniAppVersion"))
                    informationProduct.miniAppVersion = mainJsonObject.getLong("miniAppVersion");
                if(!mainJsonObject.isNull("maxAppVersion"))
                    informationProduct.maxAppVersion = mainJsonObject.getLong("maxAppVersion");
                if(!mainJsonObject.isNull("url"))
                    informationProduct.url = mainJsonObject.getString("url");
                if(!mainJsonObject.isNull("md5"))
                    informationProduct.md5 = mainJsonObject.getString("md5");
                // getString turns a nested ext object into its JSON text, which
                // Extension.deserialize then parses again; a string that holds JSON works the same
                // way.
                if(!mainJsonObject.isNull("ext"))
                    informationProduct.ext = Extension.deserialize(mainJsonObject.getString("ext"));

            }
        }
        return informationProduct;
    }

    @Override
    public String toString() {
        StringBuilder productInfo = new StringBuilder();
        productInfo.append("PluginInformation [")
                .append(" pluginId=").append(this.pluginId)
                .append(",").append("pluginVersion=").append(this.pluginVersion)
                .append(",").append("miniAppVersion=").append(this.miniAppVersion)
                .append(",").append("maxAppVersion=").append(this.maxAppVersion)
                .append(",").append("url=").append(this.url)
                .append(",").append("md5=").append(this.md5)
                .append(",").append("ext=").append(this.ext==null?"null":this.ext.toString())
                .append(" ]");
        return productInfo.toString();
    }




}
