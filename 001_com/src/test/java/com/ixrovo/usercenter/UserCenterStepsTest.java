package com.ixrovo.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.usercenter.common.Constants;
import com.ixrovo.usercenter.constants.IntentKeys;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.ixrovo.usercenter.yizhangtong.YizhangtongLoginSucActivity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.UserCenterHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * The user center's step screens against the gateway stand-in: a new number registers from the
 * user center (number screen, SMS code, code screen); the one-account login page's
 * result url signs the user in; a forgotten password is reset with the SMS code (verify-code
 * screen, then password screen); the safe-question screen shows the account's questions.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterStepsTest {
    private static final String PHONE = "13912345678";

    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    @Test
    public void newNumberRegistersFromTheUserCenter() throws Exception {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.register_btn).performClick();
        Intent numberIntent = shadowOf(center).getNextStartedActivity();
        assertEquals(PhoneNumberInputActivity.class.getName(), numberIntent.getComponent().getClassName());

        final PhoneNumberInputActivity numberScreen = Robolectric.buildActivity(PhoneNumberInputActivity.class, numberIntent).setup().get();
        ((EditText) numberScreen.findViewById(R.id.phone_number_edit)).setText(PHONE);
        numberScreen.getRightButton().performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(numberScreen).peekNextStartedActivity() != null;
            }
        });
        Intent codeIntent = shadowOf(numberScreen).getNextStartedActivity();
        assertEquals(VerifyCodeInputActivity.class.getName(), codeIntent.getComponent().getClassName());

        String code = server.store().get("sms", PHONE).get("code").getAsString();
        VerifyCodeInputActivity codeScreen = Robolectric.buildActivity(VerifyCodeInputActivity.class, codeIntent).setup().get();
        ((EditText) codeScreen.findViewById(R.id.verify_code_et)).setText(code);
        codeScreen.validateAndSubmit();
        waitFor(finishing(codeScreen));

        long uid = server.store().get("login", "mobile:" + PHONE).get("uid").getAsLong();
        assertEquals(uid, UserInfoUtil.getUid(codeScreen));
        assertEquals(PHONE, UserInfoUtil.getLastPhone(codeScreen));
    }

    @Test
    public void oneAccountResultUrlSignsIn() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("yizhangtong:/tk42"));
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(YizhangtongLoginSucActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);

        YizhangtongLoginSucActivity activity = Robolectric.buildActivity(YizhangtongLoginSucActivity.class, view).setup().get();
        waitFor(finishing(activity));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long uid = server.store().get("login", "yizhangtong:tk42").get("uid").getAsLong();
        assertEquals(uid, UserInfoUtil.getUid(activity));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        BaseHandlers.login(server.store(), "mobile:" + PHONE);
        BaseHandlers.putSmsCode(server.store(), PHONE, "246810");
        long uid = server.store().get("login", "mobile:" + PHONE).get("uid").getAsLong();

        Intent codeIntent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeInputActivity.class)
                .putExtra(IntentKeys.KEY_ACTION_TYPE, IntentKeys.ACTION_RESET_PASSWORD)
                .putExtra(IntentKeys.KEY_PHONE_NUMBER, PHONE);
        VerifyCodeInputActivity codeScreen = Robolectric.buildActivity(VerifyCodeInputActivity.class, codeIntent).setup().get();
        ((EditText) codeScreen.findViewById(R.id.verify_code_et)).setText("246810");
        codeScreen.validateAndSubmit();
        waitFor(finishing(codeScreen));

        Intent passwordIntent = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), passwordIntent.getComponent().getClassName());
        assertEquals(PHONE, passwordIntent.getStringExtra(Constants.KEY_PHONE_NUMBER));
        SetPasswordActivity passwordScreen = Robolectric.buildActivity(SetPasswordActivity.class, passwordIntent).setup().get();
        ((EditText) passwordScreen.findViewById(R.id.pwd_et)).setText("135790");
        ((EditText) passwordScreen.findViewById(R.id.pwd_confirm_et)).setText("135790");
        passwordScreen.getRightButton().performClick();
        waitFor(finishing(passwordScreen));

        assertEquals("135790", server.store().get("password", String.valueOf(uid)).get("password").getAsString());
        assertEquals(PHONE, UserInfoUtil.getLastPhone(passwordScreen));
    }

    @Test
    public void safeQuestionScreenShowsTheAccountsQuestions() throws Exception {
        BaseHandlers.login(server.store(), "mobile:" + PHONE);
        BaseHandlers.putSmsCode(server.store(), PHONE, "112233");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", 7);
        answer.addProperty("content", "北京");
        JsonArray answers = new JsonArray();
        answers.add(answer);
        JsonObject question = new JsonObject();
        question.addProperty("templateId", 3);
        question.addProperty("content", "您的出生地是？");
        question.addProperty("choiceType", 0);
        question.addProperty("rightAnswerId", 7);
        question.add("answers", answers);
        JsonArray questions = new JsonArray();
        questions.add(question);
        JsonObject set = new JsonObject();
        set.addProperty("questionUid", "q1");
        set.add("questions", questions);
        UserCenterHandlers.putSafeQuestions(server.store(), PHONE, 55, set);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckSafeQuestionActivity.class)
                .putExtra(Constants.KEY_ACTION, Constants.ACTION_DYNAMIC_LOGIN)
                .putExtra(Constants.KEY_PHONE_NUMBER, PHONE)
                .putExtra(Constants.KEY_VERIFY_CODE, "112233");
        final CheckSafeQuestionActivity activity = Robolectric.buildActivity(CheckSafeQuestionActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.ll_questions_1).getVisibility() == View.VISIBLE;
            }
        });

        assertEquals("您的出生地是？", ((TextView) activity.findViewById(R.id.question_1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_questions_2).getVisibility());
    }
}
