package com.ixrovo.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.entity.SnsSubjectInfo;
import com.ixrovo.hm.sdk.android.entity.WeixinPayInfo;
import com.ixrovo.hm.sdk.android.entity.liveshow.Api_BoolResp;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.sharemodule.sns.weixin.WeiXinController;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.PackageInfoUtil;
import com.pingan.papd.TaskFinishCallback;
import com.pingan.papd.health.repository.ActCenterApiService;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.PageRouter;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;
import com.pingan.utils.H5UrlUtil;
import com.pingan.utils.LocationUtil;

import io.reactivex.functions.Consumer;

import org.apache.cordova.h5setup.InstanceObjectInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The native jobs that the H5 bridge (HybridPlugin) asks for by action and type: each one hands
 * on to the app's route or screen of that job.
 */
public class ExecutePluginUtil {

    private static final String TAG = "ExecutePluginUtil";

    /**
     * 名医馆
     */
    public boolean gotoFamousDoctorList(Activity activity) {
        return MedicalSchemeWrapper.openExpertDoctorsHall(activity);
    }

    /**
     * The last known position as {"latitude", "longitude"}, or null when none is known yet.
     */
    public JSONObject getLocation(Activity activity) throws JSONException {
        LocationInfo info = new LocationUtil(activity).getLocation(activity);
        if (info == null) {
            return null;
        }
        JSONObject location = new JSONObject();
        location.put("latitude", info.latitude);
        location.put("longitude", info.longitude);
        return location;
    }

    public void getLocation(Context context, LocationUtil.LocationCall locationCall) {
        new LocationUtil(context).requestLocation(context, locationCall);
    }

    /**
     * 添加健康计划
     */
    public void addPlan(Activity activity) {
        ExecuteSchemeUtil.gotoHealthPlan(activity, false);
    }

    /**
     * 完成健康任务
     */
    public void finishTask(Activity activity, JSONObject data) {
        completePlan(activity, data, null);
    }

    /**
     * 健康计划详情
     */
    public void gotoPlan(Activity activity, JSONObject data) {
        ExecuteSchemeUtil.gotoPlanDetail(activity, data.optString("groupId"), false);
    }

    /**
     * Finishes the task {"taskId", "groupId"} at the gateway; the callback, if any, is told
     * whether it was finished.
     */
    public void completePlan(Activity activity, JSONObject data, final TaskFinishCallback callback) {
        long taskId = data.optLong("taskId");
        long groupId = data.optLong("groupId");
        ActCenterApiService.finishHealthTask(groupId, taskId)
                .compose(RxApiResponseHelper.handleResponse(activity))
                .compose(RxSchedulersHelper.mainThreadSchedulers())
                .subscribe(new Consumer<Api_BoolResp>() {
                    @Override
                    public void accept(Api_BoolResp resp) throws Exception {
                        if (callback != null) {
                            callback.complete(resp != null && resp.value);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        PajkLogger.info(TAG, "finishHealthTask failed: " + e.getMessage());
                        if (callback != null) {
                            callback.complete(false);
                        }
                    }
                });
    }

    /**
     * 健康计划列表
     */
    public void gotoHealthPlanList(Activity activity) {
        ExecuteSchemeUtil.gotoHealthPlan(activity, false);
    }

    public void gotoMainActTab(Activity activity, int tabIndex) {
        ExecuteSchemeUtil.gotoHomePage(activity, String.valueOf(tabIndex), 0);
    }

    /**
     * Opens data.url of the bridge message in a web page.
     */
    public void gotoWebView(Context context, Activity activity, JSONObject message) {
        JSONObject data = message.optJSONObject("data");
        if (data == null) {
            return;
        }
        ExecuteSchemeUtil.openLink(activity, data.optString("url"));
    }

    public JSONObject getVersionCode(Context context) throws JSONException {
        JSONObject version = new JSONObject();
        version.put("versionCode", PackageInfoUtil.getVersionName(context));
        return version;
    }

    public void gotoSystemBrowser(Activity activity, JSONObject data, String urlKey) {
        String url = data.optString(urlKey);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * The answer comes back to the web page as the "weixin_open_id" broadcast.
     */
    public void gotoGetWXOpenId(Activity activity) {
        WeiXinController.getInstance(activity).sendOpenIdRequest();
    }

    /**
     * 我的钱包
     */
    public void gotoWallet(Context context, Activity activity) {
        activity.startActivity(H5UrlUtil.buildLinkIntent(H5UrlUtil.H5UrlKeyType.KEY, "MyCards"));
    }

    public JSONObject getCardNo(Context context) throws JSONException {
        JSONObject card = new JSONObject();
        card.put("cardNo", SharedPreferenceUtil.getCardNo(context));
        return card;
    }

    /**
     * 积分（健康金）
     */
    public void gotoJF(Activity activity) {
        activity.startActivity(H5UrlUtil.buildLinkIntent(H5UrlUtil.H5UrlKeyType.KEY, "MyHealthBeans"));
    }

    public void gotoOrderList(Activity activity) {
        ExecuteSchemeUtil.openLink(activity, EnvWrapper.getConfigContent("MyOrders"));
    }

    /**
     * 论坛详情
     */
    public void gotoForum(Activity activity, JSONObject data) {
        ExecuteSchemeUtil.gotoForumDetail(activity, data.optString("forumId"), null);
    }

    /**
     * 帖子详情
     */
    public void gotoPosts(Activity activity, JSONObject data) {
        ExecuteSchemeUtil.gotoHealthSquareDetailDefault(activity, data.optString("postsId"));
    }

    /**
     * 资讯列表
     */
    public void gotoInformationList(Activity activity, JSONObject data) {
        ExecuteSchemeUtil.gotoHealthHeadline(activity);
    }

    /**
     * payType 2 pays through WeChat with the payInfo object, any other through Alipay with the
     * payInfo text; the result reaches the page through the host's handler.
     */
    public void gotoPayView(Activity activity, JSONObject data, InstanceObjectInterface host) throws JSONException {
        if (data.optInt("payType") == 2) {
            WeixinPayInfo payInfo = WeixinPayInfo.deserialize(data.optJSONObject("payInfo"));
            ExecuteSchemeUtil.payByWeixin(activity, payInfo, host);
        } else {
            ExecuteSchemeUtil.payByAlipay(activity, data.optString("payInfo"), host);
        }
    }

    public void gotoShopMall(Activity activity) {
        ExecuteSchemeUtil.gotoStore(activity);
    }

    public void gotoItemDetail(Activity activity, JSONObject data) {
        ExecuteSchemeUtil.gotoGoodDetail(activity, data.optString("itemId"), false);
    }

    /**
     * Sends the subject that the page gives (its data is the subject) to the health circle.
     */
    public void gotoHealthCircleSendSubject(Activity activity, JSONObject data) {
        PajkLogger.info(TAG, "gotoHealthCircleSendSubject: " + data);
        try {
            PageRouter.route(activity, PageRouter.PAGE_HEALTH_CIRCLE_SHARE, SnsSubjectInfo.deserialize(data.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void gotoPeriod(Activity activity) {
        ExecuteSchemeUtil.gotoPeriodCalendar(activity);
    }

    public void gotoStep_Count_Home(Activity activity) {
        ExecuteSchemeUtil.gotoPedometerPageDefault(activity);
    }
}
