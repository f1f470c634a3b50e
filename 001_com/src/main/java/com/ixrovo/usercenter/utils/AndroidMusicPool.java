/*
 * Loads short asset sounds into AndroidMusic players keyed by name and plays them by name. The
 * constructor loads coinsmall.wav as "coinsmall", the sound that playCoinSound plays.
 */
package com.ixrovo.usercenter.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.util.HashMap;

public class AndroidMusicPool {
    HashMap<String, AndroidMusic> musicMap = new HashMap<String, AndroidMusic>();
    AssetManager assets;

    private static AndroidMusicPool instance;

    public AndroidMusicPool(Context context){
        this.assets = context.getAssets();
        loadDefaultMusic();
    }

    /**
     * The first context's assets serve every later call; contexts passed afterward are ignored.
     */
    public static AndroidMusicPool getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidMusicPool(context);
        }
        return instance;
    }

    private void loadDefaultMusic() {
        load("coinsmall.wav", "coinsmall");
    }

    public void playCoinSound() {
        play("coinsmall");
    }

    /**
     * Loading a name again replaces its player; a failed open is printed, and an unprepared player
     * is still stored under that name.
     */
    public void load(String fileName, String soundName){
        AssetFileDescriptor afd = null;

        try {
            afd = assets.openFd(fileName);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        AndroidMusic music = new AndroidMusic(afd);
        musicMap.put(soundName, music);
    }

    public void play(String soundName) {
        // An unknown name does nothing.
        if(!musicMap.containsKey(soundName)) return;
        AndroidMusic music = musicMap.get(soundName);
        music.play();
    }

}
