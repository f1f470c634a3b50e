/*
 * Turns a showcase entry's operation code into navigation. handleShowcaseClick compares
 * rc.operation against a fixed set of codes and acts on the first match: it starts an activity,
 * opens a web or scheme link, or asks the plugin manager to open a plugin page. Many branches use
 * rc.operationContent as the id or URL. Most branches pass the isFromPush flag on, and where they
 * build an Intent here, that flag adds new-task and clear-top flags. Plugin pages go through
 * openPluginPage, whose parameters come from convertExtendFields, and no state is kept between
 * calls.
 */
package com.pingan.papd.health.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.RCExtendFieldInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.plugin.JKPluginManagement;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.launcher.scheme.LiveSchemeLauncher;
import com.pingan.consultation.activity.UpdateTipActivity;
import com.pingan.consultation.flow.ConsultDataConvertUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.HealthPlanActivity;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.ui.activities.discover.HealthSquareForumDetailActivity;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.NavigationUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;
import com.pingan.utils.H5UrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fentanex.util.JsonMapper;

public class OperationClickManager {
	/**
	 * 处理首页功能跳转
	 */
	public static void handleShowcaseClick(Context context, RCShowcase rc) {
		// Defaults isFromPush to false, so the pages opened keep default launch flags and stack on
		// top of the caller.
		handleShowcaseClick(context, rc, false);
	}
	
