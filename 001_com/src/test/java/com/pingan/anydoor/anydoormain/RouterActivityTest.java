package com.pingan.anydoor.anydoormain;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.pingan.anydoor.common.configure.HFConfigJNI;
import com.pingan.anydoor.library.hfendecrypt.AESCoder;
import com.pingan.anydoor.library.hfendecrypt.MD5Coder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The router's openApp link: signed with the link key over rymLinkId and rymLinkNo, it opens its
 * target 200 ms later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RouterActivityTest.LinkKey.class)
public class RouterActivityTest {

    private static final String KEY = "0123456789abcdef";

    /** The link key that the native library (not here) gives. */
    @Implements(HFConfigJNI.class)
    public static class LinkKey {
        @Implementation
        protected static String getYZTKey() {
            return KEY;
        }
    }

    private static Intent open(String target, String sign) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("com.pingan.papd://anydoor?action=openApp&target="
                + Uri.encode(target) + "&rymLinkId=app1&rymLinkNo=2&sign=" + sign));
    }

    private static Intent started(Intent link) {
        Robolectric.buildActivity(RouterActivity.class, link).create();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static final String SIGN = MD5Coder.encodeToString(AESCoder.encrypt(KEY + "app1" + "2" + KEY, KEY));

    @Test
    public void aSignedLinkOpensItsTargetAndAWrongSignOpensNothing() {
        assertEquals(Uri.parse("pajkdoctor://jk.cn/home"), started(open("pajkdoctor://jk.cn/home", SIGN)).getData());
        assertNull(started(open("pajkdoctor://jk.cn/home", "wrong")));
    }

    @Test
    public void theTargetOpensInsideTheApp() {
        assertEquals("com.pingan.papd", started(open("https://www.example.com/", SIGN)).getPackage());
    }

    @Test
    public void aTargetThatNoScreenOpensIsDropped() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(started(open("startClass", SIGN)));
    }
}
