/*
 * Launches other apps from plugins, preferring the target app's own "<package>://anydoor" redirect
 * page when one resolves and falling back to the plain intent otherwise. startLaunch is the entry
 * point: it picks a jump URI (launchAppByUri), the app's launch page (openAppLaunchPage) or a
 * named activity (openAppClass), and reports the attempt and its outcome through jumpAppTD.
 * getRYMIntentByIntent and getRYMRedirectPage find the redirect route, and getRouteParam builds
 * the action, target, link-id and signature query that is appended to it. getLoginInfo supplies an
 * encrypted, Base64 login blob for URI launches, while getUriParas and isAppInstalled decide
 * whether a plugin has a usable jump link.
 */
package com.pingan.anydoor.sdk.module.plugin.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.common.configure.HFConfigJNI;
import com.pingan.anydoor.library.hfendecrypt.AESCoder;
import com.pingan.anydoor.library.hfendecrypt.MD5Coder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.PAAnydoorLogin;
import com.pingan.anydoor.sdk.PluginManagerModule;
import com.pingan.anydoor.sdk.common.configure.AnydoorConfigConstants;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.StringUtil;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;
import com.pingan.anydoor.sdk.module.pcenter.ADPersonalCenterManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class OpenAppUtil {
	
	/**
	 * Extras key under which the optional bundlePars string is put on whichever intent gets
	 * started.
	 */
	public static final String mBundlePars = "BundlePars";

	public static boolean launchAppByUri(Context context, String uri) {
		return launchAppByUri(context, uri, null);
	}

	/**
	 * 拉取其他APP
	 */
	public static boolean launchAppByUri(Context activity, String uri, String bundlePars) {
		// Returns false when uri or the context is null, when neither a redirect route nor any
		// activity resolves, or when anything in the launch throws; the exception is logged.
		if (uri != null && activity != null) {
			try {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// 添加loginInfo
				String loginInfo = getLoginInfo();
				if (loginInfo != null) {
					if (uri.contains("?")) {
						uri += "&loginInfo=" + loginInfo;
					} else {
						uri += "?loginInfo=" + loginInfo;
					}
				}
				i.setData(Uri.parse(uri));
				// A non-null result is the target app's redirect intent; it is started instead of
				// the original intent, whose URI only travels inside the route query.
				Intent intent = getRYMIntentByIntent(activity, i);
				if (intent != null) {
					String uriStr = intent.getData().toString();
					// The routed URI carries the caller's full URI, already holding loginInfo,
					// URL-encoded as target, followed by loginInfo again as its own parameter.
					uriStr += getRouteParam("openApp", uri);
					intent.setData(Uri.parse(uriStr + "&loginInfo=" + loginInfo));
					if(!TextUtils.isEmpty(bundlePars)){
						Bundle mBundle = new Bundle();
						mBundle.putString(mBundlePars, bundlePars);
						intent.putExtras(mBundle);
					}
					activity.startActivity(intent);

					return true;
				} else if (isIntentAvailable(activity, i)) {
					activity.startActivity(i);
					return true;
				}
				return false;
			} catch (Exception e) {
				Logger.e(e);
				return false;
			}
		}

		return false;
	}

	/**
	 * 应用启动页
	 */
	public static boolean openAppLaunchPage(String packageName) {
		Intent intent = null;
		// Without a context no intent is built and the method returns false.
		if (PAAnydoorInternal.getInstance().getContext() != null) {
			// Prefers the app's redirect page with an openApp/startLaunch route query; otherwise
			// the package manager's launch intent, which is null for a package that is absent or
			// has no launcher activity.
			intent = getRYMRedirectPage(packageName);
			if (intent != null) {
				String uriStr = intent.getData().toString();
				uriStr += getRouteParam("openApp", "startLaunch");
				intent.setData(Uri.parse(uriStr));
			} else if (PAAnydoorInternal.getInstance().getContext().getPackageManager() != null) {
				intent = PAAnydoorInternal.getInstance().getContext().getPackageManager()
						.getLaunchIntentForPackage(packageName);
			}
		}
		if (intent != null) {
			// The result reports whether an intent was found; an exception from startActivity is
			// only logged and does not change it.
			try {
				PAAnydoorInternal.getInstance().getContext().startActivity(intent);
			} catch (Exception e) {
				Logger.e(e);
			}
			return true;
		}

		return false;
	}

	/**
	 * 应用activity
	 */
	public static boolean openAppClass(Context context, String packageName, String className, String bundlePars) {
		Intent i = new Intent();
		// Explicit intent for packageName/className; it is started only when it resolves, and is
		// otherwise used only to find a redirect route.
		ComponentName componentName = new ComponentName(packageName, className);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setComponent(componentName);
		Intent intent = getRYMIntentByIntent(context, i);
		if (intent != null) {
			// With a redirect route the class and package travel in the "uristr" extra, e.g.
			// "?action=openApp&target=startClass&rymLinkId=..&rymLinkNo=..&sign=..&class=<class>&package=<pkg>";
			// startActivity is not wrapped in try here, so its exceptions reach the caller.
			String uristr = getRouteParam("openApp", "startClass");
			uristr += "&class=" + className + "&package=" + packageName;
			intent.putExtra("uristr", uristr);
			if(!TextUtils.isEmpty(bundlePars)){
				Bundle mBundle = new Bundle();
				mBundle.putString(mBundlePars, bundlePars);
				intent.putExtras(mBundle);
			}
			context.startActivity(intent);
			return true;
		} else {
			if (isIntentAvailable(context, i)) {
				if(!TextUtils.isEmpty(bundlePars)){
					Bundle mBundle = new Bundle();
					mBundle.putString(mBundlePars, bundlePars);
					i.putExtras(mBundle);
				}
				context.startActivity(i);
				return true;
			}
		}

		return false;
	}

	/**
	 * Builds the query appended to redirect routes: action, the UTF-8 URL-encoded target, the
	 * current TDManager link id and number, optional plugin link fields, and a sign parameter.
	 */
	private static String getRouteParam(final String action, String target) {

		final StringBuilder sb = new StringBuilder();
		try {
			// If encoding fails the raw target is appended instead, so the query is still built.
			target = URLEncoder.encode(target, "utf-8");
			sb.append("?action=" + action + "&target=" + target);
		} catch (UnsupportedEncodingException e) {
			Logger.e(e);
			sb.append("?action=" + action + "&target=" + target);
		}
		// 添加rymid
		sb.append("&rymLinkId=" + TDManager.rymID + "&rymLinkNo=" + TDManager.no);
		// The callback appends the plugin link id and step when the route returns a non-null
		// response or the step is 2; that text reaches the result only if the callback runs before
		// sb.toString() at the end of this method.
		PluginManagerModule.getInstance().getRymRoute().postEvent(
				"anydoorsdk://anydoor/h5Container/getCurrentPluginInfo?param=",
				PAAnydoorInternal.getInstance().getContext(), new IModuleCallback() {
					@Override
					public void callback(boolean isRequestSucc, String res) {
						String rymEventNotify = res;
						// 如果插件 id 为空字段， 但是步骤 id 为 2， 需要传值
						if (rymEventNotify != null || TDManager.pluginStep == 2) {
							sb.append("&rymPluginLinkId=" + TDManager.pluginLinkId + "&rymPluginStep="
									+ TDManager.pluginStep);
						}
					}
				});

		// 添加签名
		String originStr = HFConfigJNI.getPcenterSRAPubKey(AnydoorInfoInternal.getInstance().environment);
		// The environment's key from HFConfigJNI must be at least 16 characters long; its first 16
		// serve both as the padding around the plaintext and as the AES key.
		originStr = originStr.substring(0, 16);
		// For rymID "R" and no "7" the plaintext is prefix + "R7" + prefix; its AES ciphertext is
		// MD5-encoded into the sign value.
		String temp = originStr + TDManager.rymID + TDManager.no + originStr;
		String enStr = MD5Coder.encodeToString(AESCoder.encrypt(temp, originStr));
		sb.append("&sign=" + enStr);
		return sb.toString();
	}

	private static Intent getRYMRedirectPage(String pkgName) {
		Uri uri = Uri.parse(pkgName + "://anydoor");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (isIntentAvailable(PAAnydoorInternal.getInstance().getContext(), intent)) {
			return intent;
		}

		return null;
	}

	/**
	 * True only when the context and intent are non-null and at least one default-category
	 * activity matches.
	 */
	public static boolean isIntentAvailable(Context cxt, Intent i) {
		if (cxt != null && i != null) {
			PackageManager packageManager = cxt.getPackageManager();
			List<ResolveInfo> activities = packageManager.queryIntentActivities(i,
					PackageManager.MATCH_DEFAULT_ONLY);
			return activities != null && activities.size() != 0 ? true : false;
		} else {
			return false;
		}
	}

	/**
	 * Only the first resolved activity is examined, because the loop returns on its first pass:
	 * RouterActivity gives null, any other gives that package's redirect page, which may itself be
	 * null. A null context or intent, or an empty resolve list, also gives null.
	 */
	public static Intent getRYMIntentByIntent(Context cxt, Intent i) {
		if (cxt != null && i != null) {
			PackageManager packageManager = cxt.getPackageManager();
			List<ResolveInfo> resolveList = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
			if (resolveList != null && resolveList.size() > 0) {
				for (ResolveInfo r : resolveList) {
					if (r.activityInfo.name.equals("com.pingan.anydoor.anydoormain.RouterActivity")) {
						return null;
					}
					return getRYMRedirectPage(r.activityInfo.packageName);
				}
			} else {
				return null;
			}
		} else {
			return null;
		}

		return null;
	}

	// APP调起
	public static boolean startLaunch(String packageName, String jumpToFallback, String activityName, String bundlePars,
			PluginInfo mPluginInfo) {
		// 尝试调起app对应位置
		jumpAppTD("尝试调起app对应位置", packageName, jumpToFallback, mPluginInfo != null ? mPluginInfo.getPluginUid() : "",
					mPluginInfo != null ? mPluginInfo.getIdeaId() : "", mPluginInfo != null ? mPluginInfo.getCategory() : "");
		// Each call records the attempt event first and then exactly one failure or success event;
		// a missing context, or an empty packageName together with an empty jumpToFallback, fails
		// before any launch.
		if (PAAnydoorInternal.getInstance().getContext() == null) {
			// 未成功调起app对应位置
			jumpAppTD("未成功调起app对应位置", packageName, jumpToFallback, mPluginInfo != null ? mPluginInfo.getPluginUid() : "",
					mPluginInfo != null ? mPluginInfo.getIdeaId() : "", mPluginInfo != null ? mPluginInfo.getCategory() : "");
			return false;
		}

		if (TextUtils.isEmpty(packageName) && TextUtils.isEmpty(jumpToFallback)) {
			// 未成功调起app对应位置
			jumpAppTD("未成功调起app对应位置", packageName, jumpToFallback, mPluginInfo != null ? mPluginInfo.getPluginUid() : "",
					mPluginInfo != null ? mPluginInfo.getIdeaId() : "", mPluginInfo != null ? mPluginInfo.getCategory() : "");
			return false;
		}
		boolean ret = false;
		// Precedence: a non-empty jumpToFallback URI wins, then the launch page when activityName
		// is empty, else the named activity. Example: packageName "p" with empty jumpToFallback
		// and activityName opens p's launch page.
		if (!TextUtils.isEmpty(jumpToFallback)) {
			ret = launchAppByUri(PAAnydoorInternal.getInstance().getActivity(), jumpToFallback, bundlePars);
		} else if (TextUtils.isEmpty(activityName)) {
			ret = openAppLaunchPage(packageName);
		} else {
			ret = openAppClass(PAAnydoorInternal.getInstance().getContext(), packageName, activityName, bundlePars);
		}
		Logger.d("AnyDownloadManager", "启动App:" + packageName + "  uri:" + jumpToFallback);
		if (ret) {
			// 成功调起app对应位置
			jumpAppTD("成功调起app对应位置", packageName, jumpToFallback, mPluginInfo != null ? mPluginInfo.getPluginUid() : "",
					mPluginInfo != null ? mPluginInfo.getIdeaId() : "", mPluginInfo != null ? mPluginInfo.getCategory() : "");
			return true;
		} else {
			// 未成功调起app对应位置
			jumpAppTD("未成功调起app对应位置", packageName, jumpToFallback, mPluginInfo != null ? mPluginInfo.getPluginUid() : "",
					mPluginInfo != null ? mPluginInfo.getIdeaId() : "", mPluginInfo != null ? mPluginInfo.getCategory() : "");
			return false;
		}
	}

	private boolean isIntentAvaileble(Context cxt, Intent i) {
		return cxt.getPackageManager().queryIntentActivities(i, 0).size() > 0;
	}

	/**
	 * Returns null without a login ticket or when getSSOSHA1 gives no map; otherwise the JSON
	 * built below is what gets encrypted.
	 */
	private static String getLoginInfo() {
		LoginInfo loginInfo = ADLoginManager.getInstance().getLoginInfo();
		// clientNo stays empty when there is no personal-center info, and the empty value is still
		// put into the JSON.
		String clientNo = "";
		if (ADPersonalCenterManager.getInstance().getPersonalCenterInfo() != null) {
			clientNo = ADPersonalCenterManager.getInstance().getPersonalCenterInfo().clientNo;
		}
		if (loginInfo != null && !TextUtils.isEmpty(loginInfo.mamcSsoTicket)) {
			String ssoTicket = loginInfo.mamcSsoTicket;//获取ssoTicket
			HashMap<String, String> hashMap = PAAnydoorLogin.getInstance().getSSOSHA1(loginInfo.mamcSsoTicket, loginInfo.key);
			if (hashMap == null) {
				return null;
			}
			String timestamp = hashMap.get("timestamp");
			String signature = hashMap.get("SHA1Value");

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("ssoTicket", ssoTicket);
				jsonObject.put("accessTicket", loginInfo.accessTicket);
				jsonObject.put("signature", signature);
				jsonObject.put("timestamp", timestamp);
				jsonObject.put("clientNo", clientNo);
				jsonObject.put("mamcId", loginInfo.mamcID);

			} catch (JSONException e) {
				// A JSON failure is only logged, and the fields put so far are still encrypted.
				Logger.e("AnyDoorDownloadManager", e.toString());
			}

			String out = AESCoder.encrypt(jsonObject.toString(), HFConfigJNI.getYZTKey());
			// 通过AES加密登录信息后再做Base64编码
			return Tools.base64Encode(out);
		}
		return null;
	}

	public static String getUriParas(PluginInfo pi) {
		// Returns "" for a null plugin, for the host-app display scenario, when both the jump link
		// and the package are empty, or when there is no link and the package is not installed.
		if (pi == null) {
			return "";
		}
		String uri = pi.getJumpingLink();
		if (PluginConstant.PLUGIN_DISPLAY_HOSTAPP.equals(pi.getDisplayScenarios())) {
			return "";
		}

		String jumpAppPackageAndroid = pi.getJumpAppPackageAndroid();
		// 判断跳转链接和packageName是否都为空
		if (TextUtils.isEmpty(uri) && TextUtils.isEmpty(jumpAppPackageAndroid)) {
			return "";
		}

		// 判断当前是否安装了这个应用
		if (TextUtils.isEmpty(uri) && !TextUtils.isEmpty(jumpAppPackageAndroid)
				&& !isAppInstalled(pi.getJumpAppPackageAndroid())) {
			return "";
		}
		String extra = "";
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject fail = new JSONObject();
			fail.put("PluginId", pi.getPluginUid());
			fail.put("param", extra);
			jsonObject.put("success", new JSONObject());
			jsonObject.put("fail", fail);
			uri += "&extra=" + jsonObject.toString();
		} catch (Exception e) {
			Logger.e("ADPluginOpenAppManager", extra);
		}
		return uri;
	}

	// 插件调起APP的统计上报
	public static void jumpAppTD(String pageName,String startData,String disData,String pluginUid,String ideauId,String categroy){
			
			// JumpTo is disData when it is non-empty, else startData, or "" when startData is
			// null; startLaunch passes the jump URI as disData and the package name as startData.
			// Category is taken from AnydoorConfigConstants.getClassTypeStr().
			Map<String, String> tdata = new HashMap<String, String>();
			tdata.put(PluginConstant.PLUGIN_ID, pluginUid);
			tdata.put("IdeaId", ideauId);
			tdata.put("Category",AnydoorConfigConstants.getClassTypeStr());
			if (TextUtils.isEmpty(disData)) {
				if (startData == null) {
					tdata.put("JumpTo", "");
				} else {
					tdata.put("JumpTo", startData);
				}
			} else {
				tdata.put("JumpTo", disData);
			}
			TDManager.setSDKLinkTalkData("插件调起APP",pageName, tdata);
	}

	/**
	 * 
	 * @param versionInSystem 系统版本号
	 * @param versionInServer 服务器版本号
	 * @return StringUtil.compare 结果为1或0时返回true
	 */

	public static boolean isCompareVersion(String versionInSystem, String versionInServer) {
		int ret = StringUtil.compare(versionInSystem, versionInServer);
		return (ret == 1) || (ret == 0);
	}
	
	 /**判断应用是否已经安装了
	     */
	    public static boolean isAppInstalled(String packageName) {
	    	PackageInfo packageInfo = null;
	        // Any exception, including an unknown package or a null context, is swallowed and
	        // reported as not installed.
	        try {
	        	PackageManager pm = PAAnydoorInternal.getInstance().getContext().getPackageManager();
	        	packageInfo = pm.getPackageInfo(packageName, 0); 
	        }catch (Exception e) {
			}     
	        if(packageInfo == null){
	        	return false; 
	        }else{
	        	return true;
	        }
	    }
    /** 获取安装了某个APP的版本号
     */
    public static String getAppInstalledVersionName(String packageName) {
        PackageInfo packageInfo = null;
        // Stays "" when the package is not installed or the lookup throws; otherwise the installed
        // package's versionName is returned.
        String versionName = "";
        try {
            PackageManager pm = PAAnydoorInternal.getInstance().getContext().getPackageManager();
            packageInfo = pm.getPackageInfo(packageName,0);
        } catch (Exception e) {
        }
        if (packageInfo == null) {
            return versionName;
        } else {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }
}
