package com.pingan.papd.medrn.impl.im;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The feature of a chat message that RN sends: only a string feature is passed on, any other gives
 * an empty one.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageConvertUtilTest {

    @Test
    public void aFeatureThatIsNoStringGivesAnEmptyOne() {
        WritableMap message = Arguments.createMap();
        message.putInt("feature", 1);

        assertEquals("", MessageConvertUtil.getFeature(message));
    }
}
