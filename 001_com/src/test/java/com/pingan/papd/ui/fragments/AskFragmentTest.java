package com.pingan.papd.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreAskHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHallHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.DoctorListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The ask screen: a user without consult records sees the default doctor; a user with records
 * sees a card per consulted doctor (the default doctor first) and a card for the departments; a
 * card opens its doctor, the last card the departments, a department its doctors.
 */
@RunWith(RobolectricTestRunner.class)
public class AskFragmentTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000091");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(RuntimeEnvironment.application, uid);
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the user's own doctor
        RuntimeEnvironment.application.getSharedPreferences("log_status", Context.MODE_PRIVATE).edit()
                .putLong("My_Adviser_Id", 31).commit();
        HmSdkHandlers.putDoctor(server.store(), doctor(31, "王明", "心内科"));
        HmSdkHandlers.putDoctor(server.store(), doctor(32, "李华", "儿科"));
        PapdCoreHallHandlers.putDepartment(server.store(), 1, "D01", "心内科");
        PapdCoreHallHandlers.putDepartment(server.store(), 2, "D02", "儿科");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject doctor(long id, String name, String deptName) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", id);
        doctor.addProperty("name", name);
        doctor.addProperty("deptName", deptName);
        doctor.addProperty("doctorType", "DOCTOR");
        doctor.addProperty("userOnlineStatusEnums", "ONLINE");
        return doctor;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private AskFragment start() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AskFragment fragment = new AskFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aUserWithoutRecordsSeesTheDefaultDoctor() throws Exception {
        AskFragment fragment = start();
        assertEquals(View.VISIBLE, fragment.departmentPanel.getVisibility());
        assertNotNull(fragment.doctorProfile);
        assertEquals("王明", fragment.doctorProfile.name);
        assertEquals("Dr. 王明", text(fragment.getView(), R.id.doctor_name));

        // the action line leads to the departments; one opens its doctors
        fragment.getView().findViewById(R.id.action_layout).performClick();
        idle();
        assertEquals(1, fragment.viewType);
        ListView departments = fragment.departmentListView;
        assertEquals(2, departments.getAdapter().getCount());
        assertEquals("儿科", text(departments.getAdapter().getView(1, null, departments), R.id.ask_dept_name));
        departments.performItemClick(null, 1, 1);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aUserWithRecordsSeesCardsAndOpensADoctor() throws Exception {
        PapdCoreAskHandlers.putConsultedDoctor(server.store(), uid, 32);
        PapdCoreAskHandlers.putConsultedDoctor(server.store(), uid, 31);
        AskFragment fragment = start();

        assertEquals(2, fragment.viewType);
        ListView cards = fragment.cardsListView;
        assertEquals(3, cards.getAdapter().getCount());
        assertEquals("王明", text(cards.getAdapter().getView(0, null, cards), R.id.ask_card_title));
        assertEquals("李华", text(cards.getAdapter().getView(1, null, cards), R.id.ask_card_title));
        assertEquals("心内科 儿科", text(cards.getAdapter().getView(2, null, cards), R.id.ask_card_detail));

        cards.performItemClick(null, 1, 1);
        idle();
        assertEquals(0, fragment.viewType);
        assertEquals("李华", fragment.doctorProfile.name);
        assertEquals(View.VISIBLE, fragment.departmentPanel.getVisibility());
    }

    @Test
    public void withoutAKnownDefaultDoctorTheCardsStartWithTheConsultedDoctor() throws Exception {
        RuntimeEnvironment.application.getSharedPreferences("log_status", Context.MODE_PRIVATE).edit()
                .putLong("My_Adviser_Id", 99).commit();
        PapdCoreAskHandlers.putConsultedDoctor(server.store(), uid, 32);
        AskFragment fragment = start();

        assertEquals(2, fragment.viewType);
        ListView cards = fragment.cardsListView;
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals("李华", text(cards.getAdapter().getView(0, null, cards), R.id.ask_card_title));
        assertEquals("心内科 儿科", text(cards.getAdapter().getView(1, null, cards), R.id.ask_card_detail));

        cards.performItemClick(null, 0, 0);
        idle();
        assertEquals(0, fragment.viewType);
        assertEquals("李华", fragment.doctorProfile.name);
    }
}
