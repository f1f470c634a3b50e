package com.ixrovo.wristband.wristband_lib.db;

import android.content.Context;

import com.android.mltcode.blecorelib.bean.Sports;
import com.android.mltcode.blecorelib.bean.SportsBean;
import com.android.mltcode.blecorelib.mode.SportsMode;
import com.ixrovo.wristband.wristband_lib.db.model.SportInfoDetail;
import com.ixrovo.wristband.wristband_lib.sdk.BandDeviceInfoStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WristBandDBManagerTest {

    private static SportsBean sportsBean(int minuteOfDay, int step) {
        SportsBean bean = new SportsBean();
        bean.setDate("2026-03-02");
        bean.addSport(new Sports().setTimestamps((short) minuteOfDay).setMode(SportsMode.RUNNING)
                .setSportsTime((short) 30).setStep(step).setDistance(900).setCalorie(45000));
        return bean;
    }

    /**
     * Sports synced from the bound band are stored and read back for that band only.
     */
    @Test
    public void sportsOfTheBoundBandAreStoredAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        WristBandDBManager.getDefaultDbUtils(context);

        BandDeviceInfoStorage.saveDeviceInfo(context, "C0:11:22:33:44:55", "1.0.2", "band");
        assertTrue(WristBandDBManager.saveSportInfoDetail(
                DataUtil.changeFromSportsBean2SportInfoDetail(context, sportsBean(120, 1500))));
        BandDeviceInfoStorage.saveDeviceInfo(context, "C0:11:22:33:44:66", null, null);
        assertTrue(WristBandDBManager.saveSportInfoDetail(
                DataUtil.changeFromSportsBean2SportInfoDetail(context, sportsBean(600, 99))));

        BandDeviceInfoStorage.saveDeviceInfo(context, "C0:11:22:33:44:55", null, null);
        long day = DataUtil.getContentTimeMiilis("2026-03-02");
        List<SportInfoDetail> rows = WristBandDBManager.loadSportInfo(context, day, day + DataUtil.MIL_SECONDS_DAY);

        assertEquals(1, rows.size());
        SportInfoDetail row = rows.get(0);
        assertEquals(1500, row.step);
        assertEquals(1, row.mode);
        assertEquals(45.0, row.calorie, 0.001);
        assertEquals(DataUtil.getContentTimeMiilis("2026-03-02", "02:00"), row.startTimestamp);
    }
}
