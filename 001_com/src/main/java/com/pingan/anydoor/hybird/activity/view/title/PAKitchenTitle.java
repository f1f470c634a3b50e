/*
 * Builds a title bar for an Activity from the rym_title_bar layout. The bar has a back area, a
 * close button, a title, an optional service icon and a right menu that opens a SharePopupWindow.
 * Clicks and popup events go to a single PAKitchenTitleListener, which also supplies the share
 * data when the popup opens. Text and background colours are static fields shared by all bars;
 * they are read when a bar is built and each time its popup is shown, so set them before creating
 * the bar. setTitleText measures the side views to choose the title's margins, and ten quick taps
 * on the title open DeviceInfoDialog when config switch 7 is on.
 */
package com.pingan.anydoor.hybird.activity.view.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.anydoor.h5container.R;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.hfbitmapfun.FailReason;
import com.pingan.anydoor.library.hfbitmapfun.ImageFetcher;
import com.pingan.anydoor.library.hfbitmapfun.ImageLoadingListener;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.common.configure.AnydoorConfigConstants;
import com.pingan.anydoor.sdk.common.configure.InitialConfig;
import com.pingan.anydoor.sdk.common.utils.ImageFetcherUtil;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.extramodule.share.shareDB.ShareEntity;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class PAKitchenTitle extends RelativeLayout {
	public static final String TAG = "PAKitchenTitle";
	private Activity activity;
	private PAKitchenTitleListener listener;
	
	private TextView titleView;
	private View backView;
	private TextView closeButton;
	private ImageView serviceIcon;

	private View rightMenuLayout;
	private SharePopupWindow popupMenu;
	private boolean showByH5;

	/**
	 * Static, so a change applies to every bar built afterwards and to each popup shown
	 * afterwards. A bgColor of 0 keeps the layout's own background.
	 */
	private static int txtColor = Color.parseColor("#333333");
	private static int bgColor;

	/**
	 * Set by the width helpers on each call; -1 until the first measurement.
	 */
	private int backWidth = -1;
	private int closeWidth = -1;
	private int rightWidth = -1;
	private String curUrl = "";
	/**
	 * Counts title taps in the current burst. It is volatile because resetClickTask clears it on a
	 * pool thread.
	 */
	private volatile int clickCount = 0;
	/**
	 * Time of the latest title tap in milliseconds; -1 before any tap.
	 */
	private long lastClickTime = -1;
	
	// 距上次点击超过200ms后清零点击计数
	private Runnable resetClickTask = new Runnable() {
		@Override
		public void run() {   
			// Polls every 200ms and exits only after a full 200ms passes with no new tap, then
			// clears the count. Example: with taps at 0, 150 and 300ms, the checks at 200 and
			// 400ms see gaps of 50 and 100ms, so the count is reset at about 600ms.
			do {
				SystemClock.sleep(200);
			} while(-1 != lastClickTime 
					&& Math.abs(System.currentTimeMillis() - lastClickTime) <= 200);
			clickCount = 0; 						
		}
	};
	 
	/**
	 * Implemented by the host. Besides the click callbacks, it supplies whether sharing is allowed
	 * and the ShareEntity, both read when the popup opens.
	 */
	public interface PAKitchenTitleListener {
		boolean isShareAllowed();
		ShareEntity getShareEntity();

		void onShareFinished();

		void onMenuShown();

		void onMenuDismissed();

		void onMenuItemClicked(String actionHint, String actionName);

		/**
		 * 返回按钮被点击时调用
		 */
		void onBackClicked();

		/**
		 * 关闭按钮被点击调用
		 */
		void onCloseClicked();
	}

	public PAKitchenTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PAKitchenTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PAKitchenTitle(Context context) {
		super(context);
		initView(context);
	}

	public static void setBgColor(int color) {
		bgColor = color;			
	}

	/**
	 * Also recolours the back, close and more icons through their own static setters, so icons
	 * built later match the text.
	 */
	public static void setTxtColor(int color) {
		txtColor = color;		
		PaKitchenBackMenu.setColor(txtColor);
		PAKitchenCloseMenu.setColor(txtColor);
		PAKitchenMoreMenu.setColor(txtColor);
	}


	public void showRightMenu() {
		rightMenuLayout.setVisibility(View.VISIBLE);
	}

	public void hideRightMenu() {
		rightMenuLayout.setVisibility(View.GONE);
	}

	/**
	 * Kept for bindMoreMenu's click data and passed on to the popup when one exists.
	 */
	public void setCurUrl(String curUrl) {
		this.curUrl = curUrl;
		if (null != popupMenu) {
			popupMenu.setPageUrl(curUrl);
		}
	}

	/**
	 * Needs popupMenu, which initView creates and releasePopup clears.
	 */
	public void setPopupTopVisible(boolean visible) {
		popupMenu.setPersonalEnabled(visible);
	}

	public void setPopupBottomVisible(boolean visible) {
		popupMenu.setShareEnabled(visible);
	}

	public void updatePopupState() {
		popupMenu.refreshShareLayout(listener.isShareAllowed());
	}

	/**
	 * Returns the pixel width of the current title text, taken from its paint's text bounds rather
	 * than from the view's width.
	 */
	private int getTitleWidth(){
		String armsTitle = titleView.getText().toString();
		Rect armsTextBounds = new Rect();
		Paint paint = titleView.getPaint();
		paint.getTextBounds(armsTitle, 0, armsTitle.length(), armsTextBounds);
		return armsTextBounds.width();
	}

	/**
	 * Only an Activity context builds the bar; with any other context nothing is inflated and the
	 * view fields stay null.
	 */
	private void initView(Context context) {
		Logger.e("debug===", "startcreateTitle=" + System.currentTimeMillis());
		if(context instanceof Activity){
			activity = (Activity) context;
		}else {
			return;
		}
		View contentview = inflate(activity, R.layout.rym_title_bar, null);
		if(null == contentview){
			return;
		}
		// The content gets the fixed rym_share_title_height instead of wrapping its children.
		int titleHeight = (int) getResources().getDimension(R.dimen.rym_share_title_height);
		addView(contentview, new LayoutParams(
				LayoutParams.MATCH_PARENT, titleHeight));
 
		titleView = (TextView) contentview.findViewById(R.id.rym_title_textview);
		backView = contentview.findViewById(R.id.rym_kitchen_left_back_layout);
		closeButton = (TextView) contentview.findViewById(R.id.rym_left_close_btn);
		rightMenuLayout = contentview.findViewById(R.id.rym_kitchen_right_menu_layout);
		serviceIcon = (ImageView) contentview.findViewById(R.id.rym_kitchen_right_pingan_is_here);
		// Hidden until loadServiceIcon makes it visible.
		serviceIcon.setVisibility(View.GONE);
		((TextView) findViewById(R.id.rym_kitchen_back)).setTextColor(txtColor);

		// The right menu starts hidden; showRightMenu reveals it.
		hideRightMenu();

		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PAKitchenTitle.class);
				if(null != listener){
					listener.onBackClicked();
				}
			}
		});

		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PAKitchenTitle.class);
				if(null != listener){
					listener.onCloseClicked();
				}
			}
		});

		if (null == popupMenu) {
			popupMenu = new SharePopupWindow(activity);
			// Forwards popup events to the host listener: onRefresh calls onMenuShown,
			// onPersonalCenter calls onMenuDismissed, onTrackEvent calls onMenuItemClicked and
			// onBeforeShow calls onShareFinished.
			popupMenu.setListener(new SharePopupWindow.SharePopupListener() {
				@Override
				public void onRefresh() {
					if(null != listener){
						listener.onMenuShown();
					}
				}

				@Override
				public void onPersonalCenter() {
					if(null != listener){
						listener.onMenuDismissed();
					}
				}

				@Override
				public void onTrackEvent(String actionHint, String actionName) {
					if(null != listener){ 
						listener.onMenuItemClicked(actionHint, actionName);
					}
				}

				@Override
				public void onBeforeShow() { 
					if(null != listener){
						listener.onShareFinished();
					}
				}
			});
			// Colours are set here and again on each show in showPopupMenu, so later static
			// changes still reach the popup.
			if(bgColor != 0){
				popupMenu.setTitleBarColor(bgColor);
			}
			closeButton.setTextColor(txtColor);
			popupMenu.setTitleColor(txtColor);
		}


		if(bgColor != 0){
			View titleContainer =  findViewById(R.id.rym_kitchen_container);
			titleContainer.setBackgroundColor(bgColor);
		}
		titleView.setTextColor(txtColor);

		// The hidden trigger for DeviceInfoDialog is wired only when config switch 7 is on.
		if (InitialConfig.getInstance().getSwitch(7)) {
			titleView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, PAKitchenTitle.class);
					lastClickTime = System.currentTimeMillis();
					// The first tap of a burst starts the reset task; later taps only move
					// lastClickTime forward, which keeps that task waiting.
					if (clickCount == 0) {
						RymThreadPoolUtil.getThreadPool().execute(resetClickTask);
					}
					// 连续点击十次，触发
					++clickCount;
					// Ten taps with no gap longer than about 200ms open the dialog, and the count
					// starts again from zero.
					if (clickCount >= 10) {
						clickCount = 0;
						DeviceInfoDialog.showDeviceInfoDialog(getContext());
					}	
				}
			});
		}
	}
	
	/**
	 * Replaces the right menu's click handler. Each click reports 新导航/更多 to the listener and opens
	 * the popup with showByH5 false.
	 */
	public void bindMoreMenu(final PluginInfo pluginInfo) {
        rightMenuLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PAKitchenTitle.class);
                // eMap gathers the plugin id, idea id, category and page URL, using empty strings
                // when pluginInfo or curUrl is null.
                Map<String, String> eMap = new HashMap<String, String>();
                if (pluginInfo != null) {
                    eMap.put("Pluginid", pluginInfo.pluginUid);
                    eMap.put("IdeaId", pluginInfo.getIdeaId());
                    eMap.put("Category", AnydoorConfigConstants.getClassTypeStr());
                } else {
                    eMap.put("Pluginid", "");
                    eMap.put("IdeaId", "");
                    eMap.put("Category", AnydoorConfigConstants.getClassTypeStr());
                }
                final String curUrl2 = curUrl == null ? "" : curUrl;
                eMap.put("PageURL", curUrl2);
                listener.onMenuItemClicked("新导航", "更多");
                showPopupMenu(v, false, true);
            }
        });
	}

	public boolean isShowByH5() {
		return showByH5;
	}

	public void setShowByH5(boolean showByH5) {
		this.showByH5 = showByH5;
	}

	/**
	 * Entry point for opening the popup from the page; it passes showByH5 true.
	 */
	public void showPopupAt(View anchorView, boolean isShare) {
		showPopupMenu(anchorView, true, isShare);
	}

	/**
	 * Records who opened the popup, both in the instance flag and in the static
	 * SharePopupWindow.pageInvoked, and builds a new popup if releasePopup dropped the old one.
	 */
	public void showPopupMenu(View anchorView, boolean showByH5, boolean isShare) {
		setShowByH5(showByH5);
		if (null == popupMenu) {
			popupMenu = new SharePopupWindow(getContext());
		}
		SharePopupWindow.pageInvoked = showByH5;
		// A popup that is already showing is left as it is. Without a listener nothing is shown,
		// because the share state and share entity come from the listener.
		if (!popupMenu.isShowing()) {
			if (listener != null) {
				popupMenu.setShareLayoutShown(listener.isShareAllowed());
				popupMenu.setShareEntity(listener.getShareEntity());
				popupMenu.setTitle(titleView.getText().toString(), (RelativeLayout.LayoutParams) titleView.getLayoutParams(), titleView.getGravity());
				if(bgColor != 0){
					popupMenu.setTitleBarColor(bgColor);
				}
				popupMenu.setTitleColor(txtColor);
				popupMenu.showWithAnimation(anchorView.getRootView());
			}
		}
	}
	
	public void setLeftCloseBtnVisible(int visible) {
		closeButton.setVisibility(visible);
	}
 
	public int getLeftCloseBtnVisible() {
		return closeButton.getVisibility();
	}
	
	/**
	 * Chooses the margins from the side views' measured widths. Only INVISIBLE takes the first
	 * branch; GONE counts as shown. Example: with back 100px and close 80px, viewMergin is 180. On
	 * a 1080px screen, a title narrower than 1080 - 360 = 720px is centred between 180px margins.
	 * A wider title is left-aligned, with the right margin set to the right menu's width.
	 */
	public void setTitleText(String title) {
		LayoutParams lp = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
		if(closeButton.getVisibility() == View.INVISIBLE){
			lp.leftMargin = getBackViewWidth();
			lp.rightMargin = getBackViewWidth();
			titleView.setGravity(Gravity.CENTER);
		}else{
			int viewMergin = getBackViewWidth() + getCloseViewWidth();
			if (getTitleWidth() < Tools.getScrenWidth(getContext()) - viewMergin * 2) {
				lp.leftMargin = viewMergin;
				lp.rightMargin = viewMergin;
				titleView.setGravity(Gravity.CENTER);
			} else {
				lp.leftMargin = viewMergin;
				lp.rightMargin = getRightViewWidth();
				titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			}
		}
		titleView.setLayoutParams(lp);
		titleView.setText(title);
	}

	private int getBackViewWidth() {
		// measure(0, 0) passes UNSPECIFIED specs, so the view reports its wanted size without
		// parent limits, and this works before layout.
		backView.measure(0, 0);
		LayoutParams lp = (RelativeLayout.LayoutParams) backView.getLayoutParams();
		int padding_2 = (int) getResources().getDimension(R.dimen.rym_comm_padding_size_2);
		// Adds both margins and rym_comm_padding_size_2 to the measured width.
		backWidth = backView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + padding_2;
		return backWidth;
	}

	private int getCloseViewWidth() {
		closeButton.measure(0, 0);
		LayoutParams lpc = (RelativeLayout.LayoutParams) backView.getLayoutParams();
		closeWidth = closeButton.getMeasuredWidth() + lpc.leftMargin + lpc.rightMargin;
		return closeWidth;
	}

	private int getRightViewWidth() {
		rightMenuLayout.measure(0, 0);
		LayoutParams rightLp = (RelativeLayout.LayoutParams) rightMenuLayout.getLayoutParams();
		rightWidth = rightMenuLayout.getMeasuredWidth() + rightLp.leftMargin + rightLp.rightMargin;
		return rightWidth;
	}

	public void setPAKitchenTitleListener(PAKitchenTitleListener listener) {
		this.listener = listener;
	}

	/**
	 * Clears the popup's back icon and drops the popup. setPopupTopVisible, setPopupBottomVisible
	 * and updatePopupState all use it, while showPopupMenu builds a new one.
	 */
	public void releasePopup() {
		if (null != popupMenu) {
			popupMenu.clearBackIcon();
			popupMenu = null;
		}
	}

	/**
	 * Reports an exposure event, shows a placeholder drawable, then loads dotImageUrl through the
	 * shared ImageFetcher. The listener parameter shadows the field: it is the icon's click
	 * handler, not the title listener.
	 */
	public void loadServiceIcon(String dotImageUrl, final OnClickListener listener) {
		if (serviceIcon == null) {
			return;
		}
		if (this.listener != null) {
            this.listener.onMenuItemClicked("新导航", "图片按钮曝光");
        }
		serviceIcon.setClickable(true);
		serviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.rym_h5_title_service));
		ImageFetcher mImageFetcher = ImageFetcherUtil.getImageFetcher();
		if (null != mImageFetcher) {
			mImageFetcher.loadImage(dotImageUrl, new ImageLoadingListener(){

				@Override
				public void onLoadingStarted(String imageUri) {
				}

				@Override
				public void onLoadingFailed(String imageUri, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(final String imageUri, final Bitmap loadedBitmap) {
					 // Posted to the main looper so setImageBitmap runs on the UI thread,
					 // whichever thread delivers the callback.
					 Handler handler = new Handler(Looper.getMainLooper());
					 handler.post(new Runnable() {
						 @Override
						 public void run() {
							 serviceIcon.setImageBitmap(loadedBitmap);
						}
					 });
				}

				@Override
				public void onLoadingCancelled(String imageUri) {
				}

				@Override
				public void onLoadingCompleteWithStream(String imageUri,
						Bitmap loadedBitmap, FileInputStream is) {
				}
				
			});
			// Visibility is set only when a fetcher exists. Without a click handler, the icon
			// keeps its space but stays invisible.
			if (null == listener) {
				serviceIcon.setVisibility(View.INVISIBLE);
			} else {
				serviceIcon.setVisibility(View.VISIBLE);
				serviceIcon.setOnClickListener(listener);
			}
		}
	}
}
