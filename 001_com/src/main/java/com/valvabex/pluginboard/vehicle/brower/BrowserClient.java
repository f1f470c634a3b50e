/*
 * Attaches a WebViewClient and a WebChromeClient to a given WebView and relays their page events
 * to a BrowserInterface. It also keeps its own stack of visited page URLs for back navigation. On
 * each page start the optional UrlProcessor is asked first; if it takes the URL, both the stack
 * and the interface are left alone. Otherwise the URL is pushed unless it names the same page as
 * the top entry, and the interface hears of the start and of the new stack size.
 */
package com.valvabex.pluginboard.vehicle.brower;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.EmptyStackException;
import java.util.Stack;

/** 此浏览器client用来处理WebView所收到的各种事件，并转交给BrowserInterface。除了实现本身还持有外部实现类的回调句柄（UrlProcessor）供重写用
 * 规则是如果UrlProcessor命中重写，则不进行刷栈 */
class BrowserClient {
	Activity mActivity;
	String mCallbackFunc;
	UrlProcessor mProcessor;
	BrowserInterface mInterface;
	/**
	 * Visited page URLs with the newest on top; only onPageStarted pushes and only back pops.
	 */
	Stack<String> urlStack;

	/**
	 *
	 * @param mockView 用来注册WebViewClient和WebChromeClient的WebView
	 * @param targetInterface 接收页面事件的接口
	 *
	 */
	public BrowserClient(WebView mockView, final BrowserInterface targetInterface, final UrlProcessor processor, final Activity act, final String mCallbackFunc, final String style) {
		this.mInterface = targetInterface;
		this.mProcessor = processor;
		this.mActivity = act;
		this.mCallbackFunc = mCallbackFunc;

		urlStack = new Stack<>();
		mockView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) { // 在view跳转至新url时触发并刷新压栈的url记录
				super.onPageStarted(view, url, favicon);
				//判断是否需要进行重写
				if (mProcessor != null && mProcessor.shouldOverrideUrlLoading(mActivity, view, url, BrowserClient.this.mCallbackFunc, style) ){
					// 已被重写，不进行刷栈
				}
				else {
					// Peeking an empty stack throws rather than returning null, so the exception
					// is swallowed and peekUrl stays null to mean there is no previous page.
					String peekUrl = null;
					try{
						peekUrl = urlStack.peek();
					}catch (EmptyStackException e) {

					}
					// Pages are compared without their query string. With a.html?x=1 on top,
					// a.html?x=2 is not pushed, while b.html is.
					if(peekUrl == null || ! url.split("[?]")[0].equals(peekUrl.split("[?]")[0])){ // 排除待入栈url的所有传递参数，只进行页面地址判断，避免叠压
						urlStack.push(url);
					}
					// When the URL was not pushed, the interface is still told of the start, and
					// the stack size it receives is unchanged.
					if (mInterface != null) {
						mInterface.onPageStarted(view, url, favicon);
						// 通知栈大小变化
						mInterface.onStackSizeChanged(urlStack.size());
					}
				}

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mInterface != null) {
					mInterface.onPageFinished(view, url);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (mInterface != null) {
					mInterface.onReceivedError(view, errorCode, description, failingUrl);
				}
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}
		});

		mockView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (mInterface != null) {
					mInterface.onProgressChanged(view, newProgress);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (mInterface != null) {
					mInterface.onReceivedTitle(view, title);
				}
			}
		});
	}

	/** 弹出当前URL，返回上一个URL */
	String back(){
		// Needs at least two URLs on the stack, because pop and peek each throw
		// EmptyStackException when nothing is left.
		this.urlStack.pop();
		return this.urlStack.peek();
	}

}
