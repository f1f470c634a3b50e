package com.ixrovo.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBManager;
import com.ixrovo.pedometer.coremodule.stepcore.RemoteStepService;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;
import com.pingan.papd.sns.SnsShareActivity;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The step share screen: ExecuteSchemeUtil.gotoPedometerShare opens it with today's count from the
 * step store; its button hands the count to the app's share page.
 */
@RunWith(RobolectricTestRunner.class)
public class StepShareTest {

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void theShareScreenShowsTodaysStepsAndSharesThem() {
        Application app = RuntimeEnvironment.getApplication();
        // the step service owns the step store; today's row as the walk-data sync stores it
        Robolectric.buildService(RemoteStepService.class).create();
        WalkDataInfo today = new WalkDataInfo();
        today.walkTime = System.currentTimeMillis();
        today.walkDate = TimeUtil.formatDate(today.walkTime);
        today.stepCount = 4321;
        today.distance = 3100;
        today.calories = 120;
        assertTrue(NewStepDBManager.saveWalkDataInfoList(app, new ArrayList<>(Collections.singletonList(today))));

        ExecuteSchemeUtil.gotoPedometerShare(app, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("shareData"), started.getStringExtra("shareData").startsWith("4321;"));

        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        List<View> views = new ArrayList<>();
        collect(page.getWindow().getDecorView(), views);
        TextView summary = null;
        Button share = null;
        for (View v : views) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(page.getString(R.string.pedometer_share_button))) {
                share = (Button) v;
            } else if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("4321 ")) {
                summary = (TextView) v;
            }
        }
        assertNotNull(summary);
        assertNotNull(share);

        share.performClick();
        Intent shared = shadowOf(page).getNextStartedActivity();
        assertNotNull(shared);
        assertEquals(SnsShareActivity.class.getName(), shared.getComponent().getClassName());
        assertTrue(shared.getStringExtra("share_content"), shared.getStringExtra("share_content").contains("4321"));
    }
}
