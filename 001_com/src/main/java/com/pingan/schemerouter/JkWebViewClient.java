/*
 * WebViewClient that catches scheme URLs from a page and routes them through SchemeRegister, and
 * reports page and error events to WebViewInstrumentation. A scheme URL is parsed into SchemeData
 * and given the WebView. It is offered first to listeners and then to module bases, with the
 * owning Activity as context. Any other URL gets the default WebViewClient handling.
 */
package com.pingan.schemerouter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.pingan.schemerouter.scheme.SchemeData;
import com.pingan.schemerouter.tools.JkSchemeUtil;

@Instrumented
public class JkWebViewClient extends WebViewClient {

	/**
	 * Serves as the Context for scheme dispatch and is the Activity that finishActivity closes.
	 */
	private Activity activity = null;
	private JkWebViewClient(){
		
	}

	public JkWebViewClient(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Logger.d("加载 url:" + url);
		if(JkSchemeUtil.isSchemeUrl(url)){
			SchemeData data = JkSchemeUtil.parseScheme(url);
			if(!TextUtils.isEmpty(data.scheme)){
				// data.target is overwritten with this client only for the webview scheme; other
				// schemes keep the target that parseScheme set.
				if(data.scheme.equalsIgnoreCase("webview")){
					data.target = JkWebViewClient.this;
				}
				data.webView = view;
				// Bases are tried only when no listener's module name matches. Bases get this
				// client as their object argument whatever the scheme, while listeners see only
				// data.
				if(!SchemeRegister.getInstance().dispatchToListener(activity, data)){
					SchemeRegister.getInstance().dispatchToBase(activity,  JkWebViewClient.this, data, url);
				}
			}
			// Returns true even when the scheme is empty or no handler claims it, so the WebView
			// never navigates to a scheme URL.
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		WebViewInstrumentation.onReceivedSslError(view,handler,error);
		// Any SSL error cancels the load, after instrumentation has recorded it.
		handler.cancel();// Android默认的处理方式
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		WebViewInstrumentation.onReceivedError(view,errorCode,description,failingUrl);
		Logger.e("onReceivedError = "+errorCode);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public void finishActivity() {

		// Skips a null activity or one already finishing, so repeated calls do no harm.
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	@Override
	public void onPageFinished(WebView webView, String s) {
		super.onPageFinished(webView, s);
		WebViewInstrumentation.webViewPageFinished(webView, s);
	}

	@TargetApi( Build.VERSION_CODES.M)
	@Override
	public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
		super.onReceivedError(webView, webResourceRequest, webResourceError);

		WebViewInstrumentation.onReceivedError(webView,webResourceRequest,webResourceError);
	}

	@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
		super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);

		WebViewInstrumentation.onReceivedHttpError(webView,webResourceRequest,webResourceResponse);
	}
}
