/*
 * Starts app screens from anywhere in the app. Most targets either open WebViewActivity with a URL
 * taken from EnvWrapper.getConfigContent, or turn a configured link into an Intent through
 * SchemeItem.getIntent with type "LINK_URL". The WebView launches here always set
 * FLAG_ACTIVITY_NEW_TASK, usually together with CLEAR_TOP, so a non-Activity context works for
 * them. Scan screens start only inside PermissionWrapper.runWithCamera. Doctor details go through
 * DoctorDetailJumpDispatcherManager as a JSON string. Failures from SchemeItem links are
 * swallowed, so the call simply does nothing.
 */
package com.pingan.papd.utils;

import android.content.Context;
import android.content.Intent;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.monitor.TimeLineActivity;
import com.ixrovo.hm.sdk.android.util.monitor.tools.TimeLineDebugActivity;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.valrato.permission.PermissionWrapper;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.ui.activities.discover.HealthSquareForumDetailActivity;
import com.pingan.papd.ui.activities.main.MsgBoxActivity;
import com.pingan.papd.ui.activities.scan.MipcaActivity;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;
import com.pingan.plugin.rn.router.consult.doctor.DoctorDetailJumpDispatcherManager;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class NavigationUtils {

    public static void openPhysicalExamPage(Context context, long businessId) {
        openPhysicalExamLink(context, businessId);
    }

    /**
     * Opens the link configured under "PhysicalExam". The card id does not appear in the intent.
     */
    public static void openPhysicalExamLink(Context context, long cardId) {

        try {
            Intent intent = SchemeItem.getIntent(context, EnvWrapper.getConfigContent("PhysicalExam"), "LINK_URL");
            context.startActivity(intent);
        } catch (Exception e) {
            // the page cannot be opened; nothing else to do
        }

    }

    public static void openScanPage(final Context context) {
        // The activity start runs inside the Runnable, so PermissionWrapper decides whether and
        // when it happens.
        PermissionWrapper.runWithCamera(context, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MipcaActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public static void openMsgBox(Context context) {
        openMsgBoxPage(context, false);
    }

    /**
     * Without newTask no flags are set. The context must then be an Activity, because starting an
     * activity from another context without FLAG_ACTIVITY_NEW_TASK throws.
     */
    public static void openMsgBoxPage(Context context, boolean newTask) {
        Intent intent = new Intent(context, MsgBoxActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openHealthCardPage(Context context,String activeUrl) {
        openHealthCardPageByCardNo(context,activeUrl,false);
    }

    /**
     * activeUrl is stored under "key_card_no" in the "log_status" preferences, while the page
     * loaded is the configured "HealthCardActive" URL. The web page is expected to read the stored
     * value from there.
     */
    public static void openHealthCardPageByCardNo(Context context,String activeUrl,boolean newTask){
        SharedPreferenceUtil.putString(context, "log_status",
                "key_card_no", activeUrl);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", getHealthCardActiveUrl());
        intent.putExtra("domain", getCookieDomain());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openChronicDiseaseDevice(Context context, String deviceCategory, String deviceType, String deviceName) {

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", buildChronicDeviceUrl(deviceCategory, deviceType, deviceName));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * The arguments go into the fragment unencoded, with category mapped to deviceid, type to
     * action and name to type. For example, ("1","2","m") gives config +
     * "#device/detail!deviceid=1&action=2&type=m". A missing config yields a string starting with
     * "null".
     */
    private static String buildChronicDeviceUrl(String deviceCategory, String deviceType, String deviceName) {
        return EnvWrapper.getConfigContent("ChronicDisease")
                + "#device/detail!deviceid=" + deviceCategory
                + "&action=" + deviceType
                + "&type=" + deviceName;
    }

    private static String getHealthCardActiveUrl(){
        return EnvWrapper.getConfigContent("HealthCardActive");
    }

    public static void openHealthSquareForum(Context context,long forumId,String fromPage) {
        context.startActivity(HealthSquareForumDetailActivity.createIntent(
                context, forumId, fromPage));
    }

    public static void openScanPageIfNotNull(final Context context) {
        if (null != context){
            PermissionWrapper.runWithCamera(context, new Runnable(){
                @Override
                public void run() {
                    Intent intent = new Intent(context, MipcaActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void openGeneReport(Context context, long templateId) {
        if (null != context) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // The template id is appended with no separator. For example, 42 gives config value +
            // "42".
            intent.putExtra("web_url", EnvWrapper.getConfigContent("GeneShowReport") + templateId);
            intent.putExtra("domain", getCookieDomain());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openGeneOrderDetail(Context context, long orderId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", EnvWrapper.getConfigContent("GeneOrderDetail") + orderId);
        intent.putExtra("domain", getCookieDomain());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWebViewPage(Context context, String url, String domain, boolean isSyncCookie) {
        openWebViewPageWithFlags(context, url, domain, isSyncCookie, false);
    }

    /**
     * 完整的webView
     * @param context
     * @param url
     * @param domain
     * @param isSyncCookie
     * @param clearTop
     */
    public static void openWebViewPageWithFlags(Context context, String url, String domain, boolean isSyncCookie,boolean clearTop) {
        // isSyncCookie is passed through as "is_sync_cookie". Without clearTop only NEW_TASK is
        // set, so an existing instance is not brought forward by clearing the activities above it.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("domain", domain);
        intent.putExtra("is_sync_cookie", isSyncCookie);

        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开DoctorDetail，一般用于非Native页面跳DoctorDetail
     * @param context
     * @param source
     * @param docId
     * @param sourceFromMask
     * @param fromPage not used, fromPage is always sent as 1
     */
    public static void openDoctorDetail(Context context, int source, long docId, int sourceFromMask, int fromPage){

        try {
            // Builds {"doctorId","serviceType","fromPage":1,"sourceFromMask"} and hands its string
            // form to the dispatcher. A JSON error is logged and no jump happens.
            JSONObject param = new JSONObject();
            param.put("doctorId", docId);
            param.put("serviceType", source);
            param.put("fromPage", 1);
            param.put("sourceFromMask", sourceFromMask);

            DoctorDetailJumpDispatcherManager.getInstance().dispatchJump(context, param instanceof JSONObject ? JSONObjectInstrumentation.toString(param) : param.toString());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * One fixed cookie domain is shared by the health-card and gene pages.
     */
    private static String getCookieDomain() {
        return ".jk.cn";
    }

    public static void openTimeLineDebug(Context context) {
        context.startActivity(new Intent(context, TimeLineDebugActivity.class));
    }

    public static void openTimeLine(Context context) {
        context.startActivity(new Intent(context, TimeLineActivity.class));
    }

    /**
     * 权益导航：打开配置的 "BenefitNavigation" 页面；没有配置时不打开
     */
    public static void openBenefitNavigation(Context context) {
        openConfigLink(context, EnvWrapper.getConfigContent("BenefitNavigation"));
    }

    /**
     * 服务单详情（下单成功、服务单取消的消息）：我的服务页面，带服务单号
     */
    public static void openServiceOrderDetail(Context context, long serviceOrderId) {
        // An empty or missing "MyService" config means nothing is opened.
        String myService = EnvWrapper.getConfigContent("MyService");
        if (myService == null || myService.length() == 0) {
            return;
        }
        openConfigLink(context, appendParam(myService, "serviceOrderId", serviceOrderId));
    }

    /**
     * 服务项详情（医生上线、服务已完成的消息）：我的服务页面，带服务项编号
     */
    public static void openServiceOrderItem(Context context, long serviceOrderItemId) {
        String myService = EnvWrapper.getConfigContent("MyService");
        if (myService == null || myService.length() == 0) {
            return;
        }
        openConfigLink(context, appendParam(myService, "serviceOrderItemId", serviceOrderItemId));
    }

    /**
     * Picks "?" or "&" from whether the URL already has a query. For example, "x" with id 7 gives
     * "x?serviceOrderId=7", and "x?a=1" gives "x?a=1&serviceOrderId=7".
     */
    private static String appendParam(String url, String key, long value) {
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /**
     * Null or empty input returns early. Any exception from building or starting the intent is
     * swallowed, so callers get no error signal.
     */
    private static void openConfigLink(Context context, String url) {
        if (context == null || url == null || url.length() == 0) {
            return;
        }
        try {
            Intent intent = SchemeItem.getIntent(context, url, "LINK_URL");
            context.startActivity(intent);
        } catch (Exception e) {
            // the page cannot be opened; nothing else to do
        }
    }

    public static void openMedicalScheme(Context context) {
        if (null != context) {
            // No extra data is passed; the second argument is always null.
            MedicalSchemeWrapper.openMediaPreview(context, null);
        }
    }

}
