package com.pingan.papd.ui.fragments.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHallHandlers;
import com.pingan.papd.R;
import com.ixrovo.reactnative.ui.RnStandardActivity;
import com.pingan.papd.ui.activities.DoctorListActivity;
import com.pingan.papd.ui.activities.ServiceNoteActivity;
import com.pingan.papd.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The older hall tab in a plain host: it shows the gateway's banner text, its departments as
 * header labels and each department with its doctors, two to a row; a label and a department row
 * open that department's doctors; without a bound doctor the bind hint opens the service notes.
 */
@RunWith(RobolectricTestRunner.class)
public class HallTabFragmentTest {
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
    public void theTabShowsTheDepartmentsWithTheirDoctors() throws Exception {
        String[] names = {"心内科", "儿科", "皮肤科", "眼科", "骨科"};
        for (int i = 0; i < names.length; i++) {
            PapdCoreHallHandlers.putDepartment(server.store(), i + 1, "D0" + (i + 1), names[i]);
        }
        HmSdkHandlers.putDoctor(server.store(), doctor(11, "王明", "D01"));
        HmSdkHandlers.putDoctor(server.store(), doctor(12, "张强", "D01"));
        HmSdkHandlers.putDoctor(server.store(), doctor(14, "赵云", "D02"));
        PapdCoreHallHandlers.putBanner(server.store(), "BANNER_INQUIRY_HALL_WORD", 1, "名医在线", "BANNER_CON_LINK", "");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HallTabFragment tab = new HallTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        long end = System.currentTimeMillis() + 10000;
        while ((tab.departmentList.size() < 7 || tab.wordBannerList == null || tab.departmentInfo == null
                || tab.userStatus == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("问诊", ((TextView) tab.getView().findViewById(R.id.title_bar_name)).getText().toString());
        // 心内科 with a row of 王明 and 张强, 儿科 with 赵云 alone, then three empty departments
        assertEquals(7, tab.departmentList.size());
        assertEquals("心内科", tab.departmentList.get(0).deparmentName);
        assertEquals("王明", tab.departmentList.get(1).groupDoctor.first.name);
        assertEquals("张强", tab.departmentList.get(1).groupDoctor.second.name);
        assertEquals(1, tab.departmentList.get(3).doctype);
        assertEquals("赵云", tab.departmentList.get(3).groupDoctor.first.name);
        assertEquals("名医在线", tab.wordView.getText().toString());
        assertEquals(View.VISIBLE, tab.deptTable.getVisibility());
        assertEquals("骨科", tab.fifthDeptView.getText().toString());

        tab.secondDeptView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D02", next.getStringExtra(AppConstants.EXTRA_DEPT_CODE));

        // the row of 儿科 (after the list's header view) opens that department's doctors page
        ListView list = tab.refreshListView.getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
        row.findViewById(R.id.ll_head).performClick();
        next = shadowOf(host).getNextStartedActivity();
        // the doctors' RN page, from the bundle the app holds
        assertEquals(RnStandardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DepartmentDoctorList", next.getStringExtra("intent_key_component_name"));
        assertEquals("D02", String.valueOf(next.getBundleExtra("intent_key_params").get("deptCode")));

        // a user without a bound doctor sees the bind hint, which opens the service notes
        assertEquals(View.VISIBLE, tab.bindHintLayout.getVisibility());
        assertEquals(View.GONE, tab.doctorCardLayout.getVisibility());
        tab.bindHintLayout.performClick();
        assertEquals(ServiceNoteActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWordBannerOfAPostWithoutANumericIdDoesNothingWhenTapped() throws Exception {
        PapdCoreHallHandlers.putBanner(server.store(), "BANNER_INQUIRY_HALL_WORD", 1, "名医在线", "BANNER_CON_POST", "abc");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HallTabFragment tab = new HallTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        long end = System.currentTimeMillis() + 10000;
        while (tab.wordBannerList == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("名医在线", tab.wordView.getText().toString());

        tab.wordView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
