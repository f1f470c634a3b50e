/*
 * Bridges one pull-result event from the default EventBus to a WebView. The constructor registers
 * the handler, and onEvent waits for EVENT_MSG_CENTER_PULL_RESULT. It then hands the event's
 * "param" string and the success callback name to the injected CallBack and unregisters, so each
 * handler delivers at most once.
 */
package com.pingan.anydoor.common.eventbus;

import android.webkit.WebView;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * Eventbus消息事件帮助类
 */
public class EventBusHandler {
	private WebView mWebView;				//webview
	private String mSuccessCallback;		//success回调
	
	/**
	 * 构造方法
	 * @param webView		webView
	 * @param successCallback	成功的回调
	 * @param errorCallback		失败的回调
	 * @param extraParam		扩展参数
	 */
	public EventBusHandler(WebView webView, String successCallback, String errorCallback,
			String extraParam) {
		mSuccessCallback = successCallback;
		mWebView = webView;
		EventBus.getDefault().register(this);
	}

	/**注入各消息回调接口*/ 
	public CallBack callBack;
	
	/**
	 * 响应事件的回调
	 * @param msg
	 */
	public void onEvent(BusEvent msg) {
		switch (msg.getType()) {
		case BusEvent.EVENT_MSG_CENTER_PULL_RESULT:
			// 发送给H5到了消息，可以是实时消息，也可以是缓存消息，传到js中
			if (callBack != null) {
				@SuppressWarnings("unchecked")
				Map<String, String> param = (Map<String, String>) msg.getParam();
				String strParam = param.get("param");
				callBack.pushToH5(mWebView, mSuccessCallback, strParam);
				EventBus.getDefault().unregister(this);
			}
			break;
		}
	}

	/**
	 * @desc 消息回调接口
	 */
	public interface CallBack {
		void pushToH5(WebView webView, String successCallback, String strParam);
	}
}
