/*
 * Routes text-to-speech work from app code to a speech service in the same app package through its
 * AIDL interface. All state is static: the service connection stores the stub when the service
 * connects and clears it on disconnect. Every playback method first asks IsServiceRunningOk, which
 * starts a bind when no stub is held. Only initTTSParams and PlayTTS retry once after a short
 * delay when the stub is missing; the other calls simply do nothing. SetAltemexEnvCfg only writes
 * shared configuration fields and does not touch the service.
 */
package com.ixrovo.speech.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.speech.IPlayerCallback;
import com.ixrovo.speech.Services.ISpeechProvideAidlInterface;
import com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface;
import com.ixrovo.speech.Services.TTsBuilder;
import com.ixrovo.speech.Services.AltemexSpeechService;
import com.ixrovo.speech.AltemexSpeech.AltemexAudioSouce;
import com.ixrovo.speech.AltemexSpeech.AltemexConfig;
import com.altemex.common.y;

public class YzsTTsCommon {
    /**
     * Written only by the connection callbacks; it is null before the first connect and after a
     * disconnect.
     */
    private static ISpeechProvideAidlInterface m_stubService;
    private static ServiceConnection mSpeechServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            m_stubService = ISpeechProvideAidlInterface.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            m_stubService = null;
        }
    };


    /**
     * Sets each flag on y to true, then binds with BIND_AUTO_CREATE. The bind completes
     * asynchronously, so the stub is usually still null right after this returns, and any
     * exception is only logged.
     */
    public static void Init() {
        try {
            y.a_3 = true;
            y.b = true;
            y.c = true;
            y.d = true;
            y.e = true;
            y.f = true;
            y.g = true;
            y.h = true;
            y.i = true;
            Intent intent = new Intent(BSBaseApplication.getAppContext(), AltemexSpeechService.class);
            intent.setPackage(BSBaseApplication.getAppContext().getPackageName());
            BSBaseApplication.getAppContext().bindService(intent, mSpeechServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    /**
     * Uses the ASR address as the TTS address too, so calling it with address A points both
     * ASR_SERVER_ADDR and TTS_SERVER_ADDR at A unless A is empty.
     */
    public static void SetAltemexEnvCfg (String asrServerAddr, String appKey, String secret) {
        SetAltemexEnvCfg(asrServerAddr, appKey, secret, asrServerAddr);
    }

    public static void SetAltemexEnvCfg (String asrServerAddr, String appKey, String secret,  String ttsServerAddr) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secret)) {
            new Throwable("AppKey&Secret should not be EMPTY!");
        }

        // Key and secret are assigned even when empty.
        AltemexConfig.appKey = appKey;
        AltemexConfig.secret = secret;

        // An empty address leaves the current AltemexConfig address unchanged.
        if (!TextUtils.isEmpty(asrServerAddr)) {
            AltemexConfig.ASR_SERVER_ADDR = asrServerAddr;
        }

        if (!TextUtils.isEmpty(ttsServerAddr)) {
            AltemexConfig.TTS_SERVER_ADDR = ttsServerAddr;
        }
    }

    /**
     * A false result right after a bind request is expected, because the connection arrives later
     * through onServiceConnected.
     */
    private static boolean IsServiceRunningOk() {
        if (m_stubService == null) {
            Intent intent = new Intent(BSBaseApplication.getAppContext(), AltemexSpeechService.class);
            intent.setPackage(BSBaseApplication.getAppContext().getPackageName());
            BSBaseApplication.getAppContext().bindService(intent, mSpeechServiceConnection, Context.BIND_AUTO_CREATE);
        }

        return (null != m_stubService);
    }


    public static void initTTSParams(final TTsBuilder builder) {
        if (IsServiceRunningOk()) {
            try {
                // Stereo mode is on only when getStereo returns exactly 1; any other value, such
                // as 2, selects non-stereo before the parameters reach the service.
                AltemexAudioSouce.getInstance().SetIsStereoMode(builder.getStereo() == 1);
                m_stubService.initTTSParams(builder);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        } else {
            // One retry after 300 ms. new Handler() needs a Looper on the calling thread, and if
            // the stub is still null by then, the parameters are dropped without notice.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != m_stubService) {
                        try {
                            AltemexAudioSouce.getInstance().SetIsStereoMode(builder.getStereo() == 1);
                            m_stubService.initTTSParams(builder);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }, 300);
        }
    }

    public static void PlayTTS(final String strText) {
        if (IsServiceRunningOk()) {
            try {
                // The class lock lets only one thread at a time be inside the remote PlayTTS call
                // made from here.
                synchronized (YzsTTsCommon.class) {
                    m_stubService.PlayTTS(strText);
                }
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != m_stubService) {
                        try {
                            synchronized (YzsTTsCommon.class) {
                                m_stubService.PlayTTS(strText);
                            }
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }, 300);
        }
    }

    /**
     * No retry here: when unbound, this only triggers a bind and the stop request is lost.
     */
    public static void StopPlayTTS() {
        if (IsServiceRunningOk()) {
            try {
                m_stubService.StopPlayTTS();
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void addPlayerCallback(final IPlayerCallback playerCallback) {
        if (IsServiceRunningOk()) {
            try {
                // A new binder wrapper is created on every call and forwards each event unchanged
                // to the given listener.
                m_stubService.addPlayerCallback(new ITtsPlayCallBackAidlInterface.Stub() {
                    @Override
                    public void onInitialized() throws RemoteException {
                        playerCallback.onInitialized();
                    }

                    @Override
                    public void onStart() throws RemoteException {
                        playerCallback.onStart();
                    }

                    @Override
                    public void onStop() throws RemoteException {
                        playerCallback.onStop();
                    }

                    @Override
                    public void onCompleted() throws RemoteException {
                        playerCallback.onCompleted();
                    }

                    @Override
                    public void onRelease() throws RemoteException {
                        playerCallback.onRelease();
                    }

                    @Override
                    public void onError(int i, String s) throws RemoteException {
                        playerCallback.onError(i, s);
                    }
                });
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void removePlayerCallback() {
        if (IsServiceRunningOk()) {
            try {
                // Takes no argument, so the service decides which registered wrapper is removed.
                m_stubService.removePlayerCallback();
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void setPlayer(String player) {
        if (IsServiceRunningOk()) {
            try {
                // Like the stop and callback calls, this is skipped when no stub is held.
                m_stubService.setPlayRoler(player);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }
}
