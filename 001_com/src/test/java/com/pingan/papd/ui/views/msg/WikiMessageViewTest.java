package com.pingan.papd.ui.views.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.discover.GoodHabitsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat's wiki card: it shows the card's title and description, and a tap opens the habits
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiMessageViewTest {

    @Test
    public void cardShowsTitleAndDescriptionAndOpensTheHabits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageIm message = new MessageIm();
        message.fromId = 9;
        message.msgText = "{\"title\":\"早睡早起\",\"desc\":\"每天十一点前睡觉\"}";

        View row = new WikiMessageView(message).getView(activity.getLayoutInflater(), null);

        assertEquals("早睡早起", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("每天十一点前睡觉", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.findViewById(R.id.ll_msg).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodHabitsActivity.class.getName(), next.getComponent().getClassName());
    }
}
