/*
 * Runs voiceprint sessions through one shared SpeechUnderstander. getInstat creates the singleton.
 * init passes it fixed values and the listener and keeps the caller's callback object. OpenVpr
 * casts that object according to the business type and calls Start, which builds a
 * semicolon-separated bind string plus separate key=value entries from the phone number, tokens,
 * app id, channel and version code. Results of type 1210 come back on the anonymous listener as
 * JSON and are reported as a pass/fail voiceprint response, or as a living-detection result for
 * business type 5. Events are mostly logged, and volume readings are forwarded to an optional
 * listener. init must run before OpenVpr, because without the stored callback object every result
 * and error is dropped.
 */
package com.ixrovo.speech.AltemexSpeech;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.ixrovo.speech.Services.ILivingDetectAidlInterface;
import com.ixrovo.speech.Services.IVolumeChangeInterface;
import com.ixrovo.speech.Services.IVprCallBackAidlInterface;
import com.ixrovo.speech.AltemexSpeech.ModelVpr.Semantic;
import com.ixrovo.speech.AltemexSpeech.ModelVpr.UlcAction;
import com.ixrovo.speech.AltemexSpeech.ModelVpr.VprResult;
import com.ixrovo.speech.tools.CAsrCache;
import com.altemex.client.SpeechUnderstander;
import com.altemex.client.SpeechUnderstanderListener;

/**
 * Only one instance is reachable through getInstat at a time; CloseVpr drops it so the next
 * getInstat builds a new understander.
 */
public class AltemexVpr {

    public interface IVprResultListener{
        public void OnPrintVprResp(String _strResp);
        public void OnVprResponse(boolean _bResult);
    }
    public interface IVprVolumeChangeListener{
        public void OnVolumeChange(int iVolume);
    }
    private SpeechUnderstander mUnderstander = null;
    private static AltemexVpr m_instant = null;
    /**
     * Callback object handed to init. OpenVpr casts it to ILivingDetectAidlInterface when the
     * business type is 5 and to IVprCallBackAidlInterface otherwise, and the listener drops every
     * result and error while it is null.
     */
    private Object m_objCallBackTemp = null;
    private IVprCallBackAidlInterface m_cbNomalVpr = null;
    private ILivingDetectAidlInterface m_cbLivingDetect = null;
    /**
     * Business type chosen by OpenVpr; 5 switches result parsing and error reporting to living
     * detection, 1 to 4 select the method name in Start, and it stays 1 until the first OpenVpr.
     */
    private int m_iBizType = 1;
    private String m_strPhoneNum = "";
    private IVolumeChangeInterface m_cbVolume = null;
    /**
     * The constructor builds the understander and attaches the shared AltemexAudioSouce as its
     * audio source, so every session reads from that one source.
     */
    private AltemexVpr(){
        mUnderstander = new SpeechUnderstander(
                BSBaseApplication.getAppContext(),
                AltemexConfig.appKey, AltemexConfig.secret);
        AltemexAudioSouce.getInstance().SetSavePcmPath(false, "");
        mUnderstander.a(AltemexAudioSouce.getInstance());
    }
    /**
     * Double-checked creation under the class lock, so two threads calling at once construct a
     * single instance; after CloseVpr this builds a fresh one.
     */
    public static AltemexVpr getInstat()
    {
        if(m_instant==null){
            synchronized (AltemexVpr.class){
                if(m_instant==null)
                    m_instant = new AltemexVpr();
            }
        }
        return m_instant;
    }
    /**
     * Holds the same class lock as Start, so this setup cannot interleave with a session's setup;
     * it returns true in every case, and the context argument is not read.
     */
    public boolean init(Context context, Object objCallBack) {
        synchronized (AltemexVpr.class){
            mUnderstander.a(1054, true);
            mUnderstander.a(1001, 1);

            mUnderstander.a(4003, (Object) AltemexConfig.ASR_SERVER_ADDR);
            mUnderstander.a(1082, 9);
            //设置语音识别监听器，需要自己实现回调接口
            mUnderstander.a(m_cbUnderstander);

            mUnderstander.a("");
        }
        // Stored outside the lock; results arriving before this is set are dropped by the null
        // checks in onResult and onError.
        m_objCallBackTemp = objCallBack;
        return true;
    }
    public void OpenVpr(String _strPhoneNum, int iBizType){
        m_iBizType = iBizType;
        // The cast needs the object given to init to implement the interface matching the type,
        // otherwise ClassCastException is thrown before Start runs; the other callback field keeps
        // whatever it held before.
        if(m_iBizType == 5)
            m_cbLivingDetect = (ILivingDetectAidlInterface)m_objCallBackTemp;
        else
            m_cbNomalVpr = (IVprCallBackAidlInterface)m_objCallBackTemp;

        Start(_strPhoneNum);
    }
    /**
     * Clears the singleton reference only when the understander exists; a caller still holding
     * this instance keeps the old object, while getInstat will build a new one.
     */
    public void CloseVpr(){
        if(mUnderstander!=null) {
            mUnderstander.b();
            mUnderstander.a(1401, "");
            m_instant = null;
        }
    }
    public void SetVolumeChangeListener(IVolumeChangeInterface cb){
        m_cbVolume = cb;

    }

