package com.pingan.papd.ui.activities.liveshow.player;

import android.widget.SeekBar;

import com.ixrovo.androidtools.DateUtil;

/**
 * The seek bar of MediaPlayerController (0..1000 of the duration): while the user drags, the
 * controller stays up and shows the time under the finger; on release the player seeks there.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private static final int MSG_FADE_OUT = 12291;
    private static final int MSG_SHOW_PROGRESS = 12289;

    private final MediaPlayerController controller;

    SeekBarListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || controller.mediaControl == null) {
            return;
        }
        long newPosition = (controller.mediaControl.getDuration() * progress) / 1000L;
        if (controller.timeCurrent != null) {
            controller.timeCurrent.setText(DateUtil.formatTime(newPosition));
        }
        if (!controller.seeking && controller.mediaControl.canSeek()) {
            // a seek made by the gesture (onSeekProgressChanged), not by a drag of the bar
            controller.mediaControl.seekTo(newPosition);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controller.seeking = true;
        controller.show(3600000);
        controller.handler.removeMessages(MSG_SHOW_PROGRESS);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.seeking = false;
        if (controller.mediaControl != null && controller.mediaControl.canSeek()) {
            controller.mediaControl.seekTo((controller.mediaControl.getDuration() * seekBar.getProgress()) / 1000L);
        }
        controller.handler.removeMessages(MSG_FADE_OUT);
        controller.show();
    }
}
