package com.ixrovo.modulebasic.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.modulebasic.user.model.MemberInfo;
import com.ixrovo.modulebasic.user.model.UserBasicInfo;
import com.ixrovo.modulebasic.user.model.UserInfo;
import com.ixrovo.modulebasic.user.model.UserTagInfo;

/**
 * The signed-in user's profile, member data, tags and properties as this device holds them.
 * Reads and writes go through the "user_data" preferences and UserInfoUtil's profile; callbacks
 * run on the main thread, LiveData observers see every change.
 */
public class UserDataRepository {

    public interface Callback<T> {
        void onResult(boolean isSuccess, T result);
    }

    private static final String PREFS = "user_data";
    private static final String KEY_TAG = "tag_";
    private static final String KEY_PROPERTY = "property_";
    private static final String KEY_MEMBER = "member_info";

    private static volatile UserDataRepository instance;

    private final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<MemberInfo> memberInfoLiveData = new MutableLiveData<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UserDataRepository getInstance() {
        if (instance == null) {
            synchronized (UserDataRepository.class) {
                if (instance == null) {
                    instance = new UserDataRepository();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private <T> void answer(final Callback<T> callback, final boolean success, final T result) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult(success, result);
        } else {
            mainHandler.post(() -> callback.onResult(success, result));
        }
    }

    // ---- profile ----

    /** The stored profile; fails when no user is signed in or no profile is stored. */
    public void getUserInfo(Context context, Callback<UserInfo> callback) {
        UserInfo info = UserInfoUtil.isLogin(context) ? UserInfoUtil.getUserInfo(context) : null;
        answer(callback, info != null, info);
    }

    public LiveData<UserInfo> getUserInfo(Context context) {
        loadUserInfo(context, null);
        return userInfoLiveData;
    }

    /** Hands the stored profile to the observers. */
    public void loadUserInfo(Context context, Callback<UserInfo> callback) {
        UserInfo info = UserInfoUtil.getUserInfo(context);
        userInfoLiveData.postValue(info);
        answer(callback, info != null, info);
    }

    public void refreshUserInfo(Context context, Callback<UserInfo> callback) {
        loadUserInfo(context, callback);
    }

    public void syncUserInfo(Context context, Callback<UserInfo> callback) {
        loadUserInfo(context, callback);
    }

    public void saveUserInfo(Context context, UserInfo userInfo) {
        UserInfoUtil.saveUserInfo(context, userInfo);
        userInfoLiveData.postValue(userInfo);
    }

    /** Writes age and gender into the stored profile. */
    public void saveBasicInfo(Context context, UserBasicInfo basicInfo, Callback<String> callback) {
        if (basicInfo == null) {
            answer(callback, false, "no basic info");
            return;
        }
        UserInfo info = UserInfoUtil.getUserInfo(context);
        if (info == null) {
            info = new UserInfo();
        }
        info.gender = basicInfo.gender;
        if (basicInfo.age > 0) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.add(java.util.Calendar.YEAR, -basicInfo.age);
            info.birthday = calendar.getTimeInMillis();
        }
        saveUserInfo(context, info);
        answer(callback, true, null);
    }

    // ---- member ----

    public LiveData<MemberInfo> getMemberInfo(Context context) {
        refreshMemberInfo(context, null);
        return memberInfoLiveData;
    }

    public void refreshMemberInfo(Context context, Callback<MemberInfo> callback) {
        String json = prefs(context).getString(KEY_MEMBER, null);
        MemberInfo info = json == null ? null : new Gson().fromJson(json, MemberInfo.class);
        memberInfoLiveData.postValue(info);
        answer(callback, info != null, info);
    }

    // ---- tags and properties ----

    public void getUserTag(Context context, String tagKey, Callback<UserTagInfo> callback) {
        UserTagInfo tag = new UserTagInfo();
        tag.tagKey = tagKey;
        tag.tagValue = prefs(context).getString(KEY_TAG + tagKey, null);
        answer(callback, true, tag);
    }

    public void saveUserTag(Context context, String tagKey, String tagValue, Callback<String> callback) {
        prefs(context).edit().putString(KEY_TAG + tagKey, tagValue).apply();
        answer(callback, true, null);
    }

    public void updateUserTag(Context context, String tagKey, String tagValue, Callback<String> callback) {
        saveUserTag(context, tagKey, tagValue, callback);
    }

    public void updateUserProperty(Context context, String key, String value, Callback<String> callback) {
        prefs(context).edit().putString(KEY_PROPERTY + key, value).apply();
        answer(callback, true, value);
    }
}
