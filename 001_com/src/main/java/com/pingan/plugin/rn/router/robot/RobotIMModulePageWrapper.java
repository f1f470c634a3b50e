/*
 * Opens a page of the RN_Common_Medical_RobotIM plugin, whose module_id here is Crater, through
 * MedicalPageRouter and returns its route result.
 */
package com.pingan.plugin.rn.router.robot;

import android.content.Context;

import com.pingan.plugin.rn.router.IRNPluginPageRouterWrapper;
import com.pingan.plugin.rn.router.MedicalPageRouter;
import com.pingan.plugin.rn.router.RouterParams;

public class RobotIMModulePageWrapper implements IRNPluginPageRouterWrapper {

    @Override
    public boolean openPage(Context superContext, String params, String question) {
        // As in PreModulePageWrapper, params fills component_name and question fills the params
        // entry.
        RouterParams routerParams = new RouterParams.Builder()
                .setContext(superContext)
                .addParam("plugin_id", "RN_Common_Medical_RobotIM")
                .addParam("module_id", "Crater")
                .addParam("component_name", params)
                .addParam("params", question)
                .build();
        return new MedicalPageRouter().route(routerParams);
    }

}
