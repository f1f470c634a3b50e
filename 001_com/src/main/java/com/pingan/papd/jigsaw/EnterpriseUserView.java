/*
 * A LinearLayout widget that inflates its layout into itself and sets up the WebView inside to fit
 * page width. It attaches a click listener built from this view. When startLoading is called, it
 * loads a fixed page into that WebView.
 */
package com.pingan.papd.jigsaw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.widget.WidgetInterface;

@Instrumented
public class EnterpriseUserView extends LinearLayout implements WidgetInterface {
    /**
     * Found in the inflated layout by id; it stays null if the layout lacks that id.
     */
    private WebView webView;
    public EnterpriseUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EnterpriseUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    private void initView(Context context) {
        // With attachToRoot true, inflate returns the root, so ll is this view itself.
        LinearLayout ll= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.widget_enterprise, this, true);
        webView = (WebView) ll.findViewById(R.id.enterprise_view);
        // Wide viewport plus overview mode lay the page out at its viewport width and then zoom
        // out to fit the view.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        ll.setOnClickListener(new EnterpriseUserClickListener(this));
    }

	@Override
	public void startLoading(Context context) {
		if (webView instanceof WebView) {
			// The load goes through the instrumentation helper rather than a direct loadUrl call.
			WebviewInstrumentation.loadUrl(webView, "http://www.csdn.net/");
		} else {
			webView.loadUrl("http://www.csdn.net/");
		}
		
		LogUtils.d("webview startloading jdoe");
	}
}
