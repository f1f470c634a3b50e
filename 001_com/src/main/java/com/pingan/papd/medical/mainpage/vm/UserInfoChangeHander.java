/*
 * Holds one MediatorLiveData of UserInfo in an eagerly created singleton, so every caller of
 * getInstance shares the same stream of user info changes.
 */
package com.pingan.papd.medical.mainpage.vm;

import android.arch.lifecycle.MediatorLiveData;

import com.ixrovo.modulebasic.user.model.UserInfo;

/**
 * 用户信息改变handler
 */

public class UserInfoChangeHander {
    private static UserInfoChangeHander instance = new UserInfoChangeHander();
    private MediatorLiveData<UserInfo> userInfoLiveData = new MediatorLiveData<>();

    public static UserInfoChangeHander getInstance() {
        return instance;
    }

    public MediatorLiveData<UserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }
}
