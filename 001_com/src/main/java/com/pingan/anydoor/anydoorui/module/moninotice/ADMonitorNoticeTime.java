/*
 * Asks a monitoring endpoint when each business type's server data last changed, then sends each
 * timestamp to the component that may refresh that data. A call to requstMonitorNoticeTiem checks
 * the network and goes to updateMonitorInfo, which sends one asynchronous request. On success the
 * raw reply is URL-encoded and stored on AnydoorInfoInternal, then parsed into a MonMessage.
 * saveMonitorInfo then runs on a pool thread and routes each entry by its business name. The
 * shared isRequesting flag lets only one request be in flight, and allFunctionSwitch can change
 * ViewConfig's H5 mode while the entries are still being handled.
 */
package com.pingan.anydoor.anydoorui.module.moninotice;

import android.app.Activity;
import android.os.Build;

import com.pingan.anydoor.anydoorui.UIModule;
import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.anydoorui.module.app.ADAppManager;
import com.pingan.anydoor.anydoorui.module.banner.ADBannerManager;
import com.pingan.anydoor.anydoorui.module.bubble.ADBubbleManager;
import com.pingan.anydoor.anydoorui.module.bulemsg.ADBlueOperationMsgManager;
import com.pingan.anydoor.anydoorui.module.buleswitch.ADBlueSwitchManager;
import com.pingan.anydoor.anydoorui.module.configure.AnyDoorToggle;
import com.pingan.anydoor.anydoorui.module.moninotice.model.BusinessUpdate;
import com.pingan.anydoor.anydoorui.module.moninotice.model.MonMessage;
import com.pingan.anydoor.anydoorui.module.pluginswitch.ADPSwitchManager;
import com.pingan.anydoor.anydoorui.module.rightscreencfg.ADRightScreenCfg;
import com.pingan.anydoor.anydoorui.nativeui.UIManager;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.library.http.converter.JsonUtil;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.configure.InitialConfig;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.utils.NetworkUtil;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.extramodule.shake.ADShakeManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;
import com.pingan.anydoor.serverrobot.ServerRobot;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class ADMonitorNoticeTime {
    private static final String TAG = "ADMonitorNoticeTime";
    /**
     * True from just before the request is sent until the success or failure callback clears it.
     * It is volatile because those callbacks may run on another thread than the caller that checks
     * it.
     */
    private volatile boolean isRequesting = false;


    private static final String TOTALSWITCHMSG = "totalSwitchMsg";
    private static final String SWITCHMSG = "getSdkSwitchMsg";//pluginSwitch

    private static final String OPERATEBANNER = "getSdkOperateBanner";//bigOperatingPicture

    private static final String TUCAO = "getBuoyList";//buoy

    private static final String BANNERLIST = "getBannerListByAppId";//banner
    private static final String BUBBLECFGLIST = "getServicerBubbleCfgList";//bubble
    private static final String APPLIST = "getAppLoadingList";//app
    private static final String BLUESWITCHMSG = "getBlueSwitchMsg";//blueSwitch
    private static final String BLUEOPERATION = "getBlueOperationMsg";//blueOperation
    private static final String PLUGINLIST = "getPluginList";//pluginInfo
    private static final String YAOYIYAOCFG = "getYaoyiyaoServiceCfg";//yaoyiyaoCfg
    private static final String GENERICCFG = "getGenericCfg"; //genericCfg 通用配置信息
    private static final String VOICECOMMAND = "getVoiceCommandMapperList";//语音指令列表更新
    private static final String RIGHTSCREENCFG = "getRightScreenCfg";//右屏配置
    private static final String OPEN = "isOpen";//isOpen

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * ensures it is built once.
     */
    private static class SingletonHolder {
        private static final ADMonitorNoticeTime INSTANCE = new ADMonitorNoticeTime();
    }

    private ADMonitorNoticeTime() {
    }

    public static ADMonitorNoticeTime getInstance() {
        return ADMonitorNoticeTime.SingletonHolder.INSTANCE;
    }

    /**
     * Convenience overload that passes true, so a totalSwitchMsg entry in the reply is applied.
     */
    public void requstMonitorNoticeTiem() {
        requstMonitorNoticeTiem(true);
    }
    /**
     * With isUpdateSwitch false, totalSwitchMsg entries are ignored and every other entry is still
     * handled. Returning early here leaves isRequesting as it was.
     */
    public void requstMonitorNoticeTiem(final boolean isUpdateSwitch) {
        if( isRequesting ){
            //防止多个地方调用getUpdateMonitor接口导致的多次重复请求的情况
            return ;
        }

        Logger.i(TAG, "check  requstMonitorNoticeTiem");

        String netWorkStr =NetworkUtil.getNetWorkStr(PAAnydoorInternal.getInstance().getContext());

        // NetworkUtil's "INVALID" result is treated as no connection. The method returns before
        // the flag is set, so a later call can try again.
        if("INVALID".equals(netWorkStr)){
            Logger.d(TAG, "网络不可用－－");
            return;
        }
        updateMonitorInfo(isUpdateSwitch);
    }

    private void updateMonitorInfo(final boolean isUpdateSwitch) {
        Logger.d("rymOffline notice data for h5 start");
        // Without the required identity parameters nothing is sent and isRequesting stays false.
        if (!HttpConstants.hasRequiredAnydoorInfo()){
            Logger.d(TAG,"参数是否为空" + !HttpConstants.hasRequiredAnydoorInfo());
            return;
        }
        Map<String,String> map = HttpConstants.getAnydoorInfoRequestParams();
        // Set only after every early exit, so a skipped call can never leave the flag stuck at
        // true.
        isRequesting = true;

        Logger.d("hh-tag","业务接口更新监控通知 ---- " );
        NetAPI.getInstance().sendRequest(NetAPI.getInstance().create(UINetApi.class).
                getMonitorNoticeTime(getURL(), map), new INetCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Logger.i(TAG, "业务接口更新监控通知 成功请求:" + result);
                Logger.d("rymOffline notice data for h5:" + result);
                try {
                    // The raw JSON is stored before parsing, so it is kept even if parsing then
                    // throws.
                    AnydoorInfoInternal.getInstance().mMonitorNoticeTimeData = URLEncoder.encode(result, "UTF-8");
                    final MonMessage message = (MonMessage) JsonUtil.jsonToObjectByClass(result, MonMessage.class);
                    // The in-flight flag is cleared here once encoding and parsing succeed; if
                    // either throws, the catch clears it instead so a later call can retry.
                    isRequesting = false;
                    // Dispatch runs off the callback thread. isRequesting is already false, so a
                    // new request may start while this one's entries are still being applied.
                    RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            saveMonitorInfo(message,isUpdateSwitch);
                        }
                    });
                } catch (Exception e) {
                    isRequesting = false;
                    Logger.e(e.toString());
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.i(TAG, " 业务接口更新监控通知 request failed = " + message);
                isRequesting = false;
            }
        });
    }

    /**
     * Acts only on a non-null message with code "0" and a non-empty body. For each entry, the
     * business name picks a manager or route event, and its updateTime is passed on; the receiver
     * decides whether to refetch. Nearly every handler also requires AnyDoorToggle.isToggle() to
     * be true.
     */
    private void saveMonitorInfo(MonMessage mMonitorNoticeMsg, boolean isUpdateSwitch) {
        if(mMonitorNoticeMsg==null){
            return;
        }
        String code=mMonitorNoticeMsg.getCode();
        if(!"0".equals(code)){
            return;
        }

        List<BusinessUpdate> bodyList = mMonitorNoticeMsg.getBody();
        if(bodyList==null||bodyList.size()==0){
            return;
        }
        Logger.d(TAG, bodyList.toString());
        // Each entry goes through two stages. The first handles shake config, total switch and
        // isOpen in any view mode. The second handles the remaining types only when not in H5
        // view.
        for(BusinessUpdate bUpdate:bodyList){
            String business=bUpdate.getBusiness();
            if(YAOYIYAOCFG.equals(business))
            {
                if (AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle())
                    ADShakeManager.getInstance().getShakeDate(bUpdate.getUpdateTime());
            }else if(isUpdateSwitch&&TOTALSWITCHMSG.equals(business)){
                Logger.d("开关请求结果:" + bUpdate.getUpdateTime());
                   allFunctionSwitch(bUpdate.getUpdateTime());
            }
            else if(OPEN.equals(business)) {
                //总开关接口，随着监控通知更新时间走
                AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).requestAnyDoorToggleInfo(bUpdate.getUpdateTime(), new AnyDoorToggle.CallbackResult() {
                    @Override
                    public void success(String data) {

                    }
                    @Override
                    public void fail() {

                    }
                });
            }
            // allFunctionSwitch may have just flipped isH5View. Entries later in the same list
            // therefore follow the new mode, and the order of entries in the reply matters.
            if(ViewConfig.getInstance().isH5View){//h5的情况跳过
                continue;
            }
            // BLUESWITCHMSG and BLUEOPERATION each go to their own manager. They use different
            // names, so neither branch catches the other's entries.
            if (BLUESWITCHMSG.equals(business)){
                if (AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle())
                    ADBlueSwitchManager.getInstance().upDateBlueSwtichInit(bUpdate.getUpdateTime());
            }else if(SWITCHMSG.equals(business)){
                //pluginSwitch
                if (AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle())
                    ADPSwitchManager.getInstance().checkAndUpdatePSwitch(bUpdate.getUpdateTime());
            }
            else if(BUBBLECFGLIST.equals(business)){
                //bubble
                if (AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle())
                    ADBubbleManager.getInstance().checkAndUpdate(bUpdate.getUpdateTime());

            }else if(APPLIST.equals(business)){
                //app
                if (AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle())
                    ADAppManager.getInstance().checkAndUpdateAppList(bUpdate.getUpdateTime());
            }else if(BANNERLIST.equals(business)){
                //banner
                if (AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle()){
                    // Banner, buoy and voice-command updates are sent as route events with
                    // updateTime appended raw as the param query value. Banner uses UIModule's
                    // route. Buoy and voice use PAAnydoorInternal's route and are skipped when it
                    // is null.
                    UIModule.getInstance().getRoute().postEvent("anydoorsdk://anydoor/h5Container/sendUpateBannerTime?param="+ bUpdate.getUpdateTime(),null,null);
                }
            }else if(TUCAO.equals(business)){
                //buoy
                if (PAAnydoorInternal.getInstance().getRymRoute() != null && AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle()) {

                    Logger.d(TAG, "getBuoyList,通知监控是否需要更新");
                    PAAnydoorInternal.getInstance().getRymRoute().postEvent("anydoorsdk://anydoor/h5Container/sendUpateTuCaoTime?param=" + bUpdate.getUpdateTime(), null, null);
                }
            }else if(BLUEOPERATION.equals(business)){
                //blueOperation
                if (AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle())
                ADBlueOperationMsgManager.getInstance().upDateBlueOperationInit(bUpdate.getUpdateTime());
            }else if(PLUGINLIST.equals(business)){
                //pluginInfo: 此处不做处理
            }else if(GENERICCFG.equals(business)){
                //genericCfg: 此处不做处理
            }else if(OPERATEBANNER.equals(business)){
                //bigOperatingPicture
                if (AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle())
                    ADBannerManager.getInstance().checkAndUpdateBannerInfo(bUpdate.getUpdateTime());
            }else if (VOICECOMMAND.equals(business)){
                //语音指令列表更新通知
                if(PAAnydoorInternal.getInstance().getRymRoute()!=null&&AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle()) {

                    Logger.d(TAG, "getVoiceCommandMapperList,通知监控是否需要更新");
                    PAAnydoorInternal.getInstance().getRymRoute().postEvent("anydoorsdk://anydoor/smartvoice/sendUpateVoiceCommandTime?param=" + bUpdate.getUpdateTime(), null, null);
                }
            }
            else if (RIGHTSCREENCFG.equals(business))
            {
                //右屏配置
                if (AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle())
                ADRightScreenCfg.getInstance().checkAndUpdateRightScreenCfg(bUpdate.getUpdateTime());
            }
        }
    }

    /**
     * 开关打开时初始化ServerRobot
     */
    public void dealSwitchMessageServerRobot(String switchData) {
        // Reads switch index 6 from InitialConfig. allFunctionSwitch saves the new switch data
        // just before calling this, so the fresh value is read. The switchData argument is not
        // read here.
        boolean isOpen = InitialConfig.getInstance().getSwitch(6);
        Logger.i(TAG, "isOpenServerRobot:" + isOpen + " ViewConfig.getInstance().ServerRobot");
        if (isOpen) {
            initServerRobot(PAAnydoorInternal.getInstance().getActivity());
        }
    }

    /**
     * 智能客服初始化
     */
    public void initServerRobot(Activity context) {
        // ServerRobot.init is called only when the class exists at runtime, checked by name
        // through Tools.isClassExist.
        if (Tools.isClassExist("com.pingan.anydoor.serverrobot.ServerRobot")) {
            ServerRobot.init(context);
        }
    }

    /**
     * The order matters. Switches are saved first so that both dealSwitchMessageServerRobot and
     * later getSwitch calls see the new values. Then the H5/native mode is derived from the first
     * character of the same data.
     */
    private void allFunctionSwitch(String data) {

        //将开关信息存入‘sp’
        InitialConfig.getInstance().setSwitchsAndSave(data);
        /*智能客服处理*/
        dealSwitchMessageServerRobot(data);/*智能客服配置*/
        StringBuffer sb = new StringBuffer(data);
        // When isReleaseH5 equals 1, mode switching is skipped entirely and only the save, robot
        // check and final event happen.
        if(ViewConfig.getInstance().isReleaseH5!=1){//不是H5模式
            if (AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle()) {
                // Example: data "1…" on SDK 21 gives isH5 true, while the same data on SDK 18, or
                // data "0…" on any SDK, gives false.
                boolean isH5 = (((sb.charAt(0) - '0') == 1) && (Build.VERSION.SDK_INT >= 19));
                // The flag is persisted on every call, even when it matches the current mode.
                PreferencesUtils.putBoolean(PAAnydoorInternal.getInstance().getContext(), "is_h5_view",isH5);
                // The UI is reinitialized only when the mode actually changes. Event 47 is posted
                // on entering H5 and 46 on returning to native, which stops H5 monitoring.
                if(isH5!= ViewConfig.getInstance().isH5View) {//两个模式不一致，UI重新初始化
                    ViewConfig.getInstance().isH5View = isH5;
                    Logger.d("rym offline isH5模式：" + ViewConfig.getInstance().isH5View);
                    UIManager.getInstance().initModel(true,true);
                    if (!ViewConfig.getInstance().isH5View) {//return to native,H5取消监控
                        EventBus.getDefault().post(new PluginBusEvent(46, null));
                    } else {
                        EventBus.getDefault().post(new PluginBusEvent(47, null));
                    }
                }
            }
        }
        // Posted on every call, whatever the mode or toggle state.
        EventBus.getDefault().post(new PluginBusEvent(66, null));
    }

    private String getURL() {
        // An environment of exactly "prd" selects the production endpoint. Any other value,
        // including null, selects the staging host on port 9041.
        if("prd".equals(AnydoorInfoInternal.getInstance().environment)){
            return "https://prd.service.example/maam/monitornotice/getMonitorNoticeTime.do";
        }else{
            return "https://stg.service.example:9041/maam/monitornotice/getMonitorNoticeTime.do";
        }
    }
}
