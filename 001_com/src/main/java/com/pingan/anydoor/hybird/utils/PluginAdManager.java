/*
 * Keeps two server-supplied lists for plugin pages, one of ads and one of tucao entries, each
 * cached in memory and serialized to its own file under the app's files directory. On creation the
 * singleton restores both files on a pool thread. checkAndUpdatePluginTucaoList compares update
 * times saved in preferences with times pushed in through the setters, and requests each list
 * whose time differs. A successful response replaces that list, rewrites its file, saves the new
 * time and posts a web view bus event. preDealPluginAd filters one ad for display, openAdPage acts
 * on a click, and both pluginAdATD overloads report analytics events.
 */
package com.pingan.anydoor.hybird.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pingan.anydoor.hybird.activity.CacheableWebViewActivity;
import com.pingan.anydoor.hybird.model.pluginad.PluginAdInfo;
import com.pingan.anydoor.hybird.model.pluginad.PluginAdJsonContent;
import com.pingan.anydoor.hybird.model.pluginad.TuchaoInfo;
import com.pingan.anydoor.hybird.model.pluginad.TuchaoInfoJsonContent;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.WebViewBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.library.http.converter.JsonUtil;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.configure.AnydoorConfigConstants;
import com.pingan.anydoor.sdk.common.http.IAnydoorNetApi;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.CommonUtils;
import com.pingan.anydoor.sdk.common.utils.SaveObjUtil;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;
import com.pingan.anydoor.sdk.module.plugin.utils.OpenAppUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginAdManager {

    /**
     * File names that are joined to the app's files directory; the ad list and the tucao list are
     * serialized under them.
     */
    private static final String AD_OBJ_FILE = "AD_OBJ_FILE";
    private static final String TUCAO_OBJ_FILE = "TUCAO_OBJ_FILE";
    /**
     * Latest update times passed in through the setters. A list is requested when its time differs
     * from the one saved in preferences after its last successful request.
     */
    private String mUpateBannerTime;
    private String mUpateTuCaoTime;
    /**
     * Each list stays null until it is restored from file or fetched. The getters return these
     * same list objects.
     */
    private List<TuchaoInfo> mTucaoList;
    private List<PluginAdInfo> mPluginAdList;
    private static final String TAG = "PluginAdManager";
    /**
     * True only while an ad request is in flight. While it is set, checkAndUpdatePluginTucaoList
     * returns at once, so neither list is requested.
     */
    private volatile boolean isRequesting = false;

    /**
     * Holder idiom: the instance, and with it the background cache restore, is created on the
     * first getInstance call, and class initialization makes that happen once.
     */
    private static class InstanceHolder {
        private final static PluginAdManager instance = new PluginAdManager();
    }

    public static PluginAdManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Restoring runs on the shared thread pool, so right after construction both getters can still
     * return null. A missing context skips the restore entirely, and a file that restores to null
     * leaves its field untouched.
     */
    private PluginAdManager() {
        RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (PAAnydoorInternal.getInstance().getContext() == null) {
                    return;
                }
                String tuCaoPath = PAAnydoorInternal.getInstance().getContext().getFilesDir()
                        + File.separator + TUCAO_OBJ_FILE;
                List<TuchaoInfo> tuCaoList = (List<TuchaoInfo>)SaveObjUtil.restoreFromFile(tuCaoPath);
                if (tuCaoList != null) {
                    mTucaoList = tuCaoList;
                    Logger.d(TAG, "CACHE TUCAO=" + mTucaoList.size());
                }

                String adPath = PAAnydoorInternal.getInstance().getContext().getFilesDir()
                        + File.separator + AD_OBJ_FILE;
                List<PluginAdInfo> adList = (List<PluginAdInfo>)SaveObjUtil.restoreFromFile(adPath);
                if (adList != null) {
                    mPluginAdList = adList;
                    Logger.d(TAG, "CACHE AD=" + mPluginAdList.size());
                } else {
                    Logger.i(TAG, "adlist == null");
                }
            }
        });
    }

    public List<TuchaoInfo> getmTucaoList() {
        return mTucaoList;
    }

    public List<PluginAdInfo> getmPluginAdList() {
        return mPluginAdList;
    }

    public void setUpateTuCaoTime(String upateTuCaoTime) {
        this.mUpateTuCaoTime = upateTuCaoTime;
    }

    public void setmUpateBannerTime(String mUpateBannerTime) {
        this.mUpateBannerTime = mUpateBannerTime;
    }

    /**
     * Entry point for refreshing both lists. Example: after setUpateTuCaoTime("A") with an empty
     * saved time, the tucao list is requested. Once that request succeeds, "A" is saved, so a
     * later call with the same time skips the request. The ad check then runs on every call that
     * gets past the early return.
     */
    public void checkAndUpdatePluginTucaoList() {
        if (isRequesting) {
            return;
        }
        String time = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "requestPluginTuCao_Time", "");
        if (TextUtils.isEmpty(time) || !time.equals(mUpateTuCaoTime)) {
            Logger.d(TAG, "updateTucaoList ＝＝ " + " 跟服务器时间不一致，请求 ");
            updateTucaoList();
        } else {
            Logger.d(TAG, "updateTucaoList ＝＝ " + " 跟服务器时间一致，不请求");
        }
        checkAndUpdatePluginAdList();
    }

    /**
     * Uses the same time comparison as the tucao check, keyed by a separate preference. An empty
     * saved time always forces a request.
     */
    private void checkAndUpdatePluginAdList() {
        String time = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "requestPluginAd_Time", "");
        if (TextUtils.isEmpty(time) || !time.equals(mUpateBannerTime)) {
            Logger.d(TAG, "getBannerListByAppId ＝＝ " + " 跟服务器时间不一致，请求 ");
            updateADList();
        } else {
            Logger.d(TAG, "getBannerListByAppId ＝＝ " + " 跟服务器时间不一致，请求 ");
        }
    }

    /**
     * Posts the common anydoor parameters plus dataVersion. On success the time is saved after
     * saveTucaoData returns, whether or not parsing worked, because that method catches its own
     * exceptions. On failure nothing is saved, so the next check requests again.
     */
    private void updateTucaoList() {
        //获取首页插件吐槽
        AnydoorInfoInternal internal = AnydoorInfoInternal.getInstance();
        String url = getTuoCaoURL();
        Map<String, String> params = HttpConstants.getAnydoorInfoRequestParams();
        params.put("dataVersion", internal.dataVersion);
        Logger.i(TAG, "request tucao url=" + url + "?" + params.toString());

        NetAPI.getInstance().sendRequest(NetAPI.getInstance().create(IAnydoorNetApi.class).sendPostRequest(url, params), new INetCallback<String>() {
            @Override
            public void onSuccess(String content) {
                Logger.i(TAG, "request tucao success content=" + content);
                saveTucaoData(content);
                PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "requestPluginTuCao_Time", mUpateTuCaoTime);
                // The same event code is posted after either list is refreshed, so listeners
                // cannot tell from it which list changed.
                WebViewBusEvent webViewBusEvent = new WebViewBusEvent(153, null);
                EventBus.getDefault().post(webViewBusEvent);
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.i(TAG, "request tucao fail " + msg);
            }
        });
    }

    private void updateADList() {
        //获取首页广告
        AnydoorInfoInternal internal = AnydoorInfoInternal.getInstance();
        String url = getPluginADURL();
        Map<String, String> params = HttpConstants.getAnydoorInfoRequestParams();
        params.put("dataVersion", internal.dataVersion);
        Logger.i(TAG, "request pluginad url=" + url + "?" + params.toString());
        // The flag is raised before sending and lowered in both callbacks, so a pending ad request
        // blocks every refresh check until it answers.
        isRequesting = true;
        NetAPI.getInstance().sendRequest(NetAPI.getInstance().create(IAnydoorNetApi.class).sendPostRequest(url, params), new INetCallback<String>() {
            @Override
            public void onSuccess(String content) {
                Logger.i(TAG, "request pluginad success content=" + content);
                saveAdData(content);
                PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "requestPluginAd_Time", mUpateBannerTime);
                WebViewBusEvent webViewBusEvent = new WebViewBusEvent(153, null);
                EventBus.getDefault().post(webViewBusEvent);
                isRequesting = false;
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.i(TAG, "request updateADList fail " + msg);
                isRequesting = false;
            }
        });
    }

    /**
     * Parses the response into TuchaoInfoJsonContent and takes its body data as the new list
     * before writing it to file. A parse error or missing body is logged and leaves both the list
     * and the file as they were. A failed write is also only logged, after the in-memory list has
     * already been replaced.
     */
    private void saveTucaoData(String content) {
        try {
            TuchaoInfoJsonContent tuchaoInfoJsonContent = (TuchaoInfoJsonContent) JsonUtil.jsonToObjectByClass(content, TuchaoInfoJsonContent.class);
            mTucaoList = tuchaoInfoJsonContent.getBody().getData();
            String path = PAAnydoorInternal.getInstance().getContext().getFilesDir() + File.separator + TUCAO_OBJ_FILE;
            SaveObjUtil.saveObjectToFile((Serializable) mTucaoList, path);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

    }

    /**
     * Follows the same flow for ads. The parsed object is turned back into JSON only for the log
     * line.
     */
    private void saveAdData(String content) {
        try {
            Logger.i(TAG, "content = " + content);
            PluginAdJsonContent pluginADJsonContent = (PluginAdJsonContent) JsonUtil.jsonToObjectByClass(content, PluginAdJsonContent.class);
            mPluginAdList = pluginADJsonContent.getBody().getData();
            Logger.i(TAG, "mPluginAdList.size = " + mPluginAdList.size());
            Logger.i(TAG, "恢复:" + JsonUtil.objectToJsonString(pluginADJsonContent));
            String path = PAAnydoorInternal.getInstance().getContext().getFilesDir() + File.separator + AD_OBJ_FILE;
            SaveObjUtil.saveObjectToFile((Serializable) mPluginAdList, path);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Dispatches on openType, compared case-insensitively. For "webview", openURL opens in a
     * plugin web view if it is a valid URL. For "app", openURL is launched as an app, with
     * appH5Url as the fallback. For "plugin", targetId opens as a plugin, with openURL as the
     * fallback. Any other type opens nothing.
     */
    public void openAdPage(PluginAdInfo pluginADInfo, CacheableWebViewActivity context, PluginInfo pluginInfo, String pageTitle) {
        if ("webview".equalsIgnoreCase(pluginADInfo.getOpenType()) && !TextUtils.isEmpty(pluginADInfo.getOpenURL())) {//普通链接
            if (CommonUtils.isValidURL(pluginADInfo.getOpenURL())) {
				WebViewPluginLookup.openPluginWebView(pluginADInfo.getOpenURL(), "活动", "");
            }
        } else if ("app".equalsIgnoreCase(pluginADInfo.getOpenType())) {//第三方app(是否安装，如果未安装需要跳转到h5页面)
            String openURL = pluginADInfo.getOpenURL();
            if (!OpenAppUtil.startLaunch(null, openURL, null, null, null)) {
                if (CommonUtils.isValidURL(pluginADInfo.getAppH5Url())) {
				WebViewPluginLookup.openPluginWebView(pluginADInfo.getAppH5Url(), "活动", "");
                }
            }
        } else if ("plugin".equalsIgnoreCase(pluginADInfo.getOpenType()) && !TextUtils.isEmpty(pluginADInfo.getTargetId())) {//插件ID
            if (!ADOpenPluginManager.getInstance().openPlugin(pluginADInfo.getTargetId())) {
                if (CommonUtils.isValidURL(pluginADInfo.getOpenURL())) {
					WebViewPluginLookup.openPluginWebView(pluginADInfo.getOpenURL(), "活动", "");
                }
            }
        }
        // Runs for every click, whatever the open type. The fixed click label goes in as the event
        // title and pageTitle as pageId, so pageTitle ends up in AdPage and the plugin-link
        // analytics call is used.
        pluginAdATD(pluginInfo, pluginADInfo, "页面广告位点击", pageTitle);
    }
		

    /**
     * Returns the same ad if it may be shown on the page at url, or null at the first failed
     * check. Display rule 0 rejects any recorded show time, -1 being the default for never shown;
     * rule 1 rejects only a time that falls today; other rules skip both checks. The display URL
     * must equal url unless either is empty or null. An img ad needs a non-empty image array, any
     * other non-empty type needs text from getContext, and every ad needs an ad code.
     */
    public PluginAdInfo preDealPluginAd(PluginAdInfo pluginAdInfo, PluginInfo pluginInfo, Context context, String url) {
        //处理平台阻止展示情况
        String displayRule = pluginAdInfo.getDisplayRule();//展示规则（0-只展示一次,1-一天展示一次）
        long prefsDisplayTime = ShowTimePrefs.getShowTime(context, pluginAdInfo.getAdCode(), -1L);// -1代表都没有展示过
        if ("0".equals(displayRule) && prefsDisplayTime != -1) {
            //不再展示
            Logger.i("yztest", "只展示一次，已经展示过了，不再展示广告");
            return null;
        }
        if ("1".equals(displayRule) && Tools.isToday(prefsDisplayTime)) {
            //不再展示
            Logger.i("yztest", "一天展示一次，已经展示过了，不再展示广告");
            return null;
        }

        //展示广告的url地址（展示广告的位置），获取当前H5页面URL，
        //匹配上则展示，匹配不上则不展示。
        displayPositionUrl = pluginAdInfo.getDisplayUrl();
        if (!TextUtils.isEmpty(displayPositionUrl) && url != null && !url.equals(displayPositionUrl)) {
            //不再展示
            Logger.i("yztest", "该页面不展示广告:" + "当前页面url = " + url + "----配置页url = " + displayPositionUrl);
            return null;
        }
        //展示图片或者文字(广告类型 img:图片广告；text:文字广告）
        if (TextUtils.isEmpty(pluginAdInfo.getType())) {
            Logger.i("yztest", "广告类型无效，不显示广告");
            return null;
        }
        if (pluginAdInfo.getType().equals("img") && (pluginAdInfo.getImgUrl() == null
                || pluginAdInfo.getImgUrl().length == 0)) {
            Logger.i("yztest", "图片广告但没有图片，不显示广告");
            return null;
        }
        if (!pluginAdInfo.getType().equals("img") && TextUtils.isEmpty(pluginAdInfo.getContext())) {
            Logger.i("yztest", "文字广告但没有广告文字，不显示广告");
            return null;
        }
        //广告id
        if (TextUtils.isEmpty(pluginAdInfo.getAdCode())) {
            Logger.i("yztest", "没有广告编码，不显示广告");
            return null;
        }
        return pluginAdInfo;
    }

    /**
     * Empty until preDealPluginAd first runs; the singleton shares it with every caller.
     */
    private String displayPositionUrl = "";

    public String getDisplayPositionUrl() {
        return displayPositionUrl;
    }

    /**
     * 进入插件页面广告
     */
    public void pluginAdATD(PluginInfo pluginInfo, PluginAdInfo pluginAdInfo, String pageTitle, String pageId) {
        if (pluginInfo == null || pluginAdInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("PluginId", pluginInfo.pluginUid);//当前所在插件的标识
        map.put("IdeaId", pluginInfo.getIdeaId());//插件的ideaId
        map.put("Category", AnydoorConfigConstants.getClassTypeStr());//版本分类
        map.put("TargetPluginId", pluginAdInfo.getTargetPluginId());//打开下一个插件的插件标识
        map.put("OpenType", pluginAdInfo.getOpenType());//打开方式：webview/app/plugin
        map.put("ADId", pluginAdInfo.getAdCode());//广告id
        map.put("AdType", pluginAdInfo.getDisplayRule());//广告类型(展示规则)（0-只展示一次,1-一天展示一次）
        map.put("AdPage", pageId);//广告所在页面（主义：传当前页面标题）

        if ("关闭广告点击".equals(pageTitle) || "页面广告位点击".equals(pageTitle)) {
            TDManager.setPluginLinkTalkingData("插件页广告", pageTitle, map);
        } else {
            TDManager.setTalkingData("插件页广告", pageTitle, map);
        }
    }

    /**
     * 进入插件页面广告
     */
    public void pluginAdATD(Intent intent, PluginAdInfo pluginAdInfo, String pageTitle, String pageId) {
        if (intent == null) {
            return;
        }

        PluginInfo pluginInfo = (PluginInfo) intent.getSerializableExtra("plugin");
        pluginAdATD(pluginInfo, pluginAdInfo, pageTitle, pageId);
    }

    /**
     * Environment "prd" selects the production host. Any other value, including null, selects the
     * staging host on its own port.
     */
    private String getPluginADURL() {
        if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
            return "https://ads.service.example/lottery/api/v2/getBannerListByAppId.do";
        } else {
            return "https://ads-stg.service.example:9041/lottery/api/v2/getBannerListByAppId.do";
        }
    }

    /**
     * Uses the same environment switch as getPluginADURL, for the tucao endpoint.
     */
    private String getTuoCaoURL() {
        if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
            return "https://ads.service.example/maam/buoy/getBuoyList.do";
        } else {
            return "https://ads-stg.service.example:9041/maam/buoy/getBuoyList.do";
        }
    }
}
