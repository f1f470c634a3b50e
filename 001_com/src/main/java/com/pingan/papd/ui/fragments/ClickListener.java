package com.pingan.papd.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.im.core.audio.AmrAudioPlayer.IOnAudioPlayerLisenter;

/**
 * AdviserFragment's avatar and chat icon: play (or stop) the doctor's welcome speech; the chat
 * icon is marked selected while it plays.
 */
class ClickListener implements View.OnClickListener, IOnAudioPlayerLisenter {
    private final AdviserFragment fragment;

    ClickListener(AdviserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = fragment.doctorProfile == null ? null : fragment.doctorProfile.welSpeechVoiceUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        fragment.playAudio(fragment.getActivity(), ImageUtils.getImageFullUrl(url), this);
    }

    @Override
    public void onStart() {
        if (fragment.chatIcon != null) {
            fragment.chatIcon.setSelected(true);
        }
    }

    @Override
    public void onStop() {
        if (fragment.chatIcon != null) {
            fragment.chatIcon.setSelected(false);
        }
    }
}
