/*
 * Hosts the center screen's horizontally scrolling row of plugin items inside a background holder,
 * and moves that row in response to drags, flings and animated snaps. Callers drive it through
 * shiftPluginView, flingPluginView and snapTo2. snapTo2 starts the shared Scroller, and
 * computeScroll feeds each Scroller step into scrollPluginBy, which clamps the offset, folds the
 * plugin view and keeps the holder's scroll in step. Visible items are reported for statistics on
 * the UI thread, and snapTo2 throttles those reports with lastReportTime. The view also resets the
 * holder on EventBus event type 12 and adds a bottom touch strip that switches to the left screen.
 */
package com.pingan.anydoor.anydoorui.nativeui.frame.centerscreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.module.reddotmsg.ADPluginRedPointManager;
import com.pingan.anydoor.anydoorui.nativeui.UIManager;
import com.pingan.anydoor.anydoorui.nativeui.frame.plugin.PluginItemView;
import com.pingan.anydoor.anydoorui.nativeui.maskview.MaskView;
import com.pingan.anydoor.anydoorui.nativeui.utils.PluginFitUtils;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

import java.util.List;

public class ADCenterScreenView extends FrameLayout {

	/**
	 * 插件滚动容器的Holder
	 */
	private ShakeGapView centerHolder; 

	/**
	 * 手指上下活动时，scroller滚动管理类
	 */
	private Scroller scroller;

	/**
	 * 插件滚动View
	 */
	private CenterPluginView pluginView;

	/**
	 * 插件滚动Holder背景颜色
	 */
	private int bgColor;

	/**
	 * 中间区域左边距占满屏宽除插件个数后的剩余值
	 */
	private int leftGap;
	
	/**
	 * 插件View的宽度
	 */
	private int pluginViewWidth;
	
	/**
	 * 防止多次上报
	 */
	private long lastReportTime = 0 ;
	
	/**
	 * Supplies the width of the left-side touch strip built in initViews, so it must be non-null
	 * when the constructor runs.
	 */
	private MaskView maskView;
	
	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public ADCenterScreenView(Context context,MaskView maskView) {
		super(context);
		bgColor = android.graphics.Color.WHITE;
		leftGap = 0;
		pluginViewWidth = 0;
		this.maskView = maskView;
		// Defaults are set before initViews, which then replaces bgColor with TRANSPARENT and sets
		// pluginViewWidth from a dimension resource.
		initViews(context);
	}

	/** 修改插件的滚动位置
	 */
	public void scrollPluginTo(int scrollY) {
		if (pluginView != null) {
			pluginView.scrollTo(0, scrollY);
		}
	}
	
	/**
	 * 描述：判断当前公版是否有添加的插件项
	 */
	public boolean hasPluginItems() {
		if(pluginView != null) {
			return pluginView.getChildCount() > 0 ? true : false;
		} else {
			return false;
		}
	}

	/** 滚动使插件出位
	 */
	public void scrollPluginBy(int x, int y) {
		// Allowed x runs from -getWidth() up to getWidth() minus leftGap; with width 1080 and
		// leftGap 180, x is clamped into [-1080, 900]. leftGap is set only in onMeasure, so before
		// the first measure it is 0. Requires pluginView to exist.
		int[] range = new int[]{getWidth() - getLeftGap4Center(), -getWidth()};
		if(x > range[0]) {
			x = range[0];
		} else if(x < range[1]) {
			x = range[1];
		}
		// The holder is moved to the same clamped x so its gap display tracks the fold.
		pluginView.applyFold(x, y);
		if(centerHolder != null){
			centerHolder.resetScrollAt(x);
		}
	}

	/**
	 * 判断插件是否有出位
	 */
	public boolean isPluginScrolled() {
		// Any nonzero horizontal offset, left or right, counts as scrolled; requires pluginView to
		// exist.
		return pluginView.getScrollX() != 0;
	}

