package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.consultation.R;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ImConsultPatientHandlers;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The patients of a consultation, read from the gateway: choosing one (UserSelectActivity, as a
 * question form asks for a patient) answers its archive; the patient list opens the editor for a
 * row; the editor shows the patient and saves a changed name; its delete button asks first
 * (the application's dialog) and then removes the patient.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientScreensTest {
    private GatewayServer server;
    private Application app;
    private long uid;
    private long liId;
    private long wangId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        liId = ImConsultPatientHandlers.putArchive(server.store(), uid, archive("李梅", "FEMALE"));
        wangId = ImConsultPatientHandlers.putArchive(server.store(), uid, archive("王立", "MALE"));
        ImConsultPatientHandlers.putArchive(server.store(), uid + 1, archive("张三", "MALE"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject archive(String nick, String gender) {
        JsonObject archive = new JsonObject();
        archive.addProperty("nick", nick);
        archive.addProperty("gender", gender);
        archive.addProperty("birthday", 631152000000L); // 1990-01-01
        return archive;
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lv_list)).getRefreshableView();
    }

    private static String rowName(ListView list, int position) {
        android.view.View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_patient_name)).getText().toString();
    }

    @Test
    public void choosingAPatientAnswersItsArchive() throws Exception {
        final UserSelectActivity activity = Robolectric.buildActivity(UserSelectActivity.class,
                UserSelectActivity.newIntent(app, 9L)).setup().get();
        final ListView list = list(activity);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("王立", rowName(list, 1));

        list.performItemClick(list.getChildAt(1), 1 + list.getHeaderViewsCount(), 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String json = shadowOf(activity).getResultIntent().getStringExtra("json");
        assertTrue(json, json.contains("王立") && json.contains(String.valueOf(wangId)));
    }

    @Test
    public void theAddButtonOpensTheEditorForANewPatient() {
        UserSelectActivity activity = Robolectric.buildActivity(UserSelectActivity.class,
                UserSelectActivity.newIntent(app, 9L)).setup().get();
        activity.findViewById(R.id.btn_user_add).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getLongExtra("USER_ID", -1));
    }

    @Test
    public void theListOpensThePatientAndTheEditorSavesANewName() throws Exception {
        final ManageUserListActivity manage = Robolectric.buildActivity(ManageUserListActivity.class).setup().get();
        final ListView list = list(manage);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("李梅", rowName(list, 0));
        list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0);
        Intent edit = shadowOf(manage).getNextStartedActivity();
        assertEquals(liId, edit.getLongExtra("USER_ID", 0));

        final EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get();
        final EditText nick = (EditText) editor.findViewById(R.id.et_nick);
        waitUntil(() -> "李梅".equals(nick.getText().toString()));
        assertEquals("李梅", nick.getText().toString());
        assertEquals("女", ((TextView) editor.findViewById(R.id.tv_gender)).getText().toString());

        nick.setText("李小梅");
        editor.findViewById(R.id.tv_right).performClick();
        waitUntil(editor::isFinishing);
        assertTrue(editor.isFinishing());
        JsonObject saved = server.store().get("archive", String.valueOf(liId));
        assertEquals("李小梅", saved.get("nick").getAsString());
        assertEquals("FEMALE", saved.get("gender").getAsString());
    }

    @Test
    public void deletingAPatientAsksFirstThenRemovesItsArchive() throws Exception {
        final EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class,
                EditUserInfoActivity.buildIntentForUser(app, wangId)).setup().get();
        editor.findViewById(R.id.btn_edit_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.delete_user_tips),
                ((TextView) dialog.findViewById(R.id.msg_dlg_content)).getText().toString());
        assertNotNull(server.store().get("archive", String.valueOf(wangId)));

        dialog.findViewById(R.id.msg_dialog_btn_ok).performClick();
        waitUntil(editor::isFinishing);
        assertTrue(editor.isFinishing());
        assertNull(server.store().get("archive", String.valueOf(wangId)));
        assertNotNull(server.store().get("archive", String.valueOf(liId)));
    }
}
