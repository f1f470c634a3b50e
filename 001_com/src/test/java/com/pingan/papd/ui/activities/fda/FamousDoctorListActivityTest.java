package com.pingan.papd.ui.activities.fda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.FamousDoctor;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreSearchHandlers;
import com.pingan.papd.R;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The famous doctors list, started by its intent: it asks the gateway for the first page of the
 * famous doctors (hm.getFamousDoctor, no filter) and lists them; a region filter asks again for the
 * doctors of that province only; a row shows the doctor's department and title, specialty and
 * consultations. Its record icon opens the user's appointments with famous
 * doctors.
 */
@RunWith(RobolectricTestRunner.class)
public class FamousDoctorListActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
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
        doctor.addProperty("hospital", "第一人民医院");
        return doctor;
    }

    private static void waitFor(FamousDoctorListActivity activity, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (activity.mAdapter.getCount() != count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void listsTheFamousDoctorsOfTheGatewayAndFiltersByProvince() throws Exception {
        JsonObject li = doctor(8001, "李华", "XNK");
        li.addProperty("deptName", "心内科");
        li.addProperty("position", "主任医师");
        li.addProperty("goodField", "高血压");
        PapdCoreSearchHandlers.putFamousDoctor(server.store(), li, "310000", "H1", 120);
        PapdCoreSearchHandlers.putFamousDoctor(server.store(), doctor(8002, "赵强", "GK"), "110000", "H2", 30);
        PapdCoreSearchHandlers.putProvince(server.store(), "310000", "上海");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamousDoctorListActivity.class)
                .putExtra("service_order_id", 5L);
        FamousDoctorListActivity activity = Robolectric.buildActivity(FamousDoctorListActivity.class, intent)
                .setup().get();
        waitFor(activity, 2);

        assertEquals(2, activity.mAdapter.getCount());
        assertEquals("李华", ((FamousDoctor) activity.mAdapter.getItem(0)).doctorInfo.name);
        assertEquals(120, ((FamousDoctor) activity.mAdapter.getItem(0)).totalConsults);
        assertEquals("赵强", ((FamousDoctor) activity.mAdapter.getItem(1)).doctorInfo.name);
        // the row shows the doctor's department, title, specialty and consultations
        View row = activity.mAdapter.getView(0, null, new FrameLayout(activity));
        String dept = ((TextView) row.findViewById(R.id.doc_department)).getText().toString();
        assertTrue(dept, dept.contains("心内科") && dept.indexOf("心内科") < dept.indexOf("主任医师"));
        String specialty = ((TextView) row.findViewById(R.id.doc_specialty)).getText().toString();
        assertTrue(specialty, specialty.contains("高血压"));
        String visited = ((TextView) row.findViewById(R.id.doc_visited_num)).getText().toString();
        assertTrue(visited, visited.contains("120"));
        // fewer than a page: no "load more" footer
        assertEquals(0, activity.mListView.getFooterViewsCount());
        // the provinces were loaded in the background for the region filter
        assertEquals(1, activity.mProvinceList.size());

        activity.mAdapter.getFamousDoctorFilterBar().setFilterValueByType(
                com.pingan.papd.ui.views.fda.FamousDoctorFilterBar.FilterType.REGION, activity.mProvinceList.get(0));
        activity.startFilterDoctor(true);
        waitFor(activity, 1);

        assertEquals(1, activity.mAdapter.getCount());
        assertEquals("李华", ((FamousDoctor) activity.mAdapter.getItem(0)).doctorInfo.name);
        assertEquals(2, server.store().calls("hm.getFamousDoctor").size());
    }

    @Test
    public void recordIconOpensTheUsersAppointments() throws Exception {
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000002");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        PapdCoreSearchHandlers.putAppointment(server.store(), login.uid, doctor(8001, "李华", "XNK"),
                1893456000000L, "09:00", "09:30", "待就诊");
        PapdCoreSearchHandlers.putAppointment(server.store(), 999, doctor(8002, "赵强", "GK"),
                1893456000000L, "10:00", "10:30", "待就诊");

        FamousDoctorListActivity list = Robolectric.buildActivity(FamousDoctorListActivity.class).setup().get();
        list.findViewById(R.id.title_more_icon).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FamousDoctorHistoryActivity.class.getName(), next.getComponent().getClassName());

        FamousDoctorHistoryActivity history = Robolectric.buildActivity(FamousDoctorHistoryActivity.class, next)
                .setup().get();
        final ListView rows = ((PullToRefreshListView) history.findViewById(R.id.fda_lv_history)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount()
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("李华 第一人民医院", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        String when = ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
        assertTrue(when, when.endsWith("09:00-09:30 待就诊"));
    }
}
