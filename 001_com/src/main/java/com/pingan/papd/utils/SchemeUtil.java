package com.pingan.papd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.ixrovo.ai.tongue.ischeme.ITongueSchemeRegister;
import com.ixrovo.modulemessage.im.IMMessageManager;
import com.ixrovo.bluetoothsdk.js.BluetoothSchemeUtil;
import com.ixrovo.video.launcher.scheme.IMediaSchemeRegister;
import com.ixrovo.wristband.wristband_lib.scheme.BandSchemeUtil;
import com.pingan.papd.sns.SchemeSnsShareManager;
import com.pingan.papd.ui.activities.healthdaily.TaskDetailWebActivity;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.papd.ui.activities.im.ImConsultChatActivity;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;
import com.pingan.schemerouter.SchemeRegister;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Route table of the app's "pajk://" scheme. A scheme URL has the form
 * {@code pajk://<host>?content=<json>}; the host picks the action in {@link ExecuteSchemeUtil},
 * the content carries its parameters. Web URLs open in the H5 container; hosts that the table
 * does not hold go on to the modules registered with {@link SchemeRegister}.
 */
public class SchemeUtil {

    private static final String TAG = "SchemeUtil";

    public static final String SCHEME = "pajk://";
    public static final String KEY_CONTENT = "content";

    /** share actions of the H5 pages (share panel, share close) */
    public static SchemeSnsShareManager shareHandler = new SchemeSnsShareManager();
    /** the same share manager, under the name the video module uses */
    public static SchemeSnsShareManager shareHelper = shareHandler;

    /**
     * One action of the route table. url is the whole scheme URL; target is the WebView or
     * callback that asked for it (may be null).
     */
    interface SchemeAction {
        void run(Object target, Context ctx, String url);
    }

    private static final Map<String, SchemeAction> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put("link", (target, ctx, url) ->
                ExecuteSchemeUtil.openLinkWithTopbar(ctx, getLinkUrl(url), false, getParamJson(url)));
        ROUTES.put("headline", (target, ctx, url) -> ExecuteSchemeUtil.gotoHealthHeadline(ctx));
        ROUTES.put("goto_myinfo_activity", (target, ctx, url) ->
                ExecuteSchemeUtil.gotoMyInfo(ctx, url, false));
        ROUTES.put("setting_view_show", (target, ctx, url) -> ExecuteSchemeUtil.gotoAppSettings(ctx));
        ROUTES.put("search_view_show", (target, ctx, url) -> ExecuteSchemeUtil.gotoSearch(ctx, getContent(url)));
        ROUTES.put("scan_view_show", (target, ctx, url) ->
                ExecuteSchemeUtil.openScanActivity(ctx, asWebView(target), url));
        ROUTES.put("global_page_close", (target, ctx, url) ->
                ExecuteSchemeUtil.closePage(ctx, asWebView(target), url, "global_page_close"));
        ROUTES.put("close", (target, ctx, url) ->
                ExecuteSchemeUtil.closePage(ctx, asWebView(target), url, "close"));
        ROUTES.put("open_app_system_settings", (target, ctx, url) ->
                ExecuteSchemeUtil.gotoAppDetailSettings(ctx));
        ROUTES.put("global_goto_privatedoctor_subscheme", (target, ctx, url) ->
                ExecuteSchemeUtil.gotoPrivateDoctor(ctx, url));
        ROUTES.put("sc_home_heightsetting", (target, ctx, url) -> ExecuteSchemeUtil.gotoSettingHeight(ctx));
        ROUTES.put("global_rn_opennewpage", (target, ctx, url) ->
                ExecuteSchemeUtil.gotoRnActivity(ctx, url, getContent(url)));
        ROUTES.put("global_h5_treasurebox", (target, ctx, url) ->
                ExecuteSchemeUtil.showTreasure(target, ctx, getContent(url)));
        ROUTES.put("global_sns_share", (target, ctx, url) ->
                shareHandler.shareContent(ctx, getContent(url)));
        ROUTES.put("share", (target, ctx, url) -> shareHandler.setShareData(getContent(url)));
        ROUTES.put("global_share_close", (target, ctx, url) -> shareHandler.close());
        ROUTES.put("global_feedback_id", (target, ctx, url) -> ExecuteSchemeUtil.gotoSelectScenario(ctx));
        ROUTES.put("dialog", (target, ctx, url) -> ExecuteSchemeUtil.openCouponDialog(ctx, getContent(url)));
        // the step page asks for an upload of today's steps; WebViewActivity answers its callback
        // (pajk://updatecount?) with the count once the upload has ended
        ROUTES.put("updatecount", (target, ctx, url) ->
                ExecuteSchemeUtil.updateStepCount(ctx, url, asWebView(target), 0));
        // a short video of the medical page (pajk://headline/cycleVideo?content={"infoId":..,"inType":..})
        ROUTES.put("headline/cyclevideo", (target, ctx, url) ->
                IMediaSchemeRegister.gotoCycleVideo(ctx, target, url));
        ROUTES.put(TaskDetailWebActivity.SCHEME_HOST, (target, ctx, url) ->
                TaskDetailWebActivity.startFromScheme(ctx, getContent(url)));
        // the photo of the AI tongue/skin detection (RN's JKNViewControllerManager, H5 pages)
        ROUTES.put("global_h5_takephoto", (target, ctx, url) -> ITongueSchemeRegister.dispatch(ctx, url));
        // a short video of the medical page's video list (DNVideosAdapter: postId, inType, ids)
        ROUTES.put("headline/shortvideo", (target, ctx, url) -> IMediaSchemeRegister.gotoVideoDetail(ctx, target, url));
        // the consult module's hosts: the doctor's page, the consult chat with the doctor, the RN
        // inquiry pages and the unread count of a doctor's chat
        ROUTES.put("consult_doctordetail_jump", (target, ctx, url) -> startScreen(ctx,
                DoctorDetailActivity.newIntent(ctx, getDoctorId(url), getParamsObject(url).optInt("serviceType"))));
        ROUTES.put("consult_doctordetail_jump_v2", (target, ctx, url) ->
                startScreen(ctx, DoctorDetailActivity.newIntent(ctx, getDoctorId(url))));
        ROUTES.put("consult_consultchat_jump", SchemeUtil::openConsultChat);
        ROUTES.put("consult_doctor_im", SchemeUtil::openConsultChat);
        ROUTES.put("msg_box_consult_item_click", SchemeUtil::openConsultChat);
        ROUTES.put("consult_guide_inquiry", (target, ctx, url) ->
                MedicalSchemeWrapper.openGuideInquiry(ctx, getContent(url)));
        ROUTES.put("consult_choose_patient", (target, ctx, url) ->
                MedicalSchemeWrapper.openSelectPatient(ctx, getContent(url)));
        ROUTES.put("consult_clean_unreadnumber", (target, ctx, url) ->
                IMMessageManager.markIMAsRead(ctx, getContent(url)));
    }

    /** the consult chat with the doctor that the scheme names */
    private static void openConsultChat(Object target, Context ctx, String url) {
        startScreen(ctx, ImConsultChatActivity.createIntent(ctx, getDoctorId(url),
                getParamsObject(url).optString("doctorName")));
    }

    /** the doctor of a consult scheme: its "doctorId", else its "chooseKey" (as the consult router reads it) */
    private static long getDoctorId(String url) {
        JSONObject params = getParamsObject(url);
        long doctorId = params.optLong("doctorId");
        return doctorId > 0 ? doctorId : params.optLong("chooseKey");
    }

    private static JSONObject getParamsObject(String url) {
        JSONObject params = toJson(getParamsJson(url));
        return params == null ? new JSONObject() : params;
    }

    private static void startScreen(Context ctx, Intent intent) {
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    private static WebView asWebView(Object target) {
        return target instanceof WebView ? (WebView) target : null;
    }

    // ------------------------------------------------------------------ parsing

    public static boolean isPajkScheme(String url) {
        return url != null && url.trim().toLowerCase(Locale.US).startsWith(SCHEME);
    }

    /** a URL this router can take: a pajk:// scheme */
    public static boolean isSchemeUrl(String url) {
        return isPajkScheme(url);
    }

    private static boolean isWebUrl(String url) {
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The key of a scheme: "pajk://host" (with its path, if any) in lower case, without the query.
     */
    public static String getSchemeKey(String url) {
        if (url == null) {
            return null;
        }
        String s = url.trim();
        int q = s.indexOf('?');
        if (q >= 0) {
            s = s.substring(0, q);
        }
        return s.toLowerCase(Locale.US);
    }

    /** the host (and path) of a pajk:// URL, lower case */
    static String getHost(String url) {
        String key = getSchemeKey(url);
        if (key == null || !key.startsWith(SCHEME)) {
            return null;
        }
        return key.substring(SCHEME.length());
    }

    /** true when url has the same scheme key as pattern (the query is not compared) */
    public static boolean matchScheme(String url, String pattern) {
        if (url == null || pattern == null) {
            return false;
        }
        return getSchemeKey(url).equals(getSchemeKey(pattern));
    }

    /** the raw query of a scheme URL (after the first '?'), or null */
    private static String getQuery(String url) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0 || q == url.length() - 1) {
            return null;
        }
        return url.substring(q + 1);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /**
     * The value of one query parameter of url, decoded. "content" runs to the end of the URL,
     * since its JSON may itself hold '&'.
     */
    public static String getParamValue(String url, String key) {
        String query = getQuery(url);
        if (query == null || key == null) {
            return null;
        }
        String prefix = key + "=";
        if (KEY_CONTENT.equals(key)) {
            int i = query.startsWith(prefix) ? 0 : query.indexOf("&" + prefix);
            if (i < 0) {
                return null;
            }
            int start = i == 0 ? prefix.length() : i + 1 + prefix.length();
            return decode(query.substring(start));
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(prefix)) {
                return decode(pair.substring(prefix.length()));
            }
        }
        return null;
    }

    /** the "content" parameter of a scheme URL (usually JSON), decoded; null if none */
    public static String getContent(String url) {
        return getParamValue(url, KEY_CONTENT);
    }

    public static String parseSchemeContent(String url) {
        return getContent(url);
    }

    /** the content of a scheme URL as JSON text; "{}" when the URL has none */
    public static String getSchemeJson(String url) {
        String content = getContent(url);
        return TextUtils.isEmpty(content) ? "{}" : content;
    }

    /** the content as JSON text, or null when it is not a JSON object */
    public static String getParamJson(String url) {
        JSONObject json = toJson(getContent(url));
        return json == null ? null : json.toString();
    }

    /**
     * All query parameters of url as one JSON object; a JSON "content" is merged in as its fields.
     */
    public static String getParamsJson(String url) {
        JSONObject result = new JSONObject();
        String query = getQuery(url);
        if (query == null) {
            return result.toString();
        }
        try {
            String content = getContent(url);
            String rest = query;
            int c = rest.startsWith(KEY_CONTENT + "=") ? 0 : rest.indexOf("&" + KEY_CONTENT + "=");
            if (c >= 0) {
                rest = rest.substring(0, c);
            }
            for (String pair : rest.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
            JSONObject json = toJson(content);
            if (json != null) {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    result.put(k, json.get(k));
                }
            } else if (content != null) {
                result.put(KEY_CONTENT, content);
            }
        } catch (JSONException e) {
            Log.w(TAG, "getParamsJson: " + e.getMessage());
        }
        return result.toString();
    }

    private static JSONObject toJson(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
    }

    /** one field of a JSON content, as text; null if the content or the field is missing */
    public static String getParam(String content, String key) {
        JSONObject json = toJson(content);
        if (json == null || key == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    /** one field of a JSON content, as an object; null if missing */
    public static JSONObject getJsonParam(String content, String key) {
        JSONObject json = toJson(content);
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    /** the web address that a pajk://link scheme carries (its content's "url", or the content) */
    public static String getLinkUrl(String url) {
        String content = getContent(url);
        if (content == null) {
            return null;
        }
        JSONObject json = toJson(content);
        if (json != null) {
            return json.optString("url", null);
        }
        return content;
    }

    /** a scheme URL with the given content, encoded: prefix is "pajk://host?" */
    public static String buildContentScheme(String prefix, String content) {
        StringBuilder sb = new StringBuilder(prefix);
        if (prefix.indexOf('?') < 0) {
            sb.append('?');
        } else if (!prefix.endsWith("?") && !prefix.endsWith("&")) {
            sb.append('&');
        }
        sb.append(KEY_CONTENT).append('=');
        if (content != null) {
            try {
                sb.append(URLEncoder.encode(content, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(content);
            }
        }
        return sb.toString();
    }

    /**
     * The address to share: the page's own share URL when it has one, else the page URL; a
     * relative share URL is resolved against the page.
     */
    public static String getFullUrl(String url, String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            return url;
        }
        if (isWebUrl(shareUrl) || TextUtils.isEmpty(url)) {
            return shareUrl;
        }
        Uri base = Uri.parse(url);
        String path = shareUrl.startsWith("/") ? shareUrl : "/" + shareUrl;
        return base.getScheme() + "://" + base.getAuthority() + path;
    }

    // ------------------------------------------------------------------ routing

    /**
     * Runs one scheme or opens one web page. Returns true when the URL found a route.
     */
    public static boolean executeScheme(Object target, Context ctx, String url) {
        if (ctx == null || TextUtils.isEmpty(url)) {
            Log.w(TAG, "executeScheme: no context or url");
            return false;
        }
        url = url.trim();
        if (isWebUrl(url)) {
            ExecuteSchemeUtil.openLink(ctx, url);
            return true;
        }
        if (!isPajkScheme(url)) {
            Log.w(TAG, "executeScheme: not a scheme " + url);
            return false;
        }
        String host = getHost(url);
        SchemeAction action = ROUTES.get(host);
        if (action != null) {
            Log.d(TAG, "executeScheme: " + host);
            action.run(target, ctx, url);
            return true;
        }
        // the wristband's schemes (pajk://smartwatch_*) go to its own dispatcher
        if (BandSchemeUtil.isSupportedScheme(url)) {
            BandSchemeUtil.executeScheme(ctx, target, url);
            return true;
        }
        // the H5 Bluetooth bridge's schemes (pajk://ble_*) go to its own dispatcher
        if (BluetoothSchemeUtil.isBluetoothScheme(url)) {
            BluetoothSchemeUtil.dispatchScheme(ctx, target, url);
            return true;
        }
        // hosts of other modules (consult, video, devices ...) are registered with the router
        return SchemeRegister.getInstance().dispatchScheme(target, ctx, url);
    }

    /**
     * A scheme given as type and content (push messages, banners): the content is the URL to
     * run; the type names the sender.
     */
    public static boolean executeSchemeType(Context ctx, String type, String content) {
        Log.d(TAG, "executeSchemeType: type=" + type);
        return executeScheme(null, ctx, content);
    }

    public static boolean handleScheme(Object target, Context ctx, String url) {
        return executeScheme(target, ctx, url);
    }

    public static boolean openScheme(WebView webView, Context ctx, String url) {
        return executeScheme(webView, ctx, url);
    }

    public static boolean openScheme(Context ctx, String type, String content) {
        return executeSchemeType(ctx, type, content);
    }

    public static boolean openScheme(Context ctx, String type, String content, boolean isFromPush) {
        return executeSchemeType(ctx, type, content);
    }

    public static boolean startScheme(Object target, Context ctx, String url) {
        return executeScheme(target, ctx, url);
    }

    public static boolean jumpToScheme(Object target, Context ctx, String url) {
        return executeScheme(target, ctx, url);
    }

    public static boolean operateScheme(Object target, Context ctx, String url) {
        return executeScheme(target, ctx, url);
    }

    public static boolean dispatchScheme(Object target, Context ctx, String url) {
        return executeScheme(target, ctx, url);
    }

    public static boolean dispatchScheme(Object target, Context ctx, String url, boolean isFromPush) {
        return executeScheme(target, ctx, url);
    }

    public static boolean openUrl(Object target, Context ctx, String url) {
        return executeScheme(target, ctx, url);
    }

    public static boolean openUrl(Object target, Context ctx, String url, boolean isFromPush) {
        return executeScheme(target, ctx, url);
    }

    public static boolean openSchemeUrl(Object target, Context ctx, String url) {
        return executeScheme(target, ctx, url);
    }

    public static boolean openSchemeUrl(Context ctx, String type, String url, boolean isFromPush) {
        return executeSchemeType(ctx, type, url);
    }

    public static boolean operateUrl(Object target, Context ctx, String url, boolean isLink) {
        if (isLink && url != null && isWebUrl(url)) {
            ExecuteSchemeUtil.openLink(ctx, url);
            return true;
        }
        return executeScheme(target, ctx, url);
    }

    public static boolean operateUrl(WebView webView, Context ctx, String url) {
        return executeScheme(webView, ctx, url);
    }

    /** a web page with a title bar, or a scheme */
    public static boolean operateUrl(Context ctx, String url, String title) {
        if (url != null && isWebUrl(url)) {
            HashMap<String, String> topbar = new HashMap<>();
            topbar.put("topbarstatus", "show");
            ExecuteSchemeUtil.openLinkWithTopbar(ctx, url, false, new JSONObject(topbar).toString());
            return true;
        }
        return executeScheme(null, ctx, url);
    }

    public static boolean operateWebViewScheme(Context ctx, WebView webView, String url, String className) {
        Log.d(TAG, "operateWebViewScheme from " + className);
        return executeScheme(webView, ctx, url);
    }

    /** runs a scheme and records where it came from in its "pagesource" */
    public static boolean operateSchemeWithReferrer(Context ctx, String url, String referrerType) {
        if (url != null && !TextUtils.isEmpty(referrerType) && getParamValue(url, "pagesource") == null) {
            url = ExecuteSchemeUtil.insertPageSource(url, referrerType);
        }
        return executeScheme(null, ctx, url);
    }

    /** a task button: the action type names the kind, the action is the URL to run */
    public static boolean handleAction(Context ctx, String actionType, String action) {
        return executeSchemeType(ctx, actionType, action);
    }

    /** drops the share data that the last H5 page left */
    public static void reset() {
        shareHandler.clearShareData();
    }
}
