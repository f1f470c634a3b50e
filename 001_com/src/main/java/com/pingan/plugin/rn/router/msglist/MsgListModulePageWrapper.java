/*
 * Opens a page of the MsgList module in the RN_PAPD_Medical_MsgList plugin. It packs the context,
 * component name and raw params string into a RouterParams and returns the result of
 * MedicalPageRouter.route.
 */
package com.pingan.plugin.rn.router.msglist;

import android.content.Context;

import com.pingan.plugin.rn.router.IRNPluginPageRouterWrapper;
import com.pingan.plugin.rn.router.MedicalPageRouter;
import com.pingan.plugin.rn.router.RouterParams;

/**
 * 
 * 消息列表页
 *
 */
public class MsgListModulePageWrapper implements IRNPluginPageRouterWrapper {

	@Override
	public boolean openPage(Context context, String componentName, String params) {
		RouterParams rp = new RouterParams.Builder()
				.setContext(context)
				.addParam("plugin_id", "RN_PAPD_Medical_MsgList")
				.addParam("module_id", "MsgList")
				.addParam("component_name", componentName)
				.addParam("params", params)
				.build();

		return new MedicalPageRouter().route(rp);
	}
}
