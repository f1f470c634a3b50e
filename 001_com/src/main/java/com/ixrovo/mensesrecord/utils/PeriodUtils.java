/*
 * Opens the treasure-box page for a promotion box through the scheme service. The page id and the
 * box, serialized by Gson and parsed back into a JSONObject, are packed into one JSON object. That
 * object is percent-encoded with Uri.encode and placed in the content query parameter of an
 * app-specific scheme URL. For example, pageId "p1" gives {"pageId":"p1","boxInfo":{...}} before
 * encoding. A null box or an empty pageId is logged, and nothing is opened.
 */
package com.ixrovo.mensesrecord.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.mensesrecord.entity.PromotionBoxModel;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class PeriodUtils {

    public static void showTreasureBox(Context context, PromotionBoxModel.Promotion_Box box, String pageId) {
        if (box == null || TextUtils.isEmpty(pageId)) {
            Log.i("menstrual_module", "[showTreasureBox]box or pageId is invalid");
            return;
        }

        try {

            JSONObject params = new JSONObject();
            params.put("pageId", pageId);
            params.put("boxInfo", new JSONObject(new Gson().toJson(box)));

            String url = "pajk://global_h5_treasurebox?content=" + Uri.encode(JSONObjectInstrumentation.toString(params));
            ServiceManager.get().getSchemeService().operateScheme(context, url);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
