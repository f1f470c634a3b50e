package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHallHandlers;
import com.pingan.papd.R;
import com.pingan.papd.entity.HallDeParment;
import com.pingan.papd.ui.activities.main.MainActivityHealth;
import com.pingan.papd.ui.activities.main.MainActivityMedical;
import com.pingan.papd.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The consult hall as the consult screens open it (ConsultIntentFactory.createIntent): it shows the
 * gateway's banner text, its departments as header labels with the more button's word, and each
 * department under its name with its doctors, two to a row; a label opens that department's
 * doctors, and back returns to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class InterrogationHallActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        ImageLoaderUtil.getImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject doctor(long id, String name, String deptCode) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", id);
        doctor.addProperty("name", name);
        doctor.addProperty("deptCode", deptCode);
        return doctor;
    }

    @Test
    public void theHallShowsTheDepartmentsWithTheirDoctors() throws Exception {
        String[] names = {"心内科", "儿科", "皮肤科", "眼科", "骨科"};
        for (int i = 0; i < names.length; i++) {
            PapdCoreHallHandlers.putDepartment(server.store(), i + 1, "D0" + (i + 1), names[i]);
        }
        HmSdkHandlers.putDoctor(server.store(), doctor(11, "王明", "D01"));
        HmSdkHandlers.putDoctor(server.store(), doctor(12, "张强", "D01"));
        HmSdkHandlers.putDoctor(server.store(), doctor(13, "李华", "D01"));
        HmSdkHandlers.putDoctor(server.store(), doctor(14, "赵云", "D02"));
        PapdCoreHallHandlers.putBanner(server.store(), "BANNER_INQUIRY_HALL_WORD", 1, "名医在线", "BANNER_CON_LINK", "");

        Intent intent = ConsultIntentFactory.createIntent(RuntimeEnvironment.getApplication(), 1);
        assertEquals(InterrogationHallActivity.class.getName(), intent.getComponent().getClassName());
        InterrogationHallActivity hall = Robolectric.buildActivity(InterrogationHallActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while ((hall.items.size() < 8 || hall.wordBanners == null || hall.deptList == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // 心内科, a row of 王明 and 张强, a row of 李华 alone, 儿科 with 赵云, then three empty departments
        assertEquals(8, hall.items.size());
        assertEquals("心内科", hall.items.get(0).deparmentName);
        HallDeParment pair = hall.items.get(1);
        assertEquals(2, pair.doctype);
        assertEquals("王明", pair.groupDoctor.first.name);
        assertEquals("张强", pair.groupDoctor.second.name);
        assertEquals(3, hall.items.get(2).doctype);
        assertEquals("李华", hall.items.get(2).groupDoctor.first.name);
        assertEquals(1, hall.items.get(4).doctype);
        assertEquals("赵云", hall.items.get(4).groupDoctor.first.name);
        assertEquals("名医在线", hall.wordView.getText().toString());
        assertEquals(View.VISIBLE, hall.deptTable.getVisibility());
        assertEquals("骨科", hall.deptLabel5.getText().toString());
        assertEquals(hall.getString(R.string.consult_hall_more_departments), hall.moreDeptButton.getText().toString());
        TextView title = (TextView) hall.listAdapter.getView(0, null, null)
                .findViewById(R.id.tv_item_departments);
        assertTrue(title.getText().toString().contains("心内科"));

        hall.deptLabel2.performClick();
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D02", next.getStringExtra(AppConstants.EXTRA_DEPT_CODE));

        // the title bar's back button returns to the home the app opens last
        hall.findViewById(R.id.title_bar_btn_left).performClick();
        String home = shadowOf(hall).getNextStartedActivity().getComponent().getClassName();
        assertTrue(home, home.equals(MainActivityHealth.class.getName()) || home.equals(MainActivityMedical.class.getName()));
    }

    /** A word banner of a group not yet full: the user is asked to join, joins and the group's forum opens. */
    @Test
    public void aGroupBannerAsksToJoinAndOpensTheGroupsForum() throws Exception {
        JsonObject user = com.pingan.gateway.stub.handlers.BaseHandlers.login(server.store(), "mobile:13800000000");
        com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp login =
                new com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig.GetInstant().saveLoginModel(login);
        JsonObject group = new JsonObject();
        group.addProperty("groupId", 5002);
        group.addProperty("name", "糖友互助群");
        group.addProperty("maxMembers", 200);
        server.store().put("group", "5002", group);
        PapdCoreHallHandlers.putBanner(server.store(), "BANNER_INQUIRY_HALL_WORD", 1, "加入糖友互助群", "BANNER_CON_GROUP_CHAT", "5002");
        server.store().get("banner", "BANNER_INQUIRY_HALL_WORD_1").addProperty("name", "糖友互助群");

        InterrogationHallActivity hall = Robolectric.buildActivity(InterrogationHallActivity.class,
                ConsultIntentFactory.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (hall.wordBanners == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        hall.wordView.performClick();
        end = System.currentTimeMillis() + 10000;
        while ((hall.joinDialog == null || !hall.joinDialog.isShowing()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("5002", server.store().calls("hm.isFullWithGroup").get(0).get("groupId"));
        assertTrue(hall.joinDialog.isShowing());
        hall.joinDialog.findViewById(R.id.msg_dialog_btn_ok).performClick();
        Intent forum = null;
        end = System.currentTimeMillis() + 10000;
        while (forum == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            forum = shadowOf(hall).getNextStartedActivity();
        }
        assertEquals(com.pingan.papd.ui.activities.discover.HealthSquareForumDetailActivity.class.getName(), forum.getComponent().getClassName());
        assertTrue(server.store().get("groupMember", "5002:" + login.uid) != null);
    }
}
