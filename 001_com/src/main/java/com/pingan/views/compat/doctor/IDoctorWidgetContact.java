/*
 * Contract that pairs a presenter, which takes the request map and lifecycle callbacks, with a
 * view that receives the doctor response, errors and the route scheme.
 */
package com.pingan.views.compat.doctor;

import com.pingan.views.compat.doctor.entity.opm.OpmSimpleDoctorInfoResp;

import java.util.Map;

public interface IDoctorWidgetContact {
    interface Presenter {

        void request(Map<String, Object> requestParams);

        void onResume();

        void onPaused();

        void onDestroy();
    }

    interface View<Presenter> {

        void onResponse(OpmSimpleDoctorInfoResp opmSimpleDoctorInfoResp);

        void onError(Throwable throwable);

        /**
         *  路由
         *
         * @param routeScheme
         */
        void setRouteScheme(String routeScheme);
    }
}
