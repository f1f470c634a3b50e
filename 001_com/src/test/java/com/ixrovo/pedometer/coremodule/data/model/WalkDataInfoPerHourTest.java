package com.ixrovo.pedometer.coremodule.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An hour of walking written to JSON by serialize is read back by deserialize as the same hourly
 * record.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkDataInfoPerHourTest {

    @Test
    public void anHourWrittenToJsonIsReadBackAsAnHour() throws Exception {
        WalkDataInfoPerHour hour = new WalkDataInfoPerHour();
        hour.walkTime = 1577869200000L;
        hour.stepCount = 1200;
        hour.targetStepCount = 8000;
        hour.distance = 0.9;
        hour.calories = 45.5;
        hour.walkDate = "2020-01-01";

        Object read = WalkDataInfoPerHour.deserialize(hour.serialize().toString());

        assertTrue(read instanceof WalkDataInfoPerHour);
        WalkDataInfoPerHour back = (WalkDataInfoPerHour) read;
        assertEquals(1577869200000L, back.walkTime);
        assertEquals(1200, back.stepCount);
        assertEquals("2020-01-01", back.walkDate);
    }
}
