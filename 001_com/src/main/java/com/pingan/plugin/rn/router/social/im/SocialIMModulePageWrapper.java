/*
 * Opens a page of the SocialDoctor module in the RN_Common_Medical_SocialDoctor plugin. It puts
 * the context, component name and params string into a RouterParams and returns the result of
 * MedicalPageRouter.route.
 */
package com.pingan.plugin.rn.router.social.im;

import android.content.Context;

import com.pingan.plugin.rn.router.IRNPluginPageRouterWrapper;
import com.pingan.plugin.rn.router.MedicalPageRouter;
import com.pingan.plugin.rn.router.RouterParams;

public class SocialIMModulePageWrapper implements IRNPluginPageRouterWrapper{

	@Override
	public boolean openPage(Context context, String componentName, String params) {
		RouterParams rp = new RouterParams.Builder()
                .setContext(context)
                .addParam("plugin_id", "RN_Common_Medical_SocialDoctor")
                .addParam("module_id", "SocialDoctor")
                .addParam("component_name", componentName)
                .addParam("params", params)
                .build();
		return new MedicalPageRouter().route(rp);
	}
}