	/** 滚动使插件滚动
	 */
	public void shiftPluginView(int x, int y) {
		if(pluginView != null){
			int beforeScrollX = pluginView.getScrollX();  //滚动前的位置
			pluginView.scrollBy(x, y);
			int pluginViewScrollX = pluginView.getScrollX(); //滚动后的位置
			Logger.d("ADCenterScrennView", "pluginViewScrollX = " + pluginViewScrollX);
			if(centerHolder != null) {
				centerHolder.resetScrollAt(pluginViewScrollX);
			}
			// A shift that starts from offset 0 is logged once as the right screen being shown;
			// every shift, that one included, then queues a visible-item report.
			if(beforeScrollX == 0) {
				TDManager.setSDKLinkTalkData("主页面", "显示右屏", null);
			}
			setTalkingData(1);
		}
	}

	/** 设置插件滚动Holder背景颜色
	 */
	public void setPluginViewHolderBgcolor(int color) {
		if(centerHolder != null) {
			centerHolder.setBackgroundColor(color);
			// The color is remembered only when the holder exists, so that setCenterHolderBg(true)
			// can restore it later.
			bgColor = color;  //赋值
		}
	}
	
	public void setPluginClickListener(boolean isClick){
		if(getPluginView() != null ){
			int childCout = getPluginView().getChildCount();
			for(int i=0;i<childCout;++i){
				// Every child must be a PluginItemView, or the cast throws.
				PluginItemView pv = (PluginItemView) getPluginView().getChildAt(i);
				if(isClick){
					pv.setOnClickListener(pv);
				}else{
					pv.setOnClickListener(null);
				}
				
				// The loop returns after handling the child at index 6, so at most the first seven
				// children have their listener changed.
				if(i > 5){
					return ;
				}
			}
		}
	}

