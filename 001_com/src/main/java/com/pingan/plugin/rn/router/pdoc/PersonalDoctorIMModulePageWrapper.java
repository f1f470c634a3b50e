/*
 * Opens a page of the PrivateIM module in the RN_Common_Medical_PrivateIM plugin. It builds a
 * RouterParams from the context, component name and params string and returns the result of
 * MedicalPageRouter.route.
 */
package com.pingan.plugin.rn.router.pdoc;

import android.content.Context;

import com.pingan.plugin.rn.router.IRNPluginPageRouterWrapper;
import com.pingan.plugin.rn.router.MedicalPageRouter;
import com.pingan.plugin.rn.router.RouterParams;

public class PersonalDoctorIMModulePageWrapper implements IRNPluginPageRouterWrapper {

	@Override
	public boolean openPage(Context context, String componentName, String params) {
		RouterParams rp = new RouterParams.Builder()
				.setContext(context)
				.addParam("plugin_id", "RN_Common_Medical_PrivateIM")
				.addParam("module_id", "PrivateIM")
				.addParam("component_name", componentName)
				.addParam("params", params)
				.build();
		return new MedicalPageRouter().route(rp);
	}
}
