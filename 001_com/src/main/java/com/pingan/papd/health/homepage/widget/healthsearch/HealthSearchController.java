/*
 * Fetches search hot words for a numeric position id and reports the outcome to a handler, as
 * message 8448 carrying the word list or 8449 with no payload. requestHotWords validates the id
 * and sends an asynchronous API request; the callback parses the JSON reply into a result object.
 * Only a list of four or more words counts as success, and that list is also stored in shared
 * preferences under "<position>_ab_hotword", the key HealthSearchView reads. Every other path,
 * including a thrown exception, ends in 8449.
 */
package com.pingan.papd.health.homepage.widget.healthsearch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.search.entity.Api_SKYDIVE_TipsAndHotwordsResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthSearchController extends BaseLogicController {

    public HealthSearchController(Context context, Handler handler) {
        super(context, handler);
    }

    public void requestHotWords(final Context context, final String sourcePosition) {
        try {
            // 8449: 热词获取失败, 8448: 热词获取成功
            if (TextUtils.isEmpty(sourcePosition)) {
                Message.obtain(handler, 8449).sendToTarget();
                return;
            }
            try {
                // The parsed value is discarded, so this is only a check that the id is numeric.
                // For example, "20001" passes, while "abc" sends 8449 without any network call.
                Long.valueOf(sourcePosition);
            } catch (Exception e) {
                Message.obtain(handler, 8449).sendToTarget();
                return;
            }
            Map<String, String> params = new HashMap<>();
            // The server version and position id are the only request parameters.
            params.put("serverVersion", "V1");
            params.put("sourcePosition", sourcePosition);
            JkRequest.Builder builder = new JkRequest.Builder();
            builder.setApiName("skydive.searchTipsAndHotWords");
            builder.setParams(params);
            ASyncApiRequest.sendRequest(builder.build(), new JkCallback() {
                @Override
                public void onComplete(int i, Object o) {
                    // The body is cast to a JSON object; a null body reaches the null check below
                    // and becomes a failure.
                    handleResponse(i, (JSONObject) o);
                }

                @Override
                public boolean onRawResponse(JkResponse jkResponse) {
                    return false;
                }

                public void handleResponse(int statusCode, JSONObject responseObject) {
                    // Only a zero status with a body is parsed; any other status reports failure.
                    if (statusCode == 0 && null != responseObject) {
                        Api_SKYDIVE_TipsAndHotwordsResult hotWords = GsonUtil.fromJsonObject(responseObject, Api_SKYDIVE_TipsAndHotwordsResult.class);
                        if (hotWords == null) {
                            Message.obtain(handler, 8449).sendToTarget();
                            return;
                        }
                        if (hotWords.hotWords != null && hotWords.hotWords.size() != 0) {
                            // For example, three words send 8449 and are not cached, while four or
                            // more are posted first and then cached as JSON for later fallbacks.
                            if (hotWords.hotWords.size() >= 4) {
                                Message.obtain(handler, 8448, hotWords.hotWords).sendToTarget();
                                SharedPreferenceUtil.putString(context, "log_status", sourcePosition + "_ab_hotword", GsonUtil.toJson2(hotWords.hotWords));
                            } else {
                                Message.obtain(handler, 8449).sendToTarget();
                            }
                            return;
                        }
                        // Reached when the list is null or empty.
                        Message.obtain(handler, 8449).sendToTarget();
                    } else {
                        Message.obtain(handler, 8449).sendToTarget();
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // A failure is still reported so the view can fall back to cached or default words.
            Message.obtain(handler, 8449).sendToTarget();
        }
    }
}
