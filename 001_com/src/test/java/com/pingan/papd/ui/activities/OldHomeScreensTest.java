package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.CheckInGift;
import com.pingan.papd.R;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.ui.activities.main.MsgBoxActivity;
import com.pingan.papd.mine.NewMineTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Screens of the old home that come by their intents: the check-in gift that the old home opens
 * with the gift of the day ("promotion"), the pop-up that pulls the user into the consulting room
 * (a push), and the "mine" page on a screen of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeScreensTest {

    @Test
    public void checkInGiftShowsTodaysCreditsAndClosesOnTap() {
        CheckInGift gift = new CheckInGift();
        gift.todayCredits = 15;
        gift.continuousDays = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginGiftActivity.class);
        intent.putExtra("promotion", gift);
        LoginGiftActivity activity = Robolectric.buildActivity(LoginGiftActivity.class, intent).setup().get();

        TextView credits = (TextView) activity.findViewById(R.id.login_gift_credits);
        assertEquals(activity.getString(R.string.login_gift_credits, 15), credits.getText().toString());
        assertEquals(activity.getString(R.string.login_gift_days, 3),
                ((TextView) activity.findViewById(R.id.login_gift_days)).getText().toString());
        activity.findViewById(R.id.login_gift_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consultingPopOpensTheMessageBoxWithItsPushOrClosesOnCancel() {
        PushNotification push = new PushNotification();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullToConsultingPopActivity.class);
        intent.putExtra("extras_push_notification", push);
        PullToConsultingPopActivity pop = Robolectric.buildActivity(PullToConsultingPopActivity.class, intent).setup().get();

        pop.findViewById(R.id.iv_bottom).performClick();
        Intent next = shadowOf(pop).getNextStartedActivity();
        assertEquals(MsgBoxActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("extras_push_notification"));
        assertTrue(next.getBooleanExtra("form_receiver", false));
        assertTrue(pop.isFinishing());

        PullToConsultingPopActivity other = Robolectric.buildActivity(PullToConsultingPopActivity.class, intent).setup().get();
        other.findViewById(R.id.iv_cancel).performClick();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    @Test
    public void consultingPopForwardsTheNewestPush() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullToConsultingPopActivity.class);
        intent.putExtra("extras_push_notification", new PushNotification());
        ActivityController<PullToConsultingPopActivity> pop = Robolectric.buildActivity(PullToConsultingPopActivity.class, intent).setup();
        pop.newIntent(new Intent(intent).putExtra("form_receiver", false));

        pop.get().findViewById(R.id.iv_bottom).performClick();
        assertFalse(shadowOf(pop.get()).getNextStartedActivity().getBooleanExtra("form_receiver", true));
    }

    @Test
    public void kingCenterHoldsTheMinePage() {
        KingCenterActivity activity = Robolectric.buildActivity(KingCenterActivity.class).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof NewMineTabFragment);
        assertTrue(page.isAdded());
    }
}
