/*
 * Answers React Native requests for the signed-in user's data by resolving promises with
 * WritableMaps. fetchUserDetailInfo combines the id, avatar key and display name from
 * UserInfoWrapper with the stored UserProfile, serialized to a JSON string. fetchUserToken returns
 * the token alone. Neither method rejects its promise, so JS receives missing data as empty or
 * absent keys rather than as an error.
 */
package com.pingan.papd.medrn.impl.user;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.reactnative.consult.kit.plugin.user.RNMedUserInfoManager;
import com.pingan.db.DBManager;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class RNMedUserInfoManagerImpl implements RNMedUserInfoManager {


    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext context, String key, Object... params) {
    }

    @Override
    public void fetchUserInfo(ReactContext reactContext, Promise promise) {
    }

    @Override
    public void fetchUserDetailInfo(ReactContext reactContext, Promise promise) {

        WritableMap map = Arguments.createMap();
        UserInfoWrapper userInfoWrapper = new UserInfoWrapper();
        // Concatenating with an empty string sends the long id as text, so 10023 becomes "10023".
        map.putString("userId", "" + userInfoWrapper.getUserId2());
        map.putString("userHeadIconKey", userInfoWrapper.getHeadIconKey());
        map.putString("userName", userInfoWrapper.getUserName());

        // Reads the profile by context through DBManager, separately from the wrapper's own
        // user_id query. When no profile is found, detailInfo is left out of the map.
        UserProfile user = DBManager.findUserProfile(reactContext);
        if (user != null) {
            try {
                JSONObject obj = user.serialize();
                // obj instanceof JSONObject is true for any non-null result, so
                // JSONObjectInstrumentation.toString produces the stored string.
                map.putString("detailInfo", obj instanceof JSONObject ? JSONObjectInstrumentation.toString(obj) : obj.toString());
            } catch (JSONException e) {
                // A serialization failure only prints the stack trace, and the map is still
                // resolved without detailInfo.
                ThrowableExtension.printStackTrace(e);
            }
        }
        promise.resolve(map);
    }

    @Override
    public void fetchUserToken(ReactContext reactContext, Promise promise) {

        WritableMap map = Arguments.createMap();
        UserInfoWrapper userInfoWrapper = new UserInfoWrapper();
        map.putString("userToken", userInfoWrapper.getUserToken2());
        promise.resolve(map);

    }
}
