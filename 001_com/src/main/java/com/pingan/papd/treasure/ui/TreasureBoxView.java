/*
 * Shows an animated treasure box and plays its opening frames, either on tap or automatically.
 * Half a second after opening it hides itself and asks its OnShowGiftsListener to show the gifts.
 * handleBoxOpen is the entry point: it may start an advert lookup keyed by the single gift, then
 * calls show, which waits for a tap, or autoOpen, which opens at once. The advert result lands in
 * mTreasureAdData and reaches the gifts listener only if it arrives before the delayed
 * MSG_SHOW_GIFTS message is handled. isOpenedBox blocks a second opening until the next show or
 * autoOpen resets it.
 */
package com.pingan.papd.treasure.ui;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.treasure.model.PromotionBoxModel;
import com.ixrovo.treasure.moduletreasure.b.BitmapFrameAnimator;

import java.util.ArrayList;
import java.util.List;

public class TreasureBoxView extends RelativeLayout implements NoLeakHandler.HandlerCallback {
	private Context mContext;
	private LayoutInflater mInflater;
	private RelativeLayout rootView;
	private ImageView mBoxImage;
	private ImageView mBoxLightImage;
	private Animation mLightRotateAnim;
	private AnimationSet mZoomInOutSet;
	private NoLeakHandler mHandler;
	private static final int MSG_SHOW_GIFTS = 2;

	private static final long CLICK_WAIT_TIME = 300l;
	/**
	 * Delay in milliseconds between starting the opening frames and handing over to the gifts
	 * view.
	 */
	private static final long SHOW_GIFTS_DELAYED_TIME = 500l;
	
	/**
	 * One instance serves both the box image and the light image, so taps on either share the same
	 * double-click window.
	 */
	private NoDoubleClick noDoubleClick = new NoDoubleClick(1500);

	/**
	 * Silver frames play for any box type other than "GOLD". The first frame of each array is also
	 * the resting image that show and autoOpen set.
	 */
	private static final int[] IMGS_SLIVER = new int[]{R.drawable.treasure_sliverbox_1,
		R.drawable.treasure_sliverbox_2,
		R.drawable.treasure_sliverbox_3,
		R.drawable.treasure_sliverbox_4,
		R.drawable.treasure_sliverbox_5};
	
	private static final int[] IMGS_GOLD = new int[]{R.drawable.treasure_goldbox_1,
		R.drawable.treasure_goldbox_2,
		R.drawable.treasure_goldbox_3,
		R.drawable.treasure_goldbox_4,
		R.drawable.treasure_goldbox_5};
	
	/**
	 * Plays IMGS_GOLD or IMGS_SLIVER on mBoxImage, with the value 100 passed to setFrames for each
	 * opening.
	 */
	private BitmapFrameAnimator animationsContainer;
	private OnTreasureBoxListener mOnTreasureBoxListener;
	private OnShowGiftsListener mOnShowGiftsListener;
	/**
	 * Set by show or autoOpen. openBoxInner reads its boxType, so a box must have been shown
	 * before a tap can open it.
	 */
	private PromotionBoxModel.Promotion_Box mBox;
	private boolean isOpenedBox = false;
	
	/**
	 * Advert match for the current box. It is cleared at the start of each handleBoxOpen and
	 * filled asynchronously by requestTreasureAdInfo.
	 */
	private ADNewModel.Api_ADROUTER_AdMatched mTreasureAdData; 
	private ADApiRequest mTreasureAdRequest;
	private String mBusinessCode = "";

