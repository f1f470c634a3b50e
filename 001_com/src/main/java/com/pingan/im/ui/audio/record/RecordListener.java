package com.pingan.im.ui.audio.record;

/**
 * Gets the voice messages a record button recorded.
 */
public interface RecordListener {

    /**
     * A recording was finished (not cancelled, not too short): the AMR file and its length in
     * seconds.
     */
    void onRecordFinished(String filePath, int seconds);
}
