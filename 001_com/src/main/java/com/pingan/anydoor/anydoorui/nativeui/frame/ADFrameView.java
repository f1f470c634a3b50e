/*
 * Hosts three full-size child panes, a left, a center and a right screen, laid out at the same
 * bounds, and shows one at a time by scrolling the others off by the view width. Touch events pass
 * through dispatchTouchEvent and then onInterceptTouchEvent, which claims only gestures that start
 * inside the current screen's content. onTouchEvent then routes each horizontal drag delta to a
 * move helper chosen by currentScreen, and on release hands the fling velocity to settleScreen.
 * settleScreen picks a target and calls switchScreen, which updates currentScreen, animates the
 * panes, posts bus events and notifies the listener. A presenter fills the center and right panes
 * with plugins: it is built in the constructor, destroyed on detach and rebuilt on reattach, and
 * the first complete layout reloads it.
 */
package com.pingan.anydoor.anydoorui.nativeui.frame;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pingan.anydoor.anydoorui.module.banner.ADBannerManager;
import com.pingan.anydoor.anydoorui.module.bulemsgleft.ADLeftBlueOperationMsgManager;
import com.pingan.anydoor.anydoorui.module.reddotmsg.ADPluginRedPointManager;
import com.pingan.anydoor.anydoorui.nativeui.frame.centerscreen.ADCenterScreenView;
import com.pingan.anydoor.anydoorui.nativeui.frame.centerscreen.CenterPluginView;
import com.pingan.anydoor.anydoorui.nativeui.frame.centerscreen.ShakeGapView;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.ADLeftScreenView;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.LeftScreenEvent;
import com.pingan.anydoor.anydoorui.nativeui.frame.rightscreen.RightScreenView;
import com.pingan.anydoor.anydoorui.nativeui.utils.ViewTools;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.module.pcenter.ADPersonalCenterManager;
import com.pingan.anydoor.sdk.module.plugin.ADPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

public class ADFrameView extends ViewGroup {

	/**
	 * Horizontal velocity of the last release, in pixels per second and capped at
	 * maxFlingVelocity, as passed to settleScreen.
	 */
	private float velocityX;
	/**
	 * Wall-clock millis used to throttle left-screen refreshes. Zero means not yet loaded, and
	 * switchScreen then reads it from the persisted "rymSnapToLeftTime" preference.
	 */
	private long lastSnapToLeftTime;
	/**
	 * Result of the latest hit test in onInterceptTouchEvent. onTouchEvent ignores every event
	 * while it is false.
	 */
	private boolean isIntercepting = false;
	// 1 = left screen, 2 = center screen, 3 = right screen
	private int currentScreen;
	/**
	 * Loads plugins into the center and right panes. It is null between onDetachedFromWindow and
	 * the next onAttachedToWindow.
	 */
	private ADPluginViewPresenter presenter;
	private ADCenterScreenView centerScreen;
	private ADLeftScreenView leftScreen;
	private RightScreenView rightScreen;
	/**
	 * True until the first onLayout that finds all three panes. That layout parks the side panes
	 * and reloads plugins, and onAttachedToWindow reloads only once this is false, so plugins are
	 * not loaded twice on the first attach.
	 */
	private boolean firstLayout = true;

	/**
	 * Device screen width from ViewTools, used as the center pane's off-screen offset, while the
	 * side panes use getWidth().
	 */
	private int screenWidth;
	private OnScrollListener scrollListener = null;
	/**
	 * Lets the first real switch to the left screen refresh the blue operation message even inside
	 * the ten-minute interval.
	 */
	private boolean firstLeftShow = true;

	/**
	 * Starts on the center screen (2) and builds the child panes and presenter before any attach
	 * or layout.
	 */
	public ADFrameView(Context context) {
		super(context);
		currentScreen = 2;
		velocityX = 0;
		initView(context);
	}

	/**
	 * onFoldPluginView receives the plugin-strip offset computed during center-screen drags.
	 * onScreenSnap receives the target of every switchScreen call. onCenterPluginViewScroll relays
	 * the center plugin strip's scroll x.
	 */
	public interface OnScrollListener {
		void onFoldPluginView(int x);

