/*
 * Mediates between a DoctorWidget view and DoctorPresenter. request stores the parameter map and
 * context and starts the presenter. onResponse stamps the doctor id into that same map, reports a
 * load event, then lets the delegate render the result. Later user actions (ask entry, module
 * title, tag pick) reuse the map for their tracking events and route through the host's scheme
 * handler. Every tracking and routing call goes through DoctorManager's config, so setDoctorConfig
 * must have run first.
 */
package com.pingan.views.compat.doctor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.views.compat.doctor.delegate.DoctorWidgetDelegateImpl;
import com.pingan.views.compat.doctor.delegate.IWidgetDelegate;
import com.pingan.views.compat.doctor.entity.opm.OpmSimpleDoctorInfo;
import com.pingan.views.compat.doctor.entity.opm.OpmSimpleDoctorInfoResp;
import com.pingan.views.compat.doctor.presenter.DoctorPresenter;
import com.pingan.views.compat.doctor.view.DoctorWidget;

import java.util.Map;

public class DoctorWidgetViewModel {
    private static final String TAG = "DoctorWidgetViewModel";
    private IDoctorWidgetContact.Presenter mPresenter;
    /**
     * Held by reference, so keys added here (doctorId, optTags, tagname) also land in the caller's
     * map and persist into every later event.
     */
    private Map<String, Object> mRequestParams;

    private IWidgetDelegate mWidgetDelegate;
    private Context context;
    private String mRouteScheme;
    /**
     * 按标签选择就诊人的 scheme
     */
    private static final String SCHEME_CONSULT_CHOOSE_PATIENT = "pajk://consult_choose_patient?content={"
            + "\"selectedTagName\":\"%1$s\",\"sourceFromMask\":1}";

    /**
     * The view must be a DoctorWidget, or this cast throws ClassCastException.
     */
    public DoctorWidgetViewModel(IDoctorWidgetContact.View mView) {
        mPresenter = new DoctorPresenter(mView);
        mWidgetDelegate = new DoctorWidgetDelegateImpl((DoctorWidget) mView);
    }

    /***********************view delegate***********************/

    public void request(Context context, Map<String, Object> requestParams) {
        mRequestParams = requestParams;
        mPresenter.request(requestParams);
        this.context = context;
    }

    public void onResponse(OpmSimpleDoctorInfoResp opmSimpleDoctorInfoResp) {
        if (mRequestParams != null) {
            OpmSimpleDoctorInfo info = opmSimpleDoctorInfoResp.opmSimpleDoctorInfo;
            // A missing doctor info yields the string "0"; the id is stored as text, not as a
            // number.
            mRequestParams.put("doctorId", String.valueOf(info == null ? 0L : info.doctorId));
        }
        // 响应后立即执行 eventMap
        eventMap(opmSimpleDoctorInfoResp);
        // 更新 UI
        mWidgetDelegate.updateUI(opmSimpleDoctorInfoResp);
    }

    public void onError(Throwable throwable) {
    }

    /**
     * 埋点统计
     */
    private void eventMap(OpmSimpleDoctorInfoResp opmSimpleDoctorInfoResp) {
        Map<String, Object> map = mRequestParams;

        // Tags are joined with commas and no trailing separator, e.g. ["a","b","c"] gives "a,b,c";
        // a null or empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (opmSimpleDoctorInfoResp != null
                && opmSimpleDoctorInfoResp.optTags != null
                && opmSimpleDoctorInfoResp.optTags.size() > 0) {
            for (int i = 0; i < opmSimpleDoctorInfoResp.optTags.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(opmSimpleDoctorInfoResp.optTags.get(i));
            }
        }
        map.put("optTags", sb.toString());
        DoctorManager.getInstance().getDoctorConfig().onEventMap(context,
                "pajk_broadcast_consult_entrance_onload", map);
    }

    /**
     * 点击提问入口
     */
    public void onAsk(Context context) {
        // Without a prior request there is no parameter map, so only the routing below runs.
        if (mRequestParams != null) {
            DoctorManager.getInstance().getDoctorConfig().onEventMap(context,
                    "pajk_broadcast_consult_entrance_click", mRequestParams);
        }
        DoctorManager.getInstance().getDoctorConfig().operateScheme(context, mRouteScheme);
    }
    /***********************view delegate***********************/

    public void setRouteScheme(String routeScheme) {
        mRouteScheme = routeScheme;
    }

    public void onModuleTitleClick(Context context, String  scheme) {
        DoctorManager.getInstance().getDoctorConfig().operateScheme(context, scheme);
    }

    /**
     * 发起抢单
     *
     * @param tag 抢单标签
     */
    public void requestConsultBrainChooseConsultant(Context context, CharSequence tag) {
        // TextUtils.isEmpty treats null and zero-length alike; both skip tracking and routing.
        if (TextUtils.isEmpty(tag)) {
            Log.e(TAG, "requestConsultBrainChooseConsultant: tag maybe not empty!");
            return;
        }
        // 上报埋点
        Map<String, Object> map = mRequestParams;
        map.put("tagname", tag);
        DoctorManager.getInstance().getDoctorConfig().onEventMap(context,
                "pajk_broadcast_consult_tag_click", map);

        // The tag fills %1$s inside the JSON content, e.g. tag "skin" yields content
        // {"selectedTagName":"skin","sourceFromMask":1}.
        DoctorManager.getInstance().getDoctorConfig().operateScheme(context,
                String.format(SCHEME_CONSULT_CHOOSE_PATIENT, tag));
    }
}
