package com.ixrovo.modulebasic.user.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixrovo.hm.sdk.doctor.model.JKUserModel;
import com.ixrovo.usercenter.sdk.android.PushTokenRegistrar;
import com.ixrovo.usercenter.sdk.android.UserCenterCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The session the start path reads: a login answer starts it, a logout ends it but keeps the
 * privacy consent, and a push token is bound only to a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserSessionTest {

    private static void login(Context context, long uid) {
        JKUserModel.Api_USER_LoginResp resp = new JKUserModel.Api_USER_LoginResp();
        resp.uid = uid;
        resp.token = "token-" + uid;
        resp.expire = 3600L;
        resp.channelName = "app";
        resp.saveModel(context);
    }

    @Test
    public void loginAnswerStartsSessionAndLogoutKeepsConsent() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfoUtil.setPrivacyAgreed(context);
        assertFalse(UserInfoUtil.isLogin(context));

        login(context, 42L);
        assertTrue(UserInfoUtil.isLogin(context));
        assertEquals("42", UserInfoUtil.getUserId(context));
        assertEquals(3600L, UserInfoUtil.getTokenExpire(context));

        UserInfoUtil.clearUserData(context);
        assertFalse(UserInfoUtil.isLogin(context));
        assertTrue(UserInfoUtil.isPrivacyAgreed(context));
    }

    @Test
    public void pushTokenIsBoundOnlyToSignedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        final StringBuilder answers = new StringBuilder();
        UserCenterCallback callback = new UserCenterCallback() {
            @Override
            public void onSuccess(String uid, String mobileNo) {
                answers.append("ok:").append(uid).append(';');
            }

            @Override
            public void onError(int errCode, String msg) {
                answers.append("error:").append(errCode).append(';');
            }
        };
        PushTokenRegistrar registrar = PushTokenRegistrar.getInstance(context);

        registrar.registerPushToken("push-1", callback);
        login(context, 7L);
        registrar.registerPushToken("", callback);
        registrar.registerPushToken("push-1", callback);

        assertEquals("error:" + PushTokenRegistrar.ERROR_NOT_LOGGED_IN + ";error:"
                + PushTokenRegistrar.ERROR_NO_TOKEN + ";ok:7;", answers.toString());
    }
}
