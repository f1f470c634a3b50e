/*
 * Turns SDK lifecycle, timing and UI callbacks into tracking events: each method fills a string
 * map of attributes and passes it, with a label and an action, to TDManager through either
 * setTalkingData or setSDKLinkTalkData. The timing methods store the elapsed value under
 * TimeConsume and read their label, rym_init_model, from string resources through the SDK context;
 * all but waitForCreateView read their action there too. Blue-bar exposure and slide-hide reports
 * are limited to one per 30 minutes. For each, the last report time sits in an instance field and
 * is also written to preferences, which the first call reads back.
 */
package com.pingan.anydoor.sdk.common.talkingdata;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.ParamInfoInternal;
import com.pingan.anydoor.sdk.R;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

import java.util.HashMap;
import java.util.Map;

public class TalkingDataTracker implements IRymTD {
    /**
     * Log tag used by the Log.i timing lines in mainInitTime and mainInitEnd.
     */
    private final String tagName = "TD埋点";
    /**
     * Millisecond time of the last blue-bar exposure report; -1 means this instance has not yet
     * loaded it from preferences.
     */
    private long lastCenterBarTime = -1;
    /**
     * Millisecond time of the last slide-hide report; -1 means this instance has not yet loaded it
     * from preferences.
     */
    private long lastInvisibleTime = -1;
    private long lastEventTime = -1;

    @Override
    public void mainInit() {
        HashMap<String, String> extraTDMap = new HashMap<>();
        // Model is "line" when ViewConfig reports a single-line layout and "square" otherwise.
        if (ViewConfig.getInstance().getSingleLine()){
            extraTDMap.put("Model", "line");
        }else{
            extraTDMap.put("Model", "square");
        }
        // AppView is added only for a non-empty page title, so the event may carry Model alone.
        if(!TextUtils.isEmpty(ParamInfoInternal.getInstance().currentPageTitle)){
            extraTDMap.put("AppView", ParamInfoInternal.getInstance().currentPageTitle);
        }
        TDManager.setSDKLinkTalkData("主页面", "初始化", extraTDMap);
    }

    @Override
    public void mainInitTime(long time) {
        Map<String, String> maps = new HashMap();
        // time + "" gives the plain decimal string, for example 250 becomes "250".
        maps.put("TimeConsume", time + "");
        TDManager.setTalkingData(PAAnydoorInternal.getInstance().getContext().getString(R.string.rym_init_model), PAAnydoorInternal.getInstance().getContext().getString(R.string.rym_init), maps);
        // The log line is written only when environment is not exactly "prd"; a null environment
        // also logs, since equals is called on the literal.
        if (!"prd".equals(AnydoorInfoInternal.getInstance().environment)){
            Log.i(tagName, "初始化耗时:" + time);
        }
    }

    @Override
    public void mainInitEnd(long time) {
        Map<String, String> maps = new HashMap();
        maps.put("TimeConsume", time + "");
        TDManager.setTalkingData(PAAnydoorInternal.getInstance().getContext().getString(R.string.rym_init_model), PAAnydoorInternal.getInstance().getContext().getString(R.string.rym_init_finish), maps);
        Log.i(tagName, "初始化+渲染总耗时:" + time);
    }

    @Override
    public void mainInitView(long time) {
        Map<String, String> maps = new HashMap();
        maps.put("TimeConsume", time + "");
        TDManager.setTalkingData(PAAnydoorInternal.getInstance().getContext().getString(R.string.rym_init_model), PAAnydoorInternal.getInstance().getContext().getString(R.string.rym_init_view), maps);
    }

    @Override
    public void waitForCreateView(String viewType, long time) {
        Map<String, String> maps = new HashMap();
        maps.put("TimeConsume", time + "");
        maps.put("ViewType", viewType);
        // Unlike the other timing events, the action here is a literal, and ViewType is sent as
        // given.
        TDManager.setTalkingData(PAAnydoorInternal.getInstance().getContext().getString(R.string.rym_init_model), "等待视图创建", maps);
    }

