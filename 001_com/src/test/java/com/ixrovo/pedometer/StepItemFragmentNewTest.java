package com.ixrovo.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.pedometer.view.ColorfulOvalProgressView;
import com.ixrovo.pedometer.view.PedometerProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The newer day page of the step screen: the day's values set before it is shown come out on the
 * oval ring (the goal's percentage) and its step, distance and calorie lines.
 */
@RunWith(RobolectricTestRunner.class)
public class StepItemFragmentNewTest {

    @Test
    public void showsTheDaysStepsOnTheRing() {
        StepItemFragmentNew fragment = new StepItemFragmentNew();
        fragment.setPercent(6000);
        fragment.setProgress(75f, false);
        fragment.setDistance(4.321);
        fragment.setSteps(180);
        fragment.setCalories(20);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewGroup graph = (ViewGroup) fragment.getView().findViewById(R.id.layoutStepGraph);
        PedometerProgressView progressView = (PedometerProgressView) graph.getChildAt(0);
        ColorfulOvalProgressView ring = (ColorfulOvalProgressView) progressView.findViewById(R.id.crpv);
        assertEquals(75f, ring.getPercent(), 0.001f);
        assertEquals(202.5f, ring.getProgressSweep(), 0.001f);
        assertEquals("6000 steps", ((TextView) progressView.findViewById(R.id.tvPercent)).getText().toString());
        assertEquals("4.32 km", ((TextView) progressView.findViewById(R.id.tab_one_top)).getText().toString());
        assertEquals("180 kcal", ((TextView) progressView.findViewById(R.id.tab_two_top)).getText().toString());
        assertEquals("20 g fat", ((TextView) progressView.findViewById(R.id.tab_three_top)).getText().toString());

        // a page turned to by hand: the ring rises to the new value
        fragment.setProgress(50f, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(50f, ring.getPercent(), 0.001f);
    }
}
