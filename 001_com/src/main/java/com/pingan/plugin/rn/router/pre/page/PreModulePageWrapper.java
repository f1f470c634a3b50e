/*
 * Opens a page of the PreConsult module in the RN_Common_Medical_PreConsult plugin through
 * MedicalPageRouter and returns its route result.
 */
package com.pingan.plugin.rn.router.pre.page;

import android.content.Context;

import com.pingan.plugin.rn.router.IRNPluginPageRouterWrapper;
import com.pingan.plugin.rn.router.MedicalPageRouter;
import com.pingan.plugin.rn.router.RouterParams;

/**
 * 咨询前置问题页面
 */

public class PreModulePageWrapper implements IRNPluginPageRouterWrapper {

	@Override
	public boolean openPage(Context superContext, String params, String question) {
        // The argument named params becomes component_name and the argument named question becomes
        // params, so they fill the same slots as componentName and params in the other wrappers.
        RouterParams routerParams = new RouterParams.Builder().setContext(superContext)
                .addParam("plugin_id", "RN_Common_Medical_PreConsult")
                .addParam("module_id", "PreConsult")
                .addParam("component_name", params)
                .addParam("params", question)
                .build();
        return new MedicalPageRouter().route(routerParams);
	}
}
