/*
 * Extends ManifestWebView only to pass each scroll-position change on to one optional listener,
 * after the superclass has handled it.
 */
package com.pingan.anydoor.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.core.manifest.ManifestWebView;

/**
 * 可对外通知滚动变化的WebView
 *  
 */
public class RYMManifestWebView extends ManifestWebView {

	public RYMManifestWebView(Context context, AttributeSet attrs,
			int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
	}

	public RYMManifestWebView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public RYMManifestWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RYMManifestWebView(Context context) {
		super(context);
	}

	// 声明 对外公开接口
	public interface ScrollInterface {

		/**
		 * Receives the new and previous horizontal and vertical scroll offsets exactly as
		 * onScrollChanged got them.
		 */
		public void onSChanged(int l, int t, int oldl, int oldt);
	}

	// 声明接口变量
	public ScrollInterface mScrollInterface;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// 只有当 mScrollInterface 变量被实例化后才通知外部
		if (mScrollInterface != null) {
			mScrollInterface.onSChanged(l, t, oldl, oldt);
		}
	}

	// 供外部使用者 实例化mScrollInterface变量
	public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
		// Replaces any earlier listener, and passing null stops the forwarding.
		this.mScrollInterface = scrollInterface;
	}

}
