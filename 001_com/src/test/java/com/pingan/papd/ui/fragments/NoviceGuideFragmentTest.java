package com.pingan.papd.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.UserInfoCollectActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The novice guide's doctor pager: one AdviserFragment page per recommended doctor of the gateway
 * with a dot each; a page shows its doctor, its detail button opens the doctor's page, and its
 * choose button binds the doctor (hm.bindDoctor) and opens the info collection page.
 */
@RunWith(RobolectricTestRunner.class)
public class NoviceGuideFragmentTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        ImageLoaderUtil.getImageLoader(app);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", Integer.getInteger(GatewayServer.PROPERTY_PORT));
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000032");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, login.uid);
        ImConsultHandlers.putRecommendedDoctor(server.store(), doctor(701, "孙一", "DOCTOR", "ONLINE", "您好，我是孙医生"));
        ImConsultHandlers.putRecommendedDoctor(server.store(), doctor(702, "周二", "EXPERT", "BUSY", "您好，我是周医生"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject doctor(long id, String name, String type, String status, String welcome) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", id);
        doctor.addProperty("name", name);
        doctor.addProperty("gender", "MALE");
        doctor.addProperty("doctorType", type);
        doctor.addProperty("userOnlineStatusEnums", status);
        doctor.addProperty("welSpeechText", welcome);
        return doctor;
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The recommended doctors as the guide asks the gateway for them. */
    private List<DoctorProfile> recommendedDoctors() throws Exception {
        final List<DoctorProfile> doctors = new ArrayList<DoctorProfile>();
        final boolean[] done = {false};
        NetManager.getInstance(app).doGetRecommendPersonalDoctors(new OnResponseListener<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                try {
                    JSONArray list = new JSONObject((String) obj).getJSONArray("doctorProfiles");
                    for (int i = 0; i < list.length(); i++) {
                        doctors.add(DoctorProfile.deserialize(list.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                done[0] = true;
            }

            @Override
            public void onInernError(int code, String msg) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return doctors;
    }

    private static AdviserFragment page(ViewPager pager, int position) {
        return (AdviserFragment) ((DoctorPagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
    }

    @Test
    public void pagesThroughTheDoctorsAndBindsTheChosenOne() throws Exception {
        NoviceGuideFragment guide = new NoviceGuideFragment();
        guide.doctorList = recommendedDoctors();
        guide.dotCount = guide.doctorList.size();
        Bundle args = new Bundle();
        args.putInt("index", 0);
        guide.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) guide.getView().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) guide.getView().findViewById(R.id.dot_container)).getChildCount());
        AdviserFragment first = page(pager, 0);
        assertEquals("您好，我是孙医生", first.welcomeText.getText().toString());
        assertEquals("Consult 孙一 again", first.nameText.getText().toString());
        assertEquals(app.getString(R.string.doctor_male_text), first.genderButton.getText().toString());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.status_dot_selected, shadowOf(guide.dots[1].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.status_dot_unselected, shadowOf(guide.dots[0].getBackground()).getCreatedFromResId());
        AdviserFragment second = page(pager, 1);
        assertEquals("您好，我是周医生", second.welcomeText.getText().toString());

        second.detailButton.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(702, detail.getLongExtra("doctor_id", 0));

        second.genderButton.performClick();
        waitFor(host::isFinishing);
        assertTrue(host.isFinishing());
        assertEquals(702, server.store().get("userProfile", String.valueOf(SharedPreferenceUtil.getUid(app))).get("doctorId").getAsLong());
        Intent collect = shadowOf(host).getNextStartedActivity();
        assertNotNull(collect);
        assertEquals(UserInfoCollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals(702, ((DoctorProfile) collect.getSerializableExtra(UserInfoCollectActivity.EXTRA_DOCTOR_PROFILE)).doctorId);
    }
}
