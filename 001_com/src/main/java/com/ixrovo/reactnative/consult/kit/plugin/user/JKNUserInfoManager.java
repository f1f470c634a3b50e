package com.ixrovo.reactnative.consult.kit.plugin.user;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.JKNKitManager;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNUserInfoManager extends BasicMedicJavaModule<RNMedUserInfoManager> {

    public static final String RN_NAME = "JKNUserInfoManager";

    /**
     * Stays null until initialize runs, and stays null if getImpl finds nothing; every method
     * checks it before use.
     */
    private RNMedUserInfoManager userInfoManager;

    public JKNUserInfoManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        this.userInfoManager = getImpl(RNMedUserInfoManager.class);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        // When no user info is set, the map is returned empty and JavaScript sees none of these
        // constant keys.
        RNUserInfo userInfo = JKNKitManager.getEnter().getUserInfo();
        if (userInfo != null) {
            constants.put("userIdConst", userInfo.getUserId());
            constants.put("userNameConst", userInfo.getUserName());
            constants.put("userHeadIconKeyConst", userInfo.getUserHeadIconKey());
            constants.put("userTokenConst", userInfo.getUserToken());
            // detailInfoConst is left out entirely, rather than set to null, when there is no
            // detail info.
            if (userInfo.getDetailInfo() != null) {
                constants.put("detailInfoConst", userInfo.getDetailInfo());
            }
        }
        return constants;
    }

    @ReactMethod
    public void userInfo(final Promise promise) {
        // The same fallback pattern holds in all three methods: implementation first, else
        // operation with a url naming the requested field.
        if (userInfoManager != null) {
            userInfoManager.fetchUserInfo(getReactApplicationContext(), promise);
        } else {
            operation("rn://get_userInfo", promise);
        }
    }

    @ReactMethod
    public void userDetailInfo(Promise promise) {
        if (userInfoManager != null) {
            userInfoManager.fetchUserDetailInfo(getReactApplicationContext(), promise);
        } else {
            operation("rn://get_userDetailInfo", promise);
        }
    }

    @ReactMethod
    public void userToken(Promise promise) {
        if (userInfoManager != null) {
            userInfoManager.fetchUserToken(getReactApplicationContext(), promise);
        } else {
            operation("rn://get_userToken", promise);
        }
    }

}
