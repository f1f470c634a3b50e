/*
 * Holds audio player settings read from a React Native ReadableMap, so that the arguments of a
 * bridge call become one Serializable object.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.base.model;

import com.facebook.react.bridge.ReadableMap;

import java.io.Serializable;

public class AudioPlayerModel implements Serializable {

    public String path;

    public Integer loops;

    public float volume;

    public boolean enableRate;

    public boolean prepareToPlay;

    /**
     * Returns null for a null map. Otherwise it reads all five keys, converts volume from double
     * to float and boxes loops as an Integer.
     */
    public static AudioPlayerModel fromReadableMap(ReadableMap map){
        if (map != null) {
            AudioPlayerModel retModel = new AudioPlayerModel();
            retModel.path = map.getString("path");
            retModel.loops = map.getInt("loops");
            retModel.volume = (float) map.getDouble("volume");
            retModel.enableRate = map.getBoolean("enableRate");
            retModel.prepareToPlay = map.getBoolean("prepareToPlay");
            return retModel;
        }
        return null;

    }
}
