/*
 * Parses a plugin's extension JSON into a type string and a partial-bundle number, and formats
 * them for logs; PluginInformation.deserialize passes it the text of its ext field.
 */
package com.ixrovo.plugin.update;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Extension {
    public String pluginType;
    public long isPartialBundle;

    /**
     * Returns null for null or empty text, but an Extension with default fields for an object with
     * no keys such as "{}". A key that is absent or JSON null leaves that field at null or 0.
     */
    static Extension deserialize(String extJsonContent) throws JSONException {
        Extension extension = null;
        if(!TextUtils.isEmpty(extJsonContent)) {
            extension = new Extension();
            JSONObject mainJsonObject = new JSONObject(extJsonContent);
            if(mainJsonObject != JSONObject.NULL && mainJsonObject.length()>0) {
                if(!mainJsonObject.isNull("pluginType"))
                    extension.pluginType = mainJsonObject.getString("pluginType");
                if(!mainJsonObject.isNull("isPartialBundle"))
                    extension.isPartialBundle = mainJsonObject.getLong("isPartialBundle");
            }
        }
        return extension;
    }

    @Override
    public String toString() {
        StringBuilder extesnion = new StringBuilder();
        extesnion.append("Extension [").append(" pluginType=").append(this.pluginType)
                .append(",isPartialBundle=").append(this.isPartialBundle).append(" ]");
        return extesnion.toString();
    }

}
