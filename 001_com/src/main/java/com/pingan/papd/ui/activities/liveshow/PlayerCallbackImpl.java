package com.pingan.papd.ui.activities.liveshow;

import android.os.Message;

import com.pingan.papd.ui.activities.liveshow.adapters.ShowStatisticsPagerAdapter;
import com.pingan.papd.ui.activities.liveshow.player.PlayerService;

/**
 * BaseShowActivity's player callbacks, turned into the messages of its handler: 1 opening,
 * 2 opened, 3 failed, 11/13 buffering start/end, 14 replay ended, 16 live broken off, 17 live
 * ended.
 */
class PlayerCallbackImpl implements PlayerService.PlayerCallback {
    private final BaseShowActivity activity;

    PlayerCallbackImpl(BaseShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReleased() {
    }

    @Override
    public void onOpen() {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onCompletion2() {
        if (ShowStatisticsPagerAdapter.PageType.LIVE == activity.showType) {
            activity.handler.sendEmptyMessage(17);
        } else {
            activity.stopPlayback();
        }
    }

    @Override
    public void onError2(int what, int extra) {
        if (ShowStatisticsPagerAdapter.PageType.LIVE == activity.showType && activity.stopRequested) {
            activity.handler.sendEmptyMessage(16);
            return;
        }
        Message message = activity.handler.obtainMessage(3);
        message.arg1 = what;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onVideoSizeChanged2(int width, int height, int sarNum, int sarDen) {
        if (activity.videoView != null && activity.playerService != null && activity.playerService.isReady()) {
            activity.updateVideoDisplay();
        }
    }

    @Override
    public void onBufferingStart() {
        activity.handler.sendEmptyMessage(11);
    }

    @Override
    public void onBufferingEnd() {
        activity.handler.sendEmptyMessage(13);
    }
}
