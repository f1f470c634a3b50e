/*
 * Gives the app a static facade over a speech service in the same package. Init binds to
 * AltemexSpeechService, and onServiceConnected stores the returned AIDL proxy in a shared static
 * field. Each service-backed method first calls IsServiceRunningOk, which waits up to about 500 ms
 * for that proxy, then forwards the call, wrapping the caller's listener in an AIDL Stub so
 * results come back across the binder; a RemoteException is printed and swallowed, so failures
 * return defaults or nothing. Voiceprint text, validation, unbind and login-status calls skip the
 * proxy and go straight to the TT* helper classes, while audio and config switches write
 * AltemexConfig or AltemexAudioSouce directly. Init must run before any service-backed call, or
 * each such call waits out its timeout and does nothing.
 */
package com.ixrovo.speech.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.speech.IPlayerCallback;
import com.ixrovo.speech.Services.ILivingDetectAidlInterface;
import com.ixrovo.speech.Services.INoisyAidlInterface;
import com.ixrovo.speech.Services.ISpeechCallBackAidlInterface;
import com.ixrovo.speech.Services.ISpeechProvideAidlInterface;
import com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface;
import com.ixrovo.speech.Services.IVolumeChangeInterface;
import com.ixrovo.speech.Services.IVprCallBackAidlInterface;
import com.ixrovo.speech.Services.AltemexSpeechService;
import com.ixrovo.speech.AltemexSpeech.ASR.IAsrVerifyListener;
import com.ixrovo.speech.AltemexSpeech.INoiseCheckLisener;
import com.ixrovo.speech.AltemexSpeech.AltemexAsr;
import com.ixrovo.speech.AltemexSpeech.AltemexAsr.AsrResultType;
import com.ixrovo.speech.AltemexSpeech.AltemexAudioSouce;
import com.ixrovo.speech.AltemexSpeech.AltemexConfig;
import com.ixrovo.speech.AltemexSpeech.AltemexVpr;
import com.ixrovo.speech.VPR.ILivingDetectListener;
import com.ixrovo.speech.VPR.ILoginByMobileTicketResponseListener;
import com.ixrovo.speech.VPR.IVprAudioResponseListener;
import com.ixrovo.speech.VPR.IVprGetVoiceLoginStatusListener;
import com.ixrovo.speech.VPR.IVprIsVoiceLoginOpenListener;
import com.ixrovo.speech.VPR.IVprLoginResponseListener;
import com.ixrovo.speech.VPR.IVprRandTextResponseListener;
import com.ixrovo.speech.VPR.IVprReBuildResponseListener;
import com.ixrovo.speech.VPR.IVprRegisterResponseListener;
import com.ixrovo.speech.VPR.IVprSaveVoiceLoginStatusListener;
import com.ixrovo.speech.VPR.IVprUnBindResponseListener;
import com.ixrovo.speech.VPR.IVprVerifyResponseListener;
import com.ixrovo.speech.VPR.TTpapaver_getVoiceLoginStatus;
import com.ixrovo.speech.VPR.TTpapaver_isVoiceLoginOpen;
import com.ixrovo.speech.VPR.TTpapaver_loginByMobileTicket;
import com.ixrovo.speech.VPR.TTpapaver_saveVoiceLoginStatus;
import com.ixrovo.speech.VPR.TTvprplatform_asrVprValid;
import com.ixrovo.speech.VPR.TTvprplatform_reBuild;
import com.ixrovo.speech.VPR.TTvprplatform_vprGenText;
import com.ixrovo.speech.VPR.TTvprplatform_vprUnBind;
import com.ixrovo.speech.VPR.VoiceLoginStatus;
import com.altemex.common.y;

/**
 * 在需要使用的module内部定义的工具类，该类实现对语音提供类服务AIDL接口的访问
 * */
public class YzsUtil {

    /**
     * Proxy to the bound service, set only in onServiceConnected and cleared in
     * onServiceDisconnected, so null means not yet bound or the service process is gone. Every
     * service-backed method reads it only after IsServiceRunningOk has returned true.
     */
    private static ISpeechProvideAidlInterface m_stubService;
    /**
     * Remembers a true stereo request so onServiceConnected can apply it again after each bind or
     * rebind. SetIsStereoMode only ever writes true here, so once set it stays true for the life
     * of the process.
     */
    private static boolean m_bIsStereo = false;

