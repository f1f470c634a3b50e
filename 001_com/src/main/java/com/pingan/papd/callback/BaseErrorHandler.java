/*
 * Handles gateway API error codes in one place. onError forwards to handleError, which logs every
 * response and then acts according to the code. Depending on the code it renews or registers the
 * device key, resets the session, logs out, re-initialises JkConfigManager, or opens the login or
 * upgrade screen. It returns true when the error is fully handled and false when the UI must
 * handle it. Timestamp fields shared across calls suppress repeated login jumps, re-inits and
 * upgrade launches that fall within a short window.
 */
package com.pingan.papd.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.framework.bricks.components.controller.delegate.PublicErrorOperatorProxy;
import com.framework.bricks.security.forbusiness.ScmMagicNumber;
import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTDeviceRegisterKey;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTDeviceRenewDeviceKey;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.modulebasic.util.ActivityListManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.ui.activities.UpgradeActivity;
import com.pingan.papd.ui.activities.login.JKLoginActivityNew;
import com.pingan.papd.utils.Utility;

public class BaseErrorHandler implements JkConfigManager.IErrorHandler {
	/**
	 * Created by the first getInstance call, which keeps the Context passed at that time; later
	 * calls ignore their Context argument.
	 */
	static BaseErrorHandler instance;
	
	private Context context;
	private boolean debugLogEnabled;
	private Handler mainHandler;

	private int errorCount = 0;

	public static BaseErrorHandler getInstance(Context context) {
		if(instance == null)
			instance = new BaseErrorHandler(context);
		return instance;
	}
	
	public BaseErrorHandler(Context context) {
		this.context = context;

        // Two equal literals are compared, so this is always true and debug logging starts off.
        // Only setDebugLogEnabled can turn it on later.
        if (TextUtils.equals("4", "4")) {
            debugLogEnabled = false;
        } else {
            try {
                debugLogEnabled = SharedPreferenceUtil.getBoolean(context, "log_status", "pajk-api-response-debug", false);
            } catch (Exception e) {
                debugLogEnabled = false;
            }

            if (!TextUtils.isEmpty("0")) {
                if ("1".compareTo("0") == 0) {
                    debugLogEnabled = true;
                }
            }
        }

		// Bound to the main looper, so the toasts posted for -340 and -320 run on the UI thread
		// whatever thread reports the error.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public void setDebugLogEnabled(boolean enabled) {
		this.debugLogEnabled = enabled;
	}

	/**
	 * lastLoginJumpTime and lastInitTime hold System.currentTimeMillis values, while
	 * lastUpgradeTime holds SystemClock.uptimeMillis values. Each must only be compared with the
	 * clock it was set from.
	 */
	private long lastResetTime = 0;
	private long lastLoginJumpTime = 0;
	private long lastUpgradeTime = 0;
	private long lastInitTime = 0;

	public boolean isDebugLogEnabled() {
		return this.debugLogEnabled;
	}

	/**
	 * 处理错误，返回true表示已经完整处理了，UI不再进行任何操作了，否则UI要自己处理。
	 * @param response
	 * @return
	 */
	@Override
	public boolean onError(JkResponse response) {
		// The response must be non-null; both the request and the code are read from it.
		return handleError(response, response.getRequest(), response.getCode());
	}

	public boolean isRecentlyUpgraded() {
	    // Uses the uptime clock, like the -192 case. Before any -192 has been handled,
	    // lastUpgradeTime is 0, so this compares against time since boot.
	    return SystemClock.uptimeMillis() - lastUpgradeTime < 5000;
	}

	private void logResponse(JkResponse response) {
		if (debugLogEnabled) {
			// Writes the full request and response data, and only when debug logging is on.
			PajkLogger.verbose("CustomHandler", "Request: " + response.getRequest().toString() + ", Response: " + response.getData());
		}
	}

