/*
 * Reads the current user's profile, token and location; NULL returns null for every string and 0
 * for the user id.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;

import com.ixrovo.consultation.connectionplug.callback.JsonCallback;

public interface UserProfileService {
    public String getUserIconUrl();
    public long getUserId();
    public String getUserNickName();
    public String getToken();
    public String getPhone();
    public String getLoaction();
    /**
     * NULL returns null here and never invokes the listener.
     */
    public String getLocation(Context ctx, JsonCallback listener);

    /**
     * ServiceProvider.userProfileService returns this by default, so without a real profile
     * service callers see user id 0 and null strings.
     */
    public UserProfileService NULL = new UserProfileService() {
        @Override
        public String getUserIconUrl() {
            return null;
        }

        @Override
        public long getUserId() {
            return 0;
        }

        @Override
        public String getUserNickName() {
            return null;
        }

        @Override
        public String getToken() {
            return null;
        }

        @Override
        public String getPhone() {
            return null;
        }

        @Override
        public String getLoaction() {
            return null;
        }

        @Override
        public String getLocation(Context ctx, JsonCallback listener) {
            return null;
        }
    };
}
