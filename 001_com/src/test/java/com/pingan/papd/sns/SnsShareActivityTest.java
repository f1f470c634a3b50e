package com.pingan.papd.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.papd.R;
import com.pingan.papd.utils.DialogUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The share screen as a page opens it through DialogUtil: it lists WeChat, moments and Weibo;
 * WeChat is not on this device, so a WeChat share is refused with a toast and the screen closes;
 * Weibo's answer is broadcast to the page that waits for the result.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsShareActivityTest {

    private SnsShareActivity openShareScreen() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil.startShareActivity(page, "Step report", "8000 steps today", "http://127.0.0.1/share",
                null, null, "Pedometer", null, null);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SnsShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SnsShareActivity.class, intent).setup().get();
    }

    @Test
    public void aWeChatShareWithoutWeChatIsRefusedAndTheScreenCloses() {
        SnsShareActivity activity = openShareScreen();
        LinearLayout channels = (LinearLayout) activity.findViewById(R.id.sns_share_ll);
        assertEquals(3, channels.getChildCount());

        channels.getChildAt(0).findViewById(R.id.ll_share_dlg_item).performClick();

        assertEquals(activity.getString(R.string.weixin_not_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weiboAnswerIsBroadcastToTheWaitingPage() {
        SnsShareActivity activity = openShareScreen();
        final List<Integer> codes = new ArrayList<>();
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                codes.add(intent.getIntExtra(Preference.EXTRA_CODE, -1));
            }
        }, new IntentFilter(Preference.ACTION_SHARE_RESULT));

        BaseResponse cancelled = new SendMessageToWeiboResponse();
        cancelled.errCode = 1;
        activity.onResponse(cancelled);
        ShadowLooper.idleMainLooper();

        assertEquals(1, codes.size());
        assertEquals(com.pajk.sns.ShareResultCode.CANCEL.ordinal(), (int) codes.get(0));
        assertEquals(activity.getString(R.string.toast_share_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