	boolean handleError(JkResponse response, JkRequest request, int code) {
		// 无错误
		if(0 == code) {
			PajkLogger.debug("CustomHandler", "Request: " + request.getMethodName() + ", code = " + code
					+ ", message: " + ApiErrorCode.getErrorString(code));
			logResponse(response);
			return true;
		}

		PajkLogger.error("CustomHandler", "Request: " + request.getMethodName() + ", code = " + code
				+ ", message: " + ApiErrorCode.getErrorString(code));
		logResponse(response);

		switch(code) {
		// -183 and -182 both renew the device key and report the error as handled.
		case -183:
			TTDeviceRenewDeviceKey.renewDeviceKey();
			return true;
		case -182:
			TTDeviceRenewDeviceKey.renewDeviceKey();
			return true;
		case -180: {
			// For a papaver.isVoiceLoginOpen request, the method returns true without logging out
			// or jumping to login. Every other request logs out and resets the session first.
			boolean voiceLoginRequest = "papaver.isVoiceLoginOpen".compareTo(request.getMethodName()) == 0;
			if(!voiceLoginRequest) {
				PajkLogger.debug("CustomHandler", "Fail safe!");
				JkConfigManager.getInstance().logout();
				JkConfigManager.getInstance().resetSession();
			}
			if(voiceLoginRequest)
				return true;

			// If the login activity is already in the activity list, no second login screen is
			// opened.
			if(ActivityListManager.containsActivity(JKLoginActivityNew.class)) {
				// 当前已经显示Login界面
				PajkLogger.info("CustomHandler", "Skip jumpLogin due to Login screen.");
				return true;
			}

			// 500ms内重复跳转登录则跳过
			synchronized(this) {
				// Example: a jump happens at t=1000 and another error arrives at t=1300. 300 <
				// 500, so it is skipped and the timestamp moves to 1300. Each skipped error
				// extends the window, so a call at t=1900 proceeds.
				long now = System.currentTimeMillis();
				if(now - lastLoginJumpTime < 500) {
					lastLoginJumpTime = now;
					PajkLogger.info("CustomHandler", "Skip jumpLogin due to Login time out.");
					return true;
				}
				lastLoginJumpTime = now;
			}

			// 重置sessionId，然后重新登录
			JkConfigManager.getInstance().resetSession();
			PajkLogger.info("CustomHandler", "Start to Login ...");

			// 跳转登录界面
			Utility.jumpToLogin(context, -180);
			return true;
		}
		case -4: {
			// -4 is skipped within 500 ms of a login jump (without updating that timestamp) or of
			// a previous re-init. Only a call that passes both checks records lastInitTime.
			synchronized(this) {
				long now = System.currentTimeMillis();
				if(now - lastLoginJumpTime < 500) {
					PajkLogger.info("CustomHandler", "Skip JkConfigManager.Init() due to Login screen.");
					return true;
				}

				if(now - lastInitTime < 500) {
					PajkLogger.info("CustomHandler", "Skip JkConfigManager.Init() due to JkConfigManager.Init().");
					return true;
				}
				lastInitTime = now;
			}

			// If the failing request is itself the register-key call, registering again would
			// resend the same request, so it stops here.
			if (GateWayMethod.DEVICE_REGISTER_KEY.compareTo(request.getMethodName()) == 0) {
				return true;
			}
			//true:表示不需要进行后续处理，false:表示还需要进行后续处理
			if (TTDeviceRegisterKey.isRegistering()) {
				return true;
			}
			{
				JkConfigManager.getInstance().resetSession();
				TTDeviceRegisterKey.register();
			}
			return true;
		}
		// The only case that acts and still returns false: it calls the public error proxy, then
		// the break reaches the final return false so the UI also handles it.
		case -490:
			PublicErrorOperatorProxy.onPublicError();
			break;
		// -380 and -370 only reset the session.
		case -380:
			JkConfigManager.getInstance().resetSession();
			return true;
		case -370:
			JkConfigManager.getInstance().resetSession();
			return true;
		case -360: {
			// -360 always logs out and resets the session before the request-specific branch
			// below.
			JkConfigManager.getInstance().logout();
			JkConfigManager.getInstance().resetSession();

			// 业务线要求重新初始化
			if ("snatch.getConfigInfoByGroup".compareTo(request.getMethodName()) == 0) {
				MobileApiConfig.GetInstant().clearDtkAndSeedKey();
				MobileApiConfig.GetInstant().logout();

				JkConfigManager.init(PriDocApplication.getAppContext(), ScmMagicNumber.getMagicNumber());

				// 不做跳转！
				return true;
			}

			if (ActivityListManager.containsActivity(JKLoginActivityNew.class)) {
				// 当前已经显示Login界面
				PajkLogger.info("CustomHandler", "Skip jumpLogin due to Login screen.");
				return true;
			}

			// 500ms内重复跳转登录则跳过
			synchronized (this) {
				long now = System.currentTimeMillis();
				if (now - lastLoginJumpTime < 500) {
					lastLoginJumpTime = now;
					PajkLogger.info("CustomHandler", "Skip jumpLogin due to Login time out.");
					return true;
				}
				lastLoginJumpTime = now;
			}

			// 跳转登录界面
			PajkLogger.info("CustomHandler", "Start to Login ...");

			Utility.jumpToLogin(context, -360);
			return true;
		}
		// -340 follows the same login-jump path as -360, and also shows a toast with the error
		// text before jumping.
		case -340:
			JkConfigManager.getInstance().logout();
			JkConfigManager.getInstance().resetSession();
			if(ActivityListManager.containsActivity(JKLoginActivityNew.class)) {
				// 当前已经显示Login界面
				PajkLogger.info("CustomHandler", "Skip jumpLogin due to Login screen.");
				return true;
			}
			// 500ms内重复跳转登录则跳过
			synchronized(this) {
				long now = System.currentTimeMillis();
				if(now - lastLoginJumpTime < 500) {
					lastLoginJumpTime = now;
					PajkLogger.info("CustomHandler", "Skip jumpLogin due to Login time out.");
					return true;
				}
				lastLoginJumpTime = now;
			}
			{
				// The code is copied into a final local so the anonymous Runnable can capture it.
				final int errcode = code;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(BSBaseApplication.getAppInstance(), ApiErrorCode.getErrorString(errcode), Toast.LENGTH_SHORT).show();
					}
				});
			}
			// 跳转登录界面，并提示错误信息
			PajkLogger.info("CustomHandler", "Start to Login ...");
			Utility.jumpToLogin(context, -340);
			return true;

		// -320 behaves like -340, apart from the log call used.
		case -320:
			JkConfigManager.getInstance().logout();
			JkConfigManager.getInstance().resetSession();
			if(ActivityListManager.containsActivity(JKLoginActivityNew.class)) {
				// 当前已经显示Login界面
				PajkLogger.info("CustomHandler", "Skip jumpLogin due to Login screen.");
				return true;
			}
			// 500ms内重复跳转登录则跳过
			synchronized(this) {
				long now = System.currentTimeMillis();
				if(now - lastLoginJumpTime < 500) {
					lastLoginJumpTime = now;
					PajkLogger.info("CustomHandler", "Skip jumpLogin due to Login time out.");
					return true;
				}
				lastLoginJumpTime = now;
			}
			{
				final int errcode = code;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(BSBaseApplication.getAppInstance(), ApiErrorCode.getErrorString(errcode), Toast.LENGTH_SHORT).show();
					}
				});
			}
			// 跳转登录界面，并提示错误信息
			PajkLogger.log("Start to Login ...");
			Utility.jumpToLogin(context, -320);
			return true;

		case -192: {
			// The session is reset on every -192, even when the upgrade screen is not opened
			// again.
			JkConfigManager.getInstance().resetSession();//重置sessionId
			long now = SystemClock.uptimeMillis();
			// The upgrade screen opens at most once per 1000 ms of uptime. The timestamp is
			// updated before the activity check, so a launch skipped because the screen is already
			// open still starts a new window.
			if(now - lastUpgradeTime < 1000) {
				//1000ms时间内
				return true;
			}
			lastUpgradeTime = now;

			if (ActivityListManager.containsActivity(UpgradeActivity.class)) {
				//当前已经显示升级界面
				return true;
			}

			PajkLogger.debug("CustomHandler", "doLogoutForUpgrade");
			Intent loginIntent = new Intent(context, UpgradeActivity.class);
			// NEW_TASK lets startActivity work from a non-Activity context; CLEAR_TASK finishes
			// the activities already in the task.
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(loginIntent);
			return true;
		}
		// These codes, and every code not listed, are left to the caller's UI by returning false.
		case -181:
		case -161:
		case -160:
		case -108:
		case -107:
		case -106:
		case -105:
		case -104:
		case -103:
		case -102:
		case -101:
		case -8:
		case -7:
		case -6:
		case -3:
		case -2:
		case -1:
		case -310:
		case -260:
			// 转发给业务UI层处理
			return false;
		default:
			// 其余的错误，自身不做任何处理，返回false。
			return false;
		}
		// Reached only through the break from the -490 case.
		return false;
	}

}
