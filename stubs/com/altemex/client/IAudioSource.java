/*
 * Stand-in for the audio input contract of the cloud speech SDK (com.altemex, not served): the
 * recogniser opens the source, reads 16 bit PCM from it while a session records, and closes it.
 */
package com.altemex.client;

public interface IAudioSource {
    /** @return 0 when recording runs, a negative value when the device could not be opened */
    int openAudioIn();

    /** @return the number of bytes read into buffer, negative on a read error */
    int readData(byte[] buffer, int size);

    void closeAudioIn();
}
