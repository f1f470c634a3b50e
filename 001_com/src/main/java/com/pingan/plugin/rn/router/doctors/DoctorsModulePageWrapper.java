/*
 * Opens a page of the Doctors module in the RN_PAPD_Medical_Doctor plugin. The context, component
 * name and raw params string go into a RouterParams, and the result of MedicalPageRouter.route is
 * returned unchanged.
 */
package com.pingan.plugin.rn.router.doctors;

import android.content.Context;

import com.pingan.plugin.rn.router.IRNPluginPageRouterWrapper;
import com.pingan.plugin.rn.router.MedicalPageRouter;
import com.pingan.plugin.rn.router.RouterParams;

public class DoctorsModulePageWrapper implements IRNPluginPageRouterWrapper {

	@Override
	public boolean openPage(Context context, String componentName, String params) {
		RouterParams rp = new RouterParams.Builder()
				.setContext(context)
				.addParam("plugin_id", "RN_PAPD_Medical_Doctor")
				.addParam("module_id", "Doctors")
				.addParam("component_name", componentName)
				.addParam("params", params)
				.build();

		return new MedicalPageRouter().route(rp);
	}
}
