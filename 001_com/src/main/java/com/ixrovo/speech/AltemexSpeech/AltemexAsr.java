/*
 * Drives a single shared speech recognizer built on SpeechUnderstander. Callers configure it with
 * resetParams and the setters, run an init method, register a callback through SetCallBack, then
 * call OpenAsr to start and CloseAsr or CancelAsr to stop. The init methods push numbered options
 * and request parameter strings into the recognizer, and innerInit registers the shared listener.
 * That listener parses result JSON and forwards it to whichever callback OpenAsr picked, tracks
 * recording status from engine events, and reports volume. Closing drops the singleton, so the
 * next getInstant builds a fresh recognizer, while static fields keep the pending callback, the
 * volume listener and the last activity time across instances.
 */
package com.ixrovo.speech.AltemexSpeech;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.ixrovo.speech.Services.ILivingDetectAidlInterface;
import com.ixrovo.speech.Services.ISpeechCallBackAidlInterface;
import com.ixrovo.speech.Services.IVolumeChangeInterface;
import com.ixrovo.speech.AltemexSpeech.ModelVpr.Semantic;
import com.ixrovo.speech.AltemexSpeech.ModelVpr.UlcAction;
import com.ixrovo.speech.tools.CAsrCache;
import com.altemex.client.SpeechUnderstander;
import com.altemex.client.SpeechUnderstanderListener;

import java.util.HashMap;

import org.json.JSONObject;

public class AltemexAsr {
    private static String TAG = "AltemexAsr";
    /**
     * Status goes from idle to recording to recognizing and back to idle; only engine events in
     * onEvent change it, and isIdle reads it.
     */
    enum AsrStatus{idle, recording, recognizing}

    private AsrStatus statue = AsrStatus.idle;
    /**
     * CloseAsr clears this, which is also what makes Start refuse to run on an instance that has
     * been closed.
     */
    private static AltemexAsr m_instant;

    /**
     * Kept static so it outlives a replaced singleton; OpenAsr casts it into one of the two typed
     * callback fields, and the listener drops every result and error while it is null.
     */
    private static Object m_objCallBackTemp = null;
    private static IVolumeChangeInterface m_cbVolume = null;

    /**
     * Epoch milliseconds of the last start, close, result or error, read through GetLastAsrTime.
     */
    private static long m_lLastTime = 0L;

    /**
     * Only the four-argument setOpenNLU sets these; resetParams leaves them as they are, and
     * initCommonParams skips either one that is zero.
     */
    private int frontTimeout;
    private int backTimeout;
    private boolean isOpenNLU;
    private String mAudioSavePath;
    private String mAsrDomain;
    /**
     * Stays null until resetParams creates it, so setPajkParams calls made before resetParams are
     * dropped.
     */
    private HashMap<String, String> pajkServiceParams;
    private JSONObject nulExtJo;

    private ISpeechCallBackAidlInterface m_cbNomalAsr = null;
    private ILivingDetectAidlInterface m_cbLivingDetect = null;

    public static void SetCallBack(Object callback){
        m_objCallBackTemp = callback;
    }

    /**
     * Double-checked lazy creation: the unlocked read returns an existing instance at once, and
     * the locked block checks again so two threads cannot each build one.
     */
    public static AltemexAsr getInstant(){
        AltemexAsr asr = m_instant;
        if (asr != null) {
            return asr;
        }

        synchronized (AltemexAsr.class) {
            if (m_instant == null) {
                m_instant = new AltemexAsr();
            }
            return m_instant;
        }
    }

    public boolean isIdle() {
        return statue == AsrStatus.idle;
    }

    private SpeechUnderstander  mUnderstander = null;
    /**
     * Builds the recognizer with the application context and the configured credentials, and
     * attaches the shared audio source; the listener is registered only in innerInit.
     */
    private AltemexAsr(){
        mUnderstander = new SpeechUnderstander(BSBaseApplication.getAppContext(), AltemexConfig.appKey, AltemexConfig.secret);
        mUnderstander.a(AltemexAudioSouce.getInstance());
    }

