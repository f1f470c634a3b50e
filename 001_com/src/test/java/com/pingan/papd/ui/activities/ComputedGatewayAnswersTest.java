package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.CheckinAndActResult;
import com.ixrovo.hm.sdk.android.entity.ForumDocGroupInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.video.goods.dependent.HlinteractApiService;
import com.ixrovo.video.goods.entities.Api_HLINTERACT_DoInteractResult;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.ui.activities.discover.HealthSquareForumDetailApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Gateway answers that depend on what was sent and stored, as the app's own calls get them: the
 * check-in's campaign status (the campaign running now), a forum's doctors and chat groups (with
 * their member counts) and the live room's interaction report (effective only when it changes
 * what the user had done on the item).
 */
@RunWith(RobolectricTestRunner.class)
public class ComputedGatewayAnswersTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000023");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void put(String kind, String id, String json) {
        server.store().put(kind, id, new JsonParser().parse(json).getAsJsonObject());
    }

    private static void waitFor(List<?> answers, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (answers.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theCheckInTellsTheCampaignRunningNow() throws Exception {
        long now = System.currentTimeMillis();
        put("activity", "1", "{\"startTime\":" + (now - 7200000) + ",\"endTime\":" + (now - 3600000) + ",\"linkUrl\":\"http://127.0.0.1/over\"}");
        put("activity", "2", "{\"startTime\":" + (now - 3600000) + ",\"endTime\":" + (now + 3600000) + ",\"linkUrl\":\"http://127.0.0.1/now\"}");
        List<CheckinAndActResult> answers = new ArrayList<>();
        NetManager.getInstance(app).doCheckInAndGetAct(new OnResponseListener<CheckinAndActResult>() {
            @Override
            public void onComplete(boolean isSuccess, CheckinAndActResult result, int code, String msg) {
                answers.add(result);
            }

            @Override
            public void onInernError(int code, String msg) {
            }
        });
        waitFor(answers, 1);
        assertTrue(answers.get(0).activityStatusInfo.isOnActivate);
        assertEquals("http://127.0.0.1/now", answers.get(0).activityStatusInfo.linkUrl);
    }

    @Test
    public void aForumListsItsDoctorsAndGroupsWithTheirMembers() throws Exception {
        put("doctor", "2002", "{\"doctorId\":2002,\"name\":\"张医生\",\"forumId\":7}");
        put("doctor", "2003", "{\"doctorId\":2003,\"name\":\"李医生\",\"forumId\":8}");
        put("group", "501", "{\"groupId\":501,\"name\":\"控糖群\",\"forumId\":7}");
        put("groupMember", "501:1", "{\"groupId\":\"501\",\"userId\":1}");
        put("groupMember", "501:2", "{\"groupId\":\"501\",\"userId\":2}");

        List<ForumDocGroupInfo> answers = new ArrayList<>();
        HealthSquareForumDetailApiService.getForumDocGroupInfo(7).subscribeOn(Schedulers.io())
                .subscribe(response -> answers.add(response.content));
        waitFor(answers, 1);
        ForumDocGroupInfo info = answers.get(0);
        assertEquals(1, info.doctorProfiles.size());
        assertEquals("张医生", info.doctorProfiles.get(0).name);
        assertEquals(1, info.groupInfos.size());
        assertEquals(501, info.groupInfos.get(0).id);
        assertEquals(2, info.groupInfos.get(0).userCount);
    }

    @Test
    public void anInteractionIsKeptAndOnlyAChangeIsEffective() throws Exception {
        List<Api_HLINTERACT_DoInteractResult> answers = new ArrayList<>();
        NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult> listener =
                new NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult>() {
                    @Override
                    public void onComplete(boolean isSuccess, Api_HLINTERACT_DoInteractResult bean, int code, String msg) {
                        answers.add(bean);
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                    }
                };
        HlinteractApiService.doMyInteract(app, 88, HlinteractApiService.INFO_TYPE_LIVE, HlinteractApiService.ACTION_ON,
                HlinteractApiService.TYPE_ADD_TO_CART, listener);
        waitFor(answers, 1);
        HlinteractApiService.doMyInteract(app, 88, HlinteractApiService.INFO_TYPE_LIVE, HlinteractApiService.ACTION_ON,
                HlinteractApiService.TYPE_ADD_TO_CART, listener);
        waitFor(answers, 2);

        assertTrue(answers.get(0).effective);
        assertTrue(answers.get(0).firstFavorite);
        assertFalse(answers.get(1).effective);
        assertFalse(answers.get(1).firstFavorite);
        assertNotNull(server.store().get("interaction", uid + ":88:3:7"));
    }
}
