/*
 * Declares the one data call behind the doctor widget: a parameter map goes in, and an observable
 * API response comes out.
 */
package com.pingan.views.compat.doctor.model;

import com.pingan.views.compat.doctor.api.response.ApiResponse;
import com.pingan.views.compat.doctor.entity.opm.OpmSimpleDoctorInfoResp;

import io.reactivex.Observable;

import java.util.Map;

public interface IDoctorWidgetModel {
    Observable<ApiResponse<OpmSimpleDoctorInfoResp>> requestGetDoctorInfo(Map<String, Object> params);
}
