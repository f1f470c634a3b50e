/*
 * Converts scheme parameters into ShowGoodsContent and hands it to ShowGoodsUtils.showGoods.
 * toShowGoodsActivity reads the string fields in three separate try blocks, so a missing optional
 * field does not discard the others. It then requires bizId and bizType to parse as numbers,
 * returning false otherwise. outBizType, source and page source fall back to text defaults. The
 * outcome is tagged "showGoods".
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.goods.entities.ShowGoodsContent;
import com.ixrovo.video.goods.launcher.ShowGoodsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowGoodsSchemeHandler extends SchemeHandler {

    private static final String KEY_BIZ_ID = "bizId";
    private static final String KEY_BIZ_TYPE = "bizType";
    private static final String KEY_OUT_BIZ_TYPE = "outBizType";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_PAGE_SOURCE = "pageSource";

    private static final String TAG = "ShowGoodsSchemeHandler";

    public ShowGoodsSchemeHandler(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject jsonObject, String pageSource) {
        boolean retValue = false;

        Context context = getContext();
        if (context != null) {
            retValue = toShowGoodsActivity(context, jsonObject, pageSource);
        }

        return new HandleResult(retValue, "showGoods");
    }

    private boolean toShowGoodsActivity(@NonNull Context context, JSONObject jsonObject, String pageSource) {
        // Each field starts as "", so a missing key or null params leaves empty text rather than
        // null.
        String bizId = "";
        String bizType = "";
        String outBizType = "";
        String source = "";
        String pageSourceLocal = "";

        try {
            if (jsonObject != null) {
                // These three share one try: a missing bizId stops bizType and outBizType from
                // being read, and a missing bizType stops outBizType.
                bizId = jsonObject.getString(KEY_BIZ_ID);
                bizType = jsonObject.getString(KEY_BIZ_TYPE);
                outBizType = jsonObject.getString(KEY_OUT_BIZ_TYPE);
            }
        } catch (JSONException e) {
            PajkLogger.error(TAG, "parsing JSONObject is failed:\n" + e.toString());
        }

        // source and pageSource are read in their own blocks, so their absence only logs and
        // changes nothing else.
        try {
            if (jsonObject != null) {
                source = jsonObject.getString(KEY_SOURCE);
            }
        } catch (JSONException e) {
            PajkLogger.error(TAG, "json no source");
        }

        try {
            if (jsonObject != null) {
                pageSourceLocal = jsonObject.getString(KEY_PAGE_SOURCE);
            }
        } catch (JSONException e) {
            PajkLogger.error(TAG, "json no pageSource");
        }

        ShowGoodsContent content = new ShowGoodsContent();

        try {
            // "123" gives 123. An empty or non-numeric bizId makes Long.valueOf throw, so the
            // method returns false without launching.
            content.bizId = Long.valueOf(bizId);
        } catch (Exception e) {
            content.bizId = 0L;
            PajkLogger.error(TAG, "wrong bizId:" + bizId);
            return false;
        }

        try {
            // "2" gives 2. Empty, non-numeric or out-of-int-range text returns false here, after
            // bizId has already parsed.
            content.bizType = Integer.valueOf(bizType);
        } catch (Exception e) {
            content.bizType = 0;
            PajkLogger.error(TAG, "wrong bizType:" + bizType);
            return false;
        }

        // An empty outBizType is logged but does not stop the launch.
        if (!TextUtils.isEmpty(outBizType)) {
            content.outBizType = outBizType;
        } else {
            content.outBizType = "";
            PajkLogger.error(TAG, "wrong outBizType:" + outBizType);
        }

        // The argument wins over the JSON field. For example, a null argument with JSON pageSource
        // "home" gives "home".
        if (!TextUtils.isEmpty(pageSource)) {
            content.pageSource = pageSource;
        } else {
            content.pageSource = pageSourceLocal;
        }

        if (!TextUtils.isEmpty(source)) {
            content.source = source;
        } else {
            content.source = "";
        }

        // Launches only after both numeric fields parsed, then reports consumed.
        ShowGoodsUtils.showGoods(getContext(), content);

        return true;

    }

}
