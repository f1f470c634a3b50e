package com.ixrovo.pedometer.coremodule.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A message sent to the handler reaches the callback it was made with.
 */
@RunWith(RobolectricTestRunner.class)
public class NoLeakHandlerTest {

    @Test
    public void aSentMessageReachesTheCallback() {
        final List<Integer> received = new ArrayList<>();
        NoLeakHandler.HandlerCallback callback = new NoLeakHandler.HandlerCallback() {
            @Override
            public void onMessage(Message msg) {
                received.add(msg.what);
            }
        };
        NoLeakHandler handler = new NoLeakHandler(callback);

        handler.sendEmptyMessage(7);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(7, (int) received.get(0));
    }
}
