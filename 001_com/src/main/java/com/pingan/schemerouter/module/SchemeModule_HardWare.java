/*
 * Answers the hardware scheme's getdevicesn action by sending the device serial back to the
 * requesting page's JavaScript.
 */
package com.pingan.schemerouter.module;

import android.os.Build;
import android.text.TextUtils;

import com.pingan.schemerouter.ISchemeListener;
import com.pingan.schemerouter.scheme.SchemeData;
import com.pingan.schemerouter.tools.JkJavaScriptUtil;

/**
 * 关于硬件信息的协议，当前支持：
 * 1) 获取设备号：hardware/getdevicesn
 * 
 * 
 *
 */
public class SchemeModule_HardWare implements ISchemeListener{

	/**
	 * 获取硬件SN序列号
	 */
	public static final String Device_Serial = "getdevicesn";
	
	@Override
	public boolean handle(SchemeData data) {

		boolean bResult = false;
		
		if(!TextUtils.isEmpty(data.scheme) && data.scheme.compareToIgnoreCase(getModuleName()) == 0) {
			if(Device_Serial.compareToIgnoreCase(data.action) == 0) {
				sendDeviceSerial(data);
				// True for a matching getdevicesn request, even when no WebView was attached.
				bResult = true;
			}
		}
		
		return bResult;
	}

	private void sendDeviceSerial(SchemeData data) {
		if(data.webView != null) {
			String sn = Build.SERIAL;
			// Calls the page's receiveNativeMessage with the action name, the original params and
			// Build.SERIAL; nothing is sent without a WebView.
			JkJavaScriptUtil.callJsFunction(data.webView, "receiveNativeMessage", Device_Serial, data.params, sn);
		}
	}

	@Override
	public String getModuleName() {

		return "hardware";
	}

}