	/**
	 * 描述：插件滚动Holder背景颜色的开关开启
	 */
	public void setCenterHolderBg(boolean isOpen) {
		if(isOpen) {
			// White counts as no custom color, so a stored white leaves the holder's current
			// background as it is.
			if(centerHolder != null && bgColor != Color.WHITE) {
				centerHolder.setBackgroundColor(bgColor);
			}
		} else {
			if(centerHolder != null) {
				centerHolder.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
	
	/** 手指滑动
	 */
	public void flingPluginView(float velocityX, float velocityY) {
		if (pluginView != null && pluginView.canScroll()) {
			// The holder is set to the x value that pluginView.fling returns.
			int flingX = pluginView.fling(velocityX, velocityY);
			Logger.d("ADCenterScrennView", "finalX = " + flingX);
			if(centerHolder != null) {
				centerHolder.resetScrollAt(flingX);
			}
		}
	}
	
	/** 判断插件是否接近起始位置
	 */
	public boolean isAtStart() {
		if(pluginView != null) {
			int pluginScrollX = pluginView.getScrollX();
			Logger.d("ADCenterScrennView", "mPluginView.getScrollX() = " + pluginScrollX );
			// Offsets 0 through 10 count as the start. For example, 10 gives true, while 11 or -1
			// gives false.
			if (pluginScrollX < 11  && pluginScrollX >= 0) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}
	
	/**
	 * 描述：获取中间区域的左边距
	 */
	public int getLeftGap4Center() {
		return leftGap;
	}

	public boolean isPluginViewEmpty() {
		return pluginView == null || pluginView.getChildCount() == 0;
	}

	/**  屏幕中间位置触摸事件
	 */
	public boolean hitTestCenter(float rawX, float rawY) {
		if( getVisibility() != View.VISIBLE){
			return false;
		}
		
		int top = getTop();
		if (centerHolder != null && centerHolder.getVisibility() == VISIBLE) {
			// Only rawY is offset by this view's top; rawX is compared with the holder's left and
			// right unshifted. For example, with top 1500 and a holder spanning 0 to 300, rawY
			// from 1500 to 1800 is accepted.
			return (rawX <= centerHolder.getRight() && rawX >= centerHolder
					.getLeft())
					&& (rawY <= centerHolder.getBottom() + top && rawY >= top
							+ centerHolder.getTop());
		}

		return false;
	}

	/** 暂停滚动
	 */
	public void pausePluginScroll() {
		// beginDrag and endDrag are forwarded only when the plugin view reports that it can
		// scroll.
		if(pluginView != null && pluginView.canScroll()) {
			pluginView.beginDrag();
		}
	}

	/** 继续滚动
	 */
	public void resumePluginScroll() {
		if(pluginView != null && pluginView.canScroll()) {
			pluginView.endDrag();
		}
	}
	
	/**
	 * 描述：重置插件滚动holder
	 */
	public void resetHolder() {
		if (centerHolder != null) {
			centerHolder.resetScroll();
		}
	}

	/** 设置滚动状态改变事件监听
	 */
	public void setPluginViewOnScrollListener(
			CenterPluginView.OnScrollListener listener) {
		if (pluginView != null) {
			pluginView.setOnScrollListener(listener);
		}
	}
	
	/** 设置插件滚动容器的Holder尺寸大小监听
	 */
	public void setPluginHolderGapListener(ShakeGapView.OnGapDisplayListener listener) {
		if(centerHolder != null) {
			centerHolder.setOnGapDisplayListener(listener);
		}
	}
	
	private CenterPluginView getPluginView() {
		if(centerHolder != null){
			// Returns the holder's first child, which initViews sets to pluginView.
			return (CenterPluginView)centerHolder.getChildAt(0);
		}else{
			return null;
		}
	}
	
	/**
	 * 描述：将插件折叠位置滚动到valuePos，inertia < 0 时使用默认时长
	 */
	public void snapTo2(int valuePos, int inertia, boolean isCollapsed,boolean isActive) {
		if (pluginView == null) {
			return;
		}
		// A collapsed snap first stops any running scroll and resets the plugin view's own scroll
		// to 0, before the fold distance is measured.
		if (isCollapsed) {
			pluginView.forceStop();
			pluginView.scrollTo(0, 0);
		}
		
		Logger.d("ADCenterScrennView", "after snapTo, mPluginView.getScrollX() = " + pluginView.getScrollX());

		// getFoldX is negated to match valuePos, mirroring computeScroll, which passes -getCurrX()
		// to scrollPluginBy. For example, foldX -200 gives currentFoldX 200, and valuePos 0 then
		// gives distance -200.
		int currentFoldX = -pluginView.getFoldX();
		int distance = valuePos - currentFoldX;
		if (distance == 0) {
			Logger.d("ADCenterScrennView", "No need to snapTo()!");
			return;
		}

		if (inertia < 0) {
			inertia = 300;
		}

		// The Scroller only records the animation; computeScroll advances it on each redraw that
		// invalidate triggers.
		if (scroller != null) {
			scroller.startScroll(currentFoldX, 0, distance, 0, inertia);
		}
		invalidate();
		
		if(isActive){
			pluginView.setScrollTextViewStop(false);
			long startTime = System.currentTimeMillis();
			// Active snaps report visible items at most once per 30 minutes (1,800,000 ms).
			// Because lastReportTime starts at 0, the first active snap always reports.
			if(Math.abs(startTime - lastReportTime) >= 30 * 60 * 1000){
				setTalkingData(1);
				lastReportTime = startTime;
			}
		}else{
			pluginView.setScrollTextViewStop(true);;
		}
		
		
		
	}

	public void resetReportTime() {
		lastReportTime = 0 ;
	}

	/**
	 * Plugins were reloaded: the visible plugins are reported again.
	 */
	public void onPluginsReloaded() {
		// Zeroing lastReportTime lets the next active snapTo2 pass the 30-minute check at once.
		resetReportTime();
	}
	
	/**
	 * 描述：动态更新公版内的所有插件项
	 */
	public void updatePluginView2(List<PluginItemView> pluginItems) {
		Logger.d("ADCenterScrennView", "updatePluginView()  pluginItems=" + (pluginItems == null ? "null" : pluginItems.size() ));
		// A null or empty list leaves the current items in place, so this method never clears the
		// row.
		if (pluginItems == null || pluginItems.size() == 0) {
			Logger.d("ADCenterScrennView", "No pluginItem to add!"  );
			return;
		}

		if (pluginView == null) {
			Logger.d("ADCenterScrennView", "mPluginView is null. Cann't add any view!"  );
			return;
		}

		pluginView.removeAllViews();
		Logger.d("ADCenterScrennView", "mPluginView get childViewCount = " + pluginView.getChildCount());
		try {
			for (PluginItemView pv : pluginItems) {
				// Each item is first detached from any previous parent, because addView throws for
				// a view that already has one.
				if (pv.getParent() != null) {
					((ViewGroup) pv.getParent()).removeView(pv);
				}
				pluginView.addView(pv);
			}
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	/**
	 * 描述：插件事件处理，类型12时重置holder的滚动
	 */
	public void onEventMainThread(PluginBusEvent event){
		switch (event.getType()) {

		case 12:
			if (centerHolder != null) {
				centerHolder.resetScroll();
			}
			break;
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		// Clamps x to getScrollRange: [-width, 0] in single-line mode and [-width, width]
		// otherwise.
		int[] limit = getScrollRange();

		if (x < limit[0]) {
			x = limit[0];
		}

		if (x > limit[1]) {
			x = limit[1];
		}

		super.scrollTo(x, y);
		// The fold is applied with the negated x; in single-line mode this happens only while this
		// view's scroll is at or below 0.
		if(pluginView != null && (!ViewConfig.getInstance().getSingleLine() || getScrollX() <= 0)) {
			pluginView.applyFold(-x, y);
		}
	}

	@Override
	public void computeScroll() {
		// Each step passes the negated current x to scrollPluginBy, undoing the negation in
		// snapTo2, so the fold ends at valuePos.
		if (scroller != null && scroller.computeScrollOffset()) {
			scrollPluginBy(- scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		// leftGap is the measured width minus the fixed plugin width; for example, 1080 minus 900
		// gives 180, which scrollPluginBy reads later.
		leftGap = getMeasuredWidth() - pluginViewWidth;
		setMeasuredDimension(width, height);
	}

	@Override  
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// initViews has already registered this view, so the check stops a reattach from
		// registering it twice; detaching always unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 描述：上报插件的统计数据
	 */
	private synchronized void setTalkingData(final int kind) {
		// Posting runs the report on the UI thread in a later message, after the scroll change
		// that triggered it.
		post(new Runnable() {

			@Override
			public void run() {
				if (pluginView != null) {
					pluginView.reportVisibleItems(kind);
				}
			}
		});
	}

	private int[] getScrollRange() {
		if (ViewConfig.getInstance().getSingleLine()) {
			return new int[] { -getWidth(), 0 };
		} else {
			return new int[] { -getWidth(), getWidth() };
		}
	}

	
	/**
	 * 描述：创建中间页面布局
	 * @param context
	 */
	private void initViews(Context context) {
		scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;

		//中间页面插件宽度固定
		if (Build.MODEL.equals("MI NOTE Pro")) {
			pluginViewWidth = (int) context.getResources().getDimension(R.dimen.rym_pcenter_width_for_xiaomi);
		} else {
			pluginViewWidth = (int) context.getResources().getDimension(R.dimen.rym_pcenter_width);
		}

		if(pluginView == null){
			pluginView = new CenterPluginView(context);
		}
		pluginView.setClipToPadding(false);
		pluginView.setClipChildren(false);

		if (centerHolder == null) {
			centerHolder = new ShakeGapView(context);
		}
		// bgColor starts as TRANSPARENT rather than WHITE, so setCenterHolderBg(true) applies
		// transparency until a color is set.
		bgColor = Color.TRANSPARENT;
		centerHolder.setBackgroundColor(Color.TRANSPARENT);
		centerHolder.setClipToPadding(false);
		centerHolder.setClipChildren(false);
		centerHolder.addView(pluginView);

		addView(centerHolder, params);
		EventBus.getDefault().register(this);

		centerHolder.resetScroll();

		//增加热区
		View leftTouchView = new View(getContext());
		// The strip is as wide as the mask view's real width and as tall as one plugin, and it is
		// pinned to the bottom.
		LayoutParams leftTouchParams = new LayoutParams(maskView.getRealWidth(), PluginFitUtils.getInstance().getPluginWidthPx());
		leftTouchParams.gravity = Gravity.BOTTOM;

		addView(leftTouchView, leftTouchParams);
		leftTouchView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CrashTrail.getInstance().onClickEventEnter(arg0 , ADCenterScreenView.class);
				UIManager.getInstance().switchToScreen("left");
			}
		});
		// The center red-dot message is updated unless the stored result equals "Y", ignoring
		// case; the default is "N".
		String reddotresult = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "request_reddot_display_result", "N");
		if(!reddotresult.equalsIgnoreCase("Y")){
			ADPluginRedPointManager.getInstance().updateRedPointMsg("center");
		}
	}
}
