package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.entity.DoctorTag;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHallHandlers;
import com.pingan.papd.R;
import com.pingan.papd.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The department list lists the departments that the gateway answers; a department opens the
 * doctor list of that department, which shows the department's doctors and names it in its title;
 * opened for a doctor tag, the list shows the tag's doctors.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentsAndDoctorsTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        // the screens take the image loader in a field, before they have a context: the app has
        // set it up by then
        ImageLoaderUtil.getImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntilFilled(ListView list, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() < count) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static JsonObject doctor(long id, String name, String deptCode) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", id);
        doctor.addProperty("name", name);
        doctor.addProperty("deptCode", deptCode);
        doctor.addProperty("deptName", "心内科");
        doctor.addProperty("hospital", "第一人民医院");
        return doctor;
    }

    @Test
    public void aDepartmentOpensItsDoctors() throws Exception {
        PapdCoreHallHandlers.putDepartment(server.store(), 1, "D01", "心内科");
        PapdCoreHallHandlers.putDepartment(server.store(), 2, "D02", "儿科");
        HmSdkHandlers.putDoctor(server.store(), doctor(11, "王明", "D01"));
        HmSdkHandlers.putDoctor(server.store(), doctor(12, "李华", "D02"));
        HmSdkHandlers.putDoctor(server.store(), doctor(13, "张强", "D01"));

        DepartmentsListActivity departments = Robolectric.buildActivity(DepartmentsListActivity.class).setup().get();
        ListView deptList = (ListView) departments.findViewById(R.id.lv_doctor_departmentlist);
        idleUntilFilled(deptList, 2);
        assertEquals(2, deptList.getAdapter().getCount());
        View second = deptList.getAdapter().getView(1, null, deptList);
        assertEquals("儿科", ((TextView) second.findViewById(R.id.tv_department_name)).getText().toString());

        deptList.performItemClick(deptList.getAdapter().getView(0, null, deptList), 0, 0);
        Intent next = shadowOf(departments).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D01", next.getStringExtra(AppConstants.EXTRA_DEPT_CODE));

        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class, next).setup().get();
        ListView doctorList = ((com.pingan.views.pulltorefresh.PullToRefreshListView)
                doctors.findViewById(R.id.plv_doctor_list)).getRefreshableView();
        // the list's own rows follow its pull-to-refresh header
        idleUntilFilled(doctorList, 3);
        assertEquals(2, doctors.doctors.size());
        assertEquals("王明", doctors.doctors.get(0).name);
        assertEquals("张强", doctors.doctors.get(1).name);
        assertEquals("心内科", ((TextView) doctors.findViewById(R.id.title_bar_name)).getText().toString());
        assertEquals("D01", server.store().calls("hm.dMGetDoctorListByDeptCode").get(0).get("deptCode"));
    }

    @Test
    public void aTagOpensItsDoctors() throws Exception {
        JsonArray tagged = new JsonArray();
        tagged.add(doctor(21, "周明", "D01"));
        HmSdkHandlers.putDoctorsOfTag(server.store(), 9, tagged);
        DoctorTag tag = new DoctorTag();
        tag.tagId = 9;
        tag.tagName = "名医";

        Intent intent = DoctorListActivity.createIntentForTag(RuntimeEnvironment.getApplication(), tag);
        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();
        ListView doctorList = ((com.pingan.views.pulltorefresh.PullToRefreshListView)
                doctors.findViewById(R.id.plv_doctor_list)).getRefreshableView();
        idleUntilFilled(doctorList, 2);
        assertEquals("名医", ((TextView) doctors.findViewById(R.id.title_bar_name)).getText().toString());
        assertEquals(1, doctors.doctors.size());
        assertEquals("周明", doctors.doctors.get(0).name);
    }
}
