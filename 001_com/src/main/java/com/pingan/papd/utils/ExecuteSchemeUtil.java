/*
 * Static handlers for the app's scheme actions. Each one turns scheme parameters, usually a JSON
 * string and sometimes URL-encoded, into one of four things: an Intent, an RCShowcase record
 * passed to OperationClickManager, a javascript: call loaded into a WebView, or a JSON reply sent
 * through callBack. Many navigation methods follow the same flag rule: a non-Activity context gets
 * FLAG_ACTIVITY_NEW_TASK, and newTask adds CLEAR_TOP. callBack picks the reply channel by runtime
 * type (WebView, SchemeExecutor, SchemeNativeCallBack or SchemeTreasureCallback), and WebView
 * replies go through SystemWebView.pajkSynCallBack. Several handlers do their work on JKThreadPool
 * or RxJava io schedulers. The sharing helpers need an instance because they use a lazily created
 * SchemeSnsShareManager.
 */
package com.pingan.papd.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alipay.sdk.app.PayTask;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.advertmodule.newData.ADEventUtils;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.android.base.monitor.ApmLog;
import com.ixrovo.android.base.utility.permission.OnPermissionResultListener;
import com.ixrovo.android.base.utility.permission.PermissionChecker;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.androidtools.DateUtil;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.ixrovo.hm.sdk.android.entity.ClosePageItem;
import com.ixrovo.hm.sdk.android.entity.HealthTaskSchemeItem;
import com.ixrovo.hm.sdk.android.entity.LocationBeen;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.entity.RCExtendFieldInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.entity.ShareData;
import com.ixrovo.hm.sdk.android.entity.StepCountItem;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.entity.WeixinPayInfo;
import com.ixrovo.hm.sdk.android.entity.liveshow.Api_BoolResp;
import com.ixrovo.hm.sdk.android.entity.liveshow.LiveAnchorAllMediaInfo;
import com.ixrovo.hm.sdk.android.entity.liveshow.LiveCategoryInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.javatools.NumberFormat;
import com.ixrovo.mensesrecord.activity.PeriodInitActivity;
import com.ixrovo.mensesrecord.activity.PeriodMainActivity;
import com.ixrovo.mensesrecord.activity.PeriodSettingActivity;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.entity.PeriodInfoRecords;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.modulebasic.home.MainPageManager;
import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.modulemessage.message.setting.MessageSettingManager;
import com.ixrovo.modulemessage.ui.MessageSettingsActivity;
import com.ixrovo.modulemessage.ui.MessageTemplateActivity;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.pedometer.ShareActivity;
import com.ixrovo.pedometer.ToastFragment;
import com.ixrovo.pedometer.core.StepSharedUtil;
import com.ixrovo.pedometer.coremodule.NewPedometerUtil;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBManager;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDataLoadUtil;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.EnvironmentDetector;
import com.ixrovo.pedometer.coremodule.util.OldSensorManager;
import com.ixrovo.pedometer.setting.GuideSettingActivity;
import com.ixrovo.pedometer.setting.SettingHeightActivity;
import com.ixrovo.reactnative.base.debug.RnDebugModel;
import com.ixrovo.reactnative.base.router.RnRouterManager;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.ixrovo.reactnative.utils.RnSpUtil;
import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.dialog.LoadingDialog;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.PackageInfoUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.treasure.moduletreasure.TreasureUtil;
import com.ixrovo.treasure.moduletreasure.model.TreasureBusinessInfo;
import com.ixrovo.treasure.moduletreasure.scheme.SchemeTreasureCallback;
import com.ixrovo.usercenter.AppProtocalViewActivity;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.valrato.permission.PermissionDataTracert;
import com.valrato.permission.PermissionWrapper;
import com.pingan.BaseApplication;
import com.pingan.common.EventHelper;
import com.pingan.consultation.activity.FamilyDoctorActivity;
import com.pingan.db.DBManager;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.h5cache.H5LocalCacheUtils;
import com.pingan.papd.health.reactnative.RnPluginProgressActivity;
import com.pingan.papd.health.repository.ActCenterApiService;
import com.pingan.papd.msgcenter.controller.HealthDailyController;
import com.pingan.papd.msgcenter.controller.MsgModuleControll;
import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.search.SearchVoiceViewActivity;
import com.pingan.papd.securepassword.logic.SecurePasswordManager;
import com.pingan.papd.sns.SchemeSnsShareManager;
import com.pingan.papd.tfs.BigImageViewUtils;
import com.pingan.papd.ui.activities.HealthPlanActivity;
import com.ixrovo.sharemodule.shareformoney.PageBigImageActivity;
import com.pingan.papd.ui.activities.ServeMessageActivity;
import com.pingan.papd.ui.activities.ShareWebViewActivity;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.ui.activities.WebViewActivityWithStandardLaunch;
import com.pingan.papd.ui.activities.WebViewHasTitleActivity;
import com.pingan.papd.ui.activities.WebViewNoTitleActivity;
import com.pingan.papd.ui.activities.WebViewPedoActivity;
import com.pingan.papd.ui.activities.discover.HealthSquareDetailActivity;
import com.pingan.papd.ui.activities.discover.HealthSquareForumDetailActivity;
import com.pingan.papd.ui.activities.healthdaily.PlanDetailActivity;
import com.pingan.papd.ui.activities.healthdaily.TaskDetailWebActivity;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDailyProxy;
import com.pingan.papd.ui.activities.login.BindPhoneNumberActivity;
import com.pingan.papd.ui.activities.login.JKLoginActivityNew;
import com.pingan.papd.ui.activities.login.SMSLoginActivity;
import com.pingan.papd.ui.activities.main.HomeManager;
import com.pingan.papd.ui.activities.main.MainActivityDispatcher;
import com.pingan.papd.ui.activities.mine.AboutActivity;
import com.pingan.papd.ui.activities.mine.AppSettingsActivity;
import com.pingan.papd.ui.activities.mine.MyInfoActivity;
import com.pingan.papd.ui.activities.mine.feedback.SelectScenarioActivity;
import com.pingan.papd.ui.activities.scan.BarcodeActivity;
import com.pingan.papd.ui.activities.scan.EnumScanProcessor;
import com.pingan.papd.ui.activities.scan.InviteCodeActivity;
import com.pingan.papd.ui.activities.scan.MipcaActivity;
import com.pingan.papd.voicepassword.VoiceInputActivity;
import com.pingan.papd.voicepassword.VoicePWDSettingActivity;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;
import com.pingan.schemerouter.SchemeNativeCallBack;
import com.pingan.schemerouter.tools.JkSchemeUtil;
import com.pingan.utils.H5UrlUtil;
import com.pingan.utils.LocationUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.GreyEnvManager;
import org.apache.cordova.h5setup.InstanceObjectInterface;
import org.apache.cordova.h5setup.SystemWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ExecuteSchemeUtil {

    /**
     * Simple class name, used as the log tag for the Log and PajkLogger calls in this class.
     */
    private static final String TAG = ExecuteSchemeUtil.class.getSimpleName();
    /**
     * Public mutable static that starts at -1; any code in the process can read or overwrite it.
     */
    public static long lastSchemeId = -1;
    public static LoadingDialog loadingDialog;

    /**
     * Opens a React Native page from a scheme URL. A null context or empty url returns silently.
     * Otherwise the URL is parsed into an RnSchemeModel, and the page is either routed to directly
     * or sent to a plugin download screen first. A JSONException from parsing is printed and
     * swallowed, so a malformed URL opens nothing.
     */
    public static void gotoRnActivity(Context context, String schemeContent, String url) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ReactUtils.logDebug("ExecuteSchemeUtil gotoRNActivity contentUrl=" + url);
        try {
            // 兼容调试模式
            RnDebugModel debugModel = RnDebugModel.fromUrl(context, url);
            // The debug model is saved before the scheme model is validated, so a debug URL keeps
            // its debug settings even when the later deserialize returns null or the model is
            // invalid.
            if(debugModel!=null)
            {
                RnSpUtil.saveDebugModel(context, debugModel);
            }
            // deserialize may throw JSONException, which the catch at the bottom handles. A null
            // result ends the call with no page and no message.
            RnSchemeModel model = RnSchemeModel.deserialize(url);
            if (model == null) {
                return;
            }
            ReactUtils.logDebug("ExecuteSchemeUtil gotoRNActivity model=" + model.toString());
            // An invalid model is ignored silently; there is no toast and no fallback page.
            if (model.isModelValid()) {
                // 如果插件已经下载完成，直接打开
                if (ReactUtils.checkJsBundleFileExistFromAll(context, model.pluginid)) {
                    // The JS bundle is already on disk, so the router opens the page directly
                    // without a download step.
                    RnRouterManager.route(context, model);
                } else if (EnvWrapper.isDevEnv()) {
                    // In a dev environment the download screen is always used, and the user
                    // preference below is not consulted.
                    RnPluginProgressActivity.start(context, model.pluginid, schemeContent, "RN");
                } else {
                    // 是否自动下载
                    boolean rnDownloadFlag = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rn_plugin_download", true);
                    // 如果需要下载，要在下载完成之后打开页面
                    if (rnDownloadFlag) {
                        // The full schemeContent goes to the progress screen together with the
                        // plugin id, and the "RN" type tells it what kind of plugin to fetch.
                        RnPluginProgressActivity.start(context, model.pluginid, schemeContent, "RN");
                    } else {
                        PajkLogger.log("IReactNativeSchemeRegister rnDownloadFlag = false");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据URL打开指定的网页
     */
    public static void openLink(Context ctx, String webPageUrl) {
        // Delegates with newTask false and null topbar content, so the extras are web_url plus
        // whatever topbar status SchemeUtil.getParam yields for null content.
        openLinkWithTopbar(ctx, webPageUrl, false, null);
    }

    /**
     * 支持topbar协议参数的打开web页面的方式
     */
    public static void openLinkWithTopbar(Context ctx, String webPageUrl, boolean newTask, String topbarContent) {
        PajkLogger.debug("hxq", "link");
        if (TextUtils.isEmpty(webPageUrl)) {
            return;
        }

        Intent intent = null;
        String topbarStatus = SchemeUtil.getParam(topbarContent, "topbarstatus");
        if (!TextUtils.isEmpty(topbarStatus) && "show".equalsIgnoreCase(topbarStatus)) {
            intent = new Intent(ctx, WebViewHasTitleActivity.class);
            final JSONObject menuInfo = SchemeUtil.getJsonParam(topbarContent, "menuinfo");
            if (menuInfo != null) {
                // Failure to read or deserialize the share data is swallowed; the page still
                // opens, only without the share_info extra.
                try {
                    if (!menuInfo.isNull("sharedata")) {
                        final JSONObject shareInfo = menuInfo.getJSONObject("sharedata");
                        final ShareData share = ShareData.deserialize(shareInfo);
                        if (share != null) {
                            intent.putExtra("share_info", share);
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            intent = new Intent(ctx, WebViewActivity.class);
        }

        // A non-Activity context must have NEW_TASK to start an activity. In that branch newTask
        // is ignored and CLEAR_TOP is never added; only an Activity context with newTask true gets
        // CLEAR_TOP | NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("web_url", webPageUrl);
        // A null status is sent as an empty string, so the receiving activity always finds a
        // non-null topbar_status extra.
        intent.putExtra("topbar_status", topbarStatus == null ? "" : topbarStatus);
        ctx.startActivity(intent);
    }

    /**
     * 以标准启动模式打开web页面
     */
    public static void openStandardWebLink(Context ctx, String webPageUrl, boolean newTask, String topbarContent) {
        PajkLogger.debug("hxq", "link");
        if (TextUtils.isEmpty(webPageUrl)) {
            return;
        }

        Intent intent = null;
        String topbarStatus = SchemeUtil.getParam(topbarContent, "topbarstatus");
        if (!TextUtils.isEmpty(topbarStatus) && "show".equalsIgnoreCase(topbarStatus)) {
            intent = new Intent(ctx, WebViewHasTitleActivity.class);
            final JSONObject menuInfo = SchemeUtil.getJsonParam(topbarContent, "menuinfo");
            if (menuInfo != null) {
                try {
                    if (!menuInfo.isNull("sharedata")) {
                        final JSONObject shareInfo = menuInfo.getJSONObject("sharedata");
                        final ShareData share = ShareData.deserialize(shareInfo);
                        if (share != null) {
                            intent.putExtra("share_info", share);
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            intent = new Intent(ctx, WebViewActivityWithStandardLaunch.class);
        }

        if (!(ctx instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("web_url", webPageUrl);
        intent.putExtra("topbar_status", topbarStatus == null ? "" : topbarStatus);
        ctx.startActivity(intent);
    }

    /**
     * Builds the live-show URL from the "LiveShowHomeURL" config. With base BASE and id 42 the
     * result is "BASE#/id:42", so the id travels in the fragment. An id of 0 or less opens BASE
     * unchanged. A missing config only logs, and no page opens.
     */
    public static void gotoLiveShowHomeById(Context ctx, long id, boolean newTask) {
        final String liveShowUrl = EnvWrapper.getConfigContent("LiveShowHomeURL");
        if (liveShowUrl != null) {
            if (id > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(liveShowUrl);
                sb.append("#");
                sb.append("/id:");
                sb.append(id);
                openLinkWithTopbar(ctx, sb.toString(), newTask, null);
            } else {
                openLinkWithTopbar(ctx, liveShowUrl, newTask, null);
            }
        } else {
            PajkLogger.log("[gotoLiveShowHome]fail to get h5 url of live_show_home");
        }
    }

    /**
     * 跳转到直播首页
     */
    public static void gotoLiveShowHome(Context ctx) {
        // Same-task variant; it passes newTask false on to gotoLiveShowHomeWithFlag.
        gotoLiveShowHomeWithFlag(ctx, false);
    }

    /**
     * 跳转到直播首页
     */
    public static void gotoLiveShowHomeWithFlag(Context ctx, boolean newTask) {
        // Passes -1 as the id, which takes the id <= 0 branch of gotoLiveShowHomeById, so the bare
        // live-show home URL is opened.
        gotoLiveShowHomeById(ctx, -1, newTask);
    }

    /**
     * 跳转到直播预告：直播首页，预告列在其中
     */
    public static void gotoWebcastTrailer(Context ctx, boolean newTask) {
        // Uses the same -1 id as gotoLiveShowHomeWithFlag, so it opens exactly the same URL as the
        // live-show home.
        gotoLiveShowHomeById(ctx, -1, newTask);
    }

    /**
     * Fills a page-source placeholder in a URL. For "a?pagesource=0__0__0__0__0&x=1" and
     * pageSource "feed" it returns "a?pagesource=feed&x=1". String.replace swaps every occurrence.
     * If the placeholder is absent the URL is returned unchanged and pageSource is dropped. An
     * empty url or pageSource also returns url as given.
     */
    public static String insertPageSource(String url, String pageSource) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageSource)) {
            return url;
        }
        String pageSourceStr = "pagesource=" + pageSource;
        String pageSourceP1 = "pagesource=0__0__0__0__0";
        if (url.contains(pageSourceP1)) {
            url = url.replace(pageSourceP1, pageSourceStr);
        }
        return url;
    }

    /**
     * 跳转到达人主页
     */
    public static void gotoAuthorMainPage(Context ctx, long authorId, String pageSource, boolean newTask) {
        final String authorMainPageUrl = EnvWrapper.getConfigContent("AuthorMainPage");
        if (authorMainPageUrl != null && authorId > 0) {
            if (!TextUtils.isEmpty(pageSource)) {
                // From here on the pageSource parameter holds the URL, not the source value. For
                // config "BASE?pagesource=0__0__0__0__0", source "feed" and authorId 7, the final
                // URL is "BASE?pagesource=feed/7", because the id is appended after the whole
                // string.
                pageSource = insertPageSource(authorMainPageUrl, pageSource);
            } else {
                pageSource = authorMainPageUrl;
            }
            final String webPageUrl = pageSource
                    + "/" + authorId;
            openLinkWithTopbar(ctx, webPageUrl, newTask, null);
        } else {
            PajkLogger.log("[gotoAuthorMainPage]fail to get h5 url of author_main_page");
        }
    }

    /**
     * 跳转到达人主页
     */
    public static void gotoAuthorMainPageDefault(Context ctx, long authorId, String pageSource) {
        gotoAuthorMainPage(ctx, authorId, pageSource, false);
    }

    /**
     * 跳转到直播预告详情页
     */
    public static void gotoLivePreviewDetail(Context ctx, long authorId, String pageSource, boolean newTask) {
        final String livePreviewPageUrl = EnvWrapper.getConfigContent("LivePreviewDetail");
        if (livePreviewPageUrl != null && authorId > 0) {
            if (!TextUtils.isEmpty(pageSource)) {
                pageSource = insertPageSource(livePreviewPageUrl, pageSource);
            } else {
                pageSource = livePreviewPageUrl;
            }
            final String webPageUrl = pageSource
                    + "/" + authorId + "/0";
            openLinkWithTopbar(ctx, webPageUrl, newTask, null);
        } else {
            PajkLogger.log("[gotoLivePreviewDetail]fail to get h5 url of live_preview_detail");
        }
    }

    /**
     * 跳转到直播预告详情页
     */
    public static void gotoLivePreviewDetailDefault(Context ctx, long authorId, String pageSource) {
        // Same-task variant of gotoLivePreviewDetail.
        gotoLivePreviewDetail(ctx, authorId, pageSource, false);
    }


    /**
     * 打开二维码分享页面
     */
    public static void openShareLink(Context ctx, String webPageUrl, boolean newTask) {
        PajkLogger.debug("hxq", "link_share");
        if (TextUtils.isEmpty(webPageUrl)) {
            return;
        }
        // 打开网页
        Intent intent = new Intent(ctx, ShareWebViewActivity.class);
        intent.putExtra("web_url", webPageUrl);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * 打开无标题栏的网页界面
     */
    public static void openNoTitleWebView(Context ctx, String webPageUrl, boolean newTask) {
        if (TextUtils.isEmpty(webPageUrl)) {
            return;
        }
        // 打开网页
        Intent intent = new Intent(ctx, WebViewNoTitleActivity.class);
        intent.putExtra("web_url", webPageUrl);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Launches up to two ACTION_VIEW intents. The web URL is opened at once, with an orderId extra
     * only when the id is positive. The payment URL is opened 100 ms later. When alipayUrl is
     * empty, a busy toast is shown instead of the second launch.
     */
    public static void openOrderPage(final Activity activity, final String alipayUrl, final String alipayWebUrl, final long orderId) {
        if (alipayWebUrl != null && !alipayWebUrl.equals("")) {
            Uri uri = Uri.parse(alipayWebUrl);
            Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_VIEW);
            myIntent.setData(uri);
            if (orderId > 0) {
                myIntent.putExtra("orderId", orderId);
            }
            activity.startActivity(myIntent);
        }
        if (alipayUrl != null && !alipayUrl.equals("")) {
            // 延迟打开
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent myIntent = new Intent();
                    myIntent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(alipayUrl);
                    myIntent.setData(uri);
                    activity.startActivity(myIntent);
                }
            }, 100);
        } else {
            LocalUtils.showToast(activity, "服务器繁忙，请稍后再试");
        }
    }

    /**
     * 跳转到活动详情
     */
    public static void gotoHealthSquareDetailDefault(Context ctx, String activityId) {
        // Same-task variant; passes newTask false.
        gotoHealthSquareDetail(ctx, activityId, false);
    }

    /**
     * The id is trimmed and parsed as a long, so " 123 " becomes 123 and goes into the "extraDes"
     * extra. Non-numeric text such as "abc" throws NumberFormatException, which is printed, and
     * nothing opens. An empty id returns before any parsing.
     */
    public static void gotoHealthSquareDetail(Context ctx, String activityId,
                                              boolean newTask) {
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        try {
            Intent intent = new Intent(ctx, HealthSquareDetailActivity.class);
            intent.putExtra("extraDes", Long.valueOf(activityId.trim()));
            if (newTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到论坛详情
     */
    public static void gotoForumDetail(Context ctx, String blockId, String source) {

        if (TextUtils.isEmpty(blockId)) {
            LocalUtils.showToast(ctx, ctx.getString(R.string.toast_invalid_block_id));
            return;
        }
        EventHelper.onEvent(ctx, "Comment_crumb_click");
        try {
            Intent intent = HealthSquareForumDetailActivity.createIntent(ctx, Long.parseLong(blockId), source);
            ctx.startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到计步页面
     */
    public static void gotoPedometerPageDefault(Context ctx) {
        // Same-task variant that leads to the web pedometer page.
        gotoPedometerPage(ctx, false);
    }

    /**
     * Routes to gotoPedometerWeb, which sets its own flags from the context type.
     */
    public static void gotoPedometerPage(Context ctx, boolean newTask) {
        gotoPedometerWeb(ctx);
    }

    /**
     * 跳转到健康计划
     */
    public static void gotoHealthPlan(Context ctx, boolean newTask) {
        try {
            Intent intent = new Intent(ctx, HealthPlanActivity.class);
            if (newTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到健康计划详情
     */
    public static void gotoPlanDetail(Context ctx, String planId, boolean newTask) {
        if (TextUtils.isEmpty(planId)) {
            return;
        }
        try {
            Intent intent = new Intent(ctx, PlanDetailActivity.class);
            intent.putExtra("groupId", Long.valueOf(planId));
            if (newTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到个人信息界面
     */
    public static void gotoMyInfo(Context ctx, String content, boolean newTask) {
        content = SchemeUtil.getContent(content);
        try {
            int from = 0;
            if (!TextUtils.isEmpty(content)) {
                JSONObject root = new JSONObject(content);
                from = root.optInt("extra_come_from");
            }

            Intent intent = MyInfoActivity.newIntent(ctx, from, null);
            if (!(ctx instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (newTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like gotoMyInfo, but extra_user_data may carry a JSON string that GsonUtil turns into a
     * UserProfile passed to the screen. An absent or empty value leaves profile null. Only the
     * non-Activity case gets a flag; there is no newTask option here.
     */
    public static void gotoMyInfoWithProfile(Context ctx, String content) {
        content = SchemeUtil.getContent(content);
        UserProfile profile = null;
        int from = 0;
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject root = new JSONObject(content);
                from = root.optInt("extra_come_from");
                String userData = root.optString("extra_user_data");
                if (!TextUtils.isEmpty(userData)) {
                    profile = GsonUtil.fromJson2(userData, UserProfile.class);
                }
            }
            Intent intent = MyInfoActivity.newIntent(ctx, from, profile);
            if (!(ctx instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开客户端的首页
     */
    @Deprecated
    public static void gotoHomePage(Context ctx, String tab, int page) {
        // Same-task variant of gotoHomePageTab.
        gotoHomePageTab(ctx, tab, page, false);
    }

    @Deprecated
    public static void gotoHomePageTab(Context ctx, String tab, int page, boolean newTask) {
        if (TextUtils.isEmpty(tab)) {
            return;
        }
        if (!tab.equals("0")) {
            PajkLogger.log(TAG, "gotoHomePage is deprecated, not response for jupm to TAB " + tab);
            return;
        }
        Intent intent = new Intent(ctx, MainActivityDispatcher.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.setAction("action_scheme_open_home");
        // Integer.valueOf("0") gives index 0. Only "0" reaches this line, so no other value is
        // parsed.
        intent.putExtra("extra_main_page_index", Integer.valueOf(tab));
        intent.putExtra("extra_healthcircle_page_index", page);
        ctx.startActivity(intent);
    }

    /**
     * 跳转到权益导航页面
     */
    public static void gotoBenefitNavigation(Context ctx) {
        // Thin pass-through to NavigationUtils.
        NavigationUtils.openBenefitNavigation(ctx);
    }

    /**
     * 跳转到任务详情
     */
    public static void gotoTaskDetail(Context ctx, String urlParams, boolean newTask) {
        //  llCheckin,1000,111,0
        String[] params = urlParams.split(",");
        if (params == null || params.length < 3) {
            return;
        }
        long groupId = Long.parseLong(params[0]);
        long taskItemId = Long.parseLong(params[1]);
        int edit = Integer.parseInt(params[2]);
        // Note the argument order: the task id comes before the group id, and the current time is
        // passed as the timestamp argument.
        TaskDetailWebActivity.start(ctx, taskItemId, groupId, System.currentTimeMillis(), edit, newTask);
    }

    /**
     * 跳转到健康商城
     */
    public static void gotoStore(Context ctx) {
        try {
            final String storeUrl = EnvWrapper.getConfigContent("StoreNew");
            Intent intent = SchemeItem.getIntent(ctx, storeUrl, "LINK_URL");
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到商品详情
     */
    public static void gotoGoodDetail(Context ctx, String goodId, boolean newTask) {
        final String goodDetailUrl = EnvWrapper.getConfigContent("GoodDetail");
        Intent intent = SchemeItem.getIntent(ctx, goodDetailUrl + goodId, "LINK_URL");
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Numeric-id variant with no flag handling; the long is concatenated the same way.
     */
    public static void gotoGoodDetailById(Context ctx, long goodId) {
        final String goodDetailUrl = EnvWrapper.getConfigContent("GoodDetail");
        Intent intent = SchemeItem.getIntent(ctx, goodDetailUrl + goodId, "LINK_URL");
        ctx.startActivity(intent);
    }

    /**
     * A null item sends task and group ids of 0. The edit mode is always 0 and the timestamp is
     * the current time.
     */
    public static void gotoTaskDetailItem(Context ctx, HealthTaskSchemeItem item, boolean newTask) {
        TaskDetailWebActivity.start(ctx, item == null ? 0 : item.taskId, item == null ? 0 : item.groupId, System.currentTimeMillis(), 0, newTask);
    }

    /**
     * 跳转到医生直播首页
     */
    public static void gotoDoctorLiveHome(Context ctx, String data, boolean newTask) {
        RCShowcase showcase = new RCShowcase();
        showcase.operation = "DOCTOR_LIVE_HOME";

        if (data != null && !data.equals("")) {

            String decodeString = "";
            try {
                decodeString = new String(URLDecoder.decode(data, "iso8859-1").getBytes("iso8859-1"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // 解析对应的内容
            if (!decodeString.equals("")) {
                // For {"showtype":"vip"} the first ':' is at 11 and the last quote at 16. The
                // substring starts at 11 + 2 = 13, skipping the colon and the opening quote, and
                // yields "vip". A space after the colon would leave the opening quote in the
                // value.
                int start = decodeString.indexOf(":");
                int end = decodeString.lastIndexOf("\"");
                if (start != -1 && end != -1) {

                    List<RCExtendFieldInfo> fields = new ArrayList<>();
                    RCExtendFieldInfo showField = new RCExtendFieldInfo();
                    showField.key = "showtype";
                    showField.value = decodeString.substring(start + "\"".length() + 1, end);
                    fields.add(showField);
                    showcase.extendFieldInfos = fields;
                }
            }
        }

        OperationClickManager.handleShowcaseClick(ctx, showcase, newTask);
    }

    /**
     * 跳转到医生直播分类
     */
    public static void gotoDoctorLiveCategory(Context ctx, String data, boolean newTask) {
        RCShowcase showcase = new RCShowcase();
        showcase.operation = "DOCTOR_LIVE_CATEGORY";

        if (data != null && !data.equals("")) {

            String decodeString = "";
            try {
                decodeString = new String(URLDecoder.decode(data, "iso8859-1").getBytes("iso8859-1"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // 解析对应的内容
            if (!decodeString.equals("")) {
                int start = decodeString.indexOf(":");
                int end = decodeString.lastIndexOf("\"");
                if (start != -1 && end != -1) {

                    List<RCExtendFieldInfo> fields = new ArrayList<>();
                    RCExtendFieldInfo showField = new RCExtendFieldInfo();
                    showField.key = "categoryId";
                    showField.value = decodeString.substring(start + "\"".length() + 1, end);
                    fields.add(showField);
                    showcase.extendFieldInfos = fields;
                }
            }
        }
        OperationClickManager.handleShowcaseClick(ctx, showcase, newTask);
    }

    /**
     * 跳转到医生个人直播界面
     */
    public static void gotoDoctorLiveSelfHome(Context ctx, String data, boolean newTask) {
        RCShowcase showcase = new RCShowcase();
        showcase.operation = "DOCTOR_LIVE_SELFHOME";

        String content = "";
        if (data != null && !data.equals("")) {


            // 解码
            String decodeString = "";
            try {
                decodeString = new String(URLDecoder.decode(data, "iso8859-1").getBytes("iso8859-1"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                JSONObject jo = new JSONObject(decodeString);
                content = jo.optString("anchorid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            content = content.replaceAll(" ", "");
            // 解析对应的内容
            if (!decodeString.equals("")) {
                int start = decodeString.indexOf(":");
                int end = decodeString.lastIndexOf("\"");
                if (start != -1 && end != -1) {

                    List<RCExtendFieldInfo> fields = new ArrayList<>();
                    RCExtendFieldInfo showField = new RCExtendFieldInfo();
                    showField.key = "anchorUserId";
                    showField.value = content;
                    fields.add(showField);
                    showcase.extendFieldInfos = fields;
                }
            }
        }

        OperationClickManager.handleShowcaseClick(ctx, showcase, newTask);
    }

    /**
     * 跳转到医生直播预告界面
     */
    public static void gotoDoctorLivePre(Context ctx, String data, boolean newTask) {
        RCShowcase showcase = new RCShowcase();
        showcase.operation = "DOCTOR_LIVE_PRE";

        String content = "";
        if (data != null && !data.equals("")) {

            // 解码
            String decodeString = "";
            try {
                decodeString = new String(URLDecoder.decode(data, "iso8859-1").getBytes("iso8859-1"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                JSONObject jo = new JSONObject(decodeString);
                content = jo.optString("targetid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            content = content.replaceAll(" ", "");
            showcase.operationContent = content;
        }

        OperationClickManager.handleShowcaseClick(ctx, showcase, newTask);
    }

    /**
     * 跳转到健康直播
     */
    public static void gotoDoctorLiveHomeList(Context ctx, String data, boolean newTask) {
        RCShowcase showcase = new RCShowcase();
        showcase.extendFieldInfos = new ArrayList<>();
        showcase.operation = "DOCTOR_LIVEHOME";

        if (data != null && !data.equals("")) {

            // 解码
            String decodeString = "";

            try {
                decodeString = new String(URLDecoder.decode(data, "iso8859-1").getBytes("iso8859-1"), "utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                LiveShowDetailInfo info = LiveShowDetailInfo.deserialize(decodeString);
                RCExtendFieldInfo type = new RCExtendFieldInfo();
                type.key = "sourcetype";
                type.value = info.sourcetype;
                showcase.extendFieldInfos.add(type);
                RCExtendFieldInfo targetId = new RCExtendFieldInfo();
                targetId.key = "targetId";
                targetId.value = info.targetid;
                showcase.extendFieldInfos.add(targetId);
                RCExtendFieldInfo videoType = new RCExtendFieldInfo();
                videoType.key = "videotype";
                videoType.value = info.videotype;
                showcase.extendFieldInfos.add(videoType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OperationClickManager.handleShowcaseClick(ctx, showcase, newTask);
    }

    /**
     * 跳转到医生直播房间
     */
    public static void gotoDoctorLiveRoom(Context ctx, String data, boolean newTask) {
        RCShowcase showcase = new RCShowcase();
        showcase.operation = "DOCTOR_LIVE_ROOM";

        String content = "";
        if (data != null && !data.equals("")) {

            // 解码
            String decodeString = "";
            try {
                decodeString = new String(URLDecoder.decode(data, "iso8859-1").getBytes("iso8859-1"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                JSONObject jo = new JSONObject(decodeString);
                content = jo.optString("roomid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            content = content.replaceAll(" ", "");
            // 不需要解析
            showcase.operationContent = content;
        }
        OperationClickManager.handleShowcaseClick(ctx, showcase, newTask);
    }

    /**
     * 打开邀请码输入界面
     */
    public static void gotoInviteCode(Context context, boolean newTask) {
        if (context == null) {
            Log.d(TAG, "gotoInviteCodeActivity: context maybe not null!");
            return;
        }

        Intent intent = new Intent(context, InviteCodeActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 处理登录相关的错误码
     */
    public static void handleLoginCheck(WebView webView, Context ctx, String params) {
        if (webView != null) {
            if (!handleLoginCode(ctx, params)) {
                if (webView instanceof SystemWebView) {
                    SystemWebView swb = (SystemWebView) webView;
                    InstanceObjectInterface ob = swb.getInterface();
                    handleLoginCode(ob, params);
                }
            }
        } else {
            handleLoginCode(ctx, params);
        }
    }

    /**
     * Reads "code" from the params JSON; a missing or null code leaves 0. The code must be numeric
     * text: "-300" parses, while a non-numeric value throws NumberFormatException, which the
     * JSONException catch does not handle.
     */
    public static boolean handleLoginCode(Object ob, String params) {
        if (ob instanceof InstanceObjectInterface) {
            int code = 0;
            if (!TextUtils.isEmpty(params)) {
                try {
                    final JSONObject jo = new JSONObject(params);
                    if (jo != JSONObject.NULL && jo.length() > 0 && !jo.isNull("code")) {
                        final String scode = jo.getString("code");
                        code = Integer.parseInt(scode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // -300 and -180 both renew the token, and -340 jumps to login. Every other code,
            // including 0 for a missing one, does nothing, but the branch still returns true.
            switch (code) {
                case -300:
                case -180:
                    ((InstanceObjectInterface) ob).renewToken();
                    break;
                case -340:
                    ((InstanceObjectInterface) ob).jumpToLogin();
                    break;
            }
            return true;
        } else if (ob instanceof Context) {
            Context ctx = (Context) ob;
            int code = 0;
            if (!TextUtils.isEmpty(params)) {
                try {
                    final JSONObject jo = new JSONObject(params);
                    if (jo != JSONObject.NULL && jo.length() > 0 && !jo.isNull("code")) {
                        final String scode = jo.getString("code");
                        code = Integer.parseInt(scode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A plain Context can act only on -340. Every other code returns false, which lets
            // handleLoginCheck try the WebView interface.
            switch (code) {
                case -340:
                    Utility.jumpToLogin(ctx);
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * 显示宝箱
     */
    public static void showTreasure(Object ob, Context ctx, String params) {
        if (!showTreasureBox2(ctx, params)) {
            if (ob instanceof SystemWebView) {
                SystemWebView swb = (SystemWebView) ob;
                InstanceObjectInterface obb = swb.getInterface();
                showTreasureBox2(obb, params);
            } else {
                try {
                    if (!TextUtils.isEmpty(params)) {
                        TreasureBusinessInfo bizInfo = new Gson().fromJson(params, TreasureBusinessInfo.class);
                        TreasureUtil.showTreasureDialog(ctx, bizInfo);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Returns true whenever ob is an InstanceObjectInterface, even if params are empty or the
     * interface throws JSONException. It returns false only for other types, so the result means
     * "an interface took it", not "a box was shown".
     */
    public static boolean showTreasureBox2(Object ob, String params) {
        if (ob instanceof InstanceObjectInterface) {
            if (!TextUtils.isEmpty(params)) {
                try {
                    ((InstanceObjectInterface) ob).showTreasureBox(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                PajkLogger.log("content is empty, so fail to show treasure box from scheme");
            }
            return true;
        }
        return false;
    }

    /**
     * 打开图片选择
     */
    public static void openCamera2(Context ctx, WebView wb, String params) {
        if (ctx instanceof InstanceObjectInterface) {
            InstanceObjectInterface ob = (InstanceObjectInterface) ctx;
            ob.showSelectImage(params);
        } else {
            Log.d(TAG, "openCamera()--->: ctx=" + ctx + ", wb=" + wb + ", content=" + params);
            Log.w(TAG, "openCamera()--->: context maybe not instanceof InstanceObjectInterface!");
        }
    }

    /**
     * 打开扫描界面, 二维码/条码的扫描
     */
    public static void openScanActivity(final Context activityContext, WebView wb, String params) {
        if (activityContext instanceof InstanceObjectInterface) {
            PermissionWrapper.runWithCamera(activityContext, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activityContext, MipcaActivity.class);
                    intent.putExtra("bizBype", EnumScanProcessor.SCAN_BARCODE.getType());
                    ((InstanceObjectInterface) activityContext).getActivity().startActivityForResult(intent, 4);
                }
            });
        }
    }

    /**
     * 广告监测
     */
    public static void trackAdMonitor(Context ctx, String params) {
        if (!TextUtils.isEmpty(params)) {
            ADNewModel.ThirdMonitor_Track model = GsonUtil.fromJson2(params,
                    ADNewModel.ThirdMonitor_Track.class);
            if (model != null && !TextUtils.isEmpty(model.type) && model.thirdMonitors != null) {
                ADEventUtils.trackThirdMonitor(ctx, model);
            }
        }
    }

    /**
     * 更新步数的
     */
    public static void updateStepCount(Context ctx, String params, WebView wb, int action) {
        if (ctx == null) {
            PajkLogger.debug("drew", "updateCount is failed by ctx is null");
            PajkLogger.record(ExecuteSchemeUtil.class.getSimpleName(), "updateCount() is failed by ctx is null");
            return;
        }
        if (wb == null) {
            PajkLogger.debug("drew", "updateCount is failed by wb is null");
            PajkLogger.record(ExecuteSchemeUtil.class.getSimpleName(), "updateCount() is failed by wb is null");
            return;
        }
        NewPedometer.getInstance().startUploadStepData(ctx);
    }

    /**
     * 获取当前的业务页面信息
     */
    public static void getCurrentBizPage(Context ctx, String params, Object ob) {
        if (ctx == null) {
            return;
        }
        if (ob == null) {
            return;
        }
        try {
            Context appContext = ctx.getApplicationContext();
            if (!(appContext instanceof PriDocApplication)) {
                PajkLogger.log(TAG, "getCurrentBizPage: appContext=" + appContext);
                return;
            }
            String biz = MainPageManager.getInstance().getCurrentBiz();
            String json = "{" +
                    "\"action\": 401 ," +
                    "\"type\": 1 , \"data\": { \"biz\":\"" + biz + "\"}" +
                    "}";
            // A biz containing a double quote would make this parse throw; the catch prints it and
            // no callback is sent.
            JSONObject jo = new JSONObject(json);
            callBack(ob, params, jo, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored user profile decides the path. "NOT_BIND" opens the family doctor screen, and any
     * other status broadcasts "action_native_family" with the doctorId. bindStatus must be
     * non-null, and a missing profile returns silently.
     */
    public static void gotoFamilyDoctor(Context ctx) {
        if (ctx == null) {
            return;
        }
        UserProfile user = DBManager.findUserProfile(ctx);
        if (user == null) {
            return;
        }

        if (user.bindStatus.equals("NOT_BIND")) {
            Intent intent = new Intent(ctx, FamilyDoctorActivity.class);
            ctx.startActivity(intent);
        } else {
            Intent intent = new Intent("action_native_family");
            intent.putExtra("doctorId", user.doctorId);
            ctx.sendBroadcast(intent);
        }
    }

    /**
     * 获取灰度环境信息
     */
    public static void getGreyStatus2(Context ctx, String params, Object ob) {
        if (ctx == null) {
            return;
        }
        JSONObject root = new JSONObject();

        try {
            root.put("currentgreystatus", GreyEnvManager.getInstance().getGreyStatus(ctx));
            callBack(ob, params, root, 1);
        } catch (Exception e) {
            e.printStackTrace();
            callBack(ob, params, root, -1);
        }
    }

    /**
     * Per-instance share manager, created on first use. The instance methods below need an
     * ExecuteSchemeUtil object, and each object owns its own manager.
     */
    private SchemeSnsShareManager snsShareManager;

    /**
     * Lazy getter. Every share method goes through it, so the manager exists before it is used.
     */
    private SchemeSnsShareManager getSnsShareManager() {
        if (snsShareManager == null) {
            snsShareManager = new SchemeSnsShareManager();
        }
        return snsShareManager;
    }

    /**
     * 获取bitmap，用于分享
     */
    public Bitmap getShareBitmap(Context ctx, String share) {
        // Delegates bitmap creation for sharing to the manager.
        return getSnsShareManager().getShareBitmap(ctx, share);
    }

    public void shareData(Object ob, final String params, Context ctx, ShareData shareData) {
        getSnsShareManager().shareData(ob, params, ctx, shareData);
    }

    public void shareDataToContext(Context ctx, ShareData shareData) {
        getSnsShareManager().shareToContext(ctx, shareData);
    }

    /**
     * Calling this before any share still creates a manager and then releases it.
     */
    public void releaseShareManager() {
        getSnsShareManager().release();
    }

    public void shareContent(Context ctx, String info) {
        getSnsShareManager().shareContent(ctx, info);
    }

    /**
     * Shares through the static SchemeSnsShareManager.shareWithCallback. The getter call before it
     * only ensures the lazy manager exists.
     */
    public void shareSnsContent(Object ob, final String params, Context ctx, ShareContent share) {
        getSnsShareManager();
        SchemeSnsShareManager.shareWithCallback(ob, params, ctx, share);
    }


    /**
     * 支付宝支付
     */
    public static void payByAlipay(final Activity activity, final String payInfo, final InstanceObjectInterface ob) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask payTask = new PayTask(activity);
                    String result = payTask.pay(payInfo, true);
                    PajkLogger.log("payTask.getVersion() : ", payTask.getVersion());
                    Message msg = new Message();
                    msg.what = 38201;
                    msg.obj = result;
                    ob.getHandler().sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // 必须异步调用
        JKThreadPool.getInstance().execute(payRunnable);
    }

    /**
     * 微信支付
     */
    public static void payByWeixin(Activity activity, WeixinPayInfo infoWeixin, InstanceObjectInterface ob) {
        try {
            // step1:注册API到微信
            IWXAPI apipay = WXAPIFactory.createWXAPI(activity, null);
            String appid1 = infoWeixin.appid;
            if (TextUtils.isEmpty(appid1)) {
                appid1 = "YOUR_WECHAT_APP_ID";
            }
            apipay.registerApp(appid1);
            // step2:依次传递字段到PayReq
            PayReq req = new PayReq();
            String appid = infoWeixin.appid;
            if (TextUtils.isEmpty(appid)) {
                appid = "YOUR_WECHAT_APP_ID";
            }
            req.appId = appid;
            req.partnerId = infoWeixin.partnerid;
            req.prepayId = infoWeixin.prepayid; // 预支付交易会话ID
            req.packageValue = infoWeixin.packageValue;
            req.nonceStr = infoWeixin.noncestr;
            req.timeStamp = String.valueOf(infoWeixin.timestamp);
            req.sign = infoWeixin.sign;
            // step3:发送支付请求
            apipay.sendReq(req);

        } catch (Exception e) {
        }
    }

    /**
     * params must be JSON with both preEntrustwebId and appId. getString throws when either is
     * missing; the exception is printed and the empty checks below then stop the call. The id is
     * sent in queryInfo under "pre_entrustweb_id" with businessType 12.
     */
    public static void openWeixinBusiness(Context ctx, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        JSONObject root = null;
        String preEntrustwebId = null;
        String appId = null;
        try {
            root = new JSONObject(params);
            preEntrustwebId = root.getString("preEntrustwebId");
            appId = root.getString("appId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (root == null) {
            return;
        }
        if (TextUtils.isEmpty(preEntrustwebId) || TextUtils.isEmpty(appId)) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, null);
        api.registerApp(appId);
        WXOpenBusinessWebview.Req businessReq = new WXOpenBusinessWebview.Req();
        businessReq.businessType = 12;
        HashMap<String, String> queryInfo = new HashMap<>();
        queryInfo.put("pre_entrustweb_id", preEntrustwebId);
        businessReq.queryInfo = queryInfo;
        api.sendReq(businessReq);
    }

    /**
     * 显示提示信息的Fragment
     */
    public static void showToastFragment(Context ctx, String params) {
        if (ctx instanceof FragmentActivity) {
            FragmentActivity act = (FragmentActivity) ctx;
            ToastFragment fm = ToastFragment.newInstance(params);
            if (!fm.isVisible()) {
                fm.show(act.getSupportFragmentManager());
            }
        }
    }

    /**
     * 显示提示信息
     */
    public static void showToast(Context ctx, String params) {
        String content = "";
        try {
            final JSONObject ja = new JSONObject(params);
            content = ja.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(content)) {
            Toast toast = Toast.makeText(ctx, content, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Parses the category JSON and opens the live-show home for that id. For example id "5" gives
     * "BASE#/id:5". A missing id, a non-numeric id or any other error is swallowed.
     */
    public static void gotoLiveCategory(Context ctx, String params, boolean newTask) {
        if (ctx == null) {
            return;
        }
        try {
            LiveCategoryInfo info = LiveCategoryInfo.deserialize(params);
            if (info == null || TextUtils.isEmpty(info.id)) {
                return;
            }
            gotoLiveShowHomeById(ctx, Long.parseLong(info.id), newTask);
        } catch (Exception e) {
        }

    }

    /**
     * Requires both anchorid and titlename to be non-empty. Only anchorid is used: it is parsed as
     * a long and passed to gotoAuthorMainPage with the given pageSource. Failures are printed.
     */
    public static void gotoLiveAnchorMedia(Context ctx, String params, String pageSource, boolean newTask) {
        if (ctx == null) {
            return;
        }
        try {
            LiveAnchorAllMediaInfo info = LiveAnchorAllMediaInfo.deserialize(params);
            if (info == null || TextUtils.isEmpty(info.anchorid) || TextUtils.isEmpty(info.titlename)) {
                return;
            }
            gotoAuthorMainPage(ctx, Long.parseLong(info.anchorid), pageSource, newTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The share screen receives a semicolon string from buildStepShareData, which is "" when there
     * is no data for today. The share event is logged only after startActivity returns without
     * throwing.
     */
    public static void gotoPedometerShare(Context ctx, boolean newTask) {
        if (ctx == null) {
            return;
        }
        try {
            Intent intent = new Intent(ctx, ShareActivity.class);
            intent.putExtra("shareData", buildStepShareData(ctx));
            if (newTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
            EventHelper.onEvent(ctx, "Pedometer_Share");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "steps;distance;calories;fat;total;9000;" from today's record, matched by walkDate
     * against DateUtil.formatDay of now. Example: stepCount 6000, distance 4500 and calories 180
     * give 6000, format(4.5), 180 and 180 / 9.0 cast to 20. Returns "" when there are no records,
     * no record for today, or an error occurs.
     */
    private static String buildStepShareData(Context ctx) {
        String data = "";
        try {
            List<WalkDataInfo> infoList = NewStepDBManager.loadWalkDataInfoListAll(ctx);
            if (infoList != null && infoList.size() > 0) {
                String today = DateUtil.formatDay(System.currentTimeMillis());
                WalkDataInfo todayInfo = null;
                for (WalkDataInfo info : infoList) {
                    if (info.walkDate.equals(today)) {
                        todayInfo = info;
                        break;
                    }
                }
                long totaldistance = NewStepDBManager.getTotalDistance(ctx, infoList);
                if (todayInfo != null) {
                    // totaldistance / 1000 is long division, so 12345 becomes 12 before
                    // NumberFormat.format, while today's distance divides by 1000.0 and keeps its
                    // fraction.
                    data = todayInfo.stepCount + ";" + NumberFormat.format(todayInfo.distance / 1000.0) + ";" + ((int) (todayInfo.calories))
                            + ";" + ((int) (todayInfo.calories / 9.0)) + ";" + NumberFormat.format(totaldistance / 1000) + ";" + 9000 + ";";
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    /**
     * isExist stays false if the group lookup throws. Both catch branches put the same extra, so
     * the screen always receives isExist, groupId and both remind flags.
     */
    public static void gotoStepSetting(Context ctx, boolean newTask, long groupId, int isAlertRemind, int isSysRemind) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, GuideSettingActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        boolean isExist = false;
        try {
            isExist = HealthDailyProxy.isGroupExist(ctx, groupId);
            intent.putExtra("isExist", isExist);
        } catch (DbException e) {
            e.printStackTrace();
            intent.putExtra("isExist", isExist);
        } catch (Exception e) {
            e.printStackTrace();
            intent.putExtra("isExist", isExist);
        }
        intent.putExtra("groupId", groupId);
        intent.putExtra("isAlertRemind", isAlertRemind);
        intent.putExtra("isSysRemind", isSysRemind);
        ctx.startActivity(intent);
        EventHelper.onEvent(ctx, "Pedometer_Setting");
    }

    /**
     * A missing "HealthHeadLineHomeURL" config makes openLink return silently.
     */
    public static void gotoHealthHeadline(Context ctx) {
        if (ctx == null) {
            return;
        }
        openLink(ctx, EnvWrapper.getConfigContent("HealthHeadLineHomeURL"));
    }

    /**
     * 打开图片查看器
     */
    public static void gotoImageViewer(Context ctx, ArrayList<String> imgUrls, boolean newTask) {
        EventHelper.onEvent(ctx, "gotoImageViewer.....");
        Intent intent = PageBigImageActivity.newIntent(ctx, imgUrls, 0, false, false);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * 抽取出图片url列表
     */
    public static ArrayList<String> parseImageList(String params) {
        ArrayList<String> urls = new ArrayList<String>();
        int start = params.indexOf("[");
        int end = params.length();
        String json = params.substring(start, end);
        try {
            JSONArray array = new JSONArray(json);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    String url = array.getString(i);
                    urls.add(BigImageViewUtils.toImagePath(url));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urls;

    }

    /**
     * Sends jsOnMessage with action 30, type 8 and the package version name in data.versionCode.
     * Nothing is loaded when wb is null.
     */
    public static void notifyVersionCode(Context ctx, WebView wb) {
        if (ctx == null) {
            return;
        }
        try {
            String info = PackageInfoUtil.getVersionName(ctx);
            final StringBuilder sb = new StringBuilder();
            sb.append("javascript:");
            sb.append("jsOnMessage(");
            sb.append("{\"action\": 30 ,");
            sb.append("\"type\": 8 ,");
            sb.append(" \"data\": { \"versionCode\":\"" + info + "\"}");
            sb.append("}");
            sb.append(");");
            if (wb != null) {
                wb.loadUrl(sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case; null or any other text gives
     * false. The flag goes to the context's interface when the context implements it, otherwise to
     * the SystemWebView's interface.
     */
    public static void setJsBack(Context ctx, WebView wb, String params) {
        if (ctx == null) {
            return;
        }
        try {
            boolean useJsBack = Boolean.parseBoolean(params);
            if (ctx instanceof InstanceObjectInterface) {
                InstanceObjectInterface ob = (InstanceObjectInterface) ctx;
                ob.useJsBack(useJsBack);
            } else {
                if (wb instanceof SystemWebView & ((SystemWebView) wb).getInterface() != null) {
                    SystemWebView swb = (SystemWebView) wb;
                    InstanceObjectInterface ob = swb.getInterface();
                    ob.useJsBack(useJsBack);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the location synchronously and reports it as jsOnMessage with action 30 and type 6. A
     * 0,0 position and a failed serialization are both reported as latitude -1 and longitude -1,
     * so the page sees a single sentinel.
     */
    public static void notifyLocation(Context ctx, WebView wb) {
        if (ctx == null || wb == null) {
            return;
        }
        LocationUtil util = new LocationUtil(ctx);
        LocationInfo info = util.getLocation(ctx);

        LocationBeen been = null;
        JSONObject locationDat = null;
        try {
            been = new LocationBeen().fromLocationInfo(info);
            locationDat = been.serialize();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("jsOnMessage(");
        sb.append("{\"action\": 30 ,");
        sb.append("\"type\": 6 ,");
        if (locationDat != null) {
            double lat = locationDat.optDouble("lat");
            double lon = locationDat.optDouble("lon");
            // Exact zero on both axes is treated as "no fix". A real position on one axis with
            // zero on the other passes through unchanged.
            if (lat == 0 && lon == 0) {
                lat = -1;
                lon = -1;
            }
            sb.append(" \"data\": { \"latitude\":" + lat + "," + "\"longitude\":" + lon + "}");
        } else {
            sb.append(" \"data\": { \"latitude\":-1,\"longitude\":-1}");
        }

        sb.append("}");
        sb.append(");");
        wb.loadUrl(sb.toString());
    }

    /**
     * 消息List界面
     */
    public static void gotoServeMessage(Context ctx) {
        // No flags are set, so ctx is expected to be an Activity.
        Intent intent = new Intent();
        intent.setClass(ctx, ServeMessageActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * 设置
     */
    public static void gotoAppSettings(Context ctx) {
        // No flags are set, so ctx is expected to be an Activity.
        Intent intent = new Intent(ctx, AppSettingsActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * 进入关于..
     */
    public static void gotoAbout(Context ctx) {
        // No flags are set, so ctx is expected to be an Activity.
        Intent intent = new Intent(ctx, AboutActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Opens the "PedometerNewH5" URL in WebViewPedoActivity. queryIntentActivities confirms the
     * activity resolves before starting it, so an unresolvable intent is skipped rather than
     * thrown. Non-Activity contexts get NEW_TASK.
     */
    public static void gotoPedometerWeb(Context ctx) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, WebViewPedoActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("web_url", EnvWrapper.getConfigContent("PedometerNewH5"));
        if (!ctx.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            ctx.startActivity(intent);
        }
    }

    /**
     * 设置用户身高界面
     */
    public static void gotoSettingHeight(Context ctx) {
        Intent intent = new Intent(ctx, SettingHeightActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * 跳转到礼券列表界面
     */
    public static void gotoCouponList(Context ctx) {
        // A missing "CouponList" config makes openLink return silently.
        final String couponListUrl = EnvWrapper.getConfigContent("CouponList");
        openLink(ctx, couponListUrl);
    }

    /**
     * 跳转到智能科室, 智能推荐
     */
    public static void gotoSelectScenario(Context ctx) {
        if (ctx == null) {
            return;
        }
        long groupId = 0;
        String conclusion = null;
        Intent intent = SelectScenarioActivity.createIntent(ctx, groupId, conclusion);
        ctx.startActivity(intent);
    }

    /**
     * 跳转到智能科室, 智能推荐
     */
    public static void gotoSelectScenarioWithId(Context ctx, long groupId, String conclusion) {
        // Same as gotoSelectScenario, but the caller supplies the group and conclusion.
        if (ctx == null) {
            return;
        }
        Intent intent = SelectScenarioActivity.createIntent(ctx, groupId, conclusion);
        ctx.startActivity(intent);
    }

    /**
     * 打开搜索界面
     */
    public static void gotoSearch(Context ctx, String params) {
        String placeholder = null;
        String sourcepage = null;
        String positionId = null;
        String key = null;
        String defaultKey = null;
        if (params != null) {
            try {
                final JSONObject ja = new JSONObject(params);
                if (!ja.isNull("placeholder")) {
                    placeholder = ja.optString("placeholder");
                } else {
                    placeholder = "";
                }
                if (!ja.isNull("sourcepage")) {
                    sourcepage = ja.optString("sourcepage");
                } else {
                    sourcepage = "";
                }
                if (!ja.isNull("key")) {
                    key = ja.optString("key");
                } else {
                    key = "";
                }
                if (!ja.isNull("positionid")) {
                    positionId = ja.optString("positionid");
                } else {
                    positionId = "";
                }
                if (!ja.isNull("defaultKey")) {
                    defaultKey = ja.optString("defaultKey");
                } else {
                    defaultKey = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = Search2Activity.buildHotwordIntent(ctx, placeholder, sourcepage,
                positionId, key, defaultKey);
        ctx.startActivity(intent);
    }

    /**
     * 生理期功能
     */
    public static void gotoPeriodCalendar(Context ctx) {
        // Thin pass-through to PeriodCalendarManager.
        PeriodCalendarManager.gotoCalendar(ctx);
    }

    public static void notifyProjectId(Context ctx, WebView wb) {
        if (wb == null) {
            Log.w(TAG, "getProjectId()--->: webView maybe not null!");
            return;
        }

        if (ctx == null) {
            Log.w(TAG, "getProjectId()--->: context maybe not null!");
            return;
        }

        String projectId = "";
        if (!TextUtils.isEmpty(projectId)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("javascript:");
            sb.append("jsOnMessage(");
            sb.append("{\"action\": 30 ,");
            sb.append("\"type\": 10 ,");
            sb.append(" \"data\": { \"project_id\":}");
            sb.append("}");
            sb.append(");");
            wb.loadUrl(sb.toString());
        }
    }


    public static void gotoHealthRecord(Context ctx, boolean newTask) {
        if (ctx == null) {
            Log.w(TAG, "gotoJKDA()--->: context maybe not null!");
            return;
        }

        // The link intent comes from H5UrlUtil using the "HealthRecord" key. No NEW_TASK is added
        // unless newTask is true.
        Intent intent = H5UrlUtil.buildLinkIntent(H5UrlUtil.H5UrlKeyType.KEY, "HealthRecord");//建档入口
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * 关闭当前页面, 支付成功后按类型关闭
     */
    public static void closePage(Context ctx, WebView wb, String params, String actionName) {
        InstanceObjectInterface ioi = null;
        if (ctx instanceof InstanceObjectInterface) {
            ioi = (InstanceObjectInterface) ctx;
        } else if (wb instanceof SystemWebView) {
            SystemWebView swb = (SystemWebView) wb;
            InstanceObjectInterface interf = swb.getInterface();
            if (interf != null) {
                ioi = interf;
            }
        }
        if (ioi == null) {
            PajkLogger.log("scheme global_page_close InstanceObjectInterface is null");
            return;
        }
        if (!TextUtils.isEmpty(params)) {
            ClosePageItem item = ClosePageItem.parseClosePageItem(params);
            // Example: {"type":"diamond","status":"pay_finish"} gives closeActivity(1). The same
            // type with any other status falls to the actionName test.
            if (item != null && item.type != null && item.type.equals("diamond") && item.status != null && item.status.equals("pay_finish")) {
                ioi.closeActivity(1);
            } else if ("LINK_URL".equalsIgnoreCase(actionName)) {
                ioi.closeActivity(2);
            } else {
                ioi.closeActivity(0);
            }
        } else {
            ioi.closeActivity(0);

        }
    }


    /**
     * 通知h5手机信息
     */
    public static void notifyDeviceInfo(Context ctx, String params, WebView wb) {
        if (ctx == null || wb == null) {
            return;
        }
        String json = "{\"action\": 30 ,\"type\": 11 ,"
                + " \"data\" : [{\"brand\":\"" + Build.BRAND + "\",\"model\":\""
                + Build.MODEL + "\",\"androidVersion\":\""
                + Build.VERSION.RELEASE + "\",\"osVersion\":\"" + EnvironmentDetector.getOsVersion(Build.BRAND)
                + "\",\"hasStepChip\":" + OldSensorManager.hasStepCounter(ctx)
                + ",\"did\":\"" + ConfigReader.getDeviceId()
                + "\"}]}";
        try {
            JSONObject jo = new JSONObject(json);
            callBackWebView(wb, params, jo, 1);
        } catch (Exception e) {
            callBackWebView(wb, params, null, -1);
            e.printStackTrace();
        }
    }

    /**
     * 跳转系统设置页面
     */
    public static void gotoSettingsComponent(Context ctx, String params) {
        if (ctx == null) {
            return;
        }
        if (TextUtils.isEmpty(params)) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            ctx.startActivity(intent);
            return;
        }
        try {
            Intent intent = new Intent();
            // indexOf("/") of -1 makes substring(0, -1) throw, which sends the call to the
            // fallback.
            String packagename = params.substring(0, params.indexOf("/"));
            String path = params.substring(params.indexOf("/") + 1);
            if (TextUtils.equals(packagename, ctx.getPackageName())) {
                ctx.startActivity(new Intent(Settings.ACTION_SETTINGS));
                return;
            }
            intent.setComponent(new ComponentName(packagename, path));
            ctx.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            ctx.startActivity(intent);
        }
    }

    /**
     * 跳转到健身首页
     */
    public static void gotoFitnessMain(Context ctx, String data, boolean newTask) {
        RCShowcase showcase = new RCShowcase();
        showcase.operation = "FITNESS_MAIN_PAGE";
        if (data != null && !data.equals("")) {
            String decodeString = "";
            try {
                decodeString = new String(URLDecoder.decode(data, "iso8859-1").getBytes("iso8859-1"), "utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            showcase.operationContent = decodeString;
            List<RCExtendFieldInfo> list = new ArrayList<>();
            RCExtendFieldInfo info = new RCExtendFieldInfo();
            info.key = "content";
            info.value = decodeString;
            list.add(info);
            RCExtendFieldInfo info1 = new RCExtendFieldInfo();
            info1.key = "pageType";
            info1.value = "train";
            list.add(info1);
            showcase.extendFieldInfos = list;
        }
        OperationClickManager.handleShowcaseClick(ctx, showcase, newTask);
    }

    /**
     * 跳转到健身课程页
     */
    public static void gotoFitnessCurriculum(Context ctx, String data, boolean newTask) {
        RCShowcase showcase = new RCShowcase();
        showcase.operation = "FITNESS_CURRICULUM_PAGE";
        if (data != null && !data.equals("")) {
            String decodeString = "";
            try {
                decodeString = new String(URLDecoder.decode(data, "iso8859-1").getBytes("iso8859-1"), "utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            showcase.operationContent = decodeString;
            List<RCExtendFieldInfo> list = new ArrayList<>();
            RCExtendFieldInfo info = new RCExtendFieldInfo();
            info.key = "content";
            info.value = decodeString;
            list.add(info);
            RCExtendFieldInfo info1 = new RCExtendFieldInfo();
            info1.key = "pageType";
            info1.value = "detail";
            list.add(info1);
            showcase.extendFieldInfos = list;
        }
        OperationClickManager.handleShowcaseClick(ctx, showcase, newTask);
    }

    /**
     * 获取设备信息
     */
    public static void getDeviceInfo(Context ctx, String params, Object ob) {
        if (ob == null || ctx == null) {
            PajkLogger.debug("getDeviceInfoFromGlobal ob or ctx is null");
            return;
        }

        JSONObject returnObj = new JSONObject();
        JSONObject deviceInfo = new JSONObject();

        try {
            ADNewModel.Api_ADROUTER_Device device = new ADNewModel.Api_ADROUTER_Device(ctx);
            deviceInfo.put("type", device.type);
            deviceInfo.put("platform", device.platform);
            deviceInfo.put("imei", device.imei);
            deviceInfo.put("dpid", device.dpid);
            deviceInfo.put("network", device.network);
            deviceInfo.put("carrier", device.carrier);
            deviceInfo.put("ua", device.ua);
            deviceInfo.put("brand", device.brand);
            deviceInfo.put("width", device.width);
            deviceInfo.put("height", device.height);
            deviceInfo.put("model", device.model);
            deviceInfo.put("osv", device.osv);
            deviceInfo.put("os", device.os);
            deviceInfo.put("ext", device.ext);
            deviceInfo.put("longitude", device.longitude);
            deviceInfo.put("latitude", device.latitude);
            returnObj.put("data", deviceInfo);
            callBack(ob, params, returnObj, 1);
        } catch (Exception e) {
            callBack(ob, params, returnObj, -1);
            e.printStackTrace();
        }
    }

    /**
     * Sends a JSON reply through whichever channel ob implements, checked in order: WebView,
     * SchemeExecutor, SchemeNativeCallBack, then SchemeTreasureCallback. An object matching
     * several types takes the first. A null or unknown ob is only logged, and the reply is lost.
     */
    public static void callBack(Object ob, String params, JSONObject data, int state) {
        if (ob == null) {
            ReactUtils.logDebug("schemeCallBack ob == null");
            return;
        }
        if (ob instanceof WebView) {
            callBackWebView((WebView) ob, params, data, state);
        } else if (ob instanceof SchemeExecutor) {
            SchemeExecutor executor = (SchemeExecutor) ob;
            executor.pajkCallBackMessage(params, data, state);
        } else if (ob instanceof SchemeNativeCallBack) {
            SchemeNativeCallBack nativeCallBack = (SchemeNativeCallBack) ob;
            nativeCallBack.pajkCallBackMessage(params, data, state);
        } else if (ob instanceof SchemeTreasureCallback) {
            SchemeTreasureCallback executor = (SchemeTreasureCallback) ob;
            executor.onTreasureScheme(params, data, state);
        } else {
            ReactUtils.logDebug("schemeCallBack called failed by ob " + ob.toString());
        }
    }

    /**
     * Needs both a context and a WebView, and then an interface from either of them. The params go
     * unchanged to getLocationForTreasureMap, and each missing piece is logged.
     */
    public static void getLocationForTreasureMap(Context ctx, String params, WebView wb) {
        if (ctx == null) {
            Log.w(TAG, "getLoctionForTreasureMap--->: context is null!");
            return;
        }
        if (wb == null) {
            Log.w(TAG, "getLoctionForTreasureMap--->: wb is null!");
            return;
        }
        InstanceObjectInterface ioi = null;
        if (ctx instanceof InstanceObjectInterface) {
            ioi = (InstanceObjectInterface) ctx;
        } else if (wb instanceof SystemWebView) {
            SystemWebView swb = (SystemWebView) wb;
            if (swb.getInterface() != null) {
                ioi = swb.getInterface();

            }
        }
        if (ioi == null) {
            PajkLogger.log("scheme sc_treasuremap_location InstanceObjectInterface is null");
            return;
        }
        ioi.getLocationForTreasureMap(params);
    }

    /**
     * 取从begindate到enddate的步数数据,
     * 获取失败时上报错误
     */
    @SuppressWarnings("unchecked")
    public static void getStepCount(Context ctx, String params, WebView wb) {
        if (wb == null || ctx == null) {
            PajkLogger.debug("getStepCount wb or ctx is null");
            return;
        }

        PajkLogger.log("timeCheck-" + WebViewActivity.timeCheckResult);
        boolean timeCheck = true;
        // timecheck is false only when WebViewActivity.timeCheckResult is 1; every other value
        // reports true.
        switch (WebViewActivity.timeCheckResult) {
            case 1:
                timeCheck = false;
                break;
            default:
                timeCheck = true;
                break;
        }

        long begin;
        long end;
        if (!TextUtils.isEmpty(params)) {
            try {
                String content = SchemeUtil.getContent(params);
                if (TextUtils.isEmpty(content)) {
                    // 返回个默认值回去
                    JSONObject object = new JSONObject("{\"action\": 30 ,\"type\": 3 ,"
                            + " \"data\" :{\"stepdata\":[],\"timecheck\":" + timeCheck + "}}");
                    callBackWebView(wb, params, object, 1);
                    reportStepError(ctx, "getStepCount schema:content is null", params);
                    return;
                }
                JSONObject jo = new JSONObject(content);
                String begindate = jo.optString("begindate");
                String enddate = jo.optString("enddate");
                // A missing begindate or enddate gives "", and Long.valueOf("") throws. The catch
                // below then answers with the one-zero-item default.
                begin = Long.valueOf(begindate);
                end = Long.valueOf(enddate);
                List<StepCountItem> writeList = new ArrayList<StepCountItem>();
                List<WalkDataInfo> list = NewPedometerUtil.queryWalkDataInfos(ctx, begin * 1000, end * 1000);
                if (list == null || list.size() <= 0) {
                    // 返回个默认值回去
                    JSONObject object = new JSONObject("{\"action\": 30 ,\"type\": 3 "
                            + ",\"data\" : { \"stepdata\":[{\"stepCount\":0,\"walkDate\":\"\",\"distance\":0,\"calories\":0,\"fat\":0}],\"timecheck\":"
                            + timeCheck + "}}");
                    callBackWebView(wb, params, object, 1);
                    reportStepError(ctx, "getStepCount schema:new getData empty", params);
                    return;
                }
                if (list != null) {
                    for (WalkDataInfo item : list) {
                        StepCountItem stepItem = new StepCountItem();
                        stepItem.stepCount = item.stepCount;
                        stepItem.walkDate = item.walkDate;
                        stepItem.distance = item.distance;
                        stepItem.calories = item.calories;
                        // fat is derived as calories / 9.0, so 180 calories report 20.0.
                        stepItem.fat = item.calories / 9.0;
                        writeList.add(stepItem);
                    }
                }
                // fastjson writes null fields explicitly and null strings as "", so a null
                // walkDate reaches the page as "".
                final String serializedStr = JSON.toJSONString(writeList, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty);
                JSONObject object = new JSONObject("{\"action\": 30 ,\"type\": 3 "
                        + ", \"data\" : {\"stepdata\":" + serializedStr + ",\"timecheck\":" + timeCheck + "}}");
                callBackWebView(wb, params, object, 1);
            } catch (Exception e) {
                // The default reply is itself parsed from a string. Only if that parse fails does
                // the page get null data with state -1.
                try {
                    JSONObject object = new JSONObject("{\"action\": 30 ,\"type\": 3 "
                            + ",\"data\" : { \"stepdata\":[{\"stepCount\":0,\"walkDate\":\"\",\"distance\":0,\"calories\":0,\"fat\":0}],\"timecheck\":"
                            + timeCheck + "}}");
                    callBackWebView(wb, params, object, 1);
                    reportStepError(ctx, "getStepCount schema:exception " + e.getMessage(), params);
                } catch (JSONException e1) {
                    callBackWebView(wb, params, null, -1);
                    reportStepError(ctx, "getStepCount schema:JSONException " + e1.getMessage(), params);
                }
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends a step_service_err_data event with the scene text and the raw scheme params as "url",
     * but only when StepSharedUtil reports error reporting enabled. Any failure is printed, so
     * reporting never interrupts the caller.
     */
    private static void reportStepError(Context ctx, String scene, String url) {
        if (ctx == null) {
            return;
        }
        try {
            if (StepSharedUtil.isErrorReportEnabled(ctx)) {
                Map<String, Object> params = new HashMap<>();
                params.put("scene", scene);
                params.put("CoreModule", true);
                params.put("MultiProcess", true);
                params.put("url", url);
                EventHelper.onEventWithParams(ctx, "step_service_err_data", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin wrapper; all WebView replies in this class go through SystemWebView.pajkSynCallBack.
     */
    public static void callBackWebView(WebView wb, String params, JSONObject data, int state) {
        SystemWebView.pajkSynCallBack(wb, params, data, state);
    }

    /**
     * With params, loads javascript:pajkCallBackMessage(params,data,state) with params inserted as
     * raw script. For example params "cb1" in quotes and data {"a":1} give
     * pajkCallBackMessage("cb1",{"a":1},1). params must therefore already be a valid JS
     * expression. Without params only jsOnMessage(data) is called, and state is dropped.
     */
    public static void callBackSystemWebView(SystemWebView wb, String params, JSONObject data, int state) {
        if (wb != null) {
            if (!TextUtils.isEmpty(params)) {
                StringBuilder sb = new StringBuilder();
                sb.append("javascript:");
                sb.append("pajkCallBackMessage(");
                sb.append(params);
                sb.append(",");
                sb.append(data);
                sb.append(",");
                sb.append(state);
                sb.append(");");
                wb.loadUrl(sb.toString());
                PajkLogger.record(ExecuteSchemeUtil.class.getSimpleName(), "pajkUnSynCallBack() javascript:pajkCallBackMessage(" + params + "," + data + "," + state + ")");
            } else {
                // 以前逻辑
                StringBuilder sb = new StringBuilder();
                sb.append("javascript:");
                sb.append("jsOnMessage(");
                sb.append(data);
                sb.append(")");
                sb.append(";");
                wb.loadUrl(sb.toString());
                PajkLogger.record(ExecuteSchemeUtil.class.getSimpleName(), "pajkUnSynCallBack() javascript:pajkCallBackMessage(" + data + ");");
            }
        } else {
            PajkLogger.debug("drew", "pajkCallBackMessage is failed by swb is null");
            PajkLogger.record(ExecuteSchemeUtil.class.getSimpleName(), "pajkUnSynCallBack() pajkCallBackMessage is failed by swb is null");
        }
    }

    /**
     * 跳转登陆页
     */
    public static void gotoLogin(Context ctx, String params) {
        // params is not read; the login starts with the boolean false.
        SecurePasswordManager.startLogin(ctx, false);
    }

    /**
     * 任务完成后刷新活动中心数据
     */
    public static void refreshHealthDaily(Context ctx, long groupId) {
        // A null context or group 0 returns early. Otherwise the group lookup runs before the
        // plans refresh, and a lookup failure is printed and skips the refresh.
        if (ctx == null || groupId == 0) {
            return;
        }
        try {
            boolean isExist = HealthDailyProxy.isGroupExist(ctx, groupId);
            if (isExist) {
                HealthDailyController.getInstance(ctx).refreshPlans(ctx);
            } else {
                HealthDailyController.getInstance(ctx).refreshPlans(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加健康计划
     */
    public static void addHealthPlan(final Context ctx, final long groupId, int activitytype, int actionbtntype, final BaseApplication.HealthPlanListener planListener) {
        if (ctx == null || groupId == 0) {
            return;
        }
        final ActGroup group = new ActGroup();
        group.id = groupId;
        ActCenterApiService.bindGroup(groupId, activitytype, actionbtntype, "USER", group)
                .compose(RxApiResponseHelper.handleResponse())
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<Api_BoolResp>() {
                    @Override
                    public void accept(Api_BoolResp resp) throws Exception {
                        if (resp.value) {
                            planListener.onHealthPlanResult(2);
                            if (group != null) {
                                try {
                                    boolean isExist = HealthDailyProxy.isGroupExist(ctx, groupId);
                                    if (isExist) {
                                        HealthDailyController.getInstance(ctx).refreshPlans(ctx);
                                    } else {
                                        HealthDailyController.getInstance(ctx).refreshPlans(ctx);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            SharedPreferenceUtil.putBoolean(ctx, "log_status", "KEY_PLAY_SETTED", true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast(ctx, ctx.getString(R.string.app_tips_add_fail));
                        planListener.onHealthPlanResult(1);
                    }
                });
    }

    /**
     * 关闭健康计划
     */
    public static void closeHealthPlan(final Context ctx, final long groupId, final BaseApplication.HealthPlanListener planListener) {

        if (ctx == null || groupId == 0) {
            return;
        }

        ActCenterApiService.removeGroup(groupId)
                .compose(RxApiResponseHelper.handleResponse())
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<Api_BoolResp>() {
                    @Override
                    public void accept(Api_BoolResp resp) throws Exception {
                        if (resp.value) {
                            planListener.onHealthPlanResult(2);
                            HealthDailyController.getInstance(ctx).deleteTask(ctx, groupId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showToast(ctx, ctx.getString(R.string.app_tips_close_fail));
                        planListener.onHealthPlanResult(1);
                    }
                });

    }

    /**
     * Hands the intent to MainActivityDispatcher inside "extra_pending_intent", so the dispatcher
     * decides when to start it. NEW_TASK lets any context call this.
     */
    public static void openPendingIntent(Context ctx, Intent extraIntent) {
        Intent dispatch = new Intent(ctx, MainActivityDispatcher.class);
        dispatch.setAction("action_open_activity");
        dispatch.putExtra("extra_pending_intent", extraIntent);
        dispatch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(dispatch);
    }

    /**
     * Sends the scheme type and content through the dispatcher under "action_open_scheme_type".
     * NEW_TASK lets any context call this.
     */
    public static void openSchemeType(Context ctx, String schemeType, String schemeContent) {
        Intent dispatch = new Intent(ctx, MainActivityDispatcher.class);
        dispatch.setAction("action_open_scheme_type");
        dispatch.putExtra("extra_scheme_type", schemeType);
        dispatch.putExtra("extra_scheme_content", schemeContent);
        dispatch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(dispatch);
    }

    /**
     * Sends the raw scheme URL through the dispatcher under "action_open_scheme_url". NEW_TASK
     * lets any context call this.
     */
    public static void openSchemeUrl(Context ctx, String schemeUrl) {
        Intent dispatch = new Intent(ctx, MainActivityDispatcher.class);
        dispatch.setAction("action_open_scheme_url");
        dispatch.putExtra("extra_scheme_url", schemeUrl);
        dispatch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(dispatch);
    }

    /**
     * 执行页面被打开时带的 pajk:// scheme（intent 的 data）
     */
    public static void runScheme(Activity activity) {
        // Nothing runs unless the activity was started with an intent that carries a data URI.
        if (activity == null || activity.getIntent() == null || activity.getIntent().getData() == null) {
            return;
        }
        String url = activity.getIntent().getData().toString();
        // Only URLs that SchemeUtil recognises as its own scheme are executed. The activity is
        // passed as both the context and the callback target.
        if (SchemeUtil.isPajkScheme(url)) {
            SchemeUtil.executeScheme(activity, activity, url);
        }
    }

    /**
     * 绑定手机界面
     */
    public static void gotoBindPhone(Context ctx) {
        // Requests the bind screen with type 1 and "MOBILE".
        ctx.startActivity(BindPhoneNumberActivity.createIntent(ctx, 1, "MOBILE"));
    }

    /**
     * 绑定手机界面 - 加渠道
     */
    public static void gotoBindPhoneWithSource(Context ctx, String source) {
        // Same as gotoBindPhone, with the source passed through the scheme-aware factory.
        ctx.startActivity(BindPhoneNumberActivity.createIntentWithSchema(ctx, 1, "MOBILE", source));
    }

    /**
     * 消息设置页
     */
    public static void gotoMessageSettings(Context ctx) {
        // No flags are set, so ctx is expected to be an Activity.
        ctx.startActivity(new Intent(ctx, MessageSettingsActivity.class));
    }

    /**
     * 当前是否开启通知
     */
    public static void notifyNotificationStatus(Context ctx, WebView wb) {
        // Sends jsOnMessage with action 101, type 1 and data.ret as the quoted string "1" or "0",
        // taken from NotificationManagerCompat.areNotificationsEnabled.
        if (ctx == null) return;
        if (wb == null) return;
        try {
            StringBuilder json = new StringBuilder();
            json.append("javascript:")
                    .append("jsOnMessage(")
                    .append("{\"action\": 101 ,")
                    .append("\"type\": 1 ,")
                    .append(" \"data\": { \"ret\":\"")
                    .append(NotificationManagerCompat.from(ctx).areNotificationsEnabled() ? 1 : 0)
                    .append("\"}")
                    .append("}")
                    .append(");");
            wb.loadUrl(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地缓存
     */
    public static void loadLocalCache(Context ctx, WebView wb, String params) {
        // Returns only when context, WebView and params are all missing. If any one is present the
        // cache helper runs, so it receives whichever of them are null.
        if (ctx == null && wb == null && TextUtils.isEmpty(params)) {
            return;
        }
        H5LocalCacheUtils.readFromCache(ctx, wb, params);
    }

    /**
     * 清除本地缓存
     */
    public static void clearLocalCache(Context ctx, WebView wb, String params) {
        // Same guard as loadLocalCache: the clear runs unless all three inputs are missing.
        if (ctx == null && wb == null && TextUtils.isEmpty(params)) {
            return;
        }
        H5LocalCacheUtils.clearCache(ctx, wb, params);
    }

    /**
     * 返回计步服务崩溃日志
     */
    public static void notifyCrashInfo(Context ctx, WebView wb, String params) {
        // The crash log text must be a JSON array; it is wrapped as data.stepservice_crashinfo
        // under action 30 and type 12. If the text is not an array, the reply is null data with
        // state -1.
        if (ctx == null) {
            return;
        }
        String log = NewStepDataLoadUtil.getServiceCrashInfo(ctx);
        try {
            JSONArray logArry = new JSONArray(log);
            JSONObject innerData = new JSONObject();
            innerData.put("stepservice_crashinfo", logArry);
            JSONObject info = new JSONObject();
            info.put("action", 30);
            info.put("type", 12);
            info.put("data", innerData);
            callBackWebView(wb, params, info, 1);
        } catch (JSONException e) {
            e.printStackTrace();
            callBackWebView(wb, params, null, -1);
        }
    }

    /**
     * Both keys are read with optString, so a missing key gives "". The dialog appears only when
     * imgUrl is non-empty, and jumpUrl may be passed as "".
     */
    public static void openCouponDialog(Context context, String json) {
        String imgUrl = "";
        String jumpUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            imgUrl = jsonObject.optString("imgUrl");
            jumpUrl = jsonObject.optString("jumpUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!ExTextUtils.isEmptyOrNull(imgUrl)) {
            new CouponDialogManager.Builder(context)
                    .setImageUrl(imgUrl)
                    .setSchemeUrl(jumpUrl)
                    .show();
        }
    }

    /**
     * h5获取user的网络类型
     */
    public static void notifyNetworkType(Context ctx, WebView wb) {
        if (ctx == null) return;
        if (wb == null) return;
        try {
            int type = SharedPreferenceUtil.getInt(ctx, "others", "key_get_network_type", -1);
            JSONObject innerJson = new JSONObject();
            JSONObject dataJson = new JSONObject();
            innerJson.put("action", "501");
            innerJson.put("type", "1");
            dataJson.put("type", type);
            innerJson.put("data", dataJson);
            wb.loadUrl("javascript:" + "jsOnMessage(" + innerJson + ");");
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns personId from the scheme content, or 0 when it is absent, null or unparseable.
     * optLong also coerces text, so {"personId":"88"} gives 88 just as {"personId":88} does.
     */
    private static long getPersonId(String params) {
        String content = SchemeUtil.getContent(params);
        long personId = 0;
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObj = new JSONObject(content);
                if (jsonObj != null && !jsonObj.isNull("personId")) {
                    personId = jsonObj.optLong("personId", 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personId;
    }

    /**
     * 生理期记录
     */
    public static void gotoPeriodMain(Context ctx, String params) {
        // getPersonId gives 0 when the scheme has no person, so the screen always receives a
        // personId extra.
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ctx, PeriodMainActivity.class);
        intent.putExtra("personId", getPersonId(params)); // 这个参数可能是没有的, 默认0
        if (!(ctx instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * 获取生理期记录
     */
    public static void getPeriodInfoRecords(Context ctx, Object ob, String params) {
        // Reads records between beginDate and endDate on io and replies on the main thread. The
        // first map uses the captured params, which equal the emitted value. Empty content makes
        // the next map return null, which RxJava 2 turns into an error, so the caller gets an
        // empty object with state -1.
        Observable.just(params)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return SchemeUtil.getContent(params);
                    }
                })
                .map(new Function<String, PeriodInfoRecords>() {
                    @Override
                    public PeriodInfoRecords apply(String content) throws Exception {
                        if (TextUtils.isEmpty(content)) {
                            return null;
                        }
                        JSONObject jsonObj = new JSONObject(content);
                        long begin = jsonObj.optLong("beginDate", 0);
                        long end = jsonObj.optLong("endDate", 0);
                        PeriodInfoRecords records = PeriodCalendarManager.getInstance(ctx).getPeriodInfo(begin, end);
                        return records;
                    }
                })
                .compose(RxSchedulersHelper.<PeriodInfoRecords>ioToMain())
                .subscribe(new Consumer<PeriodInfoRecords>() {
                    @Override
                    public void accept(PeriodInfoRecords response) throws Exception {
                        if (response != null) {
                            // The records go through Gson to text and then into a JSONObject, so
                            // the reply mirrors the field names of PeriodInfoRecords.
                            String json = new Gson().toJson(response);
                            JSONObject jo = new JSONObject(json);
                            callBack(ob, params, jo, 1);
                        } else {
                            // 返回个默认值回去
                            JSONObject jo = new JSONObject();
                            callBack(ob, params, jo, -1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 返回个默认值回去
                        JSONObject jo = new JSONObject();
                        callBack(ob, params, jo, -1);
                    }
                });
    }

    /**
     * 生理期设置
     */
    public static void gotoPeriodSetting(Context ctx, String params) {
        // Same personId handling as gotoPeriodMain; only the target screen differs.
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ctx, PeriodSettingActivity.class);
        intent.putExtra("personId", getPersonId(params)); // 这个参数可能是没有的, 默认0
        if (!(ctx instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * 补充和修改数据的流程插入界面
     */
    public static void gotoPeriodInit(final Context ctx, final String params, final Object ob) {
        // The result listener is registered before the activity starts, so the outcome reaches ob
        // as {"operation": n} with state 1. If anything throws before the launch, ob gets an empty
        // object with state -1 straight away.
        if (ctx == null) {
            return;
        }
        try {
            PeriodInitActivity.setResultListener(new PeriodInitActivity.OnResultListener() {
                @Override
                public void onResult(int operation) {
                    PajkLogger.trace("gotoPeriodInitActivity- operation=" + operation);
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("operation", operation);
                        callBack(ob, params, jsonObj, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack(ob, params, jsonObj, -1);
                    }
                }
            });
            Intent intent = new Intent();
            intent.setClass(ctx, PeriodInitActivity.class);
            intent.putExtra("personId", getPersonId(params)); // 这个参数可能是没有的, 默认0
            if (!(ctx instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObj = new JSONObject();
            callBack(ob, params, jsonObj, -1);
        }
    }

    /**
     * 获取生理期基础信息
     */
    public static void getPeriodBaseInfo(final Context ctx, final Object ob, final String params) {

        // Reads the base period info on io and replies on the main thread with three fields. A
        // null info gives zeros. Negative values are clamped, so periodCycle -1 reports
        // wholeCycleSpan 0. An error replies with an empty object and state -1.
        Observable.just(params)
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String s) throws Exception {
                        PeriodBaseInfo baseInfo = PeriodCalendarManager.getInstance(ctx).getBaseInfo();
                        JSONObject jsonObj = new JSONObject();
                        if (baseInfo != null) {
                            jsonObj.put("lastBeginDate", baseInfo.lastStartDay >= 0 ? baseInfo.lastStartDay : 0L);
                            jsonObj.put("wholeCycleSpan", baseInfo.periodCycle >= 0 ? baseInfo.periodCycle : 0);
                            jsonObj.put("menstruationCycleSpan", baseInfo.periodLen >= 0 ? baseInfo.periodLen : 0);
                        } else {
                            jsonObj.put("lastBeginDate", 0L);
                            jsonObj.put("wholeCycleSpan", 0);
                            jsonObj.put("menstruationCycleSpan", 0);
                        }
                        return jsonObj;
                    }
                })
                .compose(RxSchedulersHelper.<JSONObject>ioToMain())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject response) throws Exception {
                        callBack(ob, params, response, 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 返回个默认值回去
                        JSONObject jo = new JSONObject();
                        callBack(ob, params, jo, -1);
                    }
                });
    }

    /**
     * 获取消息对应的消息未读数
     */
    public static void getMessageUnreadCount(final Context ctx, final String params, final Object ob) {

        // Context, callback and params are all required; any missing one returns without a reply.
        if (ctx == null) return;
        if (ob == null) return;
        if (TextUtils.isEmpty(params)) return;

        // The application context is used inside the background chain, so the pipeline holds no
        // Activity reference.
        final Context appCtx = ctx.getApplicationContext();

        // Parses the "action" number, looks up its unread count and replies with
        // {"data":{"unreadCount":n}}. Empty content, or an action that is missing or -1, raises an
        // error, and the reply is an empty object with state -1. There is no observeOn, so
        // callBack runs on the io thread.
        Single.just(params)
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        String content = SchemeUtil.getContent(params);
                        if (TextUtils.isEmpty(content)) {
                            throw new Exception("content is empty");
                        }
                        int action = new JSONObject(content).optInt("action", -1);
                        if (-1 == action) {
                            throw new Exception("action error");
                        }
                        return action;
                    }
                })
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer action) throws Exception {
                        return MsgModuleControll.getUnreadCountByAction(appCtx, action);
                    }
                })
                .map(new Function<Integer, JSONObject>() {
                    @Override
                    public JSONObject apply(Integer integer) throws Exception {
                        JSONObject jo = new JSONObject();
                        JSONObject innerJO = new JSONObject();
                        innerJO.put("unreadCount", integer);
                        jo.put("data", innerJO);
                        return jo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        callBack(ob, params, jsonObject, 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 返回个默认值回去
                        JSONObject jo = new JSONObject();
                        callBack(ob, params, jo, -1);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 人脸识别事件打点
     */
    public static void trackFaceDetect(Context ctx, String params) {
        // params is not read; only the fixed face-detect event is logged.
        EventHelper.onEvent(ctx, "com.ixrovo.medical.android.facedetect");
    }

    public static void showTreasureDialogWithRequest(Context ctx, String params) {
        TreasureUtil.showTreasureDialogWithRequest(ctx, params);
    }

    /**
     * 设置语音登录密码
     */
    public static void gotoVoicePwdSetting(final Context ctx) {
        // Logs the current record-audio permission status ("1" granted, "2" not), then opens the
        // voice password screen once the permission is available. The extra "permit" event fires
        // only when the permission was not held at the start, so it marks a fresh grant.
        final boolean hadPermitted = PermissionWrapper.hasRecordAudioPermission(ctx);
        Map<String, Object> params = PermissionDataTracert.buildTrackParams("recordaudio", "setvoicepassword", "setmenu");
        if (hadPermitted) {
            params.put("permissionstatus", "1");
        } else {
            params.put("permissionstatus", "2");
        }
        EventHelper.onEventWithParams(ctx, "pajk_syspermion_status", params);
        PermissionWrapper.runWithRecordAudio(ctx, new Runnable() {
            @Override
            public void run() {
                if (!hadPermitted) {
                    Map<String, Object> params = PermissionDataTracert.buildTrackParams("recordaudio", "setvoicepassword", "setmenu");
                    EventHelper.onEventWithParams(ctx, "pajk_syspermion_permit", params);
                }
                Intent intent = new Intent(ctx, VoicePWDSettingActivity.class);
                if (!(ctx instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
            }
        });
    }

    /**
     * 语音输入页
     */
    public static void gotoVoiceInput(final Context ctx) {
        // Same permission tracking as gotoVoicePwdSetting, using the same tracking labels. The
        // voice input screen opens with from-type and business-type both 1.
        final boolean hadPermitted = PermissionWrapper.hasRecordAudioPermission(ctx);
        Map<String, Object> params = PermissionDataTracert.buildTrackParams("recordaudio", "setvoicepassword", "setmenu");
        if (hadPermitted) {
            params.put("permissionstatus", "1");
        } else {
            params.put("permissionstatus", "2");
        }
        EventHelper.onEventWithParams(ctx, "pajk_syspermion_status", params);

        PermissionWrapper.runWithRecordAudio(ctx, new Runnable() {
            @Override
            public void run() {
                if (!hadPermitted) {
                    Map<String, Object> params = PermissionDataTracert.buildTrackParams("recordaudio", "setvoicepassword", "setmenu");
                    EventHelper.onEventWithParams(ctx, "pajk_syspermion_permit", params);
                }
                int fromTypeType = 1;
                int voicebusinessType = 1;
                Intent intent = VoiceInputActivity.createIntent(ctx, fromTypeType, voicebusinessType);
                if (!(ctx instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
            }
        });
    }

    /**
     * 打开登录界面
     *
     * @param canClosed 是否可关闭
     * @param clearTop
     */
    public static void gotoLogin(Context ctx, boolean canClosed, boolean clearTop) {

        // canClosed is passed to the login screen. clearTop uses NEW_TASK | CLEAR_TASK, which
        // empties the task before login starts. The slide-up animation runs only for a closable
        // login started from an Activity, since overridePendingTransition needs one.
        Intent intent = new Intent(ctx, JKLoginActivityNew.class);
        intent.putExtra("extra_can_close", canClosed);
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        ctx.startActivity(intent);
        if (canClosed && ctx instanceof Activity) {
            ((Activity) ctx).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out);
        }
    }

    /**
     * 短信登录
     *
     * @param phone 手机号
     */
    public static void gotoSmsLogin(Context ctx, String phone, String areaCode) {

        // Starts SMS login with the given phone and area code. Non-Activity contexts get NEW_TASK.
        Intent intent = SMSLoginActivity.newIntent(ctx, false, phone, areaCode);
        if (!(ctx instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);

    }

    /**
     * 语音登录
     */
    public static void gotoVoiceLogin(final Context ctx, final String source) {

        // Same permission tracking as the other voice entries, but labelled "voicelogin" with the
        // caller's source. The screen opens with from-type and business-type 2.
        final boolean hadPermitted = PermissionWrapper.hasRecordAudioPermission(ctx);
        Map<String, Object> params = PermissionDataTracert.buildTrackParams("recordaudio", "voicelogin", source);
        if (hadPermitted) {
            params.put("permissionstatus", "1");
        } else {
            params.put("permissionstatus", "2");
        }
        EventHelper.onEventWithParams(ctx, "pajk_syspermion_status", params);
        PermissionWrapper.runWithRecordAudio(ctx, new Runnable() {
            @Override
            public void run() {
                if (!hadPermitted) {
                    Map<String, Object> params = PermissionDataTracert.buildTrackParams("recordaudio", "voicelogin", source);
                    EventHelper.onEventWithParams(ctx, "pajk_syspermion_permit", params);
                }
                int fromTypeType = 2;
                int voicebusinessType = 2;
                Intent intent = VoiceInputActivity.createIntent(ctx, fromTypeType, voicebusinessType);
                if (!(ctx instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
            }
        });

    }

    public static void gotoMessageTemplate(Context ctx, String param, Object callback) {
        // The content must carry a "code". getString throws when it is absent, and the exception
        // is printed. "name" is optional and read with optString.
        String content = SchemeUtil.getContent(param);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            String messageBoxCode = jsonObject.getString("code");
            if (!TextUtils.isEmpty(messageBoxCode)) {
                ctx.startActivity(MessageTemplateActivity.createIntent(ctx, messageBoxCode, jsonObject.optString("name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openMessageBox(Context ctx, String param, Object callback) {
        // Opens the message box named by "code". A missing code or bad JSON is printed and nothing
        // opens.
        String content = SchemeUtil.getContent(param);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            String msgBoxCode = jsonObject.getString("code");
            if (!TextUtils.isEmpty(msgBoxCode)) {
                MessageManager.openMessageBox(ctx, msgBoxCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void deleteMessageBox(Context ctx, String param, Object callback) {
        // Deletes the messages of the box named by "code". A missing code or bad JSON is printed
        // and nothing is deleted.
        String content = SchemeUtil.getContent(param);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            String messageBoxCode = jsonObject.getString("code");
            if (!TextUtils.isEmpty(messageBoxCode)) {
                MessageManager.deleteMessage(ctx, messageBoxCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void gotoAppDetailSettings(Context ctx) {
        // Opens this app's system details page through a package: URI. NEW_TASK lets any context
        // call this.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", ctx.getPackageName(), null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * 保存地址
     */
    public static void saveAddress(Context ctx, String params, Object ob) {
        // Stores the address JSON, re-serialised by JSONObject.toString, under
        // "global_save_address" in the "log_status" preferences. Each call overwrites the previous
        // value. Empty content or invalid JSON stores nothing.
        String content = SchemeUtil.getContent(params);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject jo = null;
        try {
            jo = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jo != null) {
            SharedPreferenceUtil.putString(ctx, "log_status", "global_save_address", jo.toString());
        }
    }

    /**
     * 打开对应协议相关的内容
     */
    public static void openProtocolView(Context context, String url) {
        // addFlags keeps any existing flags and adds NEW_TASK, so any context can start the
        // protocol page.
        Intent intent = new Intent(context, AppProtocalViewActivity.class);
        intent.putExtra("web_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开链接并标记为客服页面
     */
    public static void setCustomServicePage2(Context context, String content) {
        // The customer-service flag is set only after openLink returns. A missing "url" makes
        // getString throw, so neither the page nor the flag happens, and the exception is ignored.
        try {
            JSONObject jsonObject = new JSONObject(content);
            openLink(context, jsonObject.getString("url"));
            ConsultImClient.get().getConsultingStateConfig().setCustomServicePage(true);
        } catch (Exception ignore) {
        }
    }

    /**
     * H5使用协议来唤起脉搏SDK
     */
    public static void openPulseScheme(Context context, String param, final Object callback) {
        // Only a SchemeExecutor callback can receive results from the pulse flow. Any other
        // callback type is traced and dropped.
        if (callback instanceof SchemeExecutor) {
            JkSchemeUtil.executeScheme(context, param, (SchemeExecutor) callback);
        } else {
            PajkLogger.trace(TAG, "open pulse sdk ,callback not support");
        }
    }

    /**
     * params is only checked for non-empty; the JSON that is parsed is content. The "barcode"
     * array becomes the list of format strings, or an empty array when absent. code and pagesource
     * are read with optString. With camera permission the scanner starts at once; otherwise it
     * starts after a grant, and a denial shows a toast.
     */
    public static void openBarCode(final Context ctx, String params, String content, final Object callBack) {
        if (ctx == null || TextUtils.isEmpty(params)) {
            PajkLogger.trace(TAG, "openBarCode ctx null or url null");
            return;
        }
        try {
            final JSONObject object = new JSONObject(content);
            String[] formatArray;
            JSONArray jsonArray = object.optJSONArray("barcode");
            if (jsonArray != null && jsonArray.length() > 0) {
                formatArray = new String[jsonArray.length()];
                for (int i = 0; i < formatArray.length; i++) {
                    formatArray[i] = jsonArray.getString(i);
                }
            } else {
                formatArray = new String[0];
            }
            final String code = object.optString("code");
            final String pageSource = object.optString("pagesource");

            if (PermissionChecker.checkCameraPermissions(ctx)) {
                BarcodeActivity.start(ctx, code, pageSource, formatArray);
                Log.i(TAG, "openBarCode permissions granted 1");
            } else {
                // A final copy is needed because the listener below captures the array, and
                // formatArray is assigned in two branches.
                final String[] finalFormatArray = formatArray;
                new PermissionHelper.Builder().permissions("android.permission.CAMERA")
                        .start(ctx, new OnPermissionResultListener() {
                            @Override
                            public void onAllGranted(String[] permissions) {
                                Log.i(TAG, "openBarCode permissions granted 2");
                                BarcodeActivity.start(ctx, code, pageSource, finalFormatArray);
                            }

                            @Override
                            public void onDeined(String[] permissions) {
                                Toast.makeText(ctx, R.string.toast_permission_camera_denied, Toast.LENGTH_SHORT).show();
                                Log.i(TAG, "openBarCode permissions denied");
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            PajkLogger.trace(TAG, "openBarCode exception:" + e.toString());
        }
    }


    /**
     * "targetbiz" is required, since getString throws when it is absent; "tab" is optional. A biz
     * index of 0 is treated as unknown and opens nothing.
     */
    public static void gotoHomeTab(Context ctx, String params, Object callback) {

        try {
            String content = SchemeUtil.getContent(params);
            if (TextUtils.isEmpty(content)) {
                return;
            }
            JSONObject root = new JSONObject(content);
            String targetBiz = root.getString("targetbiz");
            String targetTab = root.optString("tab");
            int targetBizInt = MainPageManager.getBizIndex(targetBiz);
            if (targetBizInt == 0) {
                return;
            }
            HomeManager.startHomeWithTab(ctx, targetBizInt, targetTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyMessageSettingStatus(final Context ctx, final String params, final Object callback) {
        // Runs on JKThreadPool. "code" takes precedence: with a code the switch status is queried,
        // otherwise the "action" status is. For example {"action":"x"} queries the action "x".
        // Invalid JSON still notifies, with null code and action and false.
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String content = SchemeUtil.getContent(params);
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                boolean actionOpen = false;
                String msgBoxCode = null;
                String messageAction = null;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has("code")) {
                        msgBoxCode = jsonObject.getString("code");
                        if (!TextUtils.isEmpty(msgBoxCode)) {
                            actionOpen = MessageSettingManager.querySwitchStatus(msgBoxCode);
                        }
                    } else {
                        messageAction = jsonObject.getString("action");
                        if (!TextUtils.isEmpty(messageAction)) {
                            actionOpen = MessageSettingManager.queryActionStatus(messageAction);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                MessageSettingManager.notifyActionStatus(ctx, messageAction, msgBoxCode, actionOpen);
            }
        });

    }

    /**
     * 清理消息盒子消息
     */
    public static void clearMessages(final Context ctx, final String param, final Object callback) {
        // Runs on JKThreadPool. "all": true clears the latest messages and stops. Otherwise
        // msgBoxCode clears that box, and failing that "action" removes the latest message for the
        // action. A missing action makes getString throw, which is printed.
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String content = SchemeUtil.getContent(param);

                if (TextUtils.isEmpty(content)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has("all") && jsonObject.getBoolean("all")) {
                        MessageManager.clearLatestMsg(ctx);
                        return;
                    }
                    if (jsonObject.has("msgBoxCode")) {
                        String msgBoxCode = jsonObject.getString("msgBoxCode");
                        if (!TextUtils.isEmpty(msgBoxCode)) {
                            MessageManager.clearBoxMessages(ctx, msgBoxCode);
                        }
                    } else {
                        String messageAction = jsonObject.getString("action");
                        if (!TextUtils.isEmpty(messageAction)) {
                            MessageManager.removeLatestMsgByAction(ctx, messageAction);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转主页
     */
    public static void gotoHomeByType(Context context, String params, Object callback) {
        // type defaults to -100 when content is empty or has no "type"; that value is still passed
        // to startMainPage.
        try {
            String content = SchemeUtil.getContent(params);
            int type = -100;
            if (!TextUtils.isEmpty(content)) {
                JSONObject root = new JSONObject(content);
                type = root.optInt("type", -100);
            }
            HomeManager.startMainPage(context, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转主页 isRestore
     */
    public static void gotoHomeRestore(final Context context, final String params, final Object callback) {
        // Runs on JKThreadPool. The action defaults to "action_main_launch" and isRestore to
        // false. Empty content makes the JSONObject constructor throw, so nothing happens and the
        // error is only printed.
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String content = SchemeUtil.getContent(params);
                    JSONObject root = new JSONObject(content);
                    HomeManager.initHomeDelayed(context, root.has("action") ? root.getString("action") : "action_main_launch", root.optBoolean("isRestore", false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开语音搜索
     */
    public static void gotoVoiceSearch(final Context ctx, String params) {
        // Maps "positionid" to the position, "sourcepage" to the info flow and "searchpage" to the
        // button URL. Null or JSON-null keys become "", while null or invalid params leave all
        // three null.
        String buttonUrl = null;
        String infoFlow = null;
        String positionId = null;
        if (params != null) {
            try {
                final JSONObject ja = new JSONObject(params);

                if (!ja.isNull("positionid")) {
                    positionId = ja.optString("positionid");
                } else {
                    positionId = "";
                }

                if (!ja.isNull("sourcepage")) {
                    infoFlow = ja.optString("sourcepage");
                } else {
                    infoFlow = "";
                }

                if (!ja.isNull("searchpage")) {
                    buttonUrl = ja.optString("searchpage");
                } else {
                    buttonUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = SearchVoiceViewActivity.createIntent(ctx, positionId, infoFlow, buttonUrl);
        ctx.startActivity(intent);
    }

    /**
     * 跳转到私人医生核心界面
     */
    public static void gotoPrivateDoctor(Context ctx, String params) {
        // Only content with no subScheme, and a tab that is empty or "pdMain", opens home tab 16.
        // Anything else is sent to ApmLog as an error with the raw params. subScheme is
        // URL-decoded as UTF-8 before the test.
        try {
            String content = SchemeUtil.getContent(params);
            String subScheme = "";
            String tab = "";
            if (!TextUtils.isEmpty(content)) {
                JSONObject root = new JSONObject(content);
                subScheme = root.optString("subScheme");
                if (!TextUtils.isEmpty(subScheme)) {
                    subScheme = URLDecoder.decode(subScheme, "UTF-8");
                }
                tab = root.optString("tab");
            }

            if (("").equals(subScheme) && (("").equals(tab) || "pdMain".equals(tab))) {
                HomeManager.startHomeWithTab(ctx, 16, "");
            } else {
                ApmLog.send("gotoPrivateDoctorMainPage", "Error:" + params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendCardActivated(Context context) {
        // Broadcasts "event_card_activated"; a null context sends nothing.
        if (context != null) {
            Intent intent = new Intent("event_card_activated");
            context.sendBroadcast(intent);
        }

    }

    // 检查微信是否已安装
    public static void checkWeChatInstalled(Context context, WebView wb, String schemeContent) {
        // Replies only when the content's "app" is "WeChat", with status "installed" or
        // "uninstalled" and state 1. Any other app value, empty content or bad JSON gets no reply
        // at all.
        String param = SchemeUtil.getContent(schemeContent);
        if (TextUtils.isEmpty(param) || context == null) return;
        String app = null;
        try {
            JSONObject jsonObject = new JSONObject(param);
            app = jsonObject.optString("app");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (TextUtils.equals(app, "WeChat")) {
            boolean isWxInstalled = false;
            // If the API object cannot be created, the check reports "uninstalled".
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            if (api != null) {
                api.registerApp("YOUR_WECHAT_APP_ID");
                isWxInstalled = api.isWXAppInstalled();
            }
            JSONObject root = new JSONObject();
            if (isWxInstalled) {
                try {
                    root.put("status", "installed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    root.put("status", "uninstalled");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            callBackWebView(wb, schemeContent, root, 1);

        }
    }

    /**
     * 不做处理
     */
    public static void noOpFlag(final Context ctx, boolean flag) {
    }

    /**
     * 不做处理
     */
    public static void noOpEvent(final Context ctx, boolean flag) {
    }

    /**
     * 不做处理
     */
    public static void noOpPage(final Context ctx, final String params, boolean flag) {
    }

    /**
     * 不做处理
     */
    public static void noOpPageSource(final Context ctx, final String params, boolean flag) {
    }

}
