/*
 * Opens a page in the same plugin and module as DoctorsModulePageWrapper. It passes the pageId
 * argument as component_name and the params string as params in a RouterParams, and returns the
 * result of MedicalPageRouter.route for that request.
 */
package com.pingan.plugin.rn.router.doctors;

import android.content.Context;

import com.pingan.plugin.rn.router.IRNPluginPageRouterWrapper;
import com.pingan.plugin.rn.router.MedicalPageRouter;
import com.pingan.plugin.rn.router.RouterParams;

public class PersonDoctorModulePageWrapper implements IRNPluginPageRouterWrapper {
    @Override
    public boolean openPage(Context context, String pageId, String params) {
        RouterParams routerParams = new RouterParams.Builder()
                .setContext(context)
                .addParam("plugin_id", "RN_PAPD_Medical_Doctor")
                .addParam("module_id", "Doctors")
                .addParam("component_name", pageId)
                .addParam("params", params)
                .build();
        return new MedicalPageRouter().route(routerParams);
    }
}