    /**
     * One listener serves every session and reads m_iBizType and the callback fields when called,
     * so results are routed by the type of the latest OpenVpr.
     */
    private SpeechUnderstanderListener m_cbUnderstander = new SpeechUnderstanderListener(){
        @Override
        public void onResult(int result, String data) {
            Logger.d("type:" + result + "    需要解析vpr结果:" + data);
            // Only result type 1210 is handled; any other type is just logged.
            switch(result){
                case 1210:
                    // With no callback object or an empty payload the result is dropped without
                    // notifying anyone.
                    if(m_objCallBackTemp==null||TextUtils.isEmpty(data))
                        return;
                    if(m_iBizType!=5){
                        try {
                            ModelTrResponse trResponse = BLGsonUtil.convert2JsonObject(data, ModelTrResponse.class);
                            // Both net_nlu and net_asr must be non-empty and only their first
                            // entries are read; otherwise the method returns without any callback.
                            if (trResponse == null || trResponse.net_nlu == null || trResponse.net_nlu.size() <= 0
                                    || trResponse.net_asr == null || trResponse.net_asr.size() <= 0)
                                return;
                            Net_nlu nlu = trResponse.net_nlu.get(0);
                            Net_asr net_asr = trResponse.net_asr.get(0);
                            VprResult result1 = nlu.vprResult;
                            // The code must equal the string 0, ignoring case. Success also needs
                            // a non-empty sessionID and recognition text, so a code 0 reply with
                            // an empty sessionID still reports false with the server message. The
                            // cache is written before the true callback, so the caller can read it
                            // there.
                            if (result1 != null && "0".equalsIgnoreCase(result1.code)){
                                if(TextUtils.isEmpty(net_asr.sessionID) || TextUtils.isEmpty(net_asr.recognition_result)){
                                    m_cbNomalVpr.OnVprResponse(false, result1.message);
                                }else {
                                    //识别正确 保存
                                    CAsrCache.getInstant().setLastAsrRecongize(net_asr.recognition_result);
                                    CAsrCache.getInstant().SetLastSessionId(net_asr.sessionID);
                                    m_cbNomalVpr.OnVprResponse(true, result1.message);
                                }
                            } else {
                                // A missing result1 or code is also reported to the caller as a failure.
                                m_cbNomalVpr.OnVprResponse(false, result1 != null ? result1.message : "");
                            }
                        } catch (Exception ex) {
                            // Parse errors and exceptions thrown by the callback are only printed,
                            // so the caller then gets no response for this result.
                            ex.printStackTrace();
                        }
                    }else{
                        try {
                            ModelTrResponse trResponse = BLGsonUtil.convert2JsonObject(data, ModelTrResponse.class);
                            if (trResponse == null || trResponse.net_nlu == null || trResponse.net_nlu.size() <= 0)
                                return;
                            Semantic result1 = trResponse.net_nlu.get(0).semantic;
                            // A detection result counts only when semantic, action and ulcAction
                            // are all present and actionCode is 3. Anything else is reported as
                            // failure with error code -1 and the serialized semantic block in the
                            // message.
                            if (result1 != null && result1.action != null && result1.action.ulcAction != null && result1.action.actionCode == 3){
                                UlcAction ulc = result1.action.ulcAction;
                                m_cbLivingDetect.onDetectResult(ulc.success, ulc.errCode, ulc.msg);
                            } else {
                                m_cbLivingDetect.onDetectResult(false, -1, "服务端出错:" + BLGsonUtil.covert2JsonString(result1));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    break;
            }
        }

        @Override
        public void onEvent(int type, int timeMs) {
            // Most event types are only logged; 1122 forwards a volume reading and 1159 is turned
            // into an error.
            switch (type) {
                case 1101:
                    Logger.d("Recording Start");
                    break;
                case 1129:
                    Logger.d("Vpr Init done");
                    break;
                case 1102:
                    Logger.d("ASR_EVENT_RECORDING_STOP");
                    break;
                case 1103:
                    Logger.d("ASR_EVENT_VAD_TIMEOUT");
                    break;
                case 1122:
                    try {
                        if(mUnderstander != null && m_cbVolume != null){
                            // The value returned for code 1045 is cast to int and forwarded. The
                            // step is skipped when no volume listener was set, and any exception
                            // here is printed and ignored.
                            int volume = (int)mUnderstander.a(1045);
                            Logger.d("ASR_EVENT_VOLUMECHANGE 音量获取成功:" + volume);
                            m_cbVolume.OnVolumeChange(volume);
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 1117:
                    Logger.d("ASR_EVENT_CANCEL");
                    break;
                case 1119:
                    Logger.d("ASR_EVENT_NET_END");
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
                case 1105:
                    Logger.d("ASR_EVENT_SPEECH_END");
                    break;
                case 1131:
                    Logger.d("ASR_EVENT_RECORDING_PREPARED");
                    break;
                case 1141:
                    Logger.d("Vpr ASR_EVENT_ACTIVATE_SUCCESS");
                    break;
                case 1140:
                    Logger.d("ASR_EVENT_SESSIONID_CHANGED");
                    break;
                case 1159:
                    Logger.d("GENERAL_EVENT_REQUIRE_RECORD_AUDIO_PERMISSION");
                    // Going through onError gives the caller the same failure callback as an SDK
                    // error, with 1159 as the type.
                    onError(type, "没有录音权限");
                    break;
                case 1151:
                    Logger.d("GENERAL_EVENT_REQUIRE_READ_PHONE_STATE_PERMISSION");
                    break;
                case 1153:
                    Logger.d("GENERAL_EVENT_REQUIRE_ACCESS_FINE_LOCATION_PERMISSION");
                    break;
                case 1154:
                    Logger.d("GENERAL_EVENT_REQUIRE_WRITE_EXTERNAL_STORAGE_PERMISSION");
                    break;
                case 1158:
                    Logger.d("GENERAL_EVENT_REQUIRE_READ_CONTACTS_PERMISSION");
                    break;

                default:
                    Logger.d("Default:" + type);
                    break;
            }
        }

        @Override
        public void onError(int type, String errorMSG) {
            Logger.d("vpr_error type:" + type + "   msg:" + errorMSG);
            // Type 0 is ignored, as is any error that arrives before a callback object was stored.
            if(m_objCallBackTemp==null||type==0)
                return;
            try{
                // For business type 5 the error type becomes the detection error code; other types
                // receive only the message.
                if(m_iBizType == 5)
                    m_cbLivingDetect.onDetectResult(false, type, errorMSG);
                else
                    m_cbNomalVpr.OnVprResponse(false, errorMSG);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };
    /**
     * Runs under the same class lock as init, so a concurrent init waits until every value for
     * this session has been passed and recording has been requested.
     */
    private void Start(String _strPhoneNum){
        // Clearing the cached session id first means a failed session leaves an empty id rather
        // than the previous one, since onResult writes a new id only on success.
        CAsrCache.getInstant().SetLastSessionId("");
        m_strPhoneNum = _strPhoneNum;
            synchronized (AltemexVpr.class) {
                // Uses the first sample entry and the fifth domain entry (index 4) from
                // AltemexConfig.
                mUnderstander.a(1044, AltemexConfig.arraySample[0]);
                mUnderstander.a(1008, (Object) AltemexConfig.arrayDomain[4]);
                mUnderstander.a(1020, true);
                // The ext object, built from the business type and 10, is serialized to JSON and
                // placed in the bind string after pajk_ext=.
                CPajkExt ext = new CPajkExt(m_iBizType, 10);
                String strExt = BLGsonUtil.covert2JsonString(ext);
                // Semicolon-separated key=value pairs filled in order. For business type 3 the
                // string contains bizType=3, and pajk_vc holds the integer version code.
                String strBind = String.format("pajk_pn=%s;pajk_tk=%s;pajk_dtk=%s;pajk_aid=%s;pajk_chl=%s;pajk_vc=%d;filterName=nlu;bizType=%d;pajk_ext=%s;serviceTypeName=bindClient;",
                        _strPhoneNum, MobileApiConfig.GetInstant().getUserToken(),
                        MobileApiConfig.GetInstant().getDeviceToken(),
                        JkConfigManager.getInstance().getAppId(),
                        ConfigReader.getChannelId(),
                        NetworkUtil.getVersionCode(BSBaseApplication.getAppContext()),
                        m_iBizType, strExt);
                mUnderstander.a(1017, (Object) strBind);

                // The same identity values are also passed one key=value pair per call under code
                // 1098.
                mUnderstander.a(1098, (Object) ("pajk_dtk=" + MobileApiConfig.GetInstant().getDeviceToken()));
                mUnderstander.a(1098, (Object) ("pajk_tk=" + MobileApiConfig.GetInstant().getUserToken()));
                mUnderstander.a(1098, (Object) ("pajk_aid=" + JkConfigManager.getInstance().getAppId()));
                mUnderstander.a(1098, (Object) ("pajk_chl=" + ConfigReader.getChannelId()));
                mUnderstander.a(1098, (Object) ("pajk_vc=" + NetworkUtil.getVersionCode(BSBaseApplication.getAppContext())));
                mUnderstander.a(1098, (Object) "pajk_ext=ext");
                mUnderstander.a(1098, (Object) ("pajk_pn=" + _strPhoneNum));

                // Types 1 to 4 add a method name plus bizType, and type 5 adds only bizType. Any
                // other value adds neither, but recording still starts.
                switch (m_iBizType) {
                    case 1: //注册
                        mUnderstander.a(1098, (Object) "methodName=userVprRegister");
                        mUnderstander.a(1098, (Object) ("bizType=" + m_iBizType));
                        break;
                    case 2: //登陆
                        mUnderstander.a(1098, (Object) "methodName=userVprLogin");
                        mUnderstander.a(1098, (Object) ("bizType=" + m_iBizType));
                        break;
                    case 3: //验证
                        mUnderstander.a(1098, (Object) "methodName=userVprVerify");
                        mUnderstander.a(1098, (Object) ("bizType=" + m_iBizType));
                        break;
                    case 4: //重置
                        mUnderstander.a(1098, (Object) "methodName=userVprReset");
                        mUnderstander.a(1098, (Object) ("bizType=" + m_iBizType));
                        break;
                    case 5: // 活体检测
                        mUnderstander.a(1098, (Object) ("bizType=" + m_iBizType));
                        break;
                    default:
                        Logger.d("未知的业务场景");
                        break;
                }
                // Passed after the type-specific entries for every business type, just before
                // recording starts.
                mUnderstander.a(1098, (Object) "bindMode=user");
                mUnderstander.a(); //开始录音
            }
    }
}
