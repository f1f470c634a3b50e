package com.pingan.papd.health.homepage.widget.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.mensesrecord.activity.PeriodInitActivity;
import com.pingan.db.DBManager;
import com.pingan.papd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The period card of the health home: with no period data a woman (or a user of unknown gender)
 * sees the "begin use" panel, which opens the period calendar; a man sees his own panel, and
 * "not interested" hides the card for good.
 */
@RunWith(RobolectricTestRunner.class)
public class MenstruationRecordViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private MenstruationRecordView load() throws InterruptedException {
        MenstruationRecordView card = new MenstruationRecordView(activity);
        activity.setContentView(card);
        card.startLoading(false);
        long end = System.currentTimeMillis() + 10000;
        View main = card.findViewById(R.id.record_main_layout);
        while (card.findViewById(R.id.layout_female_empty) == null && card.findViewById(R.id.layout_male_empty) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(main);
        return card;
    }

    private static void saveGender(String gender) throws Exception {
        UserProfile profile = new UserProfile();
        profile.userId = ConfigReader.getUid();
        profile.gender = gender;
        DBManager.getOrCreateDb(org.robolectric.RuntimeEnvironment.getApplication()).saveOrUpdate(profile);
    }

    @Test
    public void withoutPeriodDataTheBeginUsePanelOpensThePeriodCalendar() throws Exception {
        MenstruationRecordView card = load();

        assertEquals(View.VISIBLE, card.findViewById(R.id.record_main_layout).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_female_empty).getVisibility());

        card.findViewById(R.id.btn_to_use).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PeriodInitActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aManWhoIsNotInterestedNoLongerSeesTheCard() throws Exception {
        saveGender("MALE");
        MenstruationRecordView card = load();
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_male_empty).getVisibility());

        card.findViewById(R.id.tv_male_empty_no_interest).performClick();
        assertEquals(View.GONE, card.findViewById(R.id.record_main_layout).getVisibility());

        MenstruationRecordView next = load();
        assertEquals(View.GONE, next.findViewById(R.id.record_main_layout).getVisibility());
    }
}