	public TreasureBoxView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The application context is kept for loading animations, tracking and advert requests,
		// while the inflater comes from the context that was passed in.
		this.mContext = context.getApplicationContext();
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Delayed messages sent through this handler come back to handleMessage.
		mHandler = new NoLeakHandler(this);
		initView();
	}
	
	public TreasureBoxView(Context context) {
		this(context, null);
	}

	public TreasureBoxView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView() {
		// With attachToRoot true, inflate returns this view itself, so rootView is this layout and
		// its visibility changes hide or show the whole view.
		rootView = (RelativeLayout)mInflater.inflate(R.layout.treasure_box_layout, this, true);
		mBoxImage = (ImageView)rootView.findViewById(R.id.treasure_image_id);
		animationsContainer = new BitmapFrameAnimator(mBoxImage);
		mBoxLightImage = (ImageView)rootView.findViewById(R.id.treasure_light_image_id);
		OnClickListener mOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both images share this listener, so tapping either the box or its light opens
				// the box.
				CrashTrail.getInstance().onClickEventEnter(arg0, TreasureBoxView.class);
				if(noDoubleClick.isDoubleClick()){
					return;
				}
				openBox();
			}
			
		};
		mBoxImage.setOnClickListener(mOnClickListener);
		mBoxLightImage.setOnClickListener(mOnClickListener);
	}

	/**
	 * Both animations are loaded once and reused on later shows. When the zoom set ends, it clears
	 * the box image's animation.
	 */
	private void initAnimator() {
		if (mZoomInOutSet == null) {
			mZoomInOutSet = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.treasure_show_zoom_in_out);
			mZoomInOutSet.setAnimationListener(new Animation.AnimationListener() {
	
				@Override
				public void onAnimationStart(Animation animation) {
	
				}
	
				@Override
				public void onAnimationRepeat(Animation animation) {
	
				}
	
				@Override
				public void onAnimationEnd(Animation animation) {
					mBoxImage.clearAnimation();
				}
	
			});
		}

		if (mLightRotateAnim == null) {
			mLightRotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.treasure_light_rotate);
			mLightRotateAnim.setInterpolator(new LinearInterpolator());
		}
	}
	
	/**
	 * The click is tracked and the listener is notified even when openBoxInner skips because the
	 * box is already open.
	 */
	private void openBox(){
		openBoxInner();
		EventHelper.trackEventWithPairs(mContext, "box_open_click", 
				"打开宝箱", new Pair<String, Object>("box_page", mBusinessCode));
    	
		if(mOnTreasureBoxListener != null){
			mOnTreasureBoxListener.onOpenTreasureBox();
		}
	}

	/**
	 * A "GOLD" box type, in any case, plays the gold frames; every other type plays the silver
	 * ones.
	 */
	private void openBoxInner() {
		if(isOpenedBox){
			PajkLogger.debug("[Treasure] has opened, so not open box");
			return;
		}
		isOpenedBox = true;
		if("GOLD".equalsIgnoreCase(mBox.boxType)){
			animationsContainer.setFrames(IMGS_GOLD, 100).start();
		}else{
			animationsContainer.setFrames(IMGS_SLIVER, 100).start();
		}
		// After 500 ms handleMessage hides this view and calls the gifts listener with whatever
		// advert data has arrived by then.
		mHandler.sendEmptyMessageDelayed(MSG_SHOW_GIFTS, SHOW_GIFTS_DELAYED_TIME);
	}
	
	/**
	 * An advert lookup is made only when the box holds exactly one non-null gift. PIECES, COUPON
	 * and DEFAULT_COUPON gifts use their gift name as the keyword, and GOLD gifts use a fixed
	 * keyword. Other types, or an empty name, request nothing. Any exception here is printed, and
	 * the box is still shown or opened.
	 */
	void handleBoxOpen(boolean isOpenBox, PromotionBoxModel.Promotion_Box box, String bizCode) {
		mTreasureAdData = null;
		try {
			if(box != null && box.boxGiftList != null && box.boxGiftList.size() == 1 && box.boxGiftList.get(0) != null){
				PromotionBoxModel.Promotion_BoxGift giftData = box.boxGiftList.get(0);
				if("PIECES".equalsIgnoreCase(giftData.giftType)){
					if(!TextUtils.isEmpty(giftData.giftName)) {
						requestTreasureAdInfo(giftData.giftName);
					}
				} else if("GOLD".equalsIgnoreCase(giftData.giftType)) {
					// 健康金宝箱
					requestTreasureAdInfo("健康金");
				} else if("COUPON".equalsIgnoreCase(giftData.giftType) || "DEFAULT_COUPON".equalsIgnoreCase(giftData.giftType)) {
					if(!TextUtils.isEmpty(giftData.giftName)) {
						requestTreasureAdInfo(giftData.giftName);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// True skips waiting for a tap and opens the box immediately.
		if(isOpenBox) {
			autoOpen(box, bizCode);
		} else {
			show(box,bizCode);
		}
	}
	
	/**
	 * A null box or box type hides the view instead. Each show resets isOpenedBox so the new box
	 * can be opened, and starts the zoom on the box and the rotation on the light.
	 */
	public void show(PromotionBoxModel.Promotion_Box box, String businessCode) {
		if(box == null || box.boxType == null){
			hide();
			PajkLogger.error("[Treasure]when show treasurebox, box or boxtype is null");
			return;
		}
		if("GOLD".equalsIgnoreCase(box.boxType)){
			mBoxImage.setImageResource(R.drawable.treasure_goldbox_1);
		}else{
			mBoxImage.setImageResource(R.drawable.treasure_sliverbox_1);
		}
		mBox = box;
		rootView.setVisibility(VISIBLE);
		initAnimator();
		mBoxImage.startAnimation(mZoomInOutSet);
		mBoxLightImage.startAnimation(mLightRotateAnim);
		
		mBusinessCode = businessCode;
		isOpenedBox = false;
		
		EventHelper.trackEventWithValue(mContext, "pajk_duojin_chestbox_show", "步步夺宝---宝箱展示");
		PajkLogger.debug("[Treasure]show box");
	}
	
	/**
	 * Works like show, but without the zoom animation or the show event, and opens at once after
	 * resetting isOpenedBox.
	 */
	public void autoOpen(PromotionBoxModel.Promotion_Box box, String businessCode) {
		if(box == null || box.boxType == null){
			hide();
			return;
		}
		if("GOLD".equalsIgnoreCase(box.boxType)){
			mBoxImage.setImageResource(R.drawable.treasure_goldbox_1);
		}else{
			mBoxImage.setImageResource(R.drawable.treasure_sliverbox_1);
		}
		mBox = box;
		rootView.setVisibility(VISIBLE);
		initAnimator();
		mBoxLightImage.startAnimation(mLightRotateAnim);
		
		mBusinessCode = businessCode;
		isOpenedBox = false;
		
		openBoxInner();
	}

	/**
	 * Clears both view animations before going GONE; the frame animator is not told to stop here.
	 */
	protected void hide() {
		mBoxImage.clearAnimation();
		mBoxLightImage.clearAnimation();
		rootView.setVisibility(GONE);
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == MSG_SHOW_GIFTS){
			// The box is hidden before the gifts callback, so box and gifts are never on screen
			// together.
			hide();
			showGiftsView();
		}
	}
	
	public void setOnTreasureBoxListener(OnTreasureBoxListener listener){
		mOnTreasureBoxListener = listener;
	}
	
	protected void setOnShowGiftsListener(OnShowGiftsListener listener){
		mOnShowGiftsListener = listener;
	}
	
	private void showGiftsView() {
		if(mOnShowGiftsListener != null){
			mOnShowGiftsListener.onShowGifts(mTreasureAdData);
		}
		PajkLogger.debug("[Treasure]show gift");
	}
	
	public void destoryTreasure(){
		
	}
	
	public interface OnTreasureBoxListener {
		public void onOpenTreasureBox();
	}
	
	protected interface OnShowGiftsListener {
		public void onShowGifts(ADNewModel.Api_ADROUTER_AdMatched adMatched);
	}

	/**
	 * Sends one keyword with one fixed advert code. Only the first match of a non-empty response
	 * is kept, and an error leaves mTreasureAdData null.
	 */
	private void requestTreasureAdInfo(String title) {
		if(TextUtils.isEmpty(title)) {
			return;
		}
		// The request object is created on first use and reused until the view is detached.
		if(mTreasureAdRequest == null) {
			mTreasureAdRequest = new ADApiRequest(mContext);
		}
		ArrayList<String> keyword = new ArrayList<String>();
		keyword.add(title);

		String[] advertCode = new String[1];
		advertCode[0] = "WR012";
		List<String> list = new ArrayList<String>();
		list.add(advertCode[0]);

		mTreasureAdRequest.request(list, keyword, new OnADResultListener() {
			@Override
			public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse response) {
				if(response != null && response.adResponse != null && response.adResponse.size() > 0) {
					mTreasureAdData = response.adResponse.get(0);
				}
			}

			@Override
			public void onError(String errorMsg) {

			}
		});
	}
	
	/**
	 * Dropping the request makes the next requestTreasureAdInfo build a new one. A callback
	 * already in flight can still set mTreasureAdData.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(mTreasureAdRequest != null){
			mTreasureAdRequest = null;
		}
	}
}
