package com.pingan.papd.sns;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pajk.sns.ShareResultCode;
import com.pingan.papd.utils.AppConstants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen that takes WeChat's answer to a share (SnsShareResultActivity): a share the user
 * cancelled in WeChat reaches the waiting page as a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsShareResultActivityTest {

    @Test
    public void aCancelledWeChatShareReachesTheWaitingPageAsACancel() {
        SnsShareResultActivity activity = Robolectric.buildActivity(SnsShareResultActivity.class).setup().get();
        final List<Intent> results = new ArrayList<>();
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(AppConstants.ACTION_SHARE_RESULT));

        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(cancelled);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        int code = results.get(0).getIntExtra(AppConstants.EXTRA_SHARE_CODE, -1);
        assertEquals(ShareResultCode.CANCEL.name(), ShareResultCode.values()[code].name());
    }
}
