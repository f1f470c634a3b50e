package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.pingan.consultation.R;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultVideoHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The video-consult home started by its intent (search options): its banner booth and the tags'
 * video doctors come from the gateway; the description follows the banner shown, and a tap on a
 * doctor opens the doctor's page for a video consult.
 */
@RunWith(RobolectricTestRunner.class)
public class MainInquiryVideoActivityTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject showcase(long id, String title, String summary) {
        JsonObject showcase = new JsonObject();
        showcase.addProperty("id", id);
        showcase.addProperty("title", title);
        showcase.addProperty("summary", summary);
        showcase.addProperty("imgUrl", "banner" + id + ".jpg");
        return showcase;
    }

    private static JsonObject doctor(long id, String name, long serviceFlags, int... options) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", id);
        doctor.addProperty("name", name);
        doctor.addProperty("status", "ONLINE");
        doctor.addProperty("serviceFlags", serviceFlags);
        JsonArray held = new JsonArray();
        for (int option : options) {
            held.add(new JsonPrimitive(option));
        }
        doctor.add("options", held);
        return doctor;
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsTheBannersAndVideoDoctorsAndOpensADoctor() throws Exception {
        JsonObject booth = new JsonObject();
        booth.addProperty("code", "VIDEO_CONSULT_HOME_TOP");
        JsonArray showcases = new JsonArray();
        showcases.add(showcase(1, "名医视频", "三甲医生视频问诊"));
        showcases.add(showcase(2, "夜间门诊", "夜间也有医生"));
        booth.add("showcases", showcases);
        PapdCoreHandlers.putBooth(server.store(), booth);
        HmSdkHandlers.putDoctor(server.store(), doctor(701, "周医生", 0x00200000, 3));
        HmSdkHandlers.putDoctor(server.store(), doctor(702, "吴医生", 0));
        HmSdkHandlers.putDoctor(server.store(), doctor(703, "郑医生", 0x00200000));
        ImConsultVideoHandlers.putVideoLayer(server.store(), 9, "心内科", "DEPT", 701, 702, 703);

        Intent intent = MainInquiryVideoActivity.createIntent(app, new int[]{3});
        final MainInquiryVideoActivity activity = Robolectric.buildActivity(MainInquiryVideoActivity.class, intent).setup().get();
        waitUntil(() -> activity.layerAdapter.getCount() == 1 && activity.bannerAdapter.getCount() == 2);

        // the booth's banners, the first one's summary below them
        assertEquals(2, activity.bannerAdapter.getCount());
        TextView info = (TextView) activity.findViewById(R.id.inquiry_video_info);
        assertEquals("三甲医生视频问诊", info.getText().toString());
        activity.bannerPager.setCurrentItem(1);
        assertEquals("夜间也有医生", info.getText().toString());

        // only the video doctors with the asked option
        Map<String, String> call = server.store().calls("hm.doctorList").get(0);
        assertEquals(String.valueOf(0x00200000), call.get("capSwitchBits"));
        assertEquals("[3]", call.get("options"));
        ListView list = (ListView) activity.findViewById(R.id.inquiry_video_listView).findViewById(android.R.id.list);
        View row = activity.layerAdapter.getView(0, null, list);
        assertEquals("心内科", ((TextView) row.findViewById(R.id.layer_item_title)).getText().toString());
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        RecyclerView doctors = (RecyclerView) row.findViewById(R.id.layer_item_recycleView);
        assertEquals(1, doctors.getAdapter().getItemCount());
        View first = doctors.getChildAt(0);
        assertEquals("周医生", ((TextView) first.findViewById(R.id.inquiry_video_doctor_title)).getText().toString());

        tap(doctors, first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(701, next.getLongExtra("doctor_id", 0));
        assertEquals(ConsultType.VIDEO_DOCTOR, next.getIntExtra("service_type", 0));
    }
}
