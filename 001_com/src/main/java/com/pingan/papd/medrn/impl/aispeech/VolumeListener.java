/*
 * Receives engine volume readings, tagged with the current recognition control id.
 */
package com.pingan.papd.medrn.impl.aispeech;

public interface VolumeListener {
    /**
     * 音量变化回调
     *
     * @param volume    当前音量
     */
    void onVolumeChanged(int volume);

    void setAsrControlId(String asrControlId);
}