    /**
     * Monitor shared by IsServiceRunningOk, which waits on it, and onServiceConnected, which wakes
     * all waiters once the proxy is stored.
     */
    private static Object m_objWaitBind = new Object();
    /**
     * Single connection object handed to bindService in Init; it is the only code that writes
     * m_stubService.
     */
    private static ServiceConnection mSpeechServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            // Stored before the notifyAll below so that a thread woken in IsServiceRunningOk sees
            // a non-null proxy when it rechecks.
            m_stubService =  ISpeechProvideAidlInterface.Stub.asInterface(service);

            // Reapplies a stereo choice made before binding or before a reconnect. SetIsStereoMode
            // calls AltemexAudioSouce directly, so this step does not depend on the proxy just
            // stored.
            if(m_bIsStereo) {
                SetIsStereoMode(m_bIsStereo);
            }

            if(m_objWaitBind != null) {
                // notifyAll must be called while holding the monitor, or Java throws
                // IllegalMonitorStateException. It releases every thread blocked in
                // IsServiceRunningOk, not just one.
                synchronized (m_objWaitBind) {
                    m_objWaitBind.notifyAll();
                }
            }
        }

        // A binding made with BIND_AUTO_CREATE stays registered after a crash, and
        // onServiceConnected fires again when the service restarts. Until then, every
        // service-backed call waits in IsServiceRunningOk and then skips its work.
        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has
            // been unexpectedly disconnected -- that is, its process
            // crashed.
            m_stubService = null;
        }

    };

    /**
     * Copies the same flag into each of the nine listed static fields of y, so they are always
     * switched together.
     */
    public static void enableUscLog(boolean bEnable){
        y.a_3 = bEnable;
        y.b = bEnable;
        y.c = bEnable;
        y.d = bEnable;
        y.e = bEnable;
        y.f = bEnable;
        y.g = bEnable;
        y.h = bEnable;
        y.i = bEnable;
    }

    /**
     * 在使用语音类应用程序时，必须在进入程序时进行此操作！
     * */
    public static void Init(){
        // Binding is asynchronous: this returns before onServiceConnected runs, which is why
        // IsServiceRunningOk has to wait for the proxy. Any exception from the context or from
        // bindService is only logged and leaves m_stubService null.
        try {
            Intent intent = new Intent(BSBaseApplication.getContext(), AltemexSpeechService.class);
            // Limits the intent to this application's own package name alongside the explicit
            // service class.
            intent.setPackage(BSBaseApplication.getContext().getPackageName());
            BSBaseApplication.getContext().bindService(intent, mSpeechServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    /**
     * Three-argument form that reuses the ASR address as the TTS address. Example:
     * SetAltemexEnvCfg("h", k, s) sets both ASR_SERVER_ADDR and TTS_SERVER_ADDR to "h", and an
     * empty address leaves both unchanged.
     */
    public static void SetAltemexEnvCfg(String strAsrServerAddr, String strAppkey, String strSecret){
        SetAltemexEnvCfg(strAsrServerAddr,strAppkey,strSecret,strAsrServerAddr);
    }

    /**
     * 使用Unisound服务时，必须在进程程序时配置，包括用户在Unisound定义的appkey、secret等
     * 的授权信息以及相关的服务器信息。
     * */
    public static void SetAltemexEnvCfg(String strAsrServerAddr, String strAppkey, String strSecret, String strTtsServerAddr){

        if (TextUtils.isEmpty(strAppkey) || TextUtils.isEmpty(strSecret)) {
            Throwable thr = new Throwable("AppKey&Secret should not be EMPTY!");
        }

        // appkey和secret的设置，使用默认值将无法正常使用语音类服务！
        AltemexConfig.appKey = strAppkey;
        AltemexConfig.secret = strSecret;

        // An empty or null address leaves the current AltemexConfig value in place.
        if (!TextUtils.isEmpty(strAsrServerAddr))
            AltemexConfig.ASR_SERVER_ADDR = strAsrServerAddr;
        // Checked separately from the ASR address, so with the four-argument form an empty ASR
        // address can still come with a new TTS address.
        if (!TextUtils.isEmpty(strTtsServerAddr))
            AltemexConfig.TTS_SERVER_ADDR = strTtsServerAddr;
    }


    /**
     * Returns whether the proxy is usable, blocking the caller for up to about 500 ms when it is
     * not. The outer null check avoids locking once bound. The class lock lets only one thread
     * wait at a time, so a second caller queues behind the first and may wait up to another 500
     * ms. onServiceConnected's notifyAll ends the wait early, but a notify sent before the wait
     * began is not remembered, so the timeout is the fallback.
     */
    private static boolean IsServiceRunningOk(){
        if(m_stubService == null) {
            synchronized (YzsUtil.class) {
                if (m_stubService == null) {
                    // 在此等待500ms以期待OnServiceConnected事件被触发
                    synchronized (m_objWaitBind){
                        try {
                            // wait(500) also returns on timeout or a spurious wake-up, which is
                            // why the result is taken from the null check below rather than from
                            // the wake-up itself.
                            m_objWaitBind.wait(500);
                        } catch (InterruptedException e) {
                            // Interruption is printed and ignored, and the method falls through to
                            // the null check. Java clears the thread's interrupt status when this
                            // exception is thrown.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Read once more after the wait, so a connection that arrived during the wait yields true.
        return m_stubService != null ;
    }

    /**
     * Returns 0 both when the service is not bound in time and when the remote call throws, so 0
     * cannot be told apart from a real reading.
     */
    public static long GetLastAsrTime(){
        long nTime = 0;

        if (IsServiceRunningOk()) {
            try {

                nTime = m_stubService.GetLastAsrTime();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return nTime;
    }

    /**
     * 兼容老版本的接口
     * 设置播放角色
     *
     * @param  strRole: 播放角色
     */
    public static void setPlayer(String strRole) {
        if (IsServiceRunningOk()) {
            try {
                // The role string is passed through unchecked; resetPlayer sends its fixed role
                // through this same service call.
                m_stubService.setPlayRoler(strRole);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 兼容老版本接口，恢复默认播放角色
     * */
    public static void resetPlayer() {
        // Same path as setPlayer but with a fixed literal role, so the default role is set by this
        // line rather than by the service interface.
        if (IsServiceRunningOk()) {
            try {
                m_stubService.setPlayRoler("xiaoli");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 确定是否播放TTS
     *@param bIsPlayTTS : 是 或否
     */
    public static void SetPlayTTSMode(boolean bIsPlayTTS) {
        if (IsServiceRunningOk()) {
            try {
                // Only forwards the flag; how later PlayTTS calls honour it is up to the service.
                m_stubService.SetPlayTTSMode(bIsPlayTTS);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 语音接口
     * 如果当前进程播放，则放在队列里面播放（存在文字穿插的问题）
     *@param strTxt : 需要播放的文字
     */
    public static void PlayTTS(String strTxt) {
        if (IsServiceRunningOk()) {
            try {
                // The class lock makes concurrent PlayTTS calls from this process reach the
                // service one at a time. It is the same monitor IsServiceRunningOk holds while
                // waiting, so a pending bind wait and a TTS submission can block each other.
                synchronized (YzsUtil.class) {
                    m_stubService.PlayTTS(strTxt);
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Deprecated
    public static void setIPlayerCallback(IPlayerCallback callback) {
        // Deprecated alias; registration is identical to addPlayerCallback.
        addPlayerCallback(callback);
    }

    /**
     * 添加TTS播放状态回调
     */
    public static void addPlayerCallback(final IPlayerCallback playerCallback) {
        // playerCallback must be non-null, because every forwarding method below calls it without
        // a check. Each call sends a fresh Stub wrapper, even for a listener that was already
        // added.
        if (IsServiceRunningOk()) {
            try {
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
                    public void onError(int errorCode, String message) throws RemoteException {
                        playerCallback.onError(errorCode, message);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除TTS播放状态回调
     */
    public static void removePlayerCallback() {
        if (IsServiceRunningOk()) {
            try {
                // Takes no listener argument, so the service decides which registration is
                // dropped.
                m_stubService.removePlayerCallback();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止播放文本
     * 主要停止正在播放的文本，以及队列里面缓存的文本
     */
    public static void StopPlayTTS() {
        if (IsServiceRunningOk()) {
            try {
                m_stubService.StopPlayTTS();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动一次asr交互
     *
     * @param sessionType 交互类型%Altemex.AsrSessionType%
     * @param listener 回调函数
     * @return void
     */
    public static void startASR(final int sessionType, final AltemexAsr.IAsrResultListener listener) {

        // All startASR overloads share this shape: return silently if unbound, wrap the listener
        // in a Stub, and let the service call back OnAsrResult or onAsrErrorResult. A null
        // listener is allowed, and its results are then dropped.
        if (IsServiceRunningOk()) {

            try {

                m_stubService.openAsr(sessionType, new ISpeechCallBackAidlInterface.Stub() {

                    @Override
                    public void OnAsrResult(boolean isSuccess, String eventType, String resultStr, String sessionID)
                            {

                        if(listener != null){
                            // valueOf needs eventType to match an AsrResultType constant name
                            // exactly. An unknown name throws IllegalArgumentException, and null
                            // throws NullPointerException, inside the callback before the listener
                            // is reached.
                            listener.OnAsrResult(isSuccess, AsrResultType.valueOf(eventType), resultStr, sessionID);
                        }
                    }

                    @Override
                    public void onAsrErrorResult(int errorCode, String message)
                            throws RemoteException {
                        if(listener != null){
                            listener.onAsrErrorResult(errorCode, message);
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动一次asr交互
     *
     * @param sessionType 交互类型%Altemex.AsrSessionType%
     * @param voiceModel  点中解码录音模型的名字，如果为空则使用默认的全局解码
     * @param listener    回调函数
     * @return void
     */

    public static void startASR(final int sessionType, final String voiceModel, final AltemexAsr.IAsrResultListener listener) {
        if (IsServiceRunningOk()) {
            try {
                // Same as the two-argument overload, but passes voiceModel through to
                // openAsrWithVoiceModel; per the doc above, an empty name selects default global
                // decoding.
                m_stubService.openAsrWithVoiceModel(sessionType, voiceModel, new ISpeechCallBackAidlInterface.Stub() {
                    @Override
                    public void OnAsrResult(boolean isSuccess, String eventType, String resultStr, String sessionID) {
                        if (listener != null) {
                            listener.OnAsrResult(isSuccess, AsrResultType.valueOf(eventType), resultStr, sessionID);
                        }
                    }

                    @Override
                    public void onAsrErrorResult(int errorCode, String message)
                            throws RemoteException {
                        if (listener != null) {
                            listener.onAsrErrorResult(errorCode, message);
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动一次asr交互
     *
     * @param sessionType 交互类型%Altemex.AsrSessionType%
     * @param voiceModel  点中解码录音模型的名字，如果为空则使用默认的全局解码
     * @param enableVad   启动vad
     * @param vadHead     vad头部参数
     * @param vadTail     vad尾部参数
     * @param listener    回调函数
     * @return void
     */
    public static void startASR(final int sessionType, final String voiceModel,
                                final boolean enableVad, final int vadHead, final int vadTail,
                                final AltemexAsr.IAsrResultListener listener) {
        if (IsServiceRunningOk()) {
            try {
                // Passes the VAD switch and the head and tail values unchanged; any range check on
                // them is left to the service.
                m_stubService.openAsrWithVoiceModelAndVad(sessionType, voiceModel, enableVad, vadHead, vadTail, new ISpeechCallBackAidlInterface.Stub() {

                    @Override
                    public void OnAsrResult(boolean isSuccess, String eventType, String resultStr, String sessionID)
                    {
                        if (listener != null) {
                            listener.OnAsrResult(isSuccess, AsrResultType.valueOf(eventType), resultStr, sessionID);
                        }
                    }

                    @Override
                    public void onAsrErrorResult(int errCode, String message)
                            throws RemoteException {
                        if (listener != null) {
                            listener.onAsrErrorResult(errCode, message);
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Deprecated
    public static void StartASR(final AltemexAsr.IAsrResultListener listener){

        if(IsServiceRunningOk()){

            try {

                // Calls OpenAsr without a session type, so the type used is left to the service.
                m_stubService.OpenAsr(new ISpeechCallBackAidlInterface.Stub() {


                    @Override
                    public void OnAsrResult(boolean isSuccess, String eventType, String resultStr, String sessionID)
                    {
                        if(listener != null){
                            listener.OnAsrResult(isSuccess, AsrResultType.valueOf(eventType), resultStr, sessionID);
                        }

                    }

                    @Override
                    public void onAsrErrorResult(int errCode, String message) throws RemoteException {
                        if(listener != null){
                            listener.onAsrErrorResult(errCode, message);
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动asr并保存录音文件
     *
     */
    public static void StartASRWithSaveAudio(String strSavePath, final AltemexAsr.IAsrResultListener listener){

        if(IsServiceRunningOk()){

            try {

                // strSavePath is passed unchecked; the result mapping is the same as in startASR.
                m_stubService.OpenAsrWithSaveAudio(strSavePath, new ISpeechCallBackAidlInterface.Stub() {


                    @Override
                    public void OnAsrResult(boolean isSuccess, String eventType, String resultStr, String sessionID) {
                        if (listener != null) {
                            listener.OnAsrResult(isSuccess, AsrResultType.valueOf(eventType), resultStr, sessionID);
                        }

                    }

                    @Override
                    public void onAsrErrorResult(int errCode, String message) throws RemoteException {
                        if(listener != null){
                            listener.onAsrErrorResult(errCode, message);
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void StartASRWithNlu(final AltemexAsr.IAsrResultListener listener){
        if(IsServiceRunningOk()){

            try {

                // This method only picks OpenAsrWithNlu. SetAsrNluOpen writes
                // AltemexConfig.OPEN_NLU separately and does not go through this path.
                m_stubService.OpenAsrWithNlu(new ISpeechCallBackAidlInterface.Stub() {

                    @Override
                    public void OnAsrResult(boolean isSuccess, String eventType, String resultStr, String sessionID) throws RemoteException {
                            if(listener != null){
                                listener.OnAsrResult(isSuccess, AsrResultType.valueOf(eventType), resultStr, sessionID);
                        }
                    }

                    @Override
                    public void onAsrErrorResult(int errCode, String message) throws RemoteException {
                        if(listener != null){
                            listener.onAsrErrorResult(errCode, message);
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 语音识别带nlu和保存录音文件
     *
     */
    public static void StartASRWithNluAndSaveAudio(String strSavePath, final AltemexAsr.IAsrAndNluResultListener listener){
        if(IsServiceRunningOk()){

            try {

                m_stubService.OpenAsrWithNluAndSaveAudio(strSavePath, new ISpeechCallBackAidlInterface.Stub() {

                    @Override
                    public void OnAsrResult(boolean isSuccess, String eventType, String resultStr, String sessionID) {
                        if(listener != null){
                                // Unlike the other ASR entry points, the four values are packed
                                // into one AltemexAsr.AsrNluResponse, because this listener type
                                // takes a single object.
                                listener.OnAsrResult(new AltemexAsr.AsrNluResponse(isSuccess, AsrResultType.valueOf(eventType), resultStr, sessionID));
                        }
                    }

                    @Override
                    public void onAsrErrorResult(int errCode, String message) throws RemoteException {
                        if(listener != null){
                            listener.onAsrErrorResult(errCode, message);
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动asr活体检测类型
     *
     */
    public static void StartASRForLivingDetect(String strSavePath, final ILivingDetectListener callback) {
        // Returns before touching the service when there is no callback, so a null callback never
        // starts a recording here.
        if (callback == null || callback == null) {
            return;
        }

        if (IsServiceRunningOk()) {
            try {
                // Results come back through ILivingDetectAidlInterface rather than the ASR
                // callback, carrying success, an error code and detail text.
                m_stubService.OpenAsrWithLivingDetect(strSavePath, new ILivingDetectAidlInterface.Stub() {
                    @Override
                    public void onDetectResult(boolean success, int errorCode, String detectInfo)
                            throws RemoteException {
                        callback.onDetectResult(success, errorCode, detectInfo);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    public static void SetAsrVolumeChangeListener(final AltemexAsr.IAsrVolumeChangeListener listener){

        if(IsServiceRunningOk()){

            try {

                // Each call sends a new volume Stub; a null listener is allowed and the levels are
                // then ignored.
                m_stubService.SetAsrVolumeChangeListener(new IVolumeChangeInterface.Stub() {


                    @Override
                    public void OnVolumeChange(int volume) throws RemoteException {
                        if(listener != null){
                            listener.OnVolumeChange(volume);
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消语音录制，不待解码直接结束
     *
     */
    public static void CancelASR(){

        if(IsServiceRunningOk()){
            try {
                m_stubService.CancelASR();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止语音录制，等待服务器返回最终解码结果
     *
     */
    public static void StopASR(){

        if(IsServiceRunningOk()){
            try {
                // Per the doc, this waits for the final decode, whereas CancelASR ends without
                // one.
                m_stubService.StopASR();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取注册时声纹+随机码的随机语料
     *
     * @param listener
     * @return void
     */
    public static void GetVprRandTextForRegist(String strUserName,
                                               IVprRandTextResponseListener listener) {
        if (listener != null) {

            // Type code 1 selects registration text; the five GetRandText methods pass 1 to 5 for
            // register, login, verify, reset and living detect. A null listener makes each of them
            // do nothing. These calls do not use m_stubService or IsServiceRunningOk, so they
            // never wait for the bind.
            TTvprplatform_vprGenText.DoWork(strUserName, 1, listener);
        }
    }


    /**
     * 获取登录时声纹+随机码的随机语料
     *
     * @param userId
     * @param listener
     * @return void
     */
    public static void GetVprRandTextForLogin(String userId, IVprRandTextResponseListener listener) {
        if (listener != null) {
            TTvprplatform_vprGenText.DoWork(userId, 2, listener);
        }
    }


    /**
     * 获取验证时,仅声纹的随机语料
     *
     * @param listener
     * @return void
     */
    public static void GetVprRandTextForVerify(String userId, IVprRandTextResponseListener listener) {
        if (listener != null) {
            TTvprplatform_vprGenText.DoWork(userId, 3, listener);
        }
    }

    /**
     * 获取声纹,仅重置声纹的随机语料
     * @param userId
     * @param listener
     */
    public static void GetVprRandTextForReset(String userId,IVprRandTextResponseListener listener) {
        if(listener != null)
          TTvprplatform_vprGenText.DoWork(userId, 4, listener);
    }

    /**
     * 获取活体检测密码短信语料
     * @param userId
     * @param listener
     */
    public static void GetRandTextForLivingDetect(String userId,IVprRandTextResponseListener listener) {
        if(listener != null)
            TTvprplatform_vprGenText.DoWork(userId,5,listener);
    }
    /**
     * 判断声纹+随机文本是否有效（注册过程）
     *
     *
     * @return void
     */
    public static void CheckVprRandTextForRegist(String strText, IVprRegisterResponseListener lister) {
        // Goes straight to TTvprplatform_asrVprValid without the listener null check that the
        // GetVprRandText methods make.
        TTvprplatform_asrVprValid.DoRegiste(strText, lister);
    }

    /**
     * 判断声纹+随机文本是否有效（登录验证过程）
     *
     * @param strText
     * @param listener
     * @return void
     */
    public static void CheckVprRandTextForLogin(String strText, IVprLoginResponseListener listener) {
        TTvprplatform_asrVprValid.DoLogin(strText, listener);
    }

    /**
     * 判断声纹+随机文本是否有效（重置验证过程）
     * @param strText
     * @param listener
     */
    public static void CheckVprRandTextForReset(String strText,IVprRegisterResponseListener listener){
        TTvprplatform_asrVprValid.DoReset(strText,listener);
    }
    /**
     * 判断声纹+随机文本是否有效（上传声纹确认过程）
     *
     * @param strText
     * @param listener
     * @return void
     */
    public static void CheckVprRandTextForVerify(String strText, IVprVerifyResponseListener listener) {
        TTvprplatform_asrVprValid.DoVerify(strText, listener);
    }

    /**
     * 判断识别文本是否一致 （二次验证过程）
     * @param strText
     * @param listener
     */
    public static void CheckAsrTextForVerify(String token,String response,String strText, IAsrVerifyListener listener){
        // Passes token, response and the recognized text unchanged to DoAsrLivingDetect.
        TTvprplatform_asrVprValid.DoAsrLivingDetect(token,response,strText,listener);
    }
    
    /**
     * 声纹解绑(当前用户)
     *
     */
    public static void VprUnBind(String userId, IVprUnBindResponseListener listener) {
        TTvprplatform_vprUnBind.DoWork(userId, listener);
    }

    /**
     * 启动声纹输入（登录流程）
     */
    public static void StartVprAudioInputForLogin(String strFilePath, IVprAudioResponseListener listener) {
        if (listener != null) {
            // Code 2 is the same login code GetVprRandTextForLogin sends.
            ChildStartVprAudioInput(strFilePath, 2, listener);
        }
    }


    /**
     * 启动声纹输入（验证流程）
     */
    public static void StartVprAudioInputForVerify(String strFilePath, IVprAudioResponseListener listener) {
        if (listener != null) {
            // Code 3, as in GetVprRandTextForVerify.
            ChildStartVprAudioInput(strFilePath, 3, listener);
        }
    }

    /**
     * 启动声纹输入（注册流程）
     */
    public static void StartVprAudioInputForRegiste(String strFilePath, IVprAudioResponseListener listener) {
        if (listener != null) {
            // Code 1, as in GetVprRandTextForRegist.
            ChildStartVprAudioInput(strFilePath, 1, listener);
        }
    }

    /**
     * 启动声纹输入（重置声纹流程）
     */
    public static void StartVprAudioInputForReset(String strFilePath,
                                                       IVprAudioResponseListener listener) {
        // Code 4, as in GetVprRandTextForReset.
        if(listener != null)
           ChildStartVprAudioInput(strFilePath, 4, listener);

    }

    /**
     * 打开活体检测录音
     * @param strFilePath
     * @param callback
    */
    public static void startAudioInputForLivingDetect(String strFilePath, final ILivingDetectListener callback) {

        if (callback == null || callback == null) {
            return;
        }

        if (IsServiceRunningOk()) {
            try {
                // The living-detect callback is registered through InitVprLivingDetect before
                // OpenVpr starts recording with code 5, the code GetRandTextForLivingDetect uses.
                // If registration throws, OpenVpr is skipped because both calls share one try.
                m_stubService.InitVprLivingDetect(new ILivingDetectAidlInterface.Stub() {

                    @Override
                    public void onDetectResult(boolean success, int errorCode, String detectInfo) throws RemoteException {
                        callback.onDetectResult(success, errorCode, detectInfo);
                    }
                });
                m_stubService.OpenVpr(strFilePath, 5);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared body of the four StartVprAudioInput methods. It registers the response listener with
     * InitVpr, then opens recording with OpenVpr for the given type, and a RemoteException from
     * InitVpr skips OpenVpr. The null check repeats the callers' check, so a direct call with null
     * also does nothing.
     */
    private static void ChildStartVprAudioInput(String strFilePath, int type, final IVprAudioResponseListener cbVprAudioResp) {

        if (cbVprAudioResp != null && IsServiceRunningOk()) {

            try {

                m_stubService.InitVpr(new IVprCallBackAidlInterface.Stub() {


                    @Override
                    public void OnVprResponse(boolean isSuccess, String strResponse) throws RemoteException {
                        cbVprAudioResp.OnVprResponse(isSuccess, strResponse);
                    }

                    @Override
                    public void OnPrintVprResponse(String errorMessage) throws RemoteException {
                        cbVprAudioResp.OnPrintVprResponse(errorMessage);
                    }
                });

                m_stubService.OpenVpr(strFilePath, type);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void SetVprVolumeChangeListener(final AltemexVpr.IVprVolumeChangeListener listener){

        if(IsServiceRunningOk()){

            try {

                // Same pattern as SetAsrVolumeChangeListener but registered on the VPR side, so
                // ASR and VPR levels go to separate listeners.
                m_stubService.SetVprVolumeChangeListener(new IVolumeChangeInterface.Stub() {


                    @Override
                    public void OnVolumeChange(int volume) throws RemoteException {
                        if(listener != null){
                            listener.OnVolumeChange(volume);
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消声纹录制，不待解码直接结束
     *
     */
    public static void StopVprAudioInput(){

        if(IsServiceRunningOk()){
            try {
                m_stubService.StopVprAudioInput();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取vpr,asr当前会话的id
     * @return
     */
    public static String getLastSessionId(){
        // The initial value is what callers get when the service is unbound or the call throws, so
        // it cannot be told apart from the service returning the same value.
        String strSession = "";
        if(IsServiceRunningOk()){
            try {

                strSession = m_stubService.getLastSessionId();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return strSession;
    }

    /**
     * 获取ASR解码结果
     * @return
     */
    public static String getLastAsrRecongize(){
        // Same fallback rule as getLastSessionId: an unbound service or a RemoteException leaves
        // the initial value in place.
        String strSession = "";
        if(IsServiceRunningOk()){
            try {

                strSession = m_stubService.getLastAsrRecongize();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return strSession;
    }

    /**
     * 判断当前手机是否开启了声纹登录
     * @param mobile
     * @param listener
     */
    public static void isVoiceLoginOpen(String mobile,IVprIsVoiceLoginOpenListener listener) {
        // The login-status methods here delegate straight to the TTpapaver_* helpers and never
        // touch the bound service.
        TTpapaver_isVoiceLoginOpen.DoWork(mobile, listener);
    }

    /**
     * 获取声纹状态
     *
     * @param listener
     */
    public static void getVoiceLoginStatus(IVprGetVoiceLoginStatusListener listener) {
        TTpapaver_getVoiceLoginStatus.DoWork(listener);
    }

    /**
     * 保存声纹状态
     *
     * @param status
     * @param listener
     */
    public static void saveVoiceLoginStatus(VoiceLoginStatus status, IVprSaveVoiceLoginStatusListener listener) {
        TTpapaver_saveVoiceLoginStatus.DoWork(status, listener);
    }

    /**
     * 开启手机声纹登录
     *
     * @param mobile
     * @param strSig
     * @param listener
     */
    public static void loginByMobileTicket(final String mobile, final String strSig, ILoginByMobileTicketResponseListener listener) {
        TTpapaver_loginByMobileTicket.DoWork(mobile, strSig, listener);
    }

    /**
     * 简单噪音监测
     *
     */
    public static void CheckNoisily( final INoiseCheckLisener cbPara){
        if(IsServiceRunningOk()){
            try {
                // A null cbPara is allowed, and results are then dropped; StopCheckNoisy is the
                // matching stop call.
                m_stubService.CheckNoisily(new INoisyAidlInterface.Stub() {

                    @Override
                    public void OnNoiseCheckResult(boolean isSuccess) throws RemoteException {
                        if(cbPara != null){
                            cbPara.OnNoiseCheckResult(isSuccess);
                        }
                    }
                });

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 停止简单噪音监测
     *
     */
    public static void StopCheckNoisy(){
        if(IsServiceRunningOk()){
            try {
                m_stubService.StopCheckNoisy();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将中文转成数字串，比如 一二三点一九二八 转成 123.1928
     */
    public static String ConvertChinese2NumberStr(String strChinese){

        // Pure delegation; this class adds no checks on strChinese.
        return JkPinYinUtil.ConvertChinese2NumberStr(strChinese);
    }

    /**
     * 设置vpr录音wav文件是否是立体声存储
     * 仅当参数为true时生效
     * 该接口是独立于yzs服务进而调用
     * @param bIsStereo
     */
    public static void SetIsStereoMode(boolean bIsStereo){
        // 只有当值为true时才会直接调用yzs服务接口函数
        if(bIsStereo){
            // Reached only for true; false is ignored, so neither this field nor the audio source
            // can be set back to false through this method.
            m_bIsStereo = bIsStereo;
            // Applied straight to the AltemexAudioSouce singleton without IsServiceRunningOk, and
            // the field above lets onServiceConnected repeat it after each bind.
            AltemexAudioSouce.getInstance().SetIsStereoMode(bIsStereo);
        }
    }

    public static void VprReBuild(String userName,int vprReBuildActionCode,IVprReBuildResponseListener listener){
        // vprReBuildActionCode is passed through unchanged to TTvprplatform_reBuild.
        TTvprplatform_reBuild.DoWork(userName, vprReBuildActionCode, listener);
    }

    // 设置ASR是否开启NLU
    public static void SetAsrNluOpen(boolean bIsNluOpen){
        // Written straight into static AltemexConfig; nothing here forwards the flag to the bound
        // service.
        AltemexConfig.OPEN_NLU = bIsNluOpen;
    }

    // 是否保持住底层录音设备，即每次做录音操作就不用重新去启动系统底层录音设备。节省启动时长。
    public static void SetAudioSourceKeepAlive(boolean bIsAlive){
        // Set directly on the AltemexAudioSouce singleton, with no wait for the service bind.
        AltemexAudioSouce.getInstance().SetAudioSourceKeepAlive(bIsAlive);
    }

    //是否自动保存pcm数据日志
    public static void SetAutoSavePcm(boolean bIsAutoSavePcm){
        // Also set directly on the singleton, independent of the bound service.
        AltemexAudioSouce.getInstance().SetAutoSavePcm(bIsAutoSavePcm);
    }

}
