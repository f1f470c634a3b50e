/*
 * Opens the ConsultIM page of the React Native plugin. openPage packs the context, the fixed
 * plugin and module IDs, the requested component name and the raw params string into a
 * RouterParams, and returns whatever MedicalPageRouter.route reports.
 */
package com.pingan.plugin.rn.router.consult.im;

import android.content.Context;

import com.pingan.plugin.rn.router.IRNPluginPageRouterWrapper;
import com.pingan.plugin.rn.router.MedicalPageRouter;
import com.pingan.plugin.rn.router.RouterParams;

public class ConsultIMModulePageWrapper implements IRNPluginPageRouterWrapper {
    @Override
    public boolean openPage(Context context, String componentName, String params) {
        RouterParams routerParams = new RouterParams.Builder()
                .setContext(context)
                .addParam("plugin_id", "RN_Common_Medical_ConsultIM")
                .addParam("module_id", "ConsultIM")
                .addParam("component_name", componentName)
                .addParam("params", params)
                .build();
        return new MedicalPageRouter().route(routerParams);
    }
}
