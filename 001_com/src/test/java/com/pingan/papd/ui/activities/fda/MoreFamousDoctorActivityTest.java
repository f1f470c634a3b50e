package com.pingan.papd.ui.activities.fda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorOnlyId;
import com.pingan.consultation.constants.ConsultingTimeConstants;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreUiHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.FamousDoctorsDetailActivity;
import com.pingan.shopmall.ui.DoctorReservationCheckOrderActivity;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The famous doctors chosen for a service order: the list asks the gateway for the doctors of
 * the ids it is started with and shows one row per doctor, with a line per time on sale.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreFamousDoctorActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static FamousDoctorOnlyId onlyId(long doctorId) {
        FamousDoctorOnlyId id = new FamousDoctorOnlyId();
        id.doctorId = doctorId;
        id.selectedSkuIds = new long[0];
        return id;
    }

    private void putDoctor(long doctorId, String name, long itemId, String... times) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", doctorId);
        doctor.addProperty("name", name);
        doctor.addProperty("hospital", "第一人民医院");
        JsonObject item = new JsonObject();
        item.addProperty("itemId", itemId);
        item.addProperty("price", 30000);
        JsonArray skus = new JsonArray();
        for (int i = 0; i < times.length; i++) {
            JsonObject sku = new JsonObject();
            sku.addProperty("itemSkuId", itemId * 10 + i);
            sku.addProperty("reserveTime", times[i]);
            skus.add(sku);
        }
        item.add("itemSkuInfoList", skus);
        PapdCoreUiHandlers.putFamousDoctor(server.store(), doctor, item);
    }

    /** The doctor rows: the list view's adapter also counts its header and footer views. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listsTheDoctorsFromTheGateway() throws Exception {
        putDoctor(7001, "王明", 55, "周一上午", "周三下午");
        putDoctor(7002, "李华", 56, "周五上午");
        putDoctor(7003, "张三", 57, "周二上午");

        ArrayList<FamousDoctorOnlyId> ids = new ArrayList<FamousDoctorOnlyId>();
        ids.add(onlyId(7001));
        ids.add(onlyId(7002));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreFamousDoctorActivity.class)
                .setAction("com.pingan.papd.ui.activities.fda.ACT_MORE_DOCTOR")
                .putParcelableArrayListExtra(ConsultingTimeConstants.DOCTOR_ID_LIST_KEY, ids);
        MoreFamousDoctorActivity activity = Robolectric.buildActivity(MoreFamousDoctorActivity.class, intent)
                .setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fda_lv_history)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (rows(list) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(2, rows(list));
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王明", ((TextView) first.findViewById(R.id.doc_name)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) first.findViewById(R.id.fda_appointment_list_panel)).getChildCount());
        View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("李华", ((TextView) second.findViewById(R.id.doc_name)).getText().toString());
    }

    @Test
    public void bookingADoctorsTimeShowsThatDoctorOnTheOrderScreen() throws Exception {
        putDoctor(7001, "王明", 55, "周一上午");

        ArrayList<FamousDoctorOnlyId> ids = new ArrayList<FamousDoctorOnlyId>();
        ids.add(onlyId(7001));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreFamousDoctorActivity.class)
                .setAction("com.pingan.papd.ui.activities.fda.ACT_MORE_DOCTOR")
                .putParcelableArrayListExtra(ConsultingTimeConstants.DOCTOR_ID_LIST_KEY, ids);
        MoreFamousDoctorActivity activity = Robolectric.buildActivity(MoreFamousDoctorActivity.class, intent)
                .setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fda_lv_history)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (rows(list) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        ((android.view.ViewGroup) row.findViewById(R.id.fda_appointment_list_panel)).getChildAt(0)
                .findViewById(R.id.fda_appt_actoin).performClick();

        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorReservationCheckOrderActivity.class.getName(), order.getComponent().getClassName());
        DoctorReservationCheckOrderActivity orderScreen = Robolectric
                .buildActivity(DoctorReservationCheckOrderActivity.class, order).setup().get();
        TextView hospital = (TextView) orderScreen.findViewById(R.id.hospital_name);
        end = System.currentTimeMillis() + 10000;
        while (hospital.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("第一人民医院", hospital.getText().toString());
        assertEquals("王明  ", ((TextView) orderScreen.findViewById(R.id.doctor_name)).getText().toString());
    }

    @Test
    public void aRecycledRowOfADoctorWithoutTimesOpensItsOwnDoctor() throws Exception {
        putDoctor(7001, "王明", 55, "周一上午");
        putDoctor(7002, "李华", 56);

        ArrayList<FamousDoctorOnlyId> ids = new ArrayList<FamousDoctorOnlyId>();
        ids.add(onlyId(7001));
        ids.add(onlyId(7002));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreFamousDoctorActivity.class)
                .setAction("com.pingan.papd.ui.activities.fda.ACT_MORE_DOCTOR")
                .putParcelableArrayListExtra(ConsultingTimeConstants.DOCTOR_ID_LIST_KEY, ids);
        MoreFamousDoctorActivity activity = Robolectric.buildActivity(MoreFamousDoctorActivity.class, intent)
                .setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fda_lv_history)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (rows(list) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        assertEquals("李华", ((TextView) row.findViewById(R.id.doc_name)).getText().toString());
        shadowOf(activity).clearNextStartedActivities();
        row.findViewById(R.id.fda_doctor_info_panel).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FamousDoctorsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7002L, detail.getLongExtra("doctor_id", -1L));
    }
}
