package com.ixrovo.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.pedometer.view.GardientArcView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The day page of the old step screen: the day's values set before it is shown come out as
 * kilometres, calories and grams of fat under the step ring.
 */
@RunWith(RobolectricTestRunner.class)
public class StepItemFragmentTest {

    @Test
    public void showsTheDaysDistanceCaloriesAndFat() {
        StepItemFragment fragment = new StepItemFragment();
        fragment.setProgress(60);
        fragment.setTotalStepCount(6000);
        fragment.setDistance(4321);
        fragment.setCalories(180.6);
        fragment.setFat(20.07);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("4.32公里", ((TextView) fragment.getView().findViewById(R.id.tvDistance)).getText().toString());
        assertEquals("180卡路里", ((TextView) fragment.getView().findViewById(R.id.tvCalorie)).getText().toString());
        assertEquals("20克", ((TextView) fragment.getView().findViewById(R.id.tvFat)).getText().toString());
        ViewGroup graph = (ViewGroup) fragment.getView().findViewById(R.id.layoutStepGraph);
        assertTrue(graph.getChildAt(0) instanceof GardientArcView);
    }
}
