package com.ixrovo.hm.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.CheckinAndActResult;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfoList;
import com.ixrovo.hm.sdk.android.entity.MediatorEntity;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.OnAbstractListener;
import com.ixrovo.hm.sdk.android.listener.OnExitGroupListener;
import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;
import com.ixrovo.hm.sdk.android.listener.OnJoinTempGroupListener;
import com.ixrovo.hm.sdk.android.listener.OnPutUserProfileListener;
import com.ixrovo.hm.sdk.android.listener.OnRefreshUserTokenListener;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.listener.OnUploadImageListener;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The NetManager calls of the app's jobs, each run as the screens run it, against the local
 * gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetManagerTest {
    private GatewayServer server;
    private Context context;
    private NetManager manager;
    private long uid;

    /** What a listener got. */
    static class Result implements OnResponseListener, OnGetUserProfileLisener,
            OnPutUserProfileListener, OnUploadImageListener, OnJoinTempGroupListener, OnExitGroupListener,
            OnRefreshUserTokenListener {
        volatile boolean done;
        int answers;
        boolean ok;
        Object data;
        int code;
        String msg;

        private void set(boolean ok, Object data, int code, String msg) {
            // the first answer counts
            answers++;
            if (done) {
                return;
            }
            this.ok = ok;
            this.data = data;
            this.code = code;
            this.msg = msg;
            done = true;
        }

        @Override
        public void onComplete(boolean isSuccess, Object data, int code, String msg) {
            set(isSuccess, data, code, msg);
        }

        @Override
        public void onComplete(boolean isSuccess, UserProfile data, int code, String msg) {
            set(isSuccess, data, code, msg);
        }

        @Override
        public void onComplete(boolean isSuccess, List<String> data, int code, String msg) {
            set(isSuccess, data, code, msg);
        }

        @Override
        public void onComplete(boolean isSuccess, int code, String msg) {
            set(isSuccess, null, code, msg);
        }

        @Override
        public void onInernError(int code, String msg) {
            set(false, null, code, msg);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        context = RuntimeEnvironment.getApplication();
        JkConfigManager.init(context, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        uid = login.uid;
        // a new manager for the new application of each test
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = NetManager.getInstance(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Result result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", result.done);
    }

    @Test
    public void loginInfoAtStartComesFromTheServerAndIsKept() throws Exception {
        JsonObject info = new JsonObject();
        info.addProperty("userStatus", "IN_CONSULTING");
        info.addProperty("doctorId", 88);
        info.addProperty("doctorName", "Li");
        server.store().put("loginInfo", String.valueOf(uid), info);

        manager.refreshEnvInfo();
        Result result = new Result();
        // as the start screen asks for it
        manager.doInitLoginInfo((OnResponseListener<MediatorEntity>) result);
        await(result);
        assertTrue(result.ok);
        MediatorEntity entity = (MediatorEntity) result.data;
        assertEquals("IN_CONSULTING", entity.getUserStatus());
        assertEquals(88, entity.doctorId);
        // kept for a start without network
        assertEquals("Li", com.ixrovo.hm.sdk.android.util.DBUtil.getInitLogInfo(context).doctorName);
    }

    @Test
    public void renewedTokenIsSavedForTheUser() throws Exception {
        Result result = new Result();
        manager.doRefreshUserToken(result);
        await(result);
        assertTrue(result.ok);
        String token = SharedPreferenceUtil.getUserToken(context);
        assertNotNull(token);
        assertEquals(uid, server.store().userOfToken(token));
        assertEquals(uid, SharedPreferenceUtil.getUid(context));
    }

    @Test
    public void profileWrittenIsReadBack() throws Exception {
        UserProfile profile = new UserProfile();
        profile.userId = uid;
        profile.nick = "walker";
        Result put = new Result();
        manager.doPutUserProfile(false, profile, (OnPutUserProfileListener) put);
        await(put);
        assertTrue(put.ok);
        assertEquals("walker", server.store().get("userProfile", String.valueOf(uid)).get("nick").getAsString());

        Result get = new Result();
        manager.doGetUserProfile(true, (OnGetUserProfileLisener) get);
        await(get);
        assertTrue(get.ok);
        assertEquals("walker", ((UserProfile) get.data).nick);
    }

    @Test
    public void uploadedImageGetsTheServersName() throws Exception {
        File file = new File(context.getCacheDir(), "avatar.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        out.close();
        Result result = new Result();
        manager.doUploadImage(new String[] {file.getAbsolutePath()}, (OnUploadImageListener) result);
        await(result);
        assertTrue(result.ok);
        String name = (String) ((List<?>) result.data).get(0);
        assertEquals(5, server.store().file(name).length);
    }

    @Test
    public void imageThatCantBeReadIsReportedAsUploadFailure() throws Exception {
        Result result = new Result();
        manager.doUploadImage(new String[] {"/no/such/file.jpg"}, (OnUploadImageListener) result);
        await(result);
        assertFalse(result.ok);
        assertEquals(4105, result.code);
    }

    @Test
    public void userJoinsAndLeavesAGroup() throws Exception {
        HmSdkHandlers.putGroup(server.store(), 501, "diabetes");
        Result join = new Result();
        manager.doJoinTempGroup(501, (OnJoinTempGroupListener) join);
        await(join);
        assertTrue(join.ok);
        assertNotNull(server.store().get("groupMember", "501:" + uid));

        Result exit = new Result();
        manager.doExitGroup(501, (OnExitGroupListener) exit);
        await(exit);
        assertTrue(exit.ok);
        assertNull(server.store().get("groupMember", "501:" + uid));
    }

    @Test
    public void joiningAGroupThatIsGoneFailsWithTheServersCode() throws Exception {
        Result join = new Result();
        manager.doJoinTempGroup(777, (OnJoinTempGroupListener) join);
        await(join);
        assertFalse(join.ok);
        assertEquals(HmSdkHandlers.GROUP_NOT_FOUND, join.code);
    }

    @Test
    public void checkInGivesCreditsOnceADay() throws Exception {
        Result first = new Result();
        manager.doCheckInAndGetAct(first);
        await(first);
        assertTrue(first.ok);
        assertEquals(5, ((CheckinAndActResult) first.data).checkInGift.todayCredits);

        Result second = new Result();
        manager.doCheckInAndGetAct(second);
        await(second);
        assertTrue(second.ok);
        assertEquals(0, ((CheckinAndActResult) second.data).checkInGift.todayCredits);
    }

    @Test
    public void doctorDetailsAndTagListComeFromTheServer() throws Exception {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 42);
        doctor.addProperty("name", "Wang");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        JsonArray doctors = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("doctorId", i);
            doctors.add(d);
        }
        HmSdkHandlers.putDoctorsOfTag(server.store(), 9, doctors);

        Result detail = new Result();
        manager.doObatinDrDetail(42, detail);
        await(detail);
        assertTrue(detail.ok);
        assertEquals("Wang", ((DoctorInfo) detail.data).name);

        Result list = new Result();
        manager.doGetDoctorInfoByTagId(9, 2, 2, list);
        await(list);
        assertTrue(list.ok);
        DoctorInfoList page = (DoctorInfoList) list.data;
        assertEquals(3, page.count);
        assertEquals(1, page.doctorProfiles.size());
        assertEquals(3, page.doctorProfiles.get(0).doctorId);
    }

    @Test
    public void doctorDetailsThatCantBeReadAreOneFailure() throws Exception {
        JsonObject broken = new JsonObject();
        broken.addProperty("value", "{\"doctorId\":");
        server.register("hm.getDoctorInfoWithAllStatus", call -> broken);
        Result detail = new Result();
        manager.doObatinDrDetail(42, detail);
        await(detail);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.ok);
        assertEquals(4108, detail.code);
        assertEquals(1, detail.answers);
    }

    @Test
    public void unknownDoctorIsAFailureWithTheServersCode() throws Exception {
        Result detail = new Result();
        manager.doObatinDrDetail(404, detail);
        await(detail);
        assertFalse(detail.ok);
        assertEquals(HmSdkHandlers.DOCTOR_NOT_FOUND, detail.code);
    }

    @Test
    public void withoutNetworkTheListenerGetsCode4101AndNothingIsSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Result result = new Result();
        manager.doCheckInAndGetAct(result);
        await(result);
        assertFalse(result.ok);
        assertEquals(4101, result.code);
        assertTrue(server.store().calls("hm.checkIn").isEmpty());
    }
}
