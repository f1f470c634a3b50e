/*
 * Reads two headline-tab settings from EnvWrapper configuration: a page URL tagged with
 * business=tab, and an RnSchemeModel entry that is returned only when valid.
 */
package com.pingan.papd.utils;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.reactnative.model.RnSchemeModel;

import org.json.JSONException;

public class HeadlineTabUtil {

    public static String getHeadlineTabUrl() {
        String url = EnvWrapper.getConfigContent("HealthHeadLineHomeURL");
        if (!TextUtils.isEmpty(url)) {
            // Picks the separator from whether a query already exists. For example, "x" becomes
            // "x?business=tab" and "x?a=1" becomes "x?a=1&business=tab". An empty or null value is
            // returned unchanged.
            if (url.contains("?")) {
                url = url + "&business=tab";
            } else {
                url = url + "?business=tab";
            }
        }
        return url;
    }

    public static RnSchemeModel getHeadlineTabEntry() {
        String json = EnvWrapper.getConfigContent("headline.tab.entry");
        try {
            RnSchemeModel model = RnSchemeModel.deserialize(json);
            // Returns null when the config is missing, fails to parse, or fails
            // isModelValidForConfig.
            if (model != null && model.isModelValidForConfig()) {
                return model;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
