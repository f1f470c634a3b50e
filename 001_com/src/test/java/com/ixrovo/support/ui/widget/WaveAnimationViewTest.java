package com.ixrovo.support.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The voice input wave: while it runs, the voice level sets the size of its circles.
 */
@RunWith(RobolectricTestRunner.class)
public class WaveAnimationViewTest {

    @Test
    public void runningWaveFollowsTheVoiceLevel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaveAnimationView wave = new WaveAnimationView(activity, null);
        // what a layout's attributes give: an outer circle from 20 to 60 px with an inner one of
        // half its size, moving 100 px a frame (the attribute set builder does not take these
        // attributes, so they are put in place here)
        set(wave, "outerBeginRadius", 20f);
        set(wave, "outerEndRadius", 60f);
        set(wave, "innerRatio", 0.5f);
        set(wave, "moveSpeed", 100f);
        final List<Float> radii = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                radii.add(radius);
            }
        };

        wave.setAnimating(true);
        // min 10 and max 100: a level of 55 is half way, so the outer circle goes half way from 20 to 60
        wave.setValue(55f);
        wave.onDraw(canvas);

        assertEquals(40f, radii.get(0), 0.01f);
        assertEquals(20f, radii.get(1), 0.01f);
    }

    private static void set(WaveAnimationView wave, String name, float value) throws Exception {
        Field field = WaveAnimationView.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setFloat(wave, value);
    }
}
