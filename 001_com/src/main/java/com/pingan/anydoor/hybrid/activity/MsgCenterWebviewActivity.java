/*
 * Message-center web activity that, on pause, runs the message center's pause handling and then
 * its completion step, both before the base class pauses.
 */
package com.pingan.anydoor.hybrid.activity;

import com.pingan.anydoor.hybird.activity.CacheableWebViewActivity;
import com.pingan.anydoor.module.msgcenter.MsgCenterHelper;

/**
 * <p>说明 : 消息中心用的 WebviewActivity </p>
 */
public class MsgCenterWebviewActivity extends CacheableWebViewActivity {

    @Override
    public void onPause() {
        MsgCenterHelper.handlePagePause();
        MsgCenterHelper.completePagePause();
        super.onPause();
    }
}
