package com.ixrovo.speech.AltemexSpeech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ixrovo.bricksandroid.framework.Library.Logger;

/**
 * Checks how loud the surroundings are before a voiceprint recording: startRecord opens the
 * microphone, each UpdateAmp reads the audio recorded since the last one and takes its level, and
 * IsNoisily tells whether the mean level of all reads is above NOISY_DB.
 */
public class AltemexEnv {
    private static final int SAMPLE_RATE = 8000;
    /** Mean level (dB of the 16 bit amplitude) above which the surroundings count as noisy. */
    private static final double NOISY_DB = 60;

    private static AltemexEnv m_instant;

    private AudioRecord m_record = null;
    private byte[] m_buffer = null;
    private boolean m_bRunning = false;
    private double m_dSumDb = 0;
    private int m_nCount = 0;

    public static synchronized AltemexEnv getInstant() {
        if (m_instant == null) {
            m_instant = new AltemexEnv();
        }
        return m_instant;
    }

    private AltemexEnv() {
    }

    public synchronized void startRecord() {
        if (m_bRunning) {
            return;
        }
        m_dSumDb = 0;
        m_nCount = 0;
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // room for the 100 ms between two UpdateAmp calls
        int size = Math.max(minSize, SAMPLE_RATE / 10 * 2);
        try {
            m_record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            if (m_record.getState() != AudioRecord.STATE_INITIALIZED) {
                Logger.e("noise check: the microphone could not be opened");
                releaseRecord();
                return;
            }
            m_record.startRecording();
        } catch (Exception e) {
            Logger.e("noise check: " + e);
            releaseRecord();
            return;
        }
        m_buffer = new byte[SAMPLE_RATE / 10 * 2];
        m_bRunning = true;
    }

    public synchronized boolean IsRunning() {
        return m_bRunning;
    }

    public synchronized void UpdateAmp() {
        if (!m_bRunning) {
            return;
        }
        int n = m_record.read(m_buffer, 0, m_buffer.length);
        int samples = n / 2;
        if (samples <= 0) {
            return;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((m_buffer[2 * i] & 0xff) | (m_buffer[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        m_dSumDb += 20 * Math.log10(Math.sqrt(sum / samples) + 1);
        m_nCount++;
    }

    public synchronized boolean IsNoisily() {
        return m_nCount > 0 && m_dSumDb / m_nCount > NOISY_DB;
    }

    public synchronized void stopRecord() {
        m_bRunning = false;
        releaseRecord();
    }

    private void releaseRecord() {
        if (m_record != null) {
            try {
                if (m_record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    m_record.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            m_record.release();
            m_record = null;
        }
    }
}
