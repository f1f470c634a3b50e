/*
 * Holds stateless navigation helpers for the scan screens. They open a doctor's detail from a
 * doctor scheme, a product page, the chronic-disease device page or the health card page. They
 * also check a URL's host against the API host, finish the calling activity and show a scheme
 * security toast. One shared instance comes from a holder class.
 */
package com.pingan.papd.ui.activities.scan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.mobileapi.dns.FbAntiSupport;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.util.ToastUtil;
import com.pingan.common.EventHelper;
import com.pingan.consultation.common.SourceCodeForExternalBind;
import com.pingan.papd.R;
import com.pingan.papd.bridge.BuildConfigBridge;
import com.pingan.papd.utils.NavigationUtils;

/**
 * 扫码页面跳转类
 */
public class ScanNavigator {

    private ScanNavigator() {
    }

    public static final ScanNavigator getInstance() {
        return ScanNavigator.SingletonHolder.instance;
    }

    private static class SingletonHolder {

        private static final ScanNavigator instance = new ScanNavigator();
    }

    /**
     * 解析医生协议
     * eg: jkhealth://action/goto_spec?pajk_doctor_type=2&pajk_doctor_id=10000&pajk_doctor_source=1
     *
     * @param msg
     */
    public void handleDoctorScheme(Context context, String msg) {
        // The contains checks prove only that both names appear. Parsing takes the first parameter
        // as type and the second as id, whatever their names. For example,
        // "...?pajk_doctor_type=2&pajk_doctor_id=10000&pajk_doctor_source=1" gives type 2 and id
        // 10000. A missing second parameter or a non-numeric value opens nothing.
        if (msg == null) {
            return;
        }
        if (!msg.contains("pajk_doctor_type") || !msg.contains("pajk_doctor_id")) {
            return;
        }
        // The text must contain exactly one "?"; any other count of parts opens nothing.
        String[] path = msg.split("\\?");
        if (path != null && path.length == 2) {
            String[] params = path[1].split("&");
            String[] type = params[0].split("=");
            // Each of the first two parameters must split into exactly one name and one value. An
            // empty value, as in "pajk_doctor_type=", gives a single part and stops here.
            if (type == null || type.length != 2 || params.length < 2) {
                return;
            }
            String[] id = params[1].split("=");
            if (id == null || id.length != 2) {
                return;
            }
            int doctorType;
            long doctorId;
            try {
                doctorType = Integer.parseInt(type[1]);
                doctorId = Long.parseLong(id[1]);
            } catch (NumberFormatException e) {
                return;
            }

            // The page opens with the doctor-consult source mask and the external-bind decode
            // source code.
            NavigationUtils.openDoctorDetail(context, doctorType, doctorId, SourceFromMask.getDoctorConsultSource(), SourceCodeForExternalBind.DECODE.code);
        }
    }

    /**
     * 打开商品详情
     *
     * @param context
     * @param productId
     */
    public void openProductDetail(Context context, String productId) {
        // Only an Activity context goes on; anything else is logged and ignored, so nothing is
        // tracked or opened.
        if (!(context instanceof Activity)) {
            PajkLogger.warn("ScanNavigator", "gotoProductDetail()--->: ctx=" + context);
            return;
        }
        EventHelper.trackEventWithValue(context, "Scan_Item_Type", productId);
        PajkLogger.debug("Harwkin", "gotoProductDetail : id = " + productId);
        try {
            // The page address is the configured "GoodDetail" prefix with productId appended,
            // opened as a link URL. A failure to start it is only printed.
            context.startActivity(SchemeItem.getIntent(context, EnvWrapper.getConfigContent("GoodDetail") + productId,
                    "LINK_URL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The calling activity finishes even if the detail page failed to open.
        finishActivity(context);
    }

    public void navigateAndFinish(Context context, String clientId, String orgId, String tempBindNo) {
        // Opens the device page, then finishes the caller only if it is an Activity.
        NavigationUtils.openChronicDiseaseDevice(context, clientId, orgId, tempBindNo);
        finishActivity(context);
    }

    /**
     * 跳转到开卡页面
     *
     * @param context
     * @param productId
     */
    public void openNavigation(Context context, String productId) {
        // productId may be null; MipcaActivity passes null.
        NavigationUtils.openHealthCardPage(context, productId);
    }

    /**
     * 是否是白名单URL
     *
     * @param url
     * @return
     */
    public boolean isWhitelistedUrl(String url) {
        // Compares only hosts: true when the URL's host equals the host of the configured API URL,
        // ignoring case.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // 只检验域名
        String low = url.toLowerCase();
        if (low.startsWith("http://") || low.startsWith("https://")) {
            int firstWAP = url.indexOf("/", "https://".length());
            String host = url;
            if (firstWAP > 0) {
                host = url.substring(0, firstWAP);
            }

            host = host.toLowerCase();
            // The path is already cut off; extractHost then reduces the remaining scheme and host
            // to the bare host.
            host = FbAntiSupport.extractHost(host);
            if (TextUtils.isEmpty(host)) {
                return false;
            }

            // With no configured API URL, no URL passes.
            String baseDomain = BuildConfigBridge.getInstance().getApiUrl();
            if (TextUtils.isEmpty(baseDomain)) {
                return false;
            }
            // Tried trimmed first, then untrimmed if the trimmed form yields no host.
            String baseHost = FbAntiSupport.extractHost(baseDomain.trim().toLowerCase());
            if (TextUtils.isEmpty(baseHost)) {
                baseHost = FbAntiSupport.extractHost(baseDomain.toLowerCase());
            }
            if (!TextUtils.isEmpty(baseHost) && baseHost.equalsIgnoreCase(host)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 结束activity
     *
     * @param context
     */
    public void finishActivity(Context context) {
        // A non-Activity context is ignored.
        if (context instanceof Activity) {
            Activity ac = (Activity) context;
            ac.finish();
        }
    }

    public void showSecurityTip(Context context) {
        // A null context is ignored; otherwise the scheme security message shows as a long toast.
        if (context == null) {
            return;
        }
        ToastUtil.showLongToast(context, context.getString(R.string.app_tips_scheme_security));
    }
}
