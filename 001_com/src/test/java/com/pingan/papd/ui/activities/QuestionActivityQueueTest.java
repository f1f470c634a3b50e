package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreAskHandlers;
import com.pingan.papd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old IM's question form (its doctor's avatar needs its status layout): the filled question
 * joins the doctor's queue and his chat opens on the queue, one user waiting before; the user
 * leaves the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivityQueueTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        ImageLoaderUtil.getImageLoader(app);
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = 1001L;
        login.token = server.store().newToken(1001L);
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, 1001L);
        SharedPreferenceUtil.setUserTokenAndExpireTime(app, login.token, System.currentTimeMillis() + 3600000L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theQuestionJoinsTheDoctorsQueueAndTheUserLeavesIt() throws Exception {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 2003L);
        doctor.addProperty("name", "李医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        PapdCoreAskHandlers.putUserStatus(server.store(), 1002L, "IN_QUEUE", 2003L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
                .putExtra("doctor_id", 2003L).putExtra("doctor_name", "李医生");
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        question.contentEdit.setText("头痛三天了，夜里加重，吃药没用");
        question.ageView.performClick();
        question.popupList.performItemClick(null, 13, 13);
        assertEquals(question.getString(R.string.age_years, 3), question.ageView.getText().toString());
        question.submitButton.performClick();
        idleUntil(() -> shadowOf(question).peekNextStartedActivity() != null);

        Intent open = shadowOf(question).getNextStartedActivity();
        assertEquals(2003L, open.getLongExtra("doctor_id", 0));
        JsonObject status = server.store().get("userStatus", "1001");
        assertEquals("IN_QUEUE", status.get("consultingStatus").getAsString());
        assertEquals(36, status.getAsJsonObject("consultProfile").get("age").getAsInt());

        ImChatDetailActivity chat = Robolectric.buildActivity(ImChatDetailActivity.class, open).setup().get();
        idleUntil(() -> chat.bottomLayout.findViewById(R.id.im_wait_queue_describe) != null);
        TextView describe = (TextView) chat.bottomLayout.findViewById(R.id.im_wait_queue_describe);
        assertEquals(Html.fromHtml(chat.getString(R.string.consult_doctor_queue_im_format, 1)).toString(),
                describe.getText().toString());

        chat.bottomLayout.findViewById(R.id.im_look_phone).performClick();
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        exit.getContentView().findViewById(R.id.btn_leave_queue).performClick();
        idleUntil(() -> "FREE".equals(server.store().get("userStatus", "1001").get("consultingStatus").getAsString()));
        assertEquals(1, server.store().calls("hm.quitWaittingQueue").size());
    }

    @Test
    public void aPictureFromTheAlbumCanBeTakenOffWithItsRemoveMark() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "head.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Intent intent = new Intent(app, QuestionActivity.class)
                .putExtra("doctor_id", 2003L).putExtra("doctor_name", "李医生");
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        question.findViewById(R.id.question_attach).performClick();
        Intent album = shadowOf(question).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(question).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, question.pictureView.getVisibility());
        assertEquals(View.VISIBLE, question.pictureRemoveView.getVisibility());

        question.pictureRemoveView.performClick();

        assertEquals(View.GONE, question.pictureView.getVisibility());
        assertEquals(View.GONE, question.pictureRemoveView.getVisibility());
        assertNull(question.imagePath);
        assertNull(shadowOf(question).getNextStartedActivity());
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, condition.call());
    }
}
