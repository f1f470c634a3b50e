package com.pingan.papd.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pajk.sns.ShareResultCode;
import com.pingan.papd.utils.AppConstants;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen that takes Weibo's answer to a share (WBSnsShareResultActivity): a failure is
 * broadcast to the waiting page with Weibo's message, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WBSnsShareResultActivityTest {

    @Test
    public void aFailedShareIsBroadcastWithWeibosMessage() {
        WBSnsShareResultActivity activity = Robolectric.buildActivity(WBSnsShareResultActivity.class).setup().get();
        final List<Intent> results = new ArrayList<>();
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(AppConstants.ACTION_SHARE_RESULT));

        BaseResponse failed = new SendMessageToWeiboResponse();
        failed.errCode = 2;
        failed.errMsg = "auth expired";
        activity.onResponse(failed);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertEquals(ShareResultCode.FAILED.ordinal(), results.get(0).getIntExtra(AppConstants.EXTRA_SHARE_RESULT, -1));
        assertEquals("auth expired", results.get(0).getStringExtra(AppConstants.EXTRA_SHARE_ERROR_MSG));
        assertTrue(activity.isFinishing());
    }
}
