package com.pingan.papd.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.LinearLayout;

import com.pajk.sns.SnsManager;
import com.pingan.papd.R;
import com.pingan.papd.utils.ClickGuard;
import com.pingan.papd.utils.SchemeUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Shares as an H5 page asks for them with its share scheme: the SMS channel of the page's list
 * opens the messaging app with the page's text; the Weibo channel hands the share to the Weibo
 * app under the app's Weibo key.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareChannelsTest {

    /**
     * Each test is a fresh start of the app: no tap came before, and the share SDK holds this
     * test's application (not the one of an earlier test).
     */
    @Before
    public void freshStart() throws Exception {
        Field lastTap = ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        Field sdk = SnsManager.class.getDeclaredField("sInstance");
        sdk.setAccessible(true);
        sdk.set(null, null);
    }

    private static SnsShareActivity openFromPage(JSONObject share) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeUtil.executeScheme(null, page, SchemeUtil.buildContentScheme("pajk://global_sns_share", share.toString()));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SnsShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SnsShareActivity.class, intent).setup().get();
    }

    @Test
    public void theSmsChannelOpensTheMessagingAppWithThePagesText() throws Exception {
        JSONObject sms = new JSONObject().put("shareType", 4).put("appTit", "Flu season")
                .put("appContent", "Three tips against the flu").put("appUrl", "http://127.0.0.1/flu");
        JSONObject share = new JSONObject().put("appTit", "Flu season").put("appContent", "Three tips against the flu")
                .put("appUrl", "http://127.0.0.1/flu").put("shareList", new JSONArray().put(sms));
        SnsShareActivity activity = openFromPage(share);
        LinearLayout channels = (LinearLayout) activity.findViewById(R.id.sns_share_ll);
        assertEquals(1, channels.getChildCount());

        channels.getChildAt(0).findViewById(R.id.ll_share_dlg_item).performClick();

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals(Uri.parse("smsto:"), sent.getData());
        assertEquals("Three tips against the flu", sent.getStringExtra("sms_body"));
    }

    @Test
    public void theWeiboChannelHandsTheShareToTheWeiboApp() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        weibo.versionCode = 3000;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        JSONObject share = new JSONObject().put("appTit", "Flu season").put("appContent", "Three tips against the flu")
                .put("appUrl", "http://127.0.0.1/flu");
        SnsShareActivity activity = openFromPage(share);
        LinearLayout channels = (LinearLayout) activity.findViewById(R.id.sns_share_ll);
        assertEquals(3, channels.getChildCount());

        channels.getChildAt(2).findViewById(R.id.ll_share_dlg_item).performClick();

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the share never reached Weibo", sent);
        assertEquals("com.sina.weibo", sent.getPackage());
        assertEquals("YOUR_WEIBO_APP_KEY", sent.getStringExtra("_weibo_appKey"));
    }
}
