/*
 * Exposes the speech engine to bound clients through an AIDL stub that forwards each call to
 * process-wide singletons for text-to-speech (AltemexTTS), recognition (AltemexAsr), voiceprint
 * (AltemexVpr), environment noise (AltemexEnv), audio-source settings (AltemexAudioSouce) and a
 * cache of the last recognition (CAsrCache). The recognition openers with a body follow one order:
 * register the client callback, initialize the recognizer in a given mode, then open it. The
 * save-audio variants set the PCM save path before these steps. The noise check records for about
 * five seconds on a Timer and reports whether the surroundings are noisy. When the service is
 * destroyed, it closes recognition and voiceprint input and stops playback.
 */
package com.ixrovo.speech.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.speech.AltemexSpeech.AltemexAsr;
import com.ixrovo.speech.AltemexSpeech.AltemexAudioSouce;
import com.ixrovo.speech.AltemexSpeech.AltemexEnv;
import com.ixrovo.speech.AltemexSpeech.AltemexTTS;
import com.ixrovo.speech.AltemexSpeech.AltemexVpr;
import com.ixrovo.speech.tools.CAsrCache;

import java.util.Timer;
import java.util.TimerTask;

public class AltemexSpeechService extends Service{
    private ISpeechCallBackAidlInterface m_cbAsr = null;
    /**
     * One stub instance is returned from every onBind call, so all bound clients drive the same
     * engine singletons.
     */
    private ISpeechProvideAidlInterface.Stub mBinder = new ISpeechProvideAidlInterface.Stub() {
        @Override
        public void initTTSParams(TTsBuilder oBuilder) throws RemoteException {
            AltemexTTS.getInstant().setTTsParams(oBuilder);
        }

        @Override
        public void setPlayRoler(String mRoleID) throws RemoteException {
            AltemexTTS.getInstant().setPlayRoler(mRoleID);
        }

        @Override
        public void SetPlayTTSMode(boolean bPlayToVoiceCome) throws RemoteException {
            AltemexTTS.setPlayMode(bPlayToVoiceCome);
        }

        @Override
        public void PlayTTS(String strVoice) throws RemoteException {
            // If the TTS engine requires it, any current playback is stopped before the new text
            // is initialized and pushed.
            if(AltemexTTS.IsStopRunningBeforPlay()){
                AltemexTTS.getInstant().innerStop();
            }
            // Init runs with the application context before each push, so every play request goes
            // through initialization first.
            AltemexTTS.getInstant().init(BSBaseApplication.getAppContext());
            AltemexTTS.getInstant().push(strVoice);
        }

        @Override
        public void setIPlayerCallback(ITtsPlayCallBackAidlInterface oCallback) throws RemoteException {
            AltemexTTS.getInstant().setCallback(oCallback);
        }

        @Override
        public void addPlayerCallback(ITtsPlayCallBackAidlInterface oCallback) throws RemoteException {
            AltemexTTS.getInstant().addCallback(oCallback);
        }

        @Override
        public void removePlayerCallback() throws RemoteException {
            AltemexTTS.getInstant().removeCallback();
        }

        @Override
        public void StopPlayTTS() throws RemoteException {
            AltemexTTS.getInstant().Stop();
        }

        @Override
        public long GetLastAsrTime() throws RemoteException {
            // Returns the later of the two timestamps, so activity in either engine counts. For
            // example, ASR at 1000 and TTS at 1500 gives 1500.
            long lAsr = AltemexAsr.GetLastAsrTime();
            long lTTs = AltemexTTS.GetLastTime();
            return Math.max(lAsr, lTTs);
        }

        @Override
        public void OpenAsr(ISpeechCallBackAidlInterface oCallback) throws RemoteException {
            // The callback is registered before init and open, so the recognizer has a target
            // before it can produce results.
            AltemexAsr.SetCallBack(oCallback);
            AltemexAsr.getInstant().initNormal();
            AltemexAsr.getInstant().OpenAsr();
        }

        @Override
        public void openAsr(int type, ISpeechCallBackAidlInterface oCallback) throws RemoteException {
            AltemexAsr.SetCallBack(oCallback);
            // Same sequence as OpenAsr, but the recognizer is initialized with the caller's type.
            AltemexAsr.getInstant().initNormal(type);
            AltemexAsr.getInstant().OpenAsr();
        }

        @Override
        public void openAsrWithVoiceModel(int type, String pcmPath, ISpeechCallBackAidlInterface oCallback) throws RemoteException {
            AltemexAsr.SetCallBack(oCallback);
            // The PCM path is passed to init along with the type, before the recognizer is opened.
            AltemexAsr.getInstant().initNormal(type, pcmPath);
            AltemexAsr.getInstant().OpenAsr();
        }

        @Override
        public void openAsrWithVoiceModelAndVad(int type, String pcmPath, boolean useVad, int endMs, int maxMs, ISpeechCallBackAidlInterface oCallback) throws RemoteException {
            AltemexAsr.SetCallBack(oCallback);
            // The VAD flag and the endMs and maxMs limits are handed to init unchanged; this
            // method does no range checking.
            AltemexAsr.getInstant().initNormal(type, pcmPath, useVad, endMs, maxMs);
            AltemexAsr.getInstant().OpenAsr();
        }

        @Override
        public void OpenAsrWithNlu(ISpeechCallBackAidlInterface oCallback) throws RemoteException {
            AltemexAsr.SetCallBack(oCallback);
            // Initializes the recognizer in NLU mode instead of normal mode; the callback and open
            // steps are the same.
            AltemexAsr.getInstant().initNlu();
            AltemexAsr.getInstant().OpenAsr();
        }

        @Override
        public void OpenAsrWithNluAndSaveAudio(String audioPath, ISpeechCallBackAidlInterface oCallback) throws RemoteException {
            // PCM saving is switched on before the recognizer is initialized and opened.
            AltemexAudioSouce.getInstance().SetSavePcmPath(true, audioPath);
            AltemexAsr.SetCallBack(oCallback);
            AltemexAsr.getInstant().initNlu();
            AltemexAsr.getInstant().OpenAsr();
        }

        @Override
        public void openAsrWithMulti(int asrType, String coreModelPath, String modelPath, boolean useVAD, int frontVADMaxMs /* 前向断点时间 */, int backVADMaxMs /* 后向断点时间 */, boolean canCutSpeech /* 是否容许提前切断asr的标志 */, String personName, ISpeechCallBackAidlInterface oCallback) throws RemoteException {

        }

        @Override
        public void OpenAsrWithSaveAudio(String audioPath, ISpeechCallBackAidlInterface oCallback) throws RemoteException {
            // Same as OpenAsr, but captured audio is first set to be saved to audioPath.
            AltemexAudioSouce.getInstance().SetSavePcmPath(true, audioPath);
            AltemexAsr.SetCallBack(oCallback);
            AltemexAsr.getInstant().initNormal();
            AltemexAsr.getInstant().OpenAsr();
        }

        @Override
        public void OpenAsrWithLivingDetect(String audioPath, ILivingDetectAidlInterface oCallback) throws RemoteException {
            // Registers a living-detect callback instead of a speech callback, then initializes
            // living detection with the audio path.
            AltemexAsr.SetCallBack(oCallback);
            AltemexAsr.getInstant().initLivingDetect(audioPath);
            AltemexAsr.getInstant().OpenAsr();
        }

        @Override
        public void SetAsrVolumeChangeListener(IVolumeChangeInterface oCallback) throws RemoteException {
            AltemexAsr.getInstant().SetVolumeChangeListener(oCallback);
        }

        @Override
        public void StopASR() {
            AltemexAsr.getInstant().CloseAsr();
        }

        @Override
        public void CancelASR() throws RemoteException {
            AltemexAsr.getInstant().CancelAsr();
        }

        @Override
        public void InitVpr(IVprCallBackAidlInterface oCallback) throws RemoteException {
            // InitVpr and InitVprLivingDetect call init with different callback types, and
            // overload resolution picks the matching init.
            AltemexVpr.getInstat().init(BSBaseApplication.getAppContext(), oCallback);
        }

        @Override
        public void InitVprLivingDetect(ILivingDetectAidlInterface oCallback) throws RemoteException {
            AltemexVpr.getInstat().init(BSBaseApplication.getAppContext(), oCallback);
        }

        @Override
        public void OpenVpr(String modelPath /* 声纹模型的地址 */, int VprType) throws RemoteException {
            AltemexVpr.getInstat().OpenVpr(modelPath, VprType);
        }


        @Override
        public String getLastAsrRecongize() throws RemoteException {
            // Reads from the shared CAsrCache rather than the recognizer itself.
            return CAsrCache.getInstant().getLastAsrRecongize();
        }

        @Override
        public String getLastSessionId() throws RemoteException {
            return CAsrCache.getInstant().getLastSessionId();
        }

        @Override
        public void SetVprVolumeChangeListener(IVolumeChangeInterface oCallback) throws RemoteException {
            AltemexVpr.getInstat().SetVolumeChangeListener(oCallback);
        }

        @Override
        public void StopVprAudioInput() {
            AltemexVpr.getInstat().CloseVpr();
        }

        @Override
        public void CheckNoisily(final INoisyAidlInterface cbCheck) throws RemoteException {
            // Recording must start before the timer's first tick, because each tick checks
            // IsRunning and cancels itself when it is false.
            AltemexEnv.getInstant().startRecord();
            // The start time is captured once and compared on every tick to measure the
            // five-second window.
            final long lStartTime = System.currentTimeMillis();
            final Timer tmCheck;
            // Each call creates its own Timer thread, but every timer polls the same AltemexEnv
            // singleton.
            tmCheck = new Timer();
            // The first tick fires after 500 ms and later ticks every 100 ms. The first tick past
            // 5000 ms elapsed falls near 5100 ms, after roughly 47 amplitude updates.
            tmCheck.schedule(new TimerTask() {
                @Override
                public void run() {
                    try{
                        // If recording has stopped, for example through StopCheckNoisy, the timer
                        // cancels itself and the callback is never called.
                        if(AltemexEnv.getInstant().IsRunning()){
                            AltemexEnv.getInstant().UpdateAmp();
                            if( (System.currentTimeMillis() - lStartTime) > 5000){
                                Logger.d("是否嘈杂:"+AltemexEnv.getInstant().IsNoisily());
                                // The result is read and the timer cancelled before the callback,
                                // so each check reports at most once.
                                final boolean bNoisy = AltemexEnv.getInstant().IsNoisily();
                                tmCheck.cancel();
                                AltemexEnv.getInstant().stopRecord();
                                cbCheck.OnNoiseCheckResult(bNoisy);
                            }
                        }else{
                            tmCheck.cancel();
                        }
                    }catch(RemoteException ex){
                        ex.printStackTrace();
                    }
                }
            }, 500, 100);
        }

        @Override
        public void StopCheckNoisy() throws RemoteException {
            // If IsRunning then reports false, a pending CheckNoisily timer cancels itself on its
            // next tick without reporting.
            AltemexEnv.getInstant().stopRecord();

        }

        @Override
        public void SetIsStereoMode(boolean isStereoMode) throws RemoteException {
            AltemexAudioSouce.getInstance().SetIsStereoMode(isStereoMode);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Releases recognition, voiceprint input and TTS playback held by the shared singletons
        // when the service goes away.
        AltemexAsr.getInstant().CloseAsr();
        AltemexVpr.getInstat().CloseVpr();
        AltemexTTS.getInstant().Stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same mBinder instance.
        return mBinder;
    }
}