		void onScreenSnap(int screen);

		void onCenterPluginViewScroll(int scrollX);
	}

	/**
	 * Returns 0 before the center pane exists.
	 */
	public int getCenterScrollX() {
		if (null != centerScreen) {
			return centerScreen.getScrollX();
		}
		return 0;
	}

	public int getCenterScreenVisibility() {
		if (null != centerScreen) {
			return centerScreen.getVisibility();
		}
		return View.INVISIBLE;
	}

	public boolean hasCenterPlugins() {
		if (null != centerScreen) {
			return centerScreen.hasPluginItems();
		}
		return false;
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the pane keeps its place in layout.
	 */
	public void setCenterScreenVisible(boolean visible) {
		if (centerScreen != null) {
			centerScreen.setVisibility(visible ? View.VISIBLE
					: View.INVISIBLE);
		}
	}

	public void startCenterAnimation(Animation animation) {
		if (centerScreen != null) {
			centerScreen.startAnimation(animation);
		}
	}

	public void setArcViewVisible(int visible) {
		leftScreen.setArcViewVisible(visible);
	}

	public void setOnScrollListener(OnScrollListener l) {
		this.scrollListener = l;
	}

	/**
	 * Returns false only when the SDK has no context or a pane is missing, and true otherwise,
	 * even when screenId is already current. Callers here pass -1 as duration and leave its
	 * meaning to the panes.
	 */
	public boolean switchScreen(int screenId, int duration) {
		// 未初始化,则返回
		if (PAAnydoorInternal.getInstance().getContext() == null) {
			return false;
		}
		if (leftScreen == null || centerScreen == null || rightScreen == null) {
			return false;
		}

		// ret is true only when the screen actually changes. Re-snapping to the current screen
		// still re-animates the panes and posts event 63, but skips the plugin update and the
		// one-time left-screen work.
		boolean ret = false;
		int width = getWidth();
		if (screenId != currentScreen) {
			currentScreen = screenId;
			// Mirrored into the ViewConfig singleton so code outside this view can read the
			// current screen.
			ViewConfig.getInstance().setmCurrentScreen(currentScreen);
			if (currentScreen == 1) {
				EventBus.getDefault().post(
						new LeftScreenEvent(13,
								null));
			}
			ret = true;
		}

		if (ret) {
			Logger.d("ADFrameView", "switchScreen, start update plugins");
			ADPluginManager.updatePlugins(); // 自动更新插件
		}

		EventBus.getDefault().post(
				new PluginBusEvent(63,
						null, screenId));

		switch (screenId) {
		// Right screen: left pane parked at +width, center pushed off by screenWidth, right
		// scrolled to 0, which is fully open.
		case 3:
			leftScreen.smoothScrollTo(width, duration);
			centerScreen.snapTo2(screenWidth, duration, ret, false);
			rightScreen.animateScrollTo(0, duration, ret, true);
			centerScreen.setCenterHolderBg(false);
			// 切换右屏时触发的事件
			TDManager.setSDKLinkTalkData("\u4e3b\u9875\u9762",
					"\u663e\u793a\u53f3\u5c4f", null);
			break;
		// Center screen: center back to 0, right parked at -width, left at +width.
		case 2:
			leftScreen.smoothScrollTo(width, duration);
			rightScreen.animateScrollTo(-width, duration, ret, false);
			centerScreen.snapTo2(0, duration, ret, true);
			if (ret) {
				centerScreen.setPluginClickListener(true);
			}
			centerScreen.setCenterHolderBg(true);
			break;
		// Left screen: left scrolled to 0, center moved by -screenWidth plus getLeftGap4Center so
		// a strip of it stays visible, right jumped to -width without animation.
		case 1: {
			// 切换左屏时触发的事件
			ADPersonalCenterManager.getInstance().requestPCenterInfo(null);

			leftScreen.smoothScrollTo(0, duration);
			centerScreen.snapTo2(-screenWidth
					+ centerScreen.getLeftGap4Center(), duration, ret, false);
			rightScreen.jumpToPosition(-width);

			leftScreen.showIntro();
			leftScreen.showPCenter();

			// l is the elapsed time since lastSnapToLeftTime, and 600000 ms is ten minutes.
			// Returning after 4 minutes (l = 240000) skips the throttled refreshes, and after 12
			// minutes (l = 720000) runs them.
			if (ret) {
				// If the preference is absent, the value stays 0, so l equals the current time and
				// easily passes the threshold.
				if (lastSnapToLeftTime == 0) {
					lastSnapToLeftTime = PreferencesUtils.getLong(
							PAAnydoorInternal.getInstance().getContext(),
							"rymSnapToLeftTime", 0L);
				}
				long l = System.currentTimeMillis() - lastSnapToLeftTime;
				TDManager.setSDKLinkTalkData("\u4e3b\u9875\u9762",
						"\u663e\u793a\u5de6\u5c4f", null);

				leftScreen.hidePCenter();
				centerScreen.setPluginClickListener(false);
				String isOn = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "request_reddot_display_result", "N");
				// Unless the "request_reddot_display_result" preference is "Y" (default "N"), red
				// points refresh on the ten-minute throttle. Otherwise event 27 with false is
				// posted instead.
				if (!isOn.equalsIgnoreCase("Y")) {
					
					if (Math.abs(l) >= 600000L) {
						ADPluginRedPointManager.getInstance()
						.updateRedPointMsg("left");
					}
				} else {
					EventBus.getDefault()
					.post(new PluginBusEvent(
							27, false));
				}
				

				String isVisible = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "isShowLSwitch");
				if(null != isVisible && isVisible.equalsIgnoreCase("Y")){
					if(Math.abs(l) >= 600000L || firstLeftShow){
						// Only this line moves the in-memory timestamp, so the interval is
						// measured from the last blue-message refresh. The preference written
						// below records every real left switch.
						lastSnapToLeftTime = System.currentTimeMillis();
						ADLeftBlueOperationMsgManager.getInstance().updateLeftBlueOperationMsg();
					}
					leftScreen.showSwitchIfEnabled();
				} else {
					leftScreen.hideSwitchIfDisabled();
				}

				PreferencesUtils
						.putLong(PAAnydoorInternal.getInstance().getContext(),
								"rymSnapToLeftTime",
								System.currentTimeMillis());
				leftScreen.getPCenterView().getArcView()
						.setRedDotEffect(0);
				firstLeftShow = false;
			}
		}
		default:
			break;
		}