    @Override
    public void h5MainInitView(long time) {
        Map<String, String> maps = new HashMap();
        maps.put("TimeConsume", time + "");
        TDManager.setTalkingData(PAAnydoorInternal.getInstance().getContext().getString(R.string.rym_init_model), PAAnydoorInternal.getInstance().getContext().getString(R.string.rym_init_h5_view), maps);
    }

    @Override
    public void h5MainInitEnd(String mode, long time) {
        Map<String, String> maps = new HashMap();
        maps.put("TimeConsume", time + "");
        maps.put("mode", mode);
        TDManager.setTalkingData(PAAnydoorInternal.getInstance().getContext().getString(R.string.rym_init_model), PAAnydoorInternal.getInstance().getContext().getString(R.string.rym_init_h5_load), maps);
    }

    /**
     * 仅对 center 类型的蓝条上报曝光
     *
     * @param viewType 界面类型
     */
    @Override
    public void infoBarTd(String viewType) {
           // Any other viewType, including null, reports nothing, because equals is called on the
           // literal.
           if ("center".equals(viewType)) {
            //控制蓝条半小时内只上报一次
            long currentTime = System.currentTimeMillis();
            if (lastCenterBarTime == -1){//初次进来从文件中获取时间
                // The default of currentTime means that, with nothing stored, the field equals
                // currentTime, so the check below passes and the first call ever reports.
                lastCenterBarTime = PreferencesUtils.getLong(PAAnydoorInternal.getInstance().getContext(),"infobar_talkingdata",currentTime);
            }
            // Example: a stored time 10 minutes old gives 600000 < 1800000, so nothing is sent; a
            // time 31 minutes old is sent. Math.abs also lets a stored time 30 or more minutes in
            // the future through.
            if (lastCenterBarTime == currentTime || Math.abs(currentTime -lastCenterBarTime) >= 1800000L ) {//1800s
                Map<String, String> tdMap = new HashMap<>();
                lastCenterBarTime = currentTime;
                if(!TextUtils.isEmpty(ParamInfoInternal.getInstance().currentPageTitle)){
                    tdMap.put("AppView", ParamInfoInternal.getInstance().currentPageTitle);
                }
                TDManager.setSDKLinkTalkData("蓝条", "蓝条曝光", tdMap);
                // Saving after each report lets a new instance apply the same window through the
                // read on its first call.
                PreferencesUtils.putLong(PAAnydoorInternal.getInstance().getContext(),"infobar_talkingdata",currentTime);
            }
        }
    }

    /**
     * 任意门视图隐藏时上报埋点
     *
     * @param visible 为 true 时上报
     */
    @Override
    public void hideAnydoorView(boolean visible) {
        // A false argument sends nothing.
        if (visible) {//true
            TDManager.setSDKLinkTalkData("任意门视图", "隐藏", null);
        }
    }

    /**
     * 第一次显示当前视图
     *
     * @param type               视图类型
     * @param shouldShowMainView 当前界面在入口通栏是否显示 Y  N
     * @param viewType           上报为 AppView 的页面名称
     */
    @Override
    public void viewInitShow(String type, boolean shouldShowMainView, String viewType) {
        //第一次显示当前视图
        Map<String, String> tdMap3 = new HashMap<>();
        // The boolean is sent as "Y" or "N"; ViewType carries type, and AppView carries viewType
        // only when it is non-empty.
        tdMap3.put("ShowMainView", shouldShowMainView ? "Y" : "N");
        tdMap3.put("ViewType", type);
        if(!TextUtils.isEmpty(viewType)){
            tdMap3.put("AppView", viewType);
        }
        TDManager.setSDKLinkTalkData("任意门视图", "即时展示", tdMap3);
    }

    @Override
    public void bannerShow(String bannerId) {
        //运营位展示
        Map<String, String> tdMap3 = new HashMap<>();
        tdMap3.put("BannerId", bannerId);
        TDManager.setTalkingData("首屏运营位", "运营位展示", tdMap3);
    }

