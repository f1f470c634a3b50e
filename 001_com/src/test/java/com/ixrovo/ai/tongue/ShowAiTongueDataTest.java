package com.ixrovo.ai.tongue;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tongue result as the tongue screen opens it (a photo that passed): its theme gives it the
 * action bar that it hides.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowAiTongueDataTest {

    @Test
    public void theResultOpensWithItsActionBarHidden() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShowAiTongueData.class)
                .putExtra("FILEPATH", "tongue.jpg").putExtra("SUCCESS", true).putExtra("isAutoTake", true);
        ShowAiTongueData result = Robolectric.buildActivity(ShowAiTongueData.class, open).setup().get();
        assertFalse(result.getSupportActionBar().isShowing());
    }
}