		// Notified on every call, including when the screen did not change.
		if (null != this.scrollListener) {
			this.scrollListener.onScreenSnap(screenId);
		}

		if (ret) {
			leftScreen.updateArcVisibility();
		}

		return true;
	}

	/**
	 * 接受各事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(PluginBusEvent event) {
		switch (event.getType()) {

		// 显示左屏
		case 11:
			switchScreen(1, -1);
			break;
		// 切换主屏背景
		case 10:
			if (centerScreen != null) {
				centerScreen.setPluginViewHolderBgcolor((Integer) event
						.getParam());
			}
			break;

		}
	}

	/**
	 * Obtained lazily on the first handled touch and recycled on ACTION_CANCEL.
	 */
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	/**
	 * Pointer id that started the gesture. It is set to -1 once a release settles, so a later
	 * pointer-up in the same gesture cannot settle again.
	 */
	private int activePointerId;
	private float lastMotionX;
	/**
	 * Becomes true once horizontal movement reaches touchSlop; from then on every move is applied.
	 */
	private boolean isBeingDragged;
	/**
	 * maxFlingVelocity and touchSlop come from the density-scaled ViewConfiguration and stay 0 if
	 * none is returned.
	 */
	private int maxFlingVelocity;
	private int touchSlop;

	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		return super.onInterceptHoverEvent(event);
	}

	@Override
	public void computeScroll() {
		if (scroller != null) {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), scroller.getCurrY());
				postInvalidate();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 右屏忙碌时不响应触屏事件
		if ((rightScreen != null) && (rightScreen.isBusy())) {
			return false;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The hit test reruns on every event. Outside the current screen, any running scroller is
		// stopped and nothing is intercepted.
		isIntercepting = isTouchInCurrentScreen(event);
		if (!isIntercepting) {
			if (null != scroller && !scroller.isFinished()) {
				scroller.abortAnimation();
			}
			return false;
		}

		// Keeps ancestors from stealing the horizontal drag once the touch is inside.
		getParent().requestDisallowInterceptTouchEvent(true);

		boolean result = super.onInterceptTouchEvent(event);

		int action = event.getAction();
		float x = event.getX();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastMotionX = x;
				// An empty center plugin view has nothing to receive the gesture, so it is taken
				// at ACTION_DOWN.
				if (centerScreen != null && centerScreen.isPluginViewEmpty()) {
					result = true;
				}
				if (event.getPointerCount() > 0) {
					activePointerId = event.getPointerId(0);
				}
				isBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// With touchSlop 16 px and a down at x = 100, a move to 110 passes to children,
				// while a move to 117 is intercepted.
				if (Math.abs(x - lastMotionX) >= touchSlop) {
					return true;
				}
				break;
			default:
				break;
		}

		return result;
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Not consuming lets the event go elsewhere when the last hit test failed or a banner is
		// showing.
		if (!isIntercepting || ADBannerManager.getInstance().isBannerShow()) {
			return false;
		}

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		if (null != velocityTracker) {
			velocityTracker.addMovement(event);
		}
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Plugin-strip auto scrolling pauses for the touch and resumes on release.
				centerScreen.pausePluginScroll();
				float x = event.getX();
				lastMotionX = x;
				if (event.getPointerCount() > 0) {
					activePointerId = event.getPointerId(0);
				}
				isBeingDragged = false;
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				break;
			case MotionEvent.ACTION_MOVE: {
				int mActivePointerId = activePointerId;
				Logger.d("ADFrameView", "mActivePointerId = " + mActivePointerId + "    ev.getPointerCount() = " + event.getPointerCount());
				// findPointerIndex is called only when pointerCount exceeds the id; otherwise the
				// move is skipped.
				int pointerIndex = event.getPointerCount() > mActivePointerId ?
						event.findPointerIndex(mActivePointerId) : -1;

				if (pointerIndex == -1) {
					break;
				}
				x = event.getX(pointerIndex);

				// Positive when the finger moves left. For example, last 200 and now 180 give 20,
				// and scrollBy(20) makes the content follow the finger.
				int deltaX = (int) (lastMotionX - x);
				Logger.d("ADFrameView", "x = " + x + ", mLastMotionX = " + lastMotionX + ", deltaX = " + deltaX);
				if (isBeingDragged) {
					lastMotionX = x;
					onTouchMove(deltaX, 0);
				} else if (Math.abs(x - lastMotionX) >= touchSlop) {
					isBeingDragged = true;
					onTouchMove(deltaX, 0);
				}
			}
			break;
			case MotionEvent.ACTION_UP:
			// Settles only when the lifting pointer is the active one. Velocity is computed in
			// pixels per second (units 1000) and capped at maxFlingVelocity.
			case MotionEvent.ACTION_POINTER_UP:
				centerScreen.resumePluginScroll();
				Logger.d("ADFrameView", "FOR_TEST_HEF ev.getPointerCount() = " + event.getPointerCount());
				int mActivePointerId = activePointerId;
				if (mActivePointerId >= 0) {
					final int pointerIndex = event.getPointerCount() > mActivePointerId ? event.findPointerIndex(mActivePointerId) : -1;
					if (pointerIndex != -1 && event.getPointerId(event.getActionIndex()) == mActivePointerId) {
						if (null != velocityTracker) {
							velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
							velocityX = velocityTracker.getXVelocity();
						}
						activePointerId = -1;
						settleScreen((int) velocityX);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// Cancel drops the tracker without settling, so the panes stay where the drag left
				// them.
				recycleVelocityTracker();
				break;
			default:
				break;
		}

		// Consuming every event keeps the rest of the gesture coming here.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Children carry LinearLayout.LayoutParams, which extend MarginLayoutParams as
			// measureChildWithMargins requires.
			measureChildWithMargins(child, widthMeasureSpec, 0,
					heightMeasureSpec, 0);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int width = getWidth();
		int height = getHeight();

		if (leftScreen != null && centerScreen != null
				&& rightScreen != null) {
			// All three panes share the full bounds; what shows depends only on each pane's
			// scroll.
			leftScreen.layout(0, 0, width, height);
			centerScreen.layout(0, 0, width, height);
			rightScreen.layout(0, 0, width, height);

			// The first layout parks the left pane at +width and the right at -width. It then
			// installs a one-shot listener: when the right pane first scrolls past -width (for
			// example, -1000 with width 1080), right plugins load and the listener removes itself.
			if (firstLayout) {
				leftScreen.scrollTo(width, 0);
				rightScreen.scrollTo(-width, 0);
				firstLayout = false;
				presenter.reloadPlugins();
				
				rightScreen.setOnScrollListener(new RightScreenView.OnScrollListener() {
					
					@Override
					public void onScrolled(int x) {
						if(x > -getWidth()&& presenter != null){
							presenter.showRightPlugins();
							rightScreen.setOnScrollListener(null);
						}
						
					}
				});
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
		// The constructor's presenter is kept on first attach; only a detach forces a rebuild.
		// Before the first layout, onLayout does the reload instead.
		if (presenter == null) {
			presenter = new ADPluginViewPresenter(getContext());
			presenter.setRightLayout(rightScreen);
			presenter.setCenterLayout(centerScreen);
			presenter.setFrameView(this);
			if (!firstLayout) {
				presenter.reloadPlugins();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Unregistered before the presenter is destroyed, so no bus event reaches a destroyed
		// presenter.
		EventBus.getDefault().unregister(this);
		// The presenter is destroyed when the view is detached. It is created again when the
		// view is attached again.
		if (presenter != null) {
			presenter.destroy();
			presenter = null;
		}
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	
	/**
	 * x is the drag delta, positive for a leftward finger, routed by currentScreen. On API 11+ one
	 * device model is switched to a software layer.
	 */
	private void onTouchMove(int x, int y) {
		Logger.d("ADFrameView", "onTouchMove(), x = " + x + ", y = " + y + ", mCurrentScreen = " + currentScreen);

		if (null == centerScreen) {
			return;
		}
		/*
		 *	关闭该机型的硬件加速
		 */
		if (Build.VERSION.SDK_INT >= 11) {
			if (isHardwareAccelerated() && Build.MODEL.equals("M351")) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				Logger.d("ADFrameView", "\u5173\u6389\u786c\u4ef6\u52a0\u901f");
			}
		}

		switch (currentScreen) {
			case 1:
				moveLeftScreen(x, y);
				break;

			case 2:
				if (leftScreen != null && rightScreen != null) {
					moveContent(x, y);
				}
				break;

			case 3:
				moveRightOnly(x, y);
				break;
		}
	}

	private void moveLeftScreen(int x, int y) {

		// SCROLL ONLY WHEN THE LEFT SCREEN IS PART VISIBLE, OR WILL MOVE
		// INTO THAT PART
		if (leftScreen.getScrollX() > 0 || x > 0) {
			leftScreen.scrollBy(x, y);

			int n = getWidth() - leftScreen.getScrollX();
			if (0 != n) {
				centerScreen.scrollPluginBy(n, 0);
			}
		}
	}

	private void moveContent(int x, int y) {

		// SCROLL THE CONTENT OF LEFT OR RIGHT SCREEN OF THE CURRENT SCREEN
		if (this.leftScreen.isPartlyScrolled() || (this.leftScreen.isScrolledToStart())) {
			// MOVE LEFT SCREEN
			this.leftScreen.scrollBy(x, y);
		} else if (this.rightScreen.isPartlyOpen() || this.rightScreen.isAtHome()) {
			this.rightScreen.scrollBy(x, y);
		} else {
			if (centerScreen.isPluginScrolled()) {
				centerScreen.shiftPluginView(x, y);
			} else {
				boolean singleLine = presenter.isSingleLine();
				if (x > 0) {
					if (singleLine) {
						// if plugin view has only one line
						centerScreen.shiftPluginView(x, y);
					} else {
						this.rightScreen.scrollBy(x, y);
					}
				} else {
					this.leftScreen.scrollBy(x, y);
				}
			}
		}

		int n = 0;

		if (this.leftScreen.isPartlyScrolled() || (this.leftScreen.isScrolledToStart()) ) {
			n = getWidth() - leftScreen.getScrollX();
		} else if (this.rightScreen.isPartlyOpen() || this.rightScreen.isAtHome()) {
			// The right pane's scrollX runs from -width (hidden) to 0 (open). With width 1080 and
			// scrollX -800, n = -280.
			n = -this.rightScreen.getScrollX() - getWidth();
		}

		if (n != 0) {
			this.centerScreen.scrollPluginBy(n, 0);
		}

		// 插件栏滑动回调
		if(null != this.scrollListener){
			// Called on every move, with n 0 when neither side pane is engaged.
			scrollListener.onFoldPluginView(n);
		}

	}

	private void moveRightOnly(int x, int y) {

		// SCROLL ONLY THE RIGHT SCREEN
		// Scroll it only when it is already opened or partly opened
		// or the x-direction motion is a left move

		int n = 0;

		// An open right pane moves first, then scrolled content. A leftward finger on idle content
		// opens the pane, and a rightward one scrolls the content. The plugin strip follows only
		// when the pane itself moved.
		if (rightScreen.isPartlyOpen()) {
			rightScreen.scrollBy(x, y);
			n = -rightScreen.getScrollX() - getWidth();
		} else if (rightScreen.isContentScrolled()) {
			// IF THE CONTENT HAS BEEN
			// SCROLLED, SCROLL THE CONTENT ONLY
			rightScreen.scrollContentBy(x, y);
		} else if (x < 0) {
			rightScreen.scrollBy(x, y);
			n = -rightScreen.getScrollX() - getWidth();
		} else if (x > 0) {
			rightScreen.scrollContentBy(x, y);
		}
		if (0 != n) {
			centerScreen.scrollPluginBy(n, 0);
		}
	}

	private void settleScreen(int velocityX) {

		int nextScreen;

		boolean singleLine = presenter.isSingleLine(); // IS THE PLUGIN VIEW
														// SINGLE LINE?

		// DETERMINES THE GIVEN VELOCITY DIRECTION
		boolean negativeFling;
		// Releases at or below 1000 px/s in either direction snap to whichever side pane is past
		// half, else to the center.
		if (velocityX > 1000) {
			negativeFling = false; // RIGHT FLINGING
		} else if (velocityX < -1000) {
			// LEFT FLINGING
			negativeFling = true;
		} else {
			// NO FLING ALLOWED FOR TOO SMALL VELOCITY
			Logger.d("ADFrameView", "process scorll stop!");
			if (leftScreen.isPastHalf()) {
				switchScreen(1, -1);
			} else if(rightScreen.isBeyondHalfway()){
				switchScreen(3,-1);
			}
			else {
				switchScreen(2, -1);
			}
			return;
		}

		// IF THE CENTER PLUGIN VIEW IS NOT YET SCROLLED TO ITS FAR RIGHT
		if (centerScreen.isPluginScrolled() && singleLine) {
			/*
			 * 直接依照速度甩动插件
			 */
			centerScreen.flingPluginView(velocityX, maxFlingVelocity);
		} else {
			// A leftward fling (negative velocity) adds 1 to aim at the next screen to the right.
			// For example, a center pane with idle sides and velocity -1500 gives 3; if
			// single-line, it stays on 2 and flings the strip. A fling left from a right pane at
			// home gives 4, which is clamped to 3 with the velocity passed to its content.
			int index = negativeFling ? 1 : 0;
			// IS THE RIGHT SCREEN BEING SCROLLED?
			if (rightScreen.isContentScrolled()) {
				// Scrolled right content absorbs the fling, and no screen switch happens.
				rightScreen.setContentOffset(velocityX);
			} else {
				if (leftScreen.isPartlyScrolled() || (leftScreen.isScrolledToStart())) {
					nextScreen = 1 + index;
				} else if (rightScreen.isAtHome()) {
					nextScreen = 3 + index;
				} else {
					nextScreen = 2 + index;
				}
				Logger.d("ADFrameView", "isSingleLine = " + singleLine + ", nextScreen = " + nextScreen);

				if (nextScreen > 3) {
					switchScreen(3, -1);
					rightScreen.setContentOffset(velocityX);
				} else if ((nextScreen == 3) && singleLine){
					switchScreen(2, -1);
					centerScreen.flingPluginView(velocityX, maxFlingVelocity);
				} else if (nextScreen <= 3 && nextScreen >= 1) {
					switchScreen(nextScreen, -1);
				}
			}
		}

	}
	
	/**
	 * Each screen uses its own hit test. A missing pane or unknown screen returns false, so
	 * nothing is intercepted.
	 */
	private boolean isTouchInCurrentScreen(MotionEvent event) {
		if (null == event) {
			return false;
		}

		boolean ret = false;
		switch (currentScreen) {
			case 1:
				if (leftScreen != null)
					ret = leftScreen.isTouchInside(event.getX(), event.getY());
				break;
			case 3:
				if (rightScreen != null)
					ret = rightScreen.isPointInContent(event.getX(), event.getY());
				break;
			case 2:
				if (centerScreen != null){
					ret = centerScreen.hitTestCenter(event.getX(), event.getY());
				}
				break;
			default:
				break;
		}

		return ret;
	}

	/**
	 * The left pane must exist before the center pane, because the center takes its arc view. The
	 * left pane is added last, so it draws above the others, with wrap-content height.
	 */
	private void initView(Context context) {
		screenWidth = ViewTools.getScreenWidth(context);
		scroller = new Scroller(getContext(),
				new AccelerateDecelerateInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		if (null != configuration) {
			maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
			touchSlop = configuration.getScaledTouchSlop();
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.BOTTOM;

		if (leftScreen == null)
			leftScreen = new ADLeftScreenView(context);
		if (centerScreen == null)
			centerScreen = new ADCenterScreenView(context,
					leftScreen.getArcView());
		if (rightScreen == null)
			rightScreen = new RightScreenView(context);

		addView(centerScreen, params);
		addView(rightScreen, params);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(leftScreen, params2);
		// Built here so the panes are wired before any attach; onAttachedToWindow keeps it while
		// non-null.
		presenter = new ADPluginViewPresenter(getContext()); // LOAD THE PLUGIN
																// TO THE
																// CHILD VIEWS
		presenter.setRightLayout(rightScreen);
		presenter.setCenterLayout(centerScreen);
		presenter.setFrameView(this);
		
		// Forwards the strip's scroll to the left pane's page index and to the outer listener.
		CenterPluginView.OnScrollListener centerpluginScrollListener = new CenterPluginView.OnScrollListener() {
			@Override
			public void onScroll(int scrollX) {
				Logger.d("ADFrameView", "CenterPluginview, x = " + scrollX);

				leftScreen.setPageIndex(scrollX);
				if (scrollListener != null) {
					scrollListener.onCenterPluginViewScroll(scrollX);
				}
			}
		};

		ADLeftScreenView.ScrollListener scrollchanel = new ADLeftScreenView.ScrollListener() {
		};
		// One second after the gap is reached, the state is checked again: only if still on the
		// center screen with the right pane fully open and the strip at its start does it reset
		// the holder, scroll the strip to 0 and post event 14.
		ShakeGapView.OnGapDisplayListener onGapReached = new ShakeGapView.OnGapDisplayListener() {
			@Override
			public void onGapReached() {
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if(currentScreen == 2 && rightScreen.isFullyOpen() && centerScreen.isAtStart()){
							centerScreen.resetHolder();
							centerScreen.scrollPluginTo(0);
							EventBus.getDefault().post(new PluginBusEvent(14, null));
						}
					}
				}, 1000);
			}
		};

		centerScreen.setPluginViewOnScrollListener(centerpluginScrollListener);
		leftScreen.setOnScrollListener(scrollchanel);
		centerScreen.setPluginHolderGapListener(onGapReached);
	}

}
