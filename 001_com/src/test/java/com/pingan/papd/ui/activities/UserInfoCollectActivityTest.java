package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The older screen that collects a signed-in user's name and gender, started by its own intent
 * (nothing in the build starts it): a name of other characters is refused; a good name and the
 * gender switched to male go to the gateway and the user goes on to the older home; a head photo
 * picked from the album goes to the crop with the screen's square 120x120 crop.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCollectActivityTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots in a static cache; each test has its own app folders
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        uid = login.uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static UserInfoCollectActivity start() throws Exception {
        UserInfoCollectActivity activity = Robolectric.buildActivity(UserInfoCollectActivity.class,
                new Intent()).setup().get();
        // the views are built once the profile is there (fetched from the gateway when none is stored)
        for (int i = 0; i < 500 && activity.imageSelector == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void albumPhotoGoesToASquareCrop() throws Exception {
        UserInfoCollectActivity activity = start();
        activity.findViewById(R.id.iv_user_head).performClick();
        ViewGroup chooser = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        chooser.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = new File(activity.getCacheDir(), "head.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        assertEquals(1, crop.getIntExtra("aspectY", 0));
        assertEquals(120, crop.getIntExtra("outputX", 0));
        assertEquals(120, crop.getIntExtra("outputY", 0));
    }

    @Test
    public void nameAndGenderGoToTheGatewayThenHome() throws Exception {
        UserInfoCollectActivity activity = start();
        EditText name = (EditText) activity.findViewById(R.id.et_user_name_input);
        name.setText("xm_1");
        activity.findViewById(R.id.submit_user_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error_tips).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        name.setText("小明");
        activity.findViewById(R.id.iv_gender_input).performClick();
        activity.findViewById(R.id.submit_user_info).performClick();
        Intent home = null;
        for (int i = 0; i < 500 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            home = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(home);
        assertEquals(MainActivityNew.class.getName(), home.getComponent().getClassName());
        JsonObject info = server.store().get("userGuide", String.valueOf(uid)).getAsJsonObject("userInfomation");
        assertEquals("MALE", info.get("gender").getAsString());
        assertTrue(info.get("title").getAsString().startsWith("小明"));
    }
}
