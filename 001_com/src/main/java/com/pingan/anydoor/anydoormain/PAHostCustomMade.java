/*
 * Host-facing hooks that pass page and badge state into the SDK. Each call takes the native or the
 * H5 path, depending on ViewConfig's isH5View flag. The badge flag is saved in preferences and
 * then announced as a PluginBusEvent. A page change waits for the next layout of the matching root
 * view, then reports the page name and whether that view is actually on screen to the statistics
 * object held by PAAnydoorInternal. The page title and the click listener are simply stored in SDK
 * singletons.
 */
package com.pingan.anydoor.anydoormain;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pingan.anydoor.anydoorui.AnyDoorH5RootView;
import com.pingan.anydoor.anydoorui.nativeui.AnydoorView;
import com.pingan.anydoor.anydoorui.nativeui.UIManager;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.ParamInfoInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

/**
 * 定制方接口界面.定制方有需求的地方可在此类中进行实现,
 * 		 在对应的接口方法中使用:
	      PAAnydoorInternal.getInstance().getContext()拿到context 
 */
public class PAHostCustomMade {
	
	private static PAHostCustomMade instance = new PAHostCustomMade();
	
	public static PAHostCustomMade getInstance(){
		return instance;
	}
	
	private long mLastTime = 0L;
	
	/**
	 * 方法签名: 宿主在获取接口数据的时候使用。
	 * 例如：宿主有自己的接口交互用于给用户显示小红点。以专家在线为例，宿主请求专家在线的接口后，将结果传递为true或false
	 */
	public void messageCountForExpertsOnline(boolean hasNumber) {
		// The native event carries no payload, so on that path the value can only be read from
		// this stored preference. The H5 event carries the key and "Y" or "N".
		PreferencesUtils.putBoolean(PAAnydoorInternal.getInstance().getContext(),"zjzxNum", hasNumber);
		if (!ViewConfig.getInstance().isH5View) {
			EventBus.getDefault().post(new PluginBusEvent(50, null));
		} else {
			String num = hasNumber?"Y":"N";
			EventBus.getDefault().post(new PluginBusEvent(42, new String[]{"ExpertsOnlineMessageCount", num}));
		}
	}
	
	/**
	 * 设置当前页面标题
	 */
	public void initCurrentPage(String currentPageTitle) {
		ParamInfoInternal.getInstance().currentPageTitle = currentPageTitle;
	}
	
	/**
	 * 在页面跳转时调用，用于统计的层级划分
	 */
	public void kHostCurrentPageChanged(String currentPage) {
		// Nothing is reported when the matching root view has not been created yet.
		if (!ViewConfig.getInstance().isH5View) {
			AnydoorView anydoorView = UIManager.getInstance().getAnydoorView();
			if(anydoorView != null) {
				setIsViewShowTD(anydoorView, "native", currentPage);
			}
		} else {
			AnyDoorH5RootView h5AnydoorView = UIManager.getInstance().getH5AnydoorView();
			if(h5AnydoorView != null) {
				setIsViewShowTD(h5AnydoorView,"h5",currentPage);
			}
		}
		
	}
	/**
	 * 布局完成后将视图是否可见上报TD
	 * @param view
	 * @param model
	 * @param currentPage
	 */
	private void setIsViewShowTD(final View view, final String model, final String currentPage){
		// A new listener is added on every page change. It removes itself on its first callback,
		// so each call produces one report.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (view == null) {
					return;
				}
				try{
					// removeOnGlobalLayoutListener exists from API 16 on; older levels only have
					// removeGlobalOnLayoutListener.
					if (Build.VERSION.SDK_INT >= 16) {
						view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					boolean isVisibility = false;
					// A view counts as shown only if it is VISIBLE and getGlobalVisibleRect finds
					// part of it inside the window. A visible view that is scrolled fully off
					// screen reports false.
					if (view.getVisibility() == View.VISIBLE) {
						Rect rect = new Rect();
						isVisibility = view.getGlobalVisibleRect(rect);
					}
					PAAnydoorInternal.getInstance().getRymTD().viewInitShow(model, isVisibility, currentPage);
					Logger.d("sobin-tag", "isvisibility from kHostCurrentPageChanged:"+isVisibility+"/model:"+model);
				} catch (Exception e) {
					
				}
			}
		});
	}
	
	/**
	 * 设置打开插件时的点击监听，用于统计对应的哪一个功能被点击
	 * @param mClickPluginListener
	 */
	public void onOpenPluginView(PAAnydoorInternal.ClickPluginListener mClickPluginListener) {
		PAAnydoorInternal.getInstance().mClickPluginListener = mClickPluginListener;
	}
	
}
