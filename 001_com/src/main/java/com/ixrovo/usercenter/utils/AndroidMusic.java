/*
 * Wraps one MediaPlayer prepared from a byte range of an asset file; AndroidMusicPool creates one
 * of these for each loaded sound.
 */
package com.ixrovo.usercenter.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

class AndroidMusic {
    boolean prepared = false;
    MediaPlayer player;

    /**
     * Any failure, including a null descriptor left by a failed asset open, is logged and leaves
     * prepared false.
     */
    public AndroidMusic(AssetFileDescriptor afd) {
        player = new MediaPlayer();
        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
            prepared = true;
        } catch (Exception e) {
            Log.w("AndroidMusicPool", "Couldn't load music!");
        }

    }

    public void play() {
        // A sound that is already playing is not restarted; if preparing in the constructor
        // failed, prepare is tried again here before start.
        if (player.isPlaying()) {
            return;
        }
        try {
            synchronized (this) {
                if (!prepared)
                    player.prepare();
                player.start();
            }
        } catch (IllegalStateException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
