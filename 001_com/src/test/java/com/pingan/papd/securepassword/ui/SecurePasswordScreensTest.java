package com.pingan.papd.securepassword.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.voicepassword.VoiceInputActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The secure-password screens as SecurePasswordActivity hosts them: the settings (set a password
 * by voice when none is set, else reset a forgotten one), the reset by a code sent by
 * SMS that the gateway stand-in checks, and the screen after too many wrong passwords.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurePasswordScreensTest {
    private static final String PHONE = "13800000000";
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:" + PHONE);
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private interface Done {
        boolean done();
    }

    private static void await(Done done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.done(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.done());
    }

    private static Activity start(Intent intent) {
        ActivityController<SecurePasswordActivity> c = Robolectric.buildActivity(SecurePasswordActivity.class, intent);
        return c.setup().get();
    }

    @Test
    public void settingsOfferSetUntilAPasswordIsSetThenTheReset() throws Exception {
        Activity settings = start(new Intent(app, SecurePasswordActivity.class));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.secure_setting_set_pwd).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.secure_setting_forget_pwd).getVisibility());
        SharedPreferenceUtil.putInt(app, "log_status", "secure_password_status", 1);
        Activity withPassword = start(new Intent(app, SecurePasswordActivity.class));
        assertEquals(View.GONE, withPassword.findViewById(R.id.secure_setting_set_pwd).getVisibility());
        assertEquals(View.VISIBLE, withPassword.findViewById(R.id.secure_setting_forget_pwd).getVisibility());
        settings.findViewById(R.id.secure_setting_set_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VoiceInputActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetChecksTheCodeSentBySmsThenGoesOnToSetThePassword() throws Exception {
        Intent intent = new Intent(app, SecurePasswordActivity.class);
        intent.setAction(SecurePasswordActivity.ACTION_CHANGE_PASSWORD);
        intent.putExtra("user_phone", PHONE);
        final Activity reset = start(intent);
        final View next = reset.findViewById(R.id.btnNext);
        assertTrue(!next.isEnabled());

        reset.findViewById(R.id.btnVerifyCode).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(com.ixrovo.support.ui.R.id.msg_dialog_btn_ok).performClick();
        await(() -> server.store().get("sms", PHONE) != null);
        String code = server.store().get("sms", PHONE).get("code").getAsString();

        EditText input = (EditText) reset.findViewById(R.id.txtVerifyCode);
        input.setText("000000".equals(code) ? "111111" : "000000");
        await(next::isEnabled);
        next.performClick();
        final String failed = app.getString(R.string.secure_verify_code_verify_failed);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("a wrong code keeps the reset open", !reset.isFinishing());

        input.setText(code);
        next.performClick();
        await(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        Intent voice = shadowOf(reset).getNextStartedActivity();
        assertEquals(VoiceInputActivity.class.getName(), voice.getComponent().getClassName());
        // the voice recording screen opens to set the new password
        VoiceInputActivity record = Robolectric.buildActivity(VoiceInputActivity.class, voice).setup().get();
        assertTrue(!record.isFinishing());
        assertEquals(app.getString(R.string.voice_input_title_set_tips).replace("\\n", "\n"),
                ((TextView) record.findViewById(R.id.txtTips)).getText().toString());
    }

    @Test
    public void errorLimitScreenClosesWithItsResultOnBack() {
        Intent intent = new Intent(app, SecurePasswordActivity.class);
        intent.setAction(SecurePasswordActivity.ACTION_ERROR_LIMIT);
        Activity limit = start(intent);
        limit.onBackPressed();
        assertTrue(limit.isFinishing());
        assertEquals(11, shadowOf(limit).getResultCode());
    }
}
