/*
 * Routes a consultation request, given as a JSON string, by its sourceFromMask value: 0 opens the
 * doctor IM entrance, 1 opens the rapid-inquiry scheme, and 3 opens the department-inquiry scheme
 * after a tagString check and a copy of tagsTitle into navTitle. Each helper parses the string
 * into its own JSONObject.
 */
package com.pingan.plugin.rn.router.consult.im;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.papd.medrn.imoperator.IMEntrance;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询入口的分发类
 */
public class ConsultServiceBeginDiapatcher {

    /**
     * Keeps the low eight bits of a string or integer value, so "259" gives 3; a missing key or
     * any other value type gives 0.
     */
    @ConsultChannel.SourceFromMask
    private static int getSourceFromMask(String content) throws Exception {
        JSONObject jo = new JSONObject(content);
        if (!jo.has("sourceFromMask")) {
            return 0;
        }
        Object sourceFromMask = jo.get("sourceFromMask");
        if (sourceFromMask instanceof String) {
            return Integer.parseInt(String.valueOf(sourceFromMask)) & 0xFF;
        } else if (sourceFromMask instanceof Integer) {
            return ((int) sourceFromMask) & 0xFF;
        } else {
            return 0;
        }
    }

    /**
     * @param superImParams 标准化的参数，要求是 json 字符串
     */
    public static boolean dispatch(Context superContext, String superImParams) {
        // Only empty or null input returns false before any parsing.
        if (TextUtils.isEmpty(superImParams)) {
            return false;
        }
        try {
            int sourceFromMask = getSourceFromMask(superImParams);
            if (0 == sourceFromMask) {
                IMEntrance im = IMEntrance.getInstance();
                im.openDoctorIm(superContext, superImParams);

                return true;
            } else if (1 == sourceFromMask) {
                return MedicalSchemeWrapper.openRapidInquiry(superContext, superImParams);
            } else if (3 == sourceFromMask) {
                //科室列表
                if (isTagStringInvalid(superImParams)) {
                    // An absent tagString, or one that is an array, opens nothing but still
                    // reports true.
                    return true;
                }
                String navTitle = withNavTitle(superImParams);
                return MedicalSchemeWrapper.openDepartmentInquiry(superContext, navTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Other masks, and any exception such as a non-numeric mask string, end here with true.
        return true;
    }

    /**
     * Re-serializes the params, adding navTitle from tagsTitle when that value is a string.
     */
    private static String withNavTitle(String imParams) throws JSONException {
        if (TextUtils.isEmpty(imParams)) {
            return imParams;
        }
        JSONObject jsonObject = new JSONObject(imParams);
        if (jsonObject.has("tagsTitle")) {
            Object title = jsonObject.get("tagsTitle");
            if (title instanceof String) {
                jsonObject.put("navTitle", (String) title);
            }
        }
        return jsonObject.toString();
    }

    /**
     * Returns false only for empty input or a present non-array tagString, such as a plain string.
     */
    private static boolean isTagStringInvalid(String imParams) throws JSONException {
        if (TextUtils.isEmpty(imParams)) {
            return false;
        }
        JSONObject jsonObject = new JSONObject(imParams);
        if (jsonObject.has("tagString")) {
            Object tagString = jsonObject.get("tagString");
            return tagString instanceof JSONArray;
        }
        return true;
    }

    interface ConsultChannel {

        /**
         * Source-retention marker with no elements, placed on the result of getSourceFromMask.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface SourceFromMask {
        }
    }
}
