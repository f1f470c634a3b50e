/*
 * Hosts the plugin flow layout with a mask layer stacked above it, and switches between the home
 * view and the plugin pages using paired vertical scale animations. Construction sets up the
 * global image loader and requests plugin, app, push and personal-center data, but the plugin UI
 * is bound only on the first layout pass. While the view is attached it listens on the default
 * EventBus, and host scroll callbacks decide which side is shown. The animating flag, lastScrollY
 * and maskShown are shared between the scroll handling and the animation code.
 */
package com.pingan.anydoor.nativeui.common;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.base.imageloader.cache.disc.naming.Md5FileNameGenerator;
import com.pingan.anydoor.base.imageloader.cache.memory.impl.WeakMemoryCache;
import com.pingan.anydoor.base.imageloader.core.DisplayImageOptions;
import com.pingan.anydoor.base.imageloader.core.ImageLoader;
import com.pingan.anydoor.base.imageloader.core.ImageLoaderConfiguration;
import com.pingan.anydoor.base.imageloader.core.assist.QueueProcessingType;
import com.pingan.anydoor.common.AnydoorSettings;
import com.pingan.anydoor.common.ConfigSettings;
import com.pingan.anydoor.common.bizmsg.BizMsgManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.CursorUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.ReflectUtils;
import com.pingan.anydoor.hybrid.activity.CacheableWebViewActivity;
import com.pingan.anydoor.module.app.ADAppManager;
import com.pingan.anydoor.module.app.AppDataHelper;
import com.pingan.anydoor.module.msgcenter.MsgCenterHelper;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.pcenter.PersonalCenterManager;
import com.pingan.anydoor.module.plugin.PluginLauncher;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.module.pmsg.PushMsgManager;
import com.pingan.anydoor.nativeui.home.HomeView;
import com.pingan.anydoor.nativeui.plugin.secondmenu.SecondMenuManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class AnydoorView extends FrameLayout {

	private String TAG;
	private HomeView homeView;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * Set true from the start to the end of showAnimation; handleScroll ignores host scrolls while
	 * it is true.
	 */
	boolean animating;
	/**
	 * Fixed once in init. It decides which scroll direction shows the plugin side, and the Y pivot
	 * of every scale animation (0 is the top edge, 1 the bottom edge).
	 */
	private boolean topPosition;
	ViewFlowLayout viewFlowLayout;
	CenterMaskLayer centerMaskLayer;
	
	/**
	 * Only the Context constructor is public. Every constructor clears animating and then runs
	 * init; field initializers such as scrollListener have already run by that point.
	 */
	private AnydoorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.animating = false;
		this.init(context);
	}

	private AnydoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.animating = false;
		this.init(context);
	}

	public AnydoorView(Context context) {
		super(context);
		this.animating = false;
		this.init(context);
	}

	/**
	 * The image loader is configured only when a context is given, but the child views and data
	 * requests are always created. The mask layer is added after the flow layout, so FrameLayout
	 * draws it on top.
	 */
	private void init(Context context) {
		if (context != null) {
			DisplayImageOptions options = CursorUtils.getDefaultImageOptions();
			// LIFO processing loads the most recently requested images first; the thread priority
			// is NORM_PRIORITY - 2, which is 3.
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
					context)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new WeakMemoryCache())
					.defaultDisplayImageOptions(options)
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO);
			if (LogUtils.IS_DEBUG) {
				builder.writeDebugLogs();
			}
			ImageLoaderConfiguration config = builder.build();
			ImageLoader.getInstance().init(config);
		}

		this.viewFlowLayout = new ViewFlowLayout(context, null);
		this.topPosition = "top"
				.equalsIgnoreCase(PAAnydoor.getInstance().getPosition());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The listener must be set before the mask layer exists; its methods read centerMaskLayer
		// only when they are called.
		viewFlowLayout.setScrollListener(scrollListener);
		addView(viewFlowLayout, params);
		centerMaskLayer = new CenterMaskLayer(context, null);
		addView(centerMaskLayer, params);
		LogUtils.i("adrInit", "开始更新 app/plugin/信息条/通用消息 数据...");
		// These requests only start the loading; the loaded data is bound to the flow layout
		// later, in the first onLayout.
		PluginManager.getInstance().requestPluginList(true);
		ADAppManager.getInstance().updateAppListIfStale();
		PushMsgManager.getInstance().requestPushMsg(true);
		PersonalCenterManager.getInstance().refresh();

		homeView = centerMaskLayer.createHomeView();
		
		// Reports the layout mode as "line" or "square" together with the initialization-count
		// event.
		HashMap<String, String> tdmap = new HashMap<String, String>();
		if (PAAnydoor.getInstance().getSingleLine()) {
			tdmap.put("Status", "line");
		} else {
			tdmap.put("Status", "square");
		}
		CommonUtils.report(context,
				JarUtils.getResources().getString(R.string.rym_TalkingData_mian_interface),
				JarUtils.getResources().getString(R.string.rym_TalkingData_Initialization_times), tdmap);
		LogUtils.i("View", "rym_init_talkingdata" + tdmap.toString());
	}
	
	/**
	 * One-shot flag, so plugin data is bound on the first layout pass only, when children have
	 * their sizes.
	 */
	private boolean needsLayoutInit = true;
	
	public final ViewFlowLayout getViewFlowLayout() {
		return this.viewFlowLayout;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Must stay paired with unregister in onDetachedFromWindow, or the bus keeps a reference
		// to a detached view.
		EventBus.getDefault().register(this);
		MsgCenterHelper.getInstance().refresh();
		MsgCenterManager.startListening();
		if ("2" != null) {
			MsgCenterHelper.getInstance().requestMsg("2");
		}
		AppDataHelper.getInstance().onAttach();
		// Switch value "N" makes push ignored; any other value, including null, turns ignoring
		// off. Event 28 applies the same mapping. The push manager is reached by reflection
		// through its class name.
		if ("N".equalsIgnoreCase(ConfigSettings.getInstance()
				.getMsgCenterSwitch())) {
			ReflectUtils.init();
			ReflectUtils.invokeMethod(
					"com.pingan.anydoor.module.push.ADpushManager",
					"setIgnorePush", "java.lang.Boolean", true, "getInstance");
		} else {
			ReflectUtils.init();
			ReflectUtils.invokeMethod(
					"com.pingan.anydoor.module.push.ADpushManager",
					"setIgnorePush", "java.lang.Boolean", false, "getInstance");
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// finish creating view
		if (needsLayoutInit) {
			needsLayoutInit = false;
			LogUtils.i("AnydoorView", "设置plugin UI 数据...");
			if (PAAnydoor.getInstance().getSingleLine()) {
				viewFlowLayout.showSingleLineData();
			} else {
				viewFlowLayout.setMultiLineData(0.0f);
			}
		}
	}

	/**
	 * Back-style handling that takes one step per call: dismiss the second menu, else collapse the
	 * flow layout when its state is not 1, else clear the business messages and close. It returns
	 * false only when the last-toggled flag was set; in that case the view stays visible.
	 */
	public final Boolean switchToCenterScreen() {
		Boolean result = true;
		if (SecondMenuManager.getInstance().isShowing()) {
			SecondMenuManager.getInstance().dismiss();
		} else if (this.viewFlowLayout != null
				&& this.viewFlowLayout.getState() != 1) {
			this.viewFlowLayout.collapse(-1);
		} else {// 关闭移动门户窗口
			BizMsgManager.getInstance().clear();
			PluginManager.getInstance().reset();
			// The flag is read before resetToggle, because the reset would otherwise lose it.
			boolean is = AnydoorSettings.getInstance(
					PAAnydoor.getInstance().getContext()).isLastToggled();
			AnydoorSettings.getInstance(
					PAAnydoor.getInstance().getContext()).resetToggle();
			if (!is) {
				PAAnydoor.getInstance().setmIsToggle(false);
				this.setVisibility(View.GONE);
			} else {
				result = false;
			}
			
		}
		return result;
	}

	/**
	 * Remembers that showMainScreenPluginView hid the plugins, so a later show restores them only
	 * in that case.
	 */
	private boolean maskShown = false;

	/**
	 * Acts only when the flow layout state is 1 and scroll status is 0. Example: show=false with
	 * plugins shown hides them and sets maskShown; a later show=true calls showPlugins and clears
	 * maskShown. animateSwitch runs in both cases.
	 */
	public final void showMainScreenPluginView(int duration, boolean show) {
		if (this.viewFlowLayout.getState() == 1
				&& this.viewFlowLayout.getScrollStatus() == 0) {

			// 需要显示MaskLayout时，如果没有显示则显示；不需要时，如果显示，则隐藏； 同时记录是否有显示。
			if (!show && centerMaskLayer.isPluginsShown()) {
				centerMaskLayer.hidePlugins();
				maskShown = true;
			} else if (show && maskShown) {
				// need to resume red point
				centerMaskLayer.showPlugins();
				maskShown = false;
			}
			// 判断是否需要切换到MaskLayout
			this.animateSwitch(duration, show);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
		// The child count is taken before the loop; the loop only clears views and does not remove
		// them, so the count stays valid. removeAllViews follows it.
		int count = this.viewFlowLayout.getChildCount();
		int i = 0;
		View view;
		while (i < count) {
			view = this.viewFlowLayout.getChildAt(i);
			view.removeCallbacks(null);
			view.clearAnimation();
			view.clearFocus();
			view.clearAnimation();
			++i;
		}
		viewFlowLayout.removeAllViews();
		i = 0;
		// The own children here are the flow layout and the mask layer added in init.
		count = this.getChildCount();
		View view2;
		while (i < count) {
			view2 = this.getChildAt(i);
			view2.removeCallbacks(null);
			view2.clearAnimation();
			view2.clearFocus();
			view2.clearAnimation();
			++i;
		}
		AppDataHelper.getInstance().onDetach();
		PAAnydoor.getInstance().setIsCreateAnydoorViewFalse();
	}

	/**
	 * greenrobot EventBus delivers this method on the main thread, based on its name. Event types
	 * are plain numbers, and unknown types are ignored.
	 */
	public void onEventMainThread(BusEvent event) {
		switch (event.getType()) {
		case 7:
			this.refreshHomeView();
			break;
		case 56:
			// Event 56 shakes the badge icon after a delay of 1000 ms.
			this.postDelayed(new Runnable() {

				@Override
				public void run() {
					shakeRedMsgIcon();

				}
			}, 1000);
			break;
		case 41:
			// Event 41 is handled only when the message-center switch is "Y". A null or zero count
			// clears the badge; for example, 5 shows badge "5". The home view is refreshed in both
			// cases.
			if ("Y".equalsIgnoreCase(ConfigSettings.getInstance()
					.getMsgCenterSwitch())) {
				Integer number = (Integer) event.getParam();
				if (number == null || number == 0) {
					clearRedMsg();
				} else {
					showRedMsg(String.valueOf(number));
				}
				refreshHomeView();
			}
			break;
		case 31:
			// Event 31 carries the duration as its int parameter and the show flag as its Boolean
			// parameter.
			this.animateSwitch(event.getIntParam(), (Boolean) event.getParam());
			break;
		case 67:
			String str = (String) event.getParam();
			if (!TextUtils.isEmpty(str)) {
				Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
			}
			break;

		case 25:
			LogUtils.i("zl", "EVENT_PLUGININFO");
			final PluginInfo param = (PluginInfo) event.getParam();
			final String strParam = event.getStrParam();

			// Login info is cleared first. After that, nothing more happens unless the host has
			// registered a login listener.
			PAAnydoor.getInstance().cleanloginInfo(
					PAAnydoor.getInstance().getContext());
			if (PAAnydoor.getInstance().getLoginListener() != null) {
				// Installs a callback that captures the plugin and the URL, then asks the host to
				// log in. On success with a non-empty URL, a web activity opens with a clone of
				// the plugin and the redirect URL. LOGIN_UNHANDLE launches the plugin directly,
				// and failure is only logged.
				PAAnydoor.getInstance().setSsoLoginListener(
						new PAAnydoor.SsoLoginListener() {
							@Override
							public void SsoLoginFinish(int status) {
								if (param == null) {
									LogUtils.e("zl", "登录失败。。。。");
								} else {
									if (status == PAAnydoor.LOGIN_SUCCESS) {
										if (!TextUtils.isEmpty(strParam)) {
											Context context = PAAnydoor
													.getInstance()
													.getActivity();
											Intent intent = new Intent(context,
													CacheableWebViewActivity.class);
											Bundle data = new Bundle();
											data.putSerializable("plugin",
													param.clone());
											data.putString("redirectUrl",
													strParam);
											intent.putExtras(data);
											context.startActivity(intent);
										}
									} else if (status == PAAnydoor.LOGIN_UNHANDLE) {
										PluginLauncher.getInstance().launch(
												param, strParam);
									} else if (status == PAAnydoor.LOGIN_FAIL) {
										LogUtils.i("zl", "js  调用--登陆失败  ------- ");
									}
								}
							}
						});

				PAAnydoor.getInstance().getLoginListener().onCallbackLogin();
			}

			break;

		case 26:
			int status = event.getIntParam();
			String hintMsg = "";
			// Status codes 1 to 4 map to hint texts; any other code leaves hintMsg empty, so no
			// toast is shown.
			switch (status) {
			case 1:
				hintMsg = "服务繁忙，请稍候重试!";
				break;
			case 2:
				hintMsg = "无法打开,未知的url!";
				break;
			case 3:
				hintMsg = "请先登录";
				break;
			case 4:
				hintMsg = "认证超时，请重新登录";
				break;
			}
			if (!TextUtils.isEmpty(hintMsg)) {
				Toast.makeText(getContext(), hintMsg, Toast.LENGTH_LONG).show();
			}
			break;

		case 28:
			if (this.homeView != null) {
				homeView.refresh();
			}
			// Event 28 refreshes the home view, then applies the same push-ignore mapping as
			// onAttachedToWindow to the switch value it carries.
			String switchState = (String) event.getParam();
			if ("N".equalsIgnoreCase(switchState)) {
				ReflectUtils.init();
				ReflectUtils.invokeMethod(
						"com.pingan.anydoor.module.push.ADpushManager",
						"setIgnorePush", "java.lang.Boolean", true,
						"getInstance");
			} else {
				ReflectUtils.init();
				ReflectUtils.invokeMethod(
						"com.pingan.anydoor.module.push.ADpushManager",
						"setIgnorePush", "java.lang.Boolean", false,
						"getInstance");
			}
			break;

		default:
			break;
		}
	}

	private void refreshHomeView() {
		if (this.homeView != null) {
			this.homeView.refresh();
		}
	}

	private void shakeRedMsgIcon() {
		LogUtils.i("AnydoorView", "shakeRedMsgIcon");
		// The shake happens only on page 0 while the flow layout state is 1; the shake state is
		// then reset.
		if (this.centerMaskLayer != null && viewFlowLayout != null
				&& viewFlowLayout.getPageIndex() == 0
				&& viewFlowLayout.getState() == 1) {
			this.centerMaskLayer.shakeIcon();
			this.viewFlowLayout.resetShakeState();
		}
	}

	private void showRedMsg(String number) {
		LogUtils.i("AnydoorView", "showRedMsg-->number=" + number);
		// Uses the same page 0 and state 1 guard, plus the red-message permission. The count
		// passes through formatBadgeCount; when the guard fails, the update is dropped.
		if (viewFlowLayout != null && viewFlowLayout.isRedMsgAllowed() 
				&& viewFlowLayout.getPageIndex() == 0
				&& viewFlowLayout.getState() == 1) {
			int num = centerMaskLayer.formatBadgeCount(String.valueOf(number));
			viewFlowLayout.setRedMsgCount(num);
		}
	}

	/**
	 * Runs with no guard: it clears the badge, hides the plugins and zeroes the count. Both views
	 * already exist, because init creates them.
	 */
	private void clearRedMsg() {
		LogUtils.i("AnydoorView", "clearRedMsg");
		this.centerMaskLayer.clearBadge();
		this.centerMaskLayer.hidePlugins();
		this.viewFlowLayout.setRedMsgCount(0);
	}

	/**
	 * Lets ViewFlowLayout drive the mask layer through callbacks, without holding a reference to
	 * the layer.
	 */
	public interface PluginScrollListener {
		public void onSlide(int l, int t, float percent);
		public void showPlugins();
		public void hidePlugins();
		public boolean isPluginsShown();
		public void resetMask();
	}

	private PluginScrollListener scrollListener = new PluginScrollListener() {

		@Override
		public final void onSlide(int l, int t, float percent) {
			centerMaskLayer.onSlide(l, t, percent);
		}

		@Override
		public final void showPlugins() {
			centerMaskLayer.showPlugins();
		}

		@Override
		public final void hidePlugins() {
			centerMaskLayer.hidePlugins();
		}

		@Override
		public final boolean isPluginsShown() {
			return centerMaskLayer.isPluginsShown();
		}

		@Override
		public final void resetMask() {
			centerMaskLayer.resetMask();
		}
	};

	/**
	 * The last clamped y that caused a switch. It starts at -1, so the first real movement always
	 * counts.
	 */
	private int lastScrollY = -1;
	/**
	 * newY is clamped to the range 0..maxY; minY is not used. Example: maxY 800, newY 900, oldY
	 * 700 gives y=800, which is greater than 700, so this is an upward scroll. With topPosition
	 * set, that shows the plugin side. A repeated y that equals lastScrollY is ignored.
	 */
	public final void handleScroll(int duration, int minY, int maxY, int newY,
			int oldY) {
		if (SecondMenuManager.getInstance().isShowing()) {
			SecondMenuManager.getInstance().dismiss();
		} else {
			if (this.viewFlowLayout.getState() == 1 && !this.animating) {
				LogUtils.i("screenTouch", "宿主有滑动-->miny:0,maxy:" + maxY +";y:" + newY+",oldy:"+oldY);
			
				int y = newY;
				if (newY < 0) {
					y = 0;
				}
				if (y > maxY) {
					y = maxY;
				}
				if (y > oldY && lastScrollY != y) {
					lastScrollY = y;
					LogUtils.i("screenTouch", "宿主向上滑动");
					if (this.topPosition)
						this.showMainScreenPluginView(duration, true);
					else
						this.showMainScreenPluginView(duration, false);
				} else if (y < oldY && lastScrollY != y) {
					lastScrollY = y;
					LogUtils.i("screenTouch", "宿主向下滑动");
					if (this.topPosition)
						this.showMainScreenPluginView(duration, false);
					else
						this.showMainScreenPluginView(duration, true);
				} 
			}
		}
	}

	private void animateSwitch(int duration, boolean show) {
		// Target page 0 means show and page 4 means hide. Event 30 is posted even when the page
		// already matches.
		int pagePosition = this.viewFlowLayout.getPageIndex();
		int position;
		if (show) {
			position = 0;
		} else {
			position = 4;
		}

		EventBus.getDefault().post(
				new BusEvent(30,
						Boolean.valueOf(show)));

		if (pagePosition == position)
			return;

		if (viewFlowLayout != null) {
			// acquire and use a sensor
			SensorManager manager = viewFlowLayout.getSensorManager();
			// The sensor listener is registered when showing and unregistered when hiding.
			if (manager != null) {
				if (show) {
					manager.registerListener(ViewFlowLayout.sensorListener,
							viewFlowLayout.getSensorType(),
							SensorManager.SENSOR_DELAY_NORMAL);
				} else {
					manager.unregisterListener(ViewFlowLayout.sensorListener);
				}
			}
		}

		int visibility = View.VISIBLE;
		if (show){
			visibility = View.INVISIBLE;
		}else{
			visibility = View.VISIBLE;
		}
		
		homeView.setVisibility(visibility);
		
		this.viewFlowLayout.setSlideVisibility(position);
		EventBus.getDefault().post(
				new BusEvent(23,
						Integer.valueOf(position)));

		// Any earlier animation is cancelled so that a new switch replaces one still running.
		if (this.showAnimation != null) {
			this.showAnimation.cancel();
		}

		this.showAnimation = this.createScaleAnimation(!show);
		this.showAnimation.setAnimationListener(new Animation.AnimationListener() {
			public final void onAnimationStart(Animation anim0) {
				animating = true;

			}

			public final void onAnimationEnd(Animation anim0) {
				showAnimation.setAnimationListener(null);
				animating = false;
			}

			public void onAnimationRepeat(Animation anim) {

			}
		});
		// A negative duration keeps the default of 700 ms from createScaleAnimation.
		this.showAnimation.setDuration(duration >= 0 ? duration
				: this.showAnimation.getDuration());
		if (this.hideAnimation != null) {
			this.hideAnimation.cancel();
		}

		this.hideAnimation = this.createScaleAnimation(show);
		this.hideAnimation
				.setDuration(duration >= 0 ? duration : this.hideAnimation
						.getDuration());
		// The two animations run in opposite directions: the home view uses the one built with
		// !show, and the flow layout uses the one built with show.
		this.homeView.startAnimation(this.showAnimation);
		this.viewFlowLayout.applyAnimation(this.hideAnimation);
	}

	/**
	 * X scale stays at 1. Y scales from 0 to 1 when rev is true and from 1 to 0 otherwise,
	 * pivoting on the top or bottom edge. Example: rev=true with topPosition set grows downward
	 * from the top edge.
	 */
	private Animation createScaleAnimation(boolean rev) {
		Animation animation = new ScaleAnimation(1.0f, 1.0f, rev ? 0.0f : 1.0f,
				rev ? 1.0f : 0.0f,
				Animation.RELATIVE_TO_SELF, rev ? 0.5f : 1.0f,
				Animation.RELATIVE_TO_SELF, this.topPosition ? 0.0f : 1.0f);
		animation.setDuration(700);
		return animation;
	}

}
