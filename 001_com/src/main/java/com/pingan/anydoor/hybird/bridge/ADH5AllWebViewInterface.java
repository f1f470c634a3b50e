/*
 * Handles calls from H5 pages. Each static method receives the page's callback handle and a JSON
 * string and parses it. It then either posts a numbered PluginBusEvent on the default EventBus or
 * does platform work itself, such as querying installed packages or starting an activity. Replies
 * go through ADH5IfManager.postEventJson with 1001 on success and 1002 on error, usually carrying
 * the error text. Several methods reply only on failure, and the class keeps no state of its own
 * between calls.
 */
package com.pingan.anydoor.hybird.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.hybird.model.pluginad.AppInfo;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.converter.JsonUtil;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大部分h5调用event的接口
 */
@Instrumented
public class ADH5AllWebViewInterface {
    private static final String TAG = "ADH5AllWebViewInterface";
    /**
     * Values of updateViewFlag that updateViewSwtich accepts; any other value is ignored without a
     * reply.
     */
    private static final String SHOW_MAIN_VIEW = "1";
    private static final String HIDE_SHAKE_VIEW = "2";

    /**
     * 改变webview的高度
     *
     * @param hfJsCallbackParam
     * @param jsonString {"viewTag" : "1","eventTouchHeight",""}
     */
    public static void changeWebviewHeight(HFJsCallbackParam hfJsCallbackParam, String jsonString) {
        // Null or empty input is rejected before parsing, so new JSONObject never sees it.
        if (TextUtils.isEmpty(jsonString)) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, "Error parameter");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optString yields "" for a missing key, so absent fields are forwarded as empty
            // strings rather than failing.
            String viewTag = jsonObject.optString("viewTag");
            String eventTouchHeight = jsonObject.optString("eventTouchHeight");
            Map<String, String> data = new HashMap<>();
            // The page's viewTag is forwarded under the key screenState, together with
            // eventTouchHeight, as the event payload.
            data.put("screenState", viewTag);
            data.put("eventTouchHeight", eventTouchHeight);
            // 发送这个事件
            EventBus.getDefault().post(new PluginBusEvent(36, data));
        } catch (JSONException e) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, e.toString());
        }
    }

    /**
     * 切换摇一摇视图主视图
     *
     * @param hfJsCallbackParam
     * @param jsonString {"updateViewFlag" : "1"}
     */
    public static void updateViewSwtich(HFJsCallbackParam hfJsCallbackParam, String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, "Error parameter");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String updateViewFlag = jsonObject.optString("updateViewFlag");
            // optString never returns null, so this String switch cannot throw, and an unknown
            // flag simply falls to default.
            switch (updateViewFlag) {
                case SHOW_MAIN_VIEW:
                    EventBus.getDefault().post(
                            new PluginBusEvent(37, null));
                    break;
                case HIDE_SHAKE_VIEW:
                    EventBus.getDefault().post(
                            new PluginBusEvent(41, null));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, e.toString());
        }
    }

    /**
     * 打开外置插件
     *
     * @param hfJsCallbackParam
     * @param jsonString
     *        {"pluginInfo" " : "{"title":"xx","logoUrl":"xx","deeplinkUrl":"xx","pkgName":"xx","downloadUrl":"xx"}}
     */
    public static void openPlugin(HFJsCallbackParam hfJsCallbackParam, String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, "Error parameter");
            return;
        }
        try {
            JSONObject jsobject = new JSONObject(jsonString);
            // optString returns the value as text, so pluginInfo may be a nested JSON object or a
            // string holding JSON. Both reach the converter as JSON text.
            String pluginInfo = jsobject.optString("pluginInfo");
            // A null result from the converter is treated as bad parameters; exceptions from it
            // fall into the broad catch below.
            PluginInfo pluginInfoBeam = (PluginInfo) JsonUtil.jsonToObjectByClass(pluginInfo, PluginInfo.class);
            if (pluginInfoBeam != null) {
                // The reply depends only on the boolean from ADOpenPluginManager: false posts
                // "open plugin failed" and true posts "success".
                boolean openPluginRet = ADOpenPluginManager.getInstance().openPlugin(pluginInfoBeam);
                if (!openPluginRet) {
                    ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, "open plugin failed");
                } else {
                    ADH5IfManager.postEventJson(hfJsCallbackParam, 1001, "success");
                }

            } else {
                ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, "Error parameter");
            }

        } catch (Exception e) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, e.toString());
        }
    }

    /**
     * 验证是否安装，调用这个接口获取安装信息
     *
     * @param hfJsCallbackParam
     * @param jsonString ["com.tencent.mobileqq", "com.eg.android.AlipayGphone"
     */
    public static void verifyAppInstalled(HFJsCallbackParam hfJsCallbackParam, String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, "Error parameter");
            return;
        }
        try {
            // The input is read as a JSON array literal and parsed by hand: the first and last
            // characters are dropped, quotes are removed and the rest is split on commas. Example:
            // ["a.b", "c.d"] becomes a.b, c.d, then the names a.b and c.d after trim. A
            // one-character input makes subSequence throw, and the outer catch reports that as
            // 1002.
            String packages = jsonString.subSequence(1, jsonString.length() - 1).toString();
            packages = packages.replace("\"", "");
            String packageArray[] = packages.split(",");
            List<AppInfo> appInfoList = new ArrayList<>();

            if (packageArray != null && packageArray.length != 0) {

                for (int i = 0; i < packageArray.length; i++) {

                    AppInfo appInfo = new AppInfo();
                    // trim removes the space left after each comma.
                    String mPackageName = packageArray[i].trim();
                    appInfo.setPackageName(mPackageName);

                    PackageInfo packageInfo = null;
                    try {
                        PackageManager packageManager = PAAnydoorInternal.getInstance().getContext().getPackageManager();
                        // getPackageInfo throws NameNotFoundException for a package not on the
                        // device. The empty catch leaves packageInfo null, which becomes "N".
                        packageInfo = packageManager.getPackageInfo(mPackageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    appInfo.setIsInstall(packageInfo != null ? "Y" : "N");
                    appInfoList.add(appInfo);
                }

                // The AppInfo list becomes a JSON array of packageName and isInstall objects, in
                // the same order as the input names.
                JSONArray jsonArray = new JSONArray();
                for (AppInfo appinfo : appInfoList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("packageName", appinfo.getPackageName());
                    jsonObject.put("isInstall", appinfo.getIsInstall());
                    jsonArray.put(jsonObject);
                }

                ADH5IfManager.postEventJson(hfJsCallbackParam, 1001, jsonArray.toString());

            }

        } catch (Exception e) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, e.toString());
        }

    }

    /**
     * 安装应用
     *
     * @param hfJsCallbackParam
     * @param jsonString {"androidUrl" " : "xx"}
     */
    public static void installApp(HFJsCallbackParam hfJsCallbackParam, String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            // Unlike the other methods, empty input here replies 1002 with an empty message.
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, "");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String androidUrl = jsonObject.optString("androidUrl");

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The URL is opened by whichever app handles ACTION_VIEW with BROWSABLE. A missing
            // handler throws ActivityNotFoundException, which is reported as 1002; other runtime
            // exceptions are not caught here.
            intent.setData(Uri.parse(androidUrl));
            PAAnydoorInternal.getInstance().getContext().startActivity(intent);
        } catch (JSONException | ActivityNotFoundException e) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, e.toString());
        }

    }

    /**
     * 打开应用
     *
     * @param hfJsCallbackParam
     * @param jsonString {"androidPkg" : "xxxx"}
     */
    public static void openApp(HFJsCallbackParam hfJsCallbackParam, String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, "");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String androidPkg = jsonObject.optString("androidPkg");
            // The package name is handed off in event 39 and no reply is posted. A missing
            // androidPkg is sent as "".
            EventBus.getDefault().post(
                    new PluginBusEvent(39, androidPkg));

        } catch (JSONException e) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, e.toString());
        }

    }

    /**
     * 手机密度
     *
     * @param hfJsCallbackParam
     * @param jsonString
     */
    public static void getDensity(HFJsCallbackParam hfJsCallbackParam, String jsonString) {
        // Falls back to "3.0" when ViewConfig holds no positive density; otherwise the value is
        // sent as text, for example 2.75 becomes "2.75".
        if (ViewConfig.getInstance().density <= 0) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1001, "3.0");

        } else {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1001, "" + ViewConfig.getInstance().density);
        }
    }

    public static void sendResponseToJS(HFJsCallbackParam hfJsCallbackParam, String jsonString) {
        // Posts event 43 with the callback handle, then event 42 with a two-element array. The
        // array holds the name ExpertsOnlineMessageCount and "Y" or "N" from the boolean
        // preference zjzxNum, which defaults to false and so gives "N" when never written.
        EventBus.getDefault().post(new PluginBusEvent(43, hfJsCallbackParam));
        Logger.d("sendResponseToJS test done");
        Logger.d("kestrel2:sendResponseToJS:" + System.currentTimeMillis());
        Logger.d("kestrel-tag", "初始化h5，发送专家在线消息数通知");
        EventBus.getDefault()
                .post(new PluginBusEvent(42,
                        new String[] { "ExpertsOnlineMessageCount",
                                PreferencesUtils.getBoolean(PAAnydoorInternal.getInstance().getContext(),
                                        "zjzxNum", false) ? "Y" : "N" }));
    }

    public static void finishLoad(HFJsCallbackParam hfJsCallbackParam, String jsonString) {

        Logger.d("rymOffline :finishLoadtime:" + System.currentTimeMillis());
        // The isOfflineFirst preference is cleared before event 44 is posted and success is
        // replied, so anything reading it afterwards sees false.
        PreferencesUtils.putBoolean(PAAnydoorInternal.getInstance().getContext(), "isOfflineFirst", false);
        EventBus.getDefault().post(new PluginBusEvent(44, hfJsCallbackParam));
        ADH5IfManager.postEventJson(hfJsCallbackParam, 1001, "finish_Load成功");
    }

    public static void getNativeInterfaceMessage(HFJsCallbackParam hfJsCallbackParam, String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002,
                    "{\"result\":\"method type is empty\"}");
            return;
        }
        // type starts empty, so a parse failure or non-array input falls through to "method type
        // not found" instead of throwing.
        String type = "";
        try {
            JSONArray jAry = new JSONArray(jsonString);

            // jAry.get(0) throws JSONException on an empty array; the exception is caught and
            // logged, leaving type empty.
            if (jAry.get(0) != null) {
                type = jAry.get(0).toString();
                Logger.i(TAG, "----------------->type:" + type);

            }
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }

        // Only two type names are recognised. Each replies with a string cached in
        // AnydoorInfoInternal, or with 1002 "no data" when that string is null or empty.
        if (type.equals("getMonitorNoticeTime")) {
            if (TextUtils.isEmpty(AnydoorInfoInternal.getInstance().mMonitorNoticeTimeData)) {
                ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, "{\"result\":\"no data\"}");
            } else {
                Logger.d("rymOffline h5 get getMonitorNoticeTime data from natvie success");
                ADH5IfManager.postEventJson(hfJsCallbackParam, 1001,
                        AnydoorInfoInternal.getInstance().mMonitorNoticeTimeData);
            }

        } else if (type.equals("getPluginListV2")) {
            if (TextUtils.isEmpty(AnydoorInfoInternal.getInstance().mPluginData)) {
                ADH5IfManager.postEventJson(hfJsCallbackParam, 1002, "{\"result\":\"no data\"}");
            } else {
                Logger.d("rymOffline h5 get getPluginListV2 data from natvie success");
                ADH5IfManager.postEventJson(hfJsCallbackParam, 1001,
                        AnydoorInfoInternal.getInstance().mPluginData);
            }

        } else {
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1002,
                    "{\"result\":\"method type not found\"}");
        }

    }
}
