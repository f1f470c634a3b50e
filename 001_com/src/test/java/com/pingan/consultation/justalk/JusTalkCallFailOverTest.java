package com.pingan.consultation.justalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pingan.consultation.justalk.juslogin.LoginDelegate;
import com.pingan.consultation.justalk.jpmanager.IJpCloudManager;
import com.pingan.consultation.justalk.jpmanager.JpCloudManager;
import com.zenrimex.cloud.JCCallItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Without a call engine on the device the call client never logs in: a video call that the consult
 * screens start is removed at once, its listeners hear of it, and nothing stays in a call.
 */
@RunWith(RobolectricTestRunner.class)
public class JusTalkCallFailOverTest {

    private int removed;

    @Test
    public void callStartFailsOverWhenTheClientIsNotLoggedIn() {
        // as the video consult prepares a call
        JpCallManager.getInstance().login();
        IJpCloudManager manager = JpCloudManager.get();
        assertFalse(manager.isLoginSuccess());
        assertFalse(LoginDelegate.autologin());
        assertFalse(LoginDelegate.logout());

        JpCloudManager.JpCallListener listener = new JpCloudManager.JpCallListener() {
            @Override
            public void onCallItemAdd() {
            }

            @Override
            public void onCallItemUpdate() {
            }

            @Override
            public void onCallItemRemove(JCCallItem callItem) {
                removed++;
            }
        };
        manager.addListener(listener);
        manager.videoCall(2002L, "{\"consultId\":1}");
        assertEquals(1, removed);
        assertEquals(JpCloudManager.REASON_NOT_LOGIN, manager.getCallRemovedReason());
        assertFalse(manager.isInCall());
        assertEquals(0, manager.getDuration());
        // ending the call that never started tells nobody again
        manager.term();
        assertEquals(1, removed);
        manager.removeListener(listener);
    }
}
