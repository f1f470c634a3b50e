package com.ixrovo.pedometer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.pedometer.R;
import com.ixrovo.pedometer.model.HealthCenterSolution;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The step guide screen as the route pajk step setting opens it: its "other settings" hands the
 * group on, a solution opens the phone's screen and then the how-to popup, and the list shows the
 * solutions the gateway gives the phone's brand (healthcenter.getSolutions).
 */
@RunWith(RobolectricTestRunner.class)
public class GuideSettingActivityTest {

    @Test
    public void otherSettingsGetsTheGroupOfTheRoute() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, GuideSettingActivity.class);
        intent.putExtra("isExist", true);
        intent.putExtra("groupId", 77L);
        intent.putExtra("isAlertRemind", 1);
        intent.putExtra("isSysRemind", 0);
        GuideSettingActivity activity = Robolectric.buildActivity(GuideSettingActivity.class, intent).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.title_bar_name);
        assertEquals(app.getString(R.string.guide_setting_title), title.getText().toString());

        View other = activity.findViewById(R.id.title_bar_tv_right);
        assertEquals(View.VISIBLE, other.getVisibility());
        other.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isExist", false));
        assertEquals(77L, started.getLongExtra("groupId", 0));
        assertEquals(1, started.getIntExtra("isAlertRemind", 0));
        assertEquals(0, started.getIntExtra("isSysRemind", 1));
    }

    @Test
    public void solutionOpensItsScreenThenThePopup() {
        Application app = RuntimeEnvironment.getApplication();
        HealthCenterSolution solution = new HealthCenterSolution();
        solution.path = "com.android.settings/com.android.settings.BatterySaverSettings";
        solution.desc = "Allow running in the background";
        solution.img = "guide.png";

        shadowOf(app).clearNextStartedActivities();
        GuideSettingActivity.openSolution(app, solution);

        // The most recent start comes first: the popup, then the phone's screen before it.
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(GuidePopActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Allow running in the background", popup.getStringExtra("summary"));
        assertEquals("guide.png", popup.getStringExtra("imgurl"));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.settings", screen.getComponent().getPackageName());
        assertEquals("com.android.settings.BatterySaverSettings", screen.getComponent().getClassName());
    }

    @Test
    public void solutionWithoutPackageFallsBackToThePhoneSettings() {
        Application app = RuntimeEnvironment.getApplication();
        HealthCenterSolution solution = new HealthCenterSolution();
        solution.path = "no-slash";

        shadowOf(app).clearNextStartedActivities();
        GuideSettingActivity.openSolution(app, solution);

        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, screen.getAction());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void popupShowsTheSummaryAndClosesOnTap() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, GuidePopActivity.class);
        intent.putExtra("summary", "Lock the app in recent tasks");
        GuidePopActivity activity = Robolectric.buildActivity(GuidePopActivity.class, intent).setup().get();

        assertEquals("Lock the app in recent tasks",
                ((TextView) activity.findViewById(R.id.pop_summary)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pop_img).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pop_default_img).getVisibility());

        activity.findViewById(R.id.pop_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theListShowsTheSolutionsForThePhonesBrand() throws Exception {
        GatewayServer server = GatewayServer.startForApp();
        try {
            JsonObject forAll = new JsonObject();
            forAll.addProperty("desc", "允许应用在后台运行");
            server.store().put("stepSolution", "1", forAll);
            JsonObject forOther = new JsonObject();
            forOther.addProperty("desc", "another brand's way");
            forOther.addProperty("brand", "no-such-brand");
            server.store().put("stepSolution", "2", forOther);
            GuideSettingActivity activity = Robolectric.buildActivity(GuideSettingActivity.class).setup().get();
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.list);
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, list.getVisibility());
        } finally {
            server.stop();
        }
    }
}