	/**
	 * 处理首页功能跳转
	 */
	public static void handleShowcaseClick(Context context, RCShowcase rc, boolean isFromPush) {
	    // Logs the whole showcase as JSON before any check, so even ignored entries appear in the
	    // log.
	    PajkLogger.log("OperationClickManager", "handlerFuncItemClick()--->: RCShowcase=" + JsonMapper.pojo2json(rc) + ", isFromPush=" + isFromPush);
		// A missing entry or operation code leaves the click with no effect, not even the fallback
		// page at the end of the chain.
		if (rc == null || rc.operation == null){
			PajkLogger.log("RC == null or operation = null");
			return;
		}
		// Codes are matched case-sensitively, except WEBCAST_ROOM_JSON, which uses
		// equalsIgnoreCase. Branches marked pass still count as matches, so those codes do nothing
		// instead of reaching the final else.
		if ("PHARMACY".equals(rc.operation)) { // 好药
			// Passes "3" and -1 unchanged to the tab helper.
			ExecuteSchemeUtil.gotoHomePageTab(context, "3", -1, isFromPush);

		} else if ("SERVICE_EXAMINATION".equals(rc.operation)) {
			// pass
		} else if ("SERVICE_FAMILY_DOCTOR".equals(rc.operation)) {
			// pass
		} else if ("EVALUATION".equals(rc.operation)) {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("title", context.getString(R.string.my_jk_test_title));
			intent.putExtra("web_url", EnvWrapper.getConfigContent("HealthTest"));
			// Starting an activity from a context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK, so a push-driven launch sets it. CLEAR_TOP is set with it.
			if (isFromPush) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);

		} else if ("HEALTH_ARCHIVE".equals(rc.operation)) {
			ExecuteSchemeUtil.gotoHealthRecord(context, isFromPush);

		} else if ("PEDOMETER".equals(rc.operation)) {
			// This helper, like VOUCHER_RECHARGE, HEADLINE and SERVICE_EXPERT_DOCTORS_GROUP, is
			// not given isFromPush, so no push flags apply here.
			ExecuteSchemeUtil.gotoPedometerWeb(context);
			
		} else if ("POSTS_CHANNEL".equals(rc.operation)) {
			try {
			    Intent intent = new Intent(context, HealthSquareForumDetailActivity.class);
			    intent.putExtra("title", rc.title);
			    // operationContent must parse as a long. A null or non-numeric value makes
			    // Long.valueOf throw, and the catch below then only prints the stack trace, so no
			    // page opens.
			    intent.putExtra("extraDes", Long.valueOf(rc.operationContent));
			    if (isFromPush) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    context.startActivity(intent);
			} catch (Exception e) {
			    ThrowableExtension.printStackTrace(e);
			}
		} else if ("MALL".equals(rc.operation)) {
			String url = EnvWrapper.getConfigContent("StoreNew");
			// The store URL is read from environment config, not from the showcase entry, so
			// operationContent is ignored for MALL.
			Intent intent = SchemeItem.getIntent(context, url, "LINK_URL");
			if (isFromPush) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);

		} else if ("MY_ORDERS".equals(rc.operation)) {
			String currentContent = EnvWrapper.getConfigContent("MyOrders");
			ExecuteSchemeUtil.openLinkWithTopbar(context, currentContent, isFromPush, null);

		} else if ("MY_WALLET".equals(rc.operation)) {
			Intent intent = H5UrlUtil.buildLinkIntent(H5UrlUtil.H5UrlKeyType.KEY, "MyCards");
			if (isFromPush) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} else if ("VOUCHER_RECHARGE".equals(rc.operation)) {// 代金券充值
			NavigationUtils.openHealthCardPageByCardNo(context, null, false);

		} else if ("LINK_URL".equals(rc.operation)) {
			NavigationUtils.openWebViewPageWithFlags(context, rc.operationContent, null, true, isFromPush);

		} else if ("HEALTH_PLAN".equals(rc.operation)) {
			Intent intent = new Intent(context, HealthPlanActivity.class);
			if (isFromPush) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);

		} else if ("SNS_CENTER".equals(rc.operation)
				|| "SNS_ATTENTION_TAB".equals(rc.operation)
				|| "SNS_CIRCLE_TAB".equals(rc.operation)
				|| "SNS_FOUND_TAB".equals(rc.operation)
				|| "CIRCLE_DETAIL".equals(rc.operation)
				|| "CHAT_GROUP_LIST".equals(rc.operation)
				|| "SNS_HOT_TOPIC_LIST".equals(rc.operation)
				|| "SNS_CENTER_TOPIC_LIST".equals(rc.operation)) {
			// pass

		} else if ("ITEM_DETAIL".equals(rc.operation)) {
			String currentUrl = EnvWrapper.getConfigContent("GoodDetail");
			// Appends operationContent only when it is non-empty. For example, a config value X
			// with content "123" gives X123, and with no content the bare config URL opens.
			currentUrl += TextUtils.isEmpty(rc.operationContent) ? "" : rc.operationContent;

			Intent intent = SchemeItem.getIntent(context, currentUrl, "LINK_URL");
			if (isFromPush) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);

		} else if ("POST".equals(rc.operation)) {
			ExecuteSchemeUtil.gotoHealthSquareDetail(context, rc.operationContent, isFromPush);

		} else if ("SNS_POST_DETAIL".equals(rc.operation) || "SNS_SOMEONE".equals(rc.operation)) {
			// pass

		} else if ("WEBCAST_TRAILER".equals(rc.operation)) {
			ExecuteSchemeUtil.gotoWebcastTrailer(context, isFromPush);

		} else if("WEBCAST_RECOMMEND".equals(rc.operation)) {
			LiveSchemeLauncher.gotoRecommendLiveActivity(context, rc.operationContent, isFromPush);

		} else if ("WEBCAST_HOT_TAB".equals(rc.operation)) {
			ExecuteSchemeUtil.gotoLiveShowHomeById(context, -1L, isFromPush);

		} else if ("WEBCAST_ROOM_JSON".equalsIgnoreCase(rc.operation)) {
			// The only case-insensitive match in the chain.
			LiveSchemeLauncher.gotoLiveDetailActivity(context, rc.operationContent, isFromPush);

		} else if ("WEBCAST_COLUMN_TAB".equals(rc.operation)) {
			ExecuteSchemeUtil.gotoLiveShowHomeWithFlag(context, isFromPush);

		} else if ("WEBCAST_COLUMN_DETAIL".equals(rc.operation)) {
			ExecuteSchemeUtil.gotoLiveCategory(context, rc.operationContent, isFromPush);
		}else if ("SERVICE_EXPERT_DOCTORS_GROUP".equals(rc.operation)) {//专家团接口
			MedicalSchemeWrapper.openExpertDoctorsHall(context);

		} else if ("10".equals(rc.operation)) {
			// pass

		} else if ("SCHEMA_URL".equals(rc.operation)) {
			SchemeUtil.openSchemeUrl(context, "", rc.operationContent, isFromPush);

		}else if("DOCTOR_LIVE_HOME".equals(rc.operation)) {//医生直播
		    // The doctor-live cases share plugin id "10002" and differ only in the class name and
		    // parameters. DOCTOR_LIVE_HOME and DOCTOR_LIVEHOME open the same activity.
		    openPluginPage("10002", context, ".module.doctorlive.activity.DoctorLiveHomeActivity", convertExtendFields(rc.extendFieldInfos), isFromPush);

		}else if("DOCTOR_LIVE_SELFHOME".equals(rc.operation)) {
		    openPluginPage("10002", context, ".module.doctorlive.activity.DoctorLiveSelfHomePage", convertExtendFields(rc.extendFieldInfos), isFromPush);

		}else if("DOCTOR_LIVE_ROOM".equals(rc.operation)) {
		    LiveSchemeLauncher.gotoDocLiveVideoShowFromBanner(context, rc.operationContent, isFromPush);

		}else if("DOCTOR_LIVE_PREVIEW_LIST".equals(rc.operation)) {
		    openPluginPage("10002", context, ".module.doctorlive.activity.DoctorLiveOrderListActivity", convertExtendFields(rc.extendFieldInfos), isFromPush);

		}else if("DOCTOR_LIVE_CATEGORY".equals(rc.operation)) {//分类广场
		    openPluginPage("10002", context, ".module.doctorlive.activity.DoctorLiveCategoryListActivity", convertExtendFields(rc.extendFieldInfos), isFromPush);

		}else if("DOCTOR_LIVEHOME".equals(rc.operation)) {
		    openPluginPage("10002", context, ".module.doctorlive.activity.DoctorLiveHomeActivity", convertExtendFields(rc.extendFieldInfos), isFromPush);

		}else if("DOCTOR_LIVE_PRE".equals(rc.operation)) {
			// DOCTOR_LIVE_PRE ignores rc.extendFieldInfos and builds a single previewId entry from
			// operationContent, so the home activity receives only that parameter.
			List<RCExtendFieldInfo> extendFieldInfos = new ArrayList<RCExtendFieldInfo>();
			RCExtendFieldInfo rcExtendFieldInfo = new RCExtendFieldInfo();
			rcExtendFieldInfo.key = "previewId";
			rcExtendFieldInfo.value = rc.operationContent;
			extendFieldInfos.add(rcExtendFieldInfo);
		    openPluginPage("10002", context, ".module.doctorlive.activity.DoctorLiveHomeActivity", convertExtendFields(extendFieldInfos), isFromPush);

		}else if ("HEADLINE".equals(rc.operation)) {//头条
			ExecuteSchemeUtil.gotoHealthHeadline(context);

		}else if ("FITNESS_MAIN_PAGE".equals(rc.operation)) {//主页
			// Both fitness codes open the same plugin activity and differ only in the extend
			// fields carried by the entry.
			openPluginPage("30001", context, ".ui.activity.CourseTrainActivity", convertExtendFields(rc.extendFieldInfos), isFromPush);

		}else if ("FITNESS_CURRICULUM_PAGE".equals(rc.operation)) {
			openPluginPage("30001", context, ".ui.activity.CourseTrainActivity", convertExtendFields(rc.extendFieldInfos), isFromPush);

		}else {
			// Any code not matched above, including new ones, ends here and opens
			// UpdateTipActivity.
			Intent intent = new Intent(context, UpdateTipActivity.class);
			if (isFromPush) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);

		}
	}

	public static void openPluginPage(String pluginId,Context context ,String className,Map<String,String> params,boolean isFromPush) {
	    // Uses -1 as the request code.
	    openPluginPage(pluginId, context, className, params, -1, isFromPush);
	}
	
	public static void openPluginPage(String pluginId,Context context ,String className,Map<String,String> params, int requestCode, boolean isFromPush) {
        // Push launches and Application contexts both need FLAG_ACTIVITY_NEW_TASK, because neither
        // runs inside an existing activity task. The Intent branches in handleShowcaseClick check
        // only isFromPush, but this method also checks the context type.
        if (isFromPush || context instanceof Application) {
            JKPluginManagement.startPluginPageForResultWithCode(context, pluginId, className, params, requestCode,
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            JKPluginManagement.startPluginPageForResult(context, pluginId, className, params, requestCode);
        }
	}

	/**
	 * convert com.ixrovo.hm.sdk.android.entity.RCExtendFieldInfo to Map<String, String>
	 * @param extendFieldInfos
	 * @return
	 */
	public static Map<String, String> convertExtendFields(List<RCExtendFieldInfo> extendFieldInfos) {
		// Lets openPluginPage callers turn key/value entries into the parameter map it takes.
		return ConsultDataConvertUtil.convertToMap(extendFieldInfos);
	}
}
