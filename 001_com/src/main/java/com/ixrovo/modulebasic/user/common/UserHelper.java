package com.ixrovo.modulebasic.user.common;

import android.text.TextUtils;

import com.ixrovo.modulebasic.user.model.UserInfo;
import com.ixrovo.modulebasic.user.model.UserTagInfo;

import org.json.JSONObject;

/**
 * Checks on the profile the onboarding route rests on.
 */
public class UserHelper {

    /** The profile lacks the gender or the birthday the home pages need. */
    public static boolean needCompleteUserInfo(UserInfo userInfo) {
        return userInfo == null || TextUtils.isEmpty(userInfo.gender) || userInfo.birthday <= 0;
    }

    public static boolean hasTagValue(UserTagInfo tagInfo) {
        return tagInfo != null && !TextUtils.isEmpty(tagInfo.tagValue);
    }

    /** The "kids-info" tag holds the baby's data (a JSON object, or a choice). */
    public static boolean hasKidsInfo(UserTagInfo kidInfo) {
        return hasTagValue(kidInfo);
    }

    /** The booth code in the baby info (JSON field "boothCode"); the choice itself otherwise. */
    public static String getBoothCode(String babyInfo) {
        if (TextUtils.isEmpty(babyInfo)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(babyInfo);
            return object.optString("boothCode", "");
        } catch (Exception e) {
            return babyInfo;
        }
    }
}
