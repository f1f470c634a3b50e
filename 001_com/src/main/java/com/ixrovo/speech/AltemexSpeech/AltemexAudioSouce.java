package com.ixrovo.speech.AltemexSpeech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.altemex.client.IAudioSource;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.bricksandroid.framework.Library.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The microphone input that the ASR and voiceprint engines read from (16 kHz, 16 bit, mono). While
 * a save path is set (SetSavePcmPath) each session's PCM is also written to that file, in stereo
 * (each sample on both channels) when stereo mode is on; with auto-save each session's PCM is also
 * kept as a log file under the app's files dir. Keep-alive leaves the recorder running between
 * sessions so the next one starts at once.
 */
public class AltemexAudioSouce implements IAudioSource {
    private static final int SAMPLE_RATE = 16000;

    private static AltemexAudioSouce m_instance;

    private AudioRecord m_record = null;
    private boolean m_bSavePcm = false;
    private String m_strSavePath = "";
    private boolean m_bIsStereo = false;
    private boolean m_bKeepAlive = false;
    private boolean m_bAutoSavePcm = false;
    private boolean m_bOpen = false;
    private OutputStream m_outSave = null;
    private OutputStream m_outAutoSave = null;

    public static synchronized AltemexAudioSouce getInstance() {
        if (m_instance == null) {
            m_instance = new AltemexAudioSouce();
        }
        return m_instance;
    }

    private AltemexAudioSouce() {
    }

    public synchronized void SetSavePcmPath(boolean bSave, String strPath) {
        m_bSavePcm = bSave;
        m_strSavePath = strPath;
    }

    public synchronized void SetIsStereoMode(boolean bIsStereo) {
        m_bIsStereo = bIsStereo;
    }

    public synchronized void SetAudioSourceKeepAlive(boolean bIsAlive) {
        m_bKeepAlive = bIsAlive;
        if (!bIsAlive && !m_bOpen) {
            releaseRecord();
        }
    }

    public synchronized void SetAutoSavePcm(boolean bIsAutoSavePcm) {
        m_bAutoSavePcm = bIsAutoSavePcm;
    }

    @Override
    public synchronized int openAudioIn() {
        if (m_record == null) {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            try {
                m_record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(minSize, SAMPLE_RATE * 2));
            } catch (Exception e) {
                Logger.e("AudioRecord: " + e);
                m_record = null;
                return -1;
            }
        }
        if (m_record.getState() != AudioRecord.STATE_INITIALIZED) {
            releaseRecord();
            return -1;
        }
        if (m_record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            try {
                m_record.startRecording();
            } catch (IllegalStateException e) {
                releaseRecord();
                return -1;
            }
        }

        if (m_bSavePcm && !TextUtils.isEmpty(m_strSavePath)) {
            m_outSave = openFile(new File(m_strSavePath));
        }
        if (m_bAutoSavePcm && BSBaseApplication.getAppContext() != null) {
            File dir = new File(BSBaseApplication.getAppContext().getFilesDir(), "pcm_log");
            m_outAutoSave = openFile(new File(dir, System.currentTimeMillis() + ".pcm"));
        }
        m_bOpen = true;
        return 0;
    }

    @Override
    public int readData(byte[] buffer, int size) {
        AudioRecord record;
        synchronized (this) {
            record = m_record;
        }
        if (record == null) {
            return -1;
        }
        int n = record.read(buffer, 0, size);
        if (n > 0) {
            synchronized (this) {
                if (m_outSave != null) {
                    m_outSave = write(m_outSave, m_bIsStereo ? toStereo(buffer, n) : buffer,
                            m_bIsStereo ? n * 2 : n);
                }
                if (m_outAutoSave != null) {
                    m_outAutoSave = write(m_outAutoSave, buffer, n);
                }
            }
        }
        return n;
    }

    @Override
    public synchronized void closeAudioIn() {
        m_bOpen = false;
        m_outSave = close(m_outSave);
        m_outAutoSave = close(m_outAutoSave);
        if (!m_bKeepAlive) {
            releaseRecord();
        }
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

    private static byte[] toStereo(byte[] mono, int length) {
        byte[] stereo = new byte[length * 2];
        for (int i = 0; i + 1 < length; i += 2) {
            stereo[2 * i] = mono[i];
            stereo[2 * i + 1] = mono[i + 1];
            stereo[2 * i + 2] = mono[i];
            stereo[2 * i + 3] = mono[i + 1];
        }
        return stereo;
    }

    private static OutputStream openFile(File file) {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            return new FileOutputStream(file);
        } catch (IOException e) {
            Logger.e("pcm file " + file + ": " + e);
            return null;
        }
    }

    private static OutputStream write(OutputStream out, byte[] data, int length) {
        try {
            out.write(data, 0, length);
            return out;
        } catch (IOException e) {
            Logger.e("pcm write: " + e);
            return close(out);
        }
    }

    private static OutputStream close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