    /**
     * 运营位点击
     *
     * @param bannerId 运营位ID
     */
    @Override
    public void bannerClick(String bannerId) {
        Map<String, String> tdMap1 = new HashMap<>();
        tdMap1.put("BannerId", bannerId);
        TDManager.setSDKLinkTalkData("首屏运营位", "运营位点击", tdMap1);
    }

    /**
     * 运营位停留时长，以秒上报
     */
    @Override
    public void bannerEnd(String bannerId, long time) {
        try {
            Map<String, String> tdMap2 = new HashMap<>();
            // time / 10 * 10 is long arithmetic done before the float conversion, so 12345 becomes
            // 12340, then / 1000 gives 12.34, sent as "12.34s".
            float iTime = time / 10 * 10;
            float endTime = iTime / 1000;
            tdMap2.put("Duration", endTime + "s");
            tdMap2.put("BannerId", bannerId);
            TDManager.setTalkingData("首屏运营位", "运营位停留时长", tdMap2);
        } catch (Exception e) {
            Logger.e(e);

        }
    }

    @Override
    public void infoBarInVisible(int visibility, boolean isCollapse) {
        InfoBarState state = InfoBarState.SLIDE_HIDE;
        String action = "滑动隐藏";
        long currentTime = System.currentTimeMillis();

        Logger.d("RymTD", "埋点 infoBarInVisible： visibility = " + (visibility == View.VISIBLE) + "， curTime = " + (currentTime - ViewConfig.getInstance().mCreateTime));
        // Example: with mCreateTime 5000 and currentTime 5600, the gap is 600 < 1000, so this is
        // an abnormal exposure, reported on every such call with no throttle.
        if (visibility == View.VISIBLE && (currentTime - ViewConfig.getInstance().mCreateTime < 1000)) {//异常曝光
            state = InfoBarState.ABNORMAL_EXPOSURE;
        } else if (visibility == View.INVISIBLE) {
            // An INVISIBLE change counts as a slide hide only when collapsed; otherwise the method
            // returns without reporting.
            if (isCollapse) {
                state = InfoBarState.SLIDE_HIDE;
            } else {
                return;
            }
        } else {
            // VISIBLE after the first second, GONE, or any other value returns without a report.
            return;
        }

        switch (state) {
            case ABNORMAL_EXPOSURE:
                action = "异常曝光";
                break;
            case SLIDE_HIDE:
                action = "滑动隐藏";
                //滑动隐藏半小时内，上报一次
                if (lastInvisibleTime == -1){//初次进来从文件中获取时间
                    // As in infoBarTd, defaulting to currentTime makes the first report ever go
                    // through.
                    lastInvisibleTime = PreferencesUtils.getLong(PAAnydoorInternal.getInstance().getContext(),"infobar_invisible_scroll",currentTime);
                }
                // Skips when the stored time differs from now by less than 30 minutes; otherwise
                // it records now in the field and in preferences, then reports.
                if (lastInvisibleTime != currentTime &&  Math.abs(currentTime - lastInvisibleTime) < 1800000L ){//1800s
                    return;
                }
                lastInvisibleTime = currentTime;
                PreferencesUtils.putLong(PAAnydoorInternal.getInstance().getContext(),"infobar_invisible_scroll",currentTime);
                break;
            default:
                break;
        }

        Logger.d("RymTD", "埋点 infoBarInVisible：" + action);
        TDManager.setSDKLinkTalkData("蓝条", action, null);
    }

    /**
     * Outcomes that infoBarInVisible sorts a visibility change into; its switch maps
     * ABNORMAL_EXPOSURE and SLIDE_HIDE to the action text sent to TDManager.
     */
    public enum InfoBarState {
        ABNORMAL_EXPOSURE,//异常曝光
        SLIDE_HIDE,//滑动隐藏
        RESERVED_THIRD,
        RESERVED_FOURTH,
    }
}