    private SpeechUnderstanderListener mUnderstanderListener = new SpeechUnderstanderListener() {
        @Override
        public void onResult(int type, String printAsr) {
            // The time is stamped before the callback check, so GetLastAsrTime moves even when
            // nobody is listening.
            m_lLastTime = System.currentTimeMillis();
            if (m_objCallBackTemp == null) {
                return;
            }
            Logger.d("type: "+type+"printAsr:" + printAsr);
            if(TextUtils.isEmpty(printAsr)) {
                return;
            }

            switch (type) {
            // Only this result type is handled; any other type is ignored.
            case  1201: {
                try {
                    ModelTrResponse response = BLGsonUtil.convert2JsonObject(printAsr, ModelTrResponse.class);
                    // A response with zero or several recognition entries is ignored and sends no
                    // callback.
                    if (response == null || response.net_asr == null || response.net_asr.size() != 1) return;
                    Net_asr net_asr = response.net_asr.get(0);

                    // The normal callback wins when both typed fields are set.
                    if (m_cbNomalAsr != null) {
                        /**
                         * 接口回调参数意义
                         * <1>结果是否正确  <2>结果类型 <3>识别的文字<4>sessionID
                         */

                        CAsrCache.getInstant().SetLastSessionId(net_asr.sessionID);
                        // The session and text are cached before dispatch, so CAsrCache holds this
                        // result even if the remote callback throws.
                        CAsrCache.getInstant().setLastAsrRecongize(net_asr.recognition_result);

                        // result_type is matched case-insensitively against change, partial and
                        // full; any other value is cached but not forwarded.
                        if ("change".compareToIgnoreCase(net_asr.result_type) == 0){
                            m_cbNomalAsr.OnAsrResult(true, AsrResultType.VOICE_CHANGE.name(), net_asr.recognition_result, net_asr.sessionID);
                        } else if("partial".compareToIgnoreCase(net_asr.result_type) == 0) {
                            m_cbNomalAsr.OnAsrResult(true, AsrResultType.VOICE_PARTIAL.name(), net_asr.recognition_result, net_asr.sessionID);
                        } else if("full".compareToIgnoreCase(net_asr.result_type) == 0) {
                            m_cbNomalAsr.OnAsrResult(true, AsrResultType.VOICE_FULL.name(), net_asr.recognition_result, net_asr.sessionID);
                        }
                    } else if (m_cbLivingDetect != null) {
                        // Living detection reacts only to a full result that carries at least one
                        // semantic entry; partial results are dropped silently.
                        if ("full".compareToIgnoreCase(net_asr.result_type) != 0 || response.net_nlu == null || response.net_nlu.size() <= 0) return;
                        Semantic semantic = response.net_nlu.get(0).semantic;
                        // Only action code 3 with an action payload counts as a detection answer;
                        // anything else is reported as a failure with code -1 and the semantic
                        // object serialized to JSON.
                        if(semantic == null || semantic.action == null || semantic.action.ulcAction == null || semantic.action.actionCode != 3) {
                            m_cbLivingDetect.onDetectResult(false, -1, "服务端出错:" + BLGsonUtil.covert2JsonString(semantic));
                            return;
                        }
                        UlcAction ulcAction = semantic.action.ulcAction;
                        m_cbLivingDetect.onDetectResult(ulcAction.success, ulcAction.errCode, ulcAction.msg);
                    } else {
                        Logger.d("未支持的业务回调");
                    }
                } catch (Exception e) {
                    // JSON parsing failures, missing fields and RemoteException from the callback
                    // all end up here and are only printed.
                    e.printStackTrace();
                }
            }
            break;
            }
        }

        @Override
        public void onError(int type, String errorMSG) {
            m_lLastTime = System.currentTimeMillis();
            Logger.d("asr_error type:"+type + "   msg:"+errorMSG);
            if (m_objCallBackTemp == null) {
                return;
            }

            try {
                // Errors go to the normal callback first, otherwise to living detection as a
                // failed result whose error code is the engine type.
                if (m_cbNomalAsr != null ) {
                    m_cbNomalAsr.onAsrErrorResult(type, errorMSG);
                } else if (m_cbLivingDetect != null) {
                    m_cbLivingDetect.onDetectResult(false, type, errorMSG);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onEvent(int type, int timeMs) {
            switch (type) {
            case 1101:
                Logger.d("Recording Start");
                // This event sets recording, the stop event sets recognizing, and the network-end
                // event returns to idle; no other event changes the status.
                statue = AsrStatus.recording;
                break;
            case 1102:
                Logger.d("ASR_EVENT_RECORDING_STOP");
                statue = AsrStatus.recognizing;
                break;
            case 1120:
                Logger.d("ASR_EVENT_END");
                break;
            case 1107:
                Logger.d("ASR_EVENT_RECOGNITION_END");
                break;
            case 1104:
                Logger.d("Speech Detected.");
                break;
            case 1119:
                Logger.d("ASR_EVENT_NET_END");
                statue = AsrStatus.idle;
                break;
            case 1103:
                Logger.d("ASR_EVENT_VAD_TIMEOUT");
                // A timeout closes the recognizer, which also clears the singleton.
                CloseAsr();
                break;
            case 1122:
                if (mUnderstander != null && m_cbVolume != null) {
                    try {
                        // Volume is read from the recognizer and truncated to int before it is
                        // passed on; nothing happens without a volume listener.
                        int volume = (int)mUnderstander.a(1045);
                        Logger.d("ASR_EVENT_VOLUMECHANGE 音量获取成功:"+volume);
                        m_cbVolume.OnVolumeChange(volume);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1117:
                Logger.d("ASR_EVENT_CANCEL");
                break;
            case 1153:
                Logger.d("GENERAL_EVENT_REQUIRE_ACCESS_FINE_LOCATION_PERMISSION");
                break;
            case 1151:
                Logger.d("GENERAL_EVENT_REQUIRE_READ_PHONE_STATE_PERMISSION");
                break;
            case 1159:
                Logger.d("GENERAL_EVENT_REQUIRE_RECORD_AUDIO_PERMISSION");
                // A missing record permission goes through onError, so callers see it like any
                // engine error.
                onError(type, "没有录音权限");
                break;
            case 1158:
                Logger.d("GENERAL_EVENT_REQUIRE_READ_CONTACTS_PERMISSION");
                break;
            case 1154:
                Logger.d("GENERAL_EVENT_REQUIRE_WRITE_EXTERNAL_STORAGE_PERMISSION");
                break;
            case 1129:
                Logger.d("Asr Init done");
                break;
            default:
                Logger.d("Default:"+type);
                break;
            }
        }
    };

    /**
     * Clears per-session options and creates a fresh empty parameter map; the timeouts and the
     * registered callbacks are not reset.
     */
    public AltemexAsr resetParams(){
        pajkServiceParams = new HashMap<>();

        mAudioSavePath = null;
        mAsrDomain = null;
        isOpenNLU = false;
        nulExtJo = null;
        return this;
    }

    public AltemexAsr setAudioSavePath(String path){
        mAudioSavePath = path;
        return this;
    }

    public AltemexAsr setAsrDomain(String domain){
        mAsrDomain = domain;
        return this;
    }

    public AltemexAsr setOpenNLU(boolean isOpen,JSONObject jo){
        isOpenNLU = isOpen;
        nulExtJo = jo;
        return this;
    }

    public AltemexAsr setOpenNLU(boolean isOpen,JSONObject jo,int frontTimeout,int backTimeout){
        isOpenNLU = isOpen;
        nulExtJo = jo;
        this.frontTimeout = frontTimeout;
        this.backTimeout = backTimeout;
        return this;
    }

    /**
     * Has no effect until resetParams has created the map; a repeated key replaces the earlier
     * value.
     */
    public AltemexAsr setPajkParams(String key, String value){
        if(pajkServiceParams != null) {
            pajkServiceParams.put(key, value);
        }
        return this;
    }

    public static long GetLastAsrTime(){
        return m_lLastTime;
    }

    /**
     * Stored statically, so it stays in effect after the singleton is recreated.
     */
    public void SetVolumeChangeListener(IVolumeChangeInterface listener){
        m_cbVolume = listener;
    }

    /**
     * 配置服务所需要的pajk服务相关的参数
     *      * 格式: item1=value1;item2=value2
     */
    public boolean initCommonParams() {
        // Option 1020 is first written false and set true again only on the NLU branch, so the
        // non-NLU path leaves it off.
        mUnderstander.a(1020, false);
        if(isOpenNLU) {
            // asr + nlu 联合的参数
            mUnderstander.a(1020, true);
            mUnderstander.a(10013, true);
            if (frontTimeout != 0) {
                mUnderstander.a(1010, frontTimeout);
            }
            if (backTimeout != 0) {
                mUnderstander.a(1011, backTimeout);
            }
            if(pajkServiceParams != null) {
                StringBuilder sb = new StringBuilder();
                // Entries are joined as key=value with semicolons in HashMap iteration order, then
                // filterName=nlu is appended; for example a=1 and b=2 give a=1;b=2;filterName=nlu;
                // in either order, and an empty map gives just filterName=nlu;.
                for (String key : pajkServiceParams.keySet()) {
                    if (sb.length() > 0)
                        sb.append(";");
                    sb.append(key).append("=").append(pajkServiceParams.get(key));
                }
                if (sb.length() > 0)
                    sb.append(";");
                sb.append("filterName=")
                        .append("nlu").append(";");
                mUnderstander.a(1017, (Object) sb.toString());
            }
        } else {
            //参数设置
            if (pajkServiceParams != null) {
                // Without NLU, each entry is sent as its own key=value string through option 1098
                // instead of one joined string.
                for (String key : pajkServiceParams.keySet()) {
                    mUnderstander.a(1098, (Object) (key + "=" + pajkServiceParams.get(key)));
                }
            }
        }

        //设置识别领域
        if(!TextUtils.isEmpty(mAsrDomain)) {
            // Falls back to the fifth configured domain when none was set.
            mUnderstander.a(1008, (Object) mAsrDomain);
        } else {
            mUnderstander.a(1008, (Object) AltemexConfig.arrayDomain[4]);
        }

        // Always returns true; this method does not register the listener, so an init method that
        // reaches innerInit is still needed.
        return true;
    }

    public boolean initNormal() {
        //配置是否开放语义
        mUnderstander.a(1020, AltemexConfig.OPEN_NLU);
        return innerInit();
    }
    /**
     * or 直接调用initNormal()
     * **/
    public boolean initNormal(int bizType){
        // The two-argument overload already calls innerInit, and this one calls it again after
        // that call returns.
        initNormal(bizType, null);
        return innerInit();
    }

    /**
     * bizType     作为pajk_bs参数上报
     *             或直接调用initNormal()
     * **/
    public boolean initNormal(int bizType, String domain){
        initNormal(bizType, domain, false, 0, 0);
        return innerInit();
    }

    /**
     * bizType     作为pajk_bs参数上报
     *             或直接调用initNormal()
     * **/
    public boolean initNormal(int bizType, String domain, boolean isOpenNLU, int nluFrontTimeout, int nluBackTimeout){
        // Identity fields are sent one at a time through option 1098 as key=value strings, most of
        // them matching the key constants at the end of the class.
        mUnderstander.a(1020, AltemexConfig.OPEN_NLU);
        mUnderstander.a(1098, (Object) ("pajk_dtk="+ MobileApiConfig.GetInstant().getDeviceToken()));
        mUnderstander.a(1098, (Object) ("pajk_tk="+ MobileApiConfig.GetInstant().getUserToken()));
        mUnderstander.a(1098, (Object) ("pajk_aid="+ JkConfigManager.getInstance().getAppId()));
        mUnderstander.a(1098, (Object) ("pajk_chl="+ConfigReader.getChannelId()));
        mUnderstander.a(1098, (Object) ("pajk_vc="+ NetworkUtil.getVersionCode(BSBaseApplication.getAppContext())));
        mUnderstander.a(1098, (Object) ("pajk_bs="+ bizType));

        if(!TextUtils.isEmpty(domain)){
            Log.d(TAG, "设置识别领域为：" + domain);
            // The domain is set only when non-empty; Start later reads it back and falls back to
            // the default if it is still empty.
            mUnderstander.a(1008, (Object) domain);
        }

        boolean result = innerInit();
        // These options are written after innerInit because innerInit writes false to 10013, which
        // would otherwise undo the NLU setting.
        if(isOpenNLU) {
            mUnderstander.a(10013, true);
            mUnderstander.a(1010, nluFrontTimeout);
            mUnderstander.a(1011, nluBackTimeout);
        }
        return result;
    }

    public boolean initNlu() {
        mUnderstander.a(1020, AltemexConfig.OPEN_NLU);
        // Everything goes into one semicolon-separated string through option 1017; pajk_vc uses
        // %d, so getVersionCode has to return an integral number or String.format throws.
        String ext = String.format("pajk_ext={\"intent\":2};pajk_tk=%s;pajk_dtk=%s;pajk_aid=%s;pajk_chl=%s;pajk_vc=%d;filterName=nlu;",
                MobileApiConfig.GetInstant().getUserToken(),
                MobileApiConfig.GetInstant().getDeviceToken(),
                ConfigReader.getAppId(),
                ConfigReader.getChannelId(),
                NetworkUtil.getVersionCode(BSBaseApplication.getAppContext()));
        mUnderstander.a(1017, (Object) ext);

        return innerInit();
    }

    public boolean initLivingDetect(String pn) {
        mUnderstander.a(1020, true);
        // The extension object is serialized to JSON and embedded as the pajk_ext value in the
        // semicolon-separated string.
        CPajkExt pajkext = new CPajkExt(5, 10);
        String ext = String.format("pajk_pn=%s;pajk_ext=%s;pajk_tk=%s;pajk_dtk=%s;pajk_aid=%s;pajk_chl=%s;pajk_vc=%d;filterName=nlu;",
                pn,
                BLGsonUtil.covert2JsonString(pajkext),
                MobileApiConfig.GetInstant().getUserToken(),
                MobileApiConfig.GetInstant().getDeviceToken(),
                ConfigReader.getAppId(),
                ConfigReader.getChannelId(),
                NetworkUtil.getVersionCode(BSBaseApplication.getAppContext()));
        mUnderstander.a(1017, (Object) ext);

        return innerInit();
    }

    private boolean innerInit() {
        // Shares the class lock with getInstant and Start, so configuring and starting do not
        // interleave.
        synchronized (AltemexAsr.class) {
            // 识别引擎参数
            mUnderstander.a(1076, true);
            mUnderstander.a(1054, true);
            mUnderstander.a(1063, true);
            mUnderstander.a(1056, false);
            mUnderstander.a(10013, false);

            mUnderstander.a(1001, 1);
            mUnderstander.a(1009, (Object) AltemexConfig.ASR_SERVER_ADDR);

            //设置监听器
            mUnderstander.a(mUnderstanderListener);
            mUnderstander.a("");
        }
        return true;
    }

    /**
     * 开始识别
     */
    public void OpenAsr(){
        Logger.d("开始asr...");

        // Neither typed field is cleared here, so a callback set by an earlier call stays in
        // place; an object of any other type leaves both unchanged.
        if(m_objCallBackTemp != null) {
            if (m_objCallBackTemp instanceof ISpeechCallBackAidlInterface) {
                m_cbNomalAsr = (ISpeechCallBackAidlInterface)m_objCallBackTemp;
            } else if (m_objCallBackTemp instanceof ILivingDetectAidlInterface) {
                m_cbLivingDetect = (ILivingDetectAidlInterface)m_objCallBackTemp;
            } else {
                Logger.d("未支持的业务回调");
            }

        }
        Start();
    }

    /**
     * 结束语音识别
     */
     public void CloseAsr(){
        Logger.d("关闭asr...");
         m_lLastTime = System.currentTimeMillis();
         // Only the current singleton stops the recognizer and clears the singleton; on an
         // instance that was already replaced, only the timestamp and PCM saving change. Errors
         // while stopping are swallowed.
         if (m_instant == this) {
             try{
                 mUnderstander.b();
                 mUnderstander.a(1401, "");
             } catch (Exception e) {
             }
             m_instant = null;
        }
        // PCM saving is turned off on every call.
        AltemexAudioSouce.getInstance().SetSavePcmPath(false, "");
    }

    /**
     * 取消语音识别
     */
    public void CancelAsr(){
        // Also clears every callback, including the static pending one, so later engine results
        // stop at the null check in the listener.
        CloseAsr();
        m_objCallBackTemp = null;
        m_cbLivingDetect = null;
        m_cbNomalAsr = null;
    }

    /**
     * Calls the recognizer's c() directly without touching the singleton or the callbacks, unlike
     * CloseAsr.
     */
    public void CacelUnderstander() {
        if(mUnderstander != null){
            mUnderstander.c();
        }
    }

    private void Start() {
        //实例已关闭时不启动
        if(m_instant == null) {
            return;
        }
        // The cached session id is emptied so that a result from an earlier session does not
        // appear as current.
        CAsrCache.getInstant().SetLastSessionId("");

        m_lLastTime = System.currentTimeMillis();
        synchronized (AltemexAsr.class) {
            // 设置音频的采样率16000Hz
            mUnderstander.a(1044, 16000);

            //设置识别领域
            String domain = (String)mUnderstander.a(1008);
            if(!TextUtils.isEmpty(domain)){
                Log.d(TAG, "设置识别领域为：" + domain);
                mUnderstander.a(1008, (Object) domain);
            } else {
                Log.d(TAG, "使用默认识别领域");
                mUnderstander.a(1008, (Object) AltemexConfig.arrayDomain[4]);
            }

            // User information is applied just before starting, inside the lock.
            UserInfo.apply(mUnderstander);

            try {
                // A failed start is only logged; the status stays unchanged because only engine
                // events move it.
                mUnderstander.a();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    public interface IAsrAndNluResultListener{
        void OnAsrResult(AsrNluResponse result);
        void onAsrErrorResult(int errCode, String errMsg);
    }

    /**
     * Shape of a typed result listener; the shown listener dispatches to the AIDL callbacks, which
     * receive the result type as its enum name string.
     */
    public interface IAsrResultListener{
        void OnAsrResult(boolean isError, AsrResultType type, String strText, String strSessionId);
        void onAsrErrorResult(int errCode, String errMsg);
    }

    /**
     * The listener forwards change, partial and full as their name strings; the shown code never
     * sends VOICE_UNKOWN.
     */
    public enum AsrResultType {
        VOICE_UNKOWN,
        VOICE_CHANGE,
        VOICE_PARTIAL,
        VOICE_FULL,
    }

    /**
     * Holds one result as delivered through IAsrAndNluResultListener.
     */
    public static class AsrNluResponse {
        public boolean m_bOk;
        public AsrResultType m_resultType;
        public String m_strAsrText;
        public String m_strSessionId;

        public AsrNluResponse(boolean res, AsrResultType type, String content, String sessionId){
            m_bOk = res;
            m_resultType = type;
            m_strAsrText = content;
            m_strSessionId = sessionId;
        }

    }

    public interface IAsrVolumeChangeListener {
        public void OnVolumeChange(int vol);
    }

    /**
     * Key names used in the parameter strings that the init methods build, which write the same
     * literals inline.
     */
    public final static String KEY_PAJK_PN = "pajk_pn";
    public final static String KEY_PAJK_BS = "pajk_bs";
    public final static String KEY_PAJK_ET = "pajk_ext";
    public final static String KEY_PAJK_TK = "pajk_tk";
    public final static String KEY_PAJK_DTK = "pajk_dtk";
    public final static String KEY_PAJK_AID = "pajk_aid";
    public final static String KEY_PAJK_VC = "pajk_vc";
}
