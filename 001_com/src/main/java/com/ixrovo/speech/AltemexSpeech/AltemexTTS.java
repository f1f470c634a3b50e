package com.ixrovo.speech.AltemexSpeech;

import android.content.Context;
import android.os.RemoteException;

import com.altemex.client.SpeechSynthesizer;
import com.altemex.client.SpeechSynthesizerListener;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface;
import com.ixrovo.speech.Services.TTsBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The speech service's TTS player: texts pushed while one plays wait in a queue and play in turn
 * over one SpeechSynthesizer; its states go to every registered ITtsPlayCallBackAidlInterface.
 * In "play to voice come" mode (setPlayMode(true)) a new text stops the one that plays instead of
 * waiting. Stop ends playback, drops the queue and releases the engine; the next init builds it
 * again.
 */
public class AltemexTTS {
    /** Option keys of the synthesizer. */
    private static final int OPT_SERVER_ADDR = 2004;
    private static final int OPT_VOICE_NAME = 2005;
    private static final int OPT_STEREO = 2006;

    private static AltemexTTS m_instant;
    private static boolean m_bPlayToVoiceCome = false;
    private static long m_lLastTime = 0L;

    private SpeechSynthesizer m_tts = null;
    private final LinkedList<String> m_queue = new LinkedList<>();
    private boolean m_bPlaying = false;
    private String m_strRole = "xiaoli";
    private int m_iStereo = 0;
    private final List<ITtsPlayCallBackAidlInterface> m_callbacks = new ArrayList<>();

    public static synchronized AltemexTTS getInstant() {
        if (m_instant == null) {
            m_instant = new AltemexTTS();
        }
        return m_instant;
    }

    private AltemexTTS() {
    }

    public static void setPlayMode(boolean bPlayToVoiceCome) {
        m_bPlayToVoiceCome = bPlayToVoiceCome;
    }

    public static boolean IsStopRunningBeforPlay() {
        return m_bPlayToVoiceCome;
    }

    public static long GetLastTime() {
        return m_lLastTime;
    }

    public synchronized void setTTsParams(TTsBuilder oBuilder) {
        if (oBuilder == null) {
            return;
        }
        m_iStereo = oBuilder.getStereo();
        if (m_tts != null) {
            m_tts.a(OPT_STEREO, m_iStereo);
        }
    }

    public synchronized void setPlayRoler(String strRole) {
        m_strRole = strRole;
        if (m_tts != null) {
            m_tts.a(OPT_VOICE_NAME, (Object) strRole);
        }
    }

    public synchronized void init(Context context) {
        if (m_tts != null) {
            return;
        }
        m_tts = new SpeechSynthesizer(context, AltemexConfig.appKey, AltemexConfig.secret);
        m_tts.a(m_ttsListener);
        m_tts.a(OPT_SERVER_ADDR, (Object) AltemexConfig.TTS_SERVER_ADDR);
        m_tts.a(OPT_VOICE_NAME, (Object) m_strRole);
        m_tts.a(OPT_STEREO, m_iStereo);
        UserInfo.apply(m_tts);
        m_tts.a("");
    }

    public synchronized void push(String strText) {
        m_lLastTime = System.currentTimeMillis();
        m_queue.add(strText);
        if (!m_bPlaying) {
            playNext();
        }
    }

    public synchronized void setCallback(ITtsPlayCallBackAidlInterface oCallback) {
        m_callbacks.clear();
        if (oCallback != null) {
            m_callbacks.add(oCallback);
        }
    }

    public synchronized void addCallback(ITtsPlayCallBackAidlInterface oCallback) {
        if (oCallback != null) {
            m_callbacks.add(oCallback);
        }
    }

    public synchronized void removeCallback() {
        m_callbacks.clear();
    }

    /** Stops the text that plays and drops the queue; the engine stays. */
    public synchronized void innerStop() {
        m_queue.clear();
        if (m_bPlaying && m_tts != null) {
            m_tts.c();
        }
        m_bPlaying = false;
    }

    public synchronized void Stop() {
        innerStop();
        if (m_tts != null) {
            m_tts.d();
            m_tts = null;
        }
    }

    private synchronized void playNext() {
        String strText = m_queue.poll();
        if (strText == null || m_tts == null) {
            m_bPlaying = false;
            return;
        }
        m_bPlaying = true;
        m_lLastTime = System.currentTimeMillis();
        m_tts.b(strText);
    }

    private synchronized List<ITtsPlayCallBackAidlInterface> callbacks() {
        return new ArrayList<>(m_callbacks);
    }

    private final SpeechSynthesizerListener m_ttsListener = new SpeechSynthesizerListener() {
        @Override
        public void onEvent(int type) {
            m_lLastTime = System.currentTimeMillis();
            for (ITtsPlayCallBackAidlInterface cb : callbacks()) {
                try {
                    switch (type) {
                        case SpeechSynthesizer.EVENT_INIT_DONE:
                            cb.onInitialized();
                            break;
                        case SpeechSynthesizer.EVENT_PLAY_START:
                            cb.onStart();
                            break;
                        case SpeechSynthesizer.EVENT_PLAY_END:
                            cb.onCompleted();
                            break;
                        case SpeechSynthesizer.EVENT_PLAY_STOP:
                            cb.onStop();
                            break;
                        case SpeechSynthesizer.EVENT_RELEASE:
                            cb.onRelease();
                            break;
                        default:
                            break;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (type == SpeechSynthesizer.EVENT_PLAY_END) {
                playNext();
            }
        }

        @Override
        public void onError(int type, String errorMSG) {
            m_lLastTime = System.currentTimeMillis();
            Logger.d("tts_error type:" + type + "   msg:" + errorMSG);
            for (ITtsPlayCallBackAidlInterface cb : callbacks()) {
                try {
                    cb.onError(type, errorMSG);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            playNext();
        }
    };
}
