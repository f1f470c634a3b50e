/*
 * Gives the current user's profile, info, numeric id, token and user type, and its fallback
 * reports no signed-in user.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;

import com.ixrovo.healthmodulebridge.model.UserInfoInterface;

/**
 * the service for userInfo
 */

public interface UserInfoService {

    enum UserType {
        DEFAULT,
        /**
         * The inline note says this is the single guest identity under RN.
         */
        UNKNOWN_GUEST,//RN下为游客(唯一的)
        GUEST,
        USER
    }

    /**
     * Fallback: profile and info are null, the id is 0, the token is null and the type is DEFAULT,
     * so callers should treat 0 or null as "no user".
     */
    UserInfoService DEFAULT = new UserInfoService() {
        @Override
        public <T> T getDefaultUserProfile(Context context) {
            return null;
        }

        @Override
        public UserInfoInterface getUserInfo(Context context) {
            return null;
        }

        @Override
        public long getUserId() {
            return 0;
        }

        @Override
        public String getUserToken() {
            return null;
        }

        @Override
        public UserType getCurrentUserType(Context context) {
            return UserType.DEFAULT;
        }
    };

    <T> T getDefaultUserProfile(Context context);

    UserInfoInterface getUserInfo(Context context);

    long getUserId();

    String getUserToken();

    UserType getCurrentUserType(Context context);
}
