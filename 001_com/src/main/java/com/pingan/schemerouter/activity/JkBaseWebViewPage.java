/*
 * Activity that opens the URL passed in the base_openurl intent extra in a WebView. onCreate wires
 * the view to JkWebViewClient and a plain WebChromeClient, enables JavaScript, DOM storage, file
 * access and wide-viewport layout, appends JkBaseWebViewUtil.getUrl() to the user agent, and
 * writes cookies through CookieUtil before loading the page. Every lifecycle override reports to
 * ActivityInfo for page tracing alongside the framework call.
 */
package com.pingan.schemerouter.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.schemerouter.JkWebViewClient;
import com.pingan.schemerouter.R;
import com.pingan.schemerouter.tools.JkBaseWebViewUtil;

@Instrumented
public final class JkBaseWebViewPage extends Activity

{
    /**
     * Assigned in onCreate from the layout; null before that.
     */
    private WebView webView = null;  
    /**
     * 开关，true 为支持页面缩放，false为不支持
     */
    private static boolean zoomEnabled = true;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	/** Trace Method PageName. **/
		ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkbasewebviewpage);
        
        webView = (WebView) findViewById(R.id.baseWebview);
        com.welvilio.agent.android.instrumentation.WebViewInstrumentation.setsetWebViewClient(webView,new JkWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        // 启用插件与JavaScript
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // dom缓存
        webSettings.setDomStorageEnabled(true);
        //自适应屏幕：可调整图片大小至适应webview的宽度
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // zoomEnabled is static, so a change affects only pages created afterwards; it turns on
        // both pinch zoom and the built-in controls.
        webSettings.setBuiltInZoomControls(zoomEnabled);// 设置支持缩放
        webSettings.setSupportZoom(zoomEnabled);
        // API 11 以上隐藏缩放控件
        if (Build.VERSION.SDK_INT > 11) {
        	// The zoom buttons stay hidden while gestures still zoom when zoomEnabled is true.
        	webSettings.setDisplayZoomControls(false);
        }

        if(Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // 根据cache-control决定是否从网络上取数据
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启应用程序缓存
        webSettings.setAppCacheEnabled(true);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled is static, so this enables remote debugging for every
            // WebView in the process.
            webView.setWebContentsDebuggingEnabled(true);
        }
        
        
        // 设置客户端ua
        String ua = webSettings.getUserAgentString();
        // The extra text is appended after a space so it stays a separate user-agent token.
        ua = ua + " " + JkBaseWebViewUtil.getUrl() + "  ";
        webSettings.setUserAgentString(ua);
        
        //获取url
        String url = getIntent().getStringExtra("base_openurl");
        
        //同步cookie
        CookieUtil cookieUtil = new CookieUtil(JkBaseWebViewPage.this);
        // Cookies must be written before loadUrl so the first request for the page already carries
        // them.
        cookieUtil.syncCookie2(url);
        
        webView.loadUrl(url);
        /** Trace Method PageName. **/
		ActivityInfo.endTraceActivity(this.getClass().getName());
    }
    
    
    @Override
    public void finish() {
    	super.finish();
    	ActivityInfo.finishActivity(this.getClass().getName());
    }
	@Override
	public void onPause() {

		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
    }
	
	@Override
	public void onResume() {

		// The class name is passed as both arguments; endResumeTrace closes the trace after
		// super.onResume returns.
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		
		/** End Trace Method onResume. **/
		ActivityInfo.endResumeTrace(this.getClass().getName());
    }
	@Override
	public void onStart() {
		/** OnStart **/
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		
		/** End Trace Method onStart. **/
	    ActivityInfo.endStartTrace(getClass().getSimpleName());
	}
	@Override
	public void onStop() {
		super.onStop();
		
		 /** stopActivity **/
		ActivityInfo.stopActivity();
	}
 
}
