package com.ixrovo.modulevip.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioGroup;

import com.ixrovo.modulebasic.user.UserDataRepository;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.modulebasic.user.model.UserInfo;
import com.ixrovo.modulevip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Calendar;

/**
 * The VIP onboarding pages as the app opens them: the gender page stores gender and age, the
 * kids page stores its choice as the "kids-info" user tag.
 */
@RunWith(RobolectricTestRunner.class)
public class VipInfoSelectTest {

    private static String kidsTag(Application app) {
        final String[] value = new String[1];
        UserDataRepository.getInstance().getUserTag(app, "kids-info", (ok, tag) -> value[0] = tag.tagValue);
        return value[0];
    }

    @Test
    public void babySelectStoresTheCheckedChoice() {
        Application app = RuntimeEnvironment.getApplication();
        BabySelectActivity activity = Robolectric.buildActivity(BabySelectActivity.class).setup().get();

        // Next before any choice does nothing.
        activity.findViewById(R.id.btn_next).performClick();
        assertNull(kidsTag(app));

        ((RadioGroup) activity.findViewById(R.id.radio)).check(R.id.rbn_only_girl);
        activity.findViewById(R.id.btn_next).performClick();

        assertEquals("2", kidsTag(app));
    }

    @Test
    public void genderSelectStoresGenderAndAgeThenAsksForKids() {
        Application app = RuntimeEnvironment.getApplication();
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -40);
        birth.add(Calendar.DAY_OF_YEAR, -2);
        Intent intent = GenderSexSelectActivity.createIntent(app, birth.getTimeInMillis(), "MALE");
        GenderSexSelectActivity activity = Robolectric.buildActivity(GenderSexSelectActivity.class, intent).setup().get();

        // The user switches to female, then goes on.
        activity.findViewById(R.id.iv_woman).performClick();
        activity.findViewById(R.id.btn_next).performClick();

        UserInfo info = UserInfoUtil.getUserInfo(app);
        assertNotNull(info);
        assertEquals("FEMALE", info.gender);
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(info.birthday);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 40, stored.get(Calendar.YEAR));

        // No kids-info tag yet: the kids page comes next.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BabySelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
