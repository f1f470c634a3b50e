/*
 * Resolves which kind of doctor an id belongs to, then opens the matching detail page, using up to
 * two chained asynchronous requests. fetchAndDispatch loads the doctor's IM profile, and
 * dispatchByDoctorType branches on it. Society doctors need a second detail request whose source
 * field chooses a web page. Personal and other doctors get a rebuilt detail scheme with type 2 or
 * 0. Each instance is built per request by dispatchDoctorScheme, and the context, id and params it
 * is given are held for the callbacks.
 */
package com.pingan.plugin.rn.router.consult.doctor;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.consult.im.util.SchemeUriBuilder;
import com.ixrovo.hm.sdk.android.entity.DoctorDetailResult;
import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.valrato.SchemaBridgeHelper;
import com.pingan.devlog.DLog;
import com.pingan.papd.medrn.imoperator.api.DoctorManagerApiService;
import com.pingan.papd.utils.SchemeUtil;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 医生类型
 */
public class DoctorTypeSchemeProcessor {

    private Context context;
    private long doctorId;
    private JSONObject schemeParams;

    public DoctorTypeSchemeProcessor(Context context, long doctorId, JSONObject schemeParams) {
        this.context = context;
        this.doctorId = doctorId;
        this.schemeParams = schemeParams;
    }

    /**
     * schemeParams is used only as a guard here; a null value stops the lookup before any request
     * is made.
     */
    public void fetchAndDispatch() {
        if (schemeParams == null) {
            return;
        }
        DoctorManagerApiService.getTargetImByDoctorId(doctorId + "")
                .subscribeOn(Schedulers.io())
                .subscribe(it -> {
            // An empty response or content ends the flow silently, with no page opened.
            if (it == null || it.content == null) {
                return;
            }
            dispatchByDoctorType(it.content);
        }, it -> PajkLogger.log(DoctorTypeSchemeProcessor.class.getSimpleName(), "get Target Im By Doctor Id failed!!!!!!!"));
    }

    /**
     * The order of checks matters: a doctor flagged both society and personal takes the society
     * branch. The types 2 and 0 passed below are the values dispatchDoctorScheme treats as private
     * and consult doctors.
     */
    private void dispatchByDoctorType(TargetImDoctorResult result) {
        if (result.isSocietyDoctory()) {
            //找寻商户类型
            DoctorManagerApiService.getDoctorDetail(doctorId + "").subscribeOn(Schedulers.io()).subscribe(it -> {
                if (it == null || it.content == null) {
                    return;
                }
                jumpBySource(it.content);
            }, it -> PajkLogger.log(DoctorTypeSchemeProcessor.class.getSimpleName(), "get  Doctor detail failed!!!!!!!"));
        } else {
            if (result.isPersonalDoctor()) {
                openDetailScheme(2);
            } else {
                openDetailScheme(0);
            }
        }
    }

    private void openDetailScheme(int type) {
        // The scheme carries only doctorId and the chosen type; other original scheme parameters
        // are not forwarded.
        String scheme  = SchemeUriBuilder.createWithFullScheme("pajk://consult_doctordetail_jump_V2?")
                .withContentParam("doctorId",doctorId)
                .withContentParam("type",type)
                .builder();
        SchemeUtil.openScheme(null, context, scheme);
    }

    /**
     * Maps the doctor's source to a target: sources 1 and 4 open the social-doctor web page with
     * the id filled in, and sources 2 and 3 open the configured "GuaHaoDoctor" address with the id
     * appended. Any other source opens nothing.
     */
    private void jumpBySource(DoctorDetailResult result) {
        if (result == null || result.doctorInfo == null) {
            return;
        }
        int source = result.doctorInfo.source;
        String targetUrl = null;
        //来源1、4跳社会医生详情页，来源2、3跳挂号医生页
        if (source == 1 || source == 4) {
            targetUrl = "https://www.doctor-portal.example/mauritius/#/social-doctor-detail/{doctorId}?hlTop=true";
            if (!TextUtils.isEmpty(targetUrl)) {
                targetUrl = targetUrl.replace("{doctorId}", String.valueOf(doctorId));
            }
        } else if (source == 2 || source == 3) {
            // The id is appended directly after the configured value with no separator, so
            // doctorId 123 adds "123".
            targetUrl = EnvWrapper.getConfigContent("GuaHaoDoctor").concat(String.valueOf(doctorId));
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            DLog.withTag(DoctorTypeSchemeProcessor.class.getSimpleName()).logMessage("parseDoctorSourceAndJump--" + targetUrl);
            SchemaBridgeHelper.openSchema(context, targetUrl);
        }
    }

}
