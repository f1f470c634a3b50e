package com.pingan.consultation.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pingan.im.ui.util.AudioPlayHelper;
import com.pingan.im.ui.util.AvatarHelper;

/**
 * Avatars and voice bubbles of the consult room's message rows.
 */
public class AvatarLoader {

    public static void loadAvatar(Context context, ImageView iv, long userId) {
        AvatarHelper.showAvatar(iv, userId);
    }

    public static void display(Context context, ImageView iv, long userId) {
        AvatarHelper.showAvatar(iv, userId);
    }

    public static void setAudioLength(View audioLayout, int seconds, boolean sended) {
        AudioPlayHelper.adjustAudioWidth(audioLayout, seconds, sended);
    }
}
