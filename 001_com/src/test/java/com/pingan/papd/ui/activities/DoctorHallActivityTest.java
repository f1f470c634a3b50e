package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHallHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The hall tab as a screen of its own (DoctorHallActivity hosting HallTabFramgentNew): for a
 * signed-in user it shows the gateway's departments (with the extra "更多"), each speciality tag
 * with its doctors, the hall's notice line and, while the hall is out of service, its notice bar.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorHallActivityTest {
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

    private static JsonObject doctor(long id, String name, String status) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", id);
        doctor.addProperty("name", name);
        doctor.addProperty("position", "主任医师");
        doctor.addProperty("userOnlineStatusEnums", status);
        return doctor;
    }

    private static JsonObject booth(String code, String showcaseTitle) {
        JsonObject showcase = new JsonObject();
        showcase.addProperty("id", 1);
        showcase.addProperty("title", showcaseTitle);
        JsonArray showcases = new JsonArray();
        showcases.add(showcase);
        JsonObject booth = new JsonObject();
        booth.addProperty("code", code);
        booth.add("showcases", showcases);
        return booth;
    }

    /** The texts a view shows, with the rows of its lists (their adapters' views). */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                texts(adapter.getView(i, null, (ViewGroup) view), out);
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                texts(holder.itemView, out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theHallShowsTheGatewaysDepartmentsAndDoctors() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000021");
        SharedPreferenceUtil.setUid(app, user.get("uid").getAsLong());
        PapdCoreHallHandlers.putDepartment(server.store(), 1, "D01", "心内科");
        PapdCoreHallHandlers.putDepartment(server.store(), 2, "D02", "儿科");
        HmSdkHandlers.putDoctor(server.store(), doctor(11, "王明", "ONLINE"));
        HmSdkHandlers.putDoctor(server.store(), doctor(12, "张强", "OFFLINE"));
        PapdCoreHallHandlers.putHallTag(server.store(), 7, "高血压", 11, 12);
        PapdCoreHallHandlers.putHallContext(server.store(), false, "夜间医生休息中");
        PapdCoreHandlers.putBooth(server.store(), booth("BANNER_INQUIRY_HALL_WORD", "名医义诊今日开始"));

        DoctorHallActivity hall = Robolectric.buildActivity(DoctorHallActivity.class).setup().get();
        View root = hall.findViewById(R.id.fl_layout);
        List<String> shown = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (!(shown.contains("儿科") && shown.contains("张强") && shown.contains("名医义诊今日开始")
                && shown.contains("夜间医生休息中")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            shown.clear();
            texts(root, shown);
        }

        assertEquals("问诊", ((TextView) hall.findViewById(R.id.title_bar_name)).getText().toString());
        assertTrue(shown.toString(), shown.contains("心内科"));
        assertTrue(shown.toString(), shown.contains("儿科"));
        assertTrue(shown.toString(), shown.contains("更多"));
        assertTrue(shown.toString(), shown.contains("高血压"));
        assertTrue(shown.toString(), shown.contains("王明"));
        assertTrue(shown.toString(), shown.contains("张强"));
        assertTrue(shown.toString(), shown.contains("名医义诊今日开始"));
        assertTrue(shown.toString(), shown.contains("夜间医生休息中"));
        // opened from outside the home: no button for the family doctor
        assertEquals(View.GONE, hall.findViewById(R.id.title_bar_iv_right).getVisibility());
    }

    @Test
    public void withoutSignInTheHallCloses() {
        DoctorHallActivity hall = Robolectric.buildActivity(DoctorHallActivity.class).setup().get();
        assertTrue(hall.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_not_login), ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferenceUtil.isLogin(hall));
    }
}
