package com.pingan.papd.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.pingan.papd.R;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Weibo share screen (WeiBoShareActivity, started with the share's extras): it shows the
 * text to share, its share button hands the share to the Weibo app, and Weibo's answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiBoShareActivityTest {

    @Test
    public void theShareGoesToWeiboAndItsAnswerIsShown() {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        weibo.versionCode = 3000;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiBoShareActivity.class)
                .putExtra("share_title", "流感季").putExtra("share_content", "预防流感三件事")
                .putExtra("share_web_page", "http://h5.app.example/flu");
        WeiBoShareActivity activity = Robolectric.buildActivity(WeiBoShareActivity.class, intent).setup().get();
        assertEquals("预防流感三件事", ((TextView) activity.findViewById(R.id.forum_content)).getText().toString());

        activity.findViewById(R.id.title_more_icon).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the share never reached Weibo", sent);
        assertEquals("com.sina.weibo", sent.getPackage());

        BaseResponse ok = new SendMessageToWeiboResponse();
        ok.errCode = 0;
        activity.onResponse(ok);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.toast_share_success), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        BaseResponse cancelled = new SendMessageToWeiboResponse();
        cancelled.errCode = 1;
        activity.onResponse(cancelled);
        assertTrue(activity.isFinishing());
    }
}
