/*
 * Shows a popup that reveals the gifts found in a treasure box. It chooses among an empty state, a
 * single-gift card, a multi-gift list and an ad card that carries the gift. show() is the single
 * public entry point: it records the page tag, places the rule link, and works out the share mode.
 * It then routes to one show* method by gift count, gift type and whether the ad has a usable
 * first creative. Each show* method toggles the shared child views and sets the exchangeable flag,
 * then calls updateButtons or updateAdButtons, which read sharable and exchangeable to decide
 * which action buttons appear. Button taps open links, report analytics events, and close through
 * the registered close listener or hand off to the share listener.
 */
package com.pingan.papd.treasure.ui;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.advertmodule.newData.image.TreasurePopView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.treasure.adapter.TreasureGiftsAdapter;
import com.pingan.papd.treasure.model.PromotionBoxModel;
import com.pingan.papd.treasure.ui.widget.TreasureEventUtil;
import com.pingan.papd.treasure.util.TreasureUtil;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.SchemeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom RelativeLayout that inflates its own layout and keeps references to every child it
 * toggles. The single-gift, list, empty and ad sections share one parent, so each show* method
 * must set the visibility of every section it does not use.
 */
public class TreasureGiftsView extends RelativeLayout {
	private Context appContext;
	private LayoutInflater inflater;
	RelativeLayout rootView,giftLayout,emptyGiftLayout,giftsRootLayout;
	private TreasureGiftsAdapter giftsAdapter;

	RelativeLayout 		singleGiftLayout;
	RelativeLayout		singleGiftIconLayout;
	ImageView				singleGiftIcon;
	RelativeLayout		singleGiftNameLayout;
	TextView					singleGiftName;
	TextView					singleGiftNumber;
	RelativeLayout		pieceProcessLayout;
	ProgressBar				pieceProgressBar;
	TextView					piecePercent;
	TextView				 couponUseButton;
	TextView					singleGiftSubtitle;
	ListView 					multiGiftsListView;
	RelativeLayout		ruleLayout;
	TextView					ruleText;
	TextView					emptyIknowButton;
	Button						knowButton;
	Button						exchangeButton;
	Button						shareButton;
	ImageView 				puzzleImage;
	/**
	 * Set from the box's shareType in show() before any show* method runs; updateButtons and
	 * updateAdButtons read it to decide whether a share button can replace the exchange button.
	 */
	private boolean 	sharable;
	/**
	 * Recomputed by every gift-showing path before the button update. It is also sent as "Y"/"N"
	 * in the exchange click event, so it reflects whichever gift was shown most recently.
	 */
	private boolean 	exchangeable = false;
	/**
	 * One guard instance is consulted by the know, exchange and share buttons, by their ad-card
	 * twins, by the ad coupon text and by the rule links. Taps on different buttons therefore pass
	 * through the same guard.
	 */
	private NoDoubleClick clickGuard = new NoDoubleClick(1500);
	OnCloseTreasureListener closeListener;
	/**
	 * Loaded lazily by prepareShowAnimation and reused on every later show() call.
	 */
	private AnimationSet 	showAnimation;

	/**
	 * Page tag given to show(); every analytics event from the listeners below attaches it as
	 * "box_page".
	 */
	private String boxPage;

	

	CardView					adGiftsCard;
	private TreasurePopView 	adPopView;
	private ImageView			adImage, adImageBg;
	private TextView 			adTitle;
	private ProgressBar			adPieceProgress;
	private TextView 			adPieceProgressText;
	private TextView 			adPieceContent;
	private TextView 			adCouponText;
	private TextView 			adGoldContent;
	private TextView 			adLinkText;
	private TextView 			adIknowButton;
	private TextView 			adExchangeButton;
	private TextView 			adShareButton;

	/**
	 * Width and height of the ad picture in pixels, joined with "x". For example, dimensions of
	 * 300 and 200 give "300x200".
	 */
	private String adSizeText;
	
	
    /**
     * Stores the application context because the click listeners use it after show() returns, and
     * builds adSizeText before initView so the text is ready before any view is bound.
     */
    public TreasureGiftsView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
		appContext = context.getApplicationContext();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adSizeText = getResources().getDimensionPixelOffset(R.dimen.treasure_ad_pic_width) + "x" + getResources().getDimensionPixelOffset(R.dimen.treasure_ad_pic_height);
		initView();
    }

    /**
     * Code-only constructor; passes a null attribute set and a default style of 0.
     */
    public TreasureGiftsView(Context context) {
    	this(context, null, 0);
    }
    /**
     * Inflation constructor; forwards to the three-argument form with a default style of 0.
     */
    public TreasureGiftsView(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    }

    private void initView(){
		// With attachToRoot set to true, inflate returns the parent it was given, so rootView is
		// this view itself. Setting rootView's visibility therefore shows or hides the whole
		// component.
		rootView = (RelativeLayout)inflater.inflate(R.layout.treasure_display_gifts_layout, this, true);
		giftsRootLayout= (RelativeLayout)rootView.findViewById(R.id.tr_gifts_root_layout_id);
		puzzleImage 	 = (ImageView)rootView.findViewById(R.id.iv_tr_puzzle);
		giftLayout =(RelativeLayout)rootView.findViewById(R.id.tr_gifts_layout_id);
		emptyGiftLayout = (RelativeLayout)rootView.findViewById(R.id.tr_empty_gift_layout_id);
		emptyIknowButton =(TextView)rootView.findViewById(R.id.tr_empty_iknow_id);
		adGiftsCard = (CardView)rootView.findViewById(R.id.cv_ad_gifts_layout_id);

		// Both helpers search inside giftLayout and adGiftsCard, so those two containers must be
		// found before either helper is called.
		initGiftViews();
		initAdViews();

		// The empty-state button closes the popup and only records the tap; unlike the other
		// buttons it does not check clickGuard.
		emptyIknowButton.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
			notifyClose();
		    }
		});
    }

	/**
	 * Caches the single-gift, list, rule and button children of giftLayout, then wires the three
	 * bottom buttons. The coupon button is wired later, in showCouponGift, because its click needs
	 * the gift.
	 */
	private void initGiftViews() {
		singleGiftLayout 		= (RelativeLayout)giftLayout.findViewById(R.id.tr_single_gift_layout_id);
		singleGiftIconLayout 	= (RelativeLayout)giftLayout.findViewById(R.id.tr_single_gift_icon_layout_id);
		singleGiftIcon 			= (ImageView)giftLayout.findViewById(R.id.tr_single_gift_icon_id);
		singleGiftNameLayout 	= (RelativeLayout)giftLayout.findViewById(R.id.tr_single_gift_name_layout_id);
		singleGiftName 			= (TextView)giftLayout.findViewById(R.id.tr_single_gift_name_id);
		singleGiftNumber 		= (TextView)giftLayout.findViewById(R.id.tr_single_gift_number_id);
		pieceProcessLayout 		= (RelativeLayout)giftLayout.findViewById(R.id.tr_single_piece_process_layout);
		pieceProgressBar 		= (ProgressBar)giftLayout.findViewById(R.id.tr_single_piece_progressBar_id);
		piecePercent 			= (TextView)giftLayout.findViewById(R.id.tr_single_piece_percent_id);
		couponUseButton	 		= (TextView)giftLayout.findViewById(R.id.tv_single_coupon_instant_use);
		singleGiftSubtitle 		= (TextView)giftLayout.findViewById(R.id.tr_single_gift_subtitle_id);
		multiGiftsListView 		= (ListView)giftLayout.findViewById(R.id.tr_multi_gifts_listview_id);
		ruleLayout 		 		= (RelativeLayout)giftLayout.findViewById(R.id.treasure_rule_layout);
		ruleText 		 		= (TextView)giftLayout.findViewById(R.id.treasure_rule_text);
		knowButton 		 		= (Button)giftLayout.findViewById(R.id.bt_treasurebox_know);
		exchangeButton 	 		= (Button)giftLayout.findViewById(R.id.treasure_exchange_id);
		shareButton 	 		= (Button)giftLayout.findViewById(R.id.bt_treasurebox_share);

		knowButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
					// A tap rejected by the shared guard returns before closing the popup or
					// reporting anything.
					if(clickGuard.isDoubleClick()) return;
					notifyClose();
					Map<String, Object> eventParams = new HashMap<String, Object>();
					eventParams.put("box_page", boxPage);
					EventHelper.onEvent(appContext, "pajk_warehouse_gift_iknow_click", "礼品弹框关闭", eventParams);
				}
			});
		
		exchangeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
				if(clickGuard.isDoubleClick()) return;
				// The link target is not in the gift data; it comes from the environment
				// configuration under the key "TreasureBoxRepository". The popup closes after the
				// link is opened.
				String schemeCode = EnvWrapper.getConfigContent("TreasureBoxRepository");
				ExecuteSchemeUtil.openLink(appContext.getApplicationContext(), schemeCode);
				notifyClose();
				Map<String, Object> eventParams = new HashMap<String, Object>();
				eventParams.put("exchange_able", exchangeable ? "Y" : "N");
				eventParams.put("box_page", boxPage);
				EventHelper.onEvent(appContext, "gift_click", "查看礼物", eventParams);
			}
		});

		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
				if(clickGuard.isDoubleClick()) return;
				// Share hides this view instead of calling notifyClose, so the close listener is
				// not told. The share listener then shows its own view.
				hide();
				if(shareGiftListener != null) {
					shareGiftListener.showShareView();
				}
				Map<String, Object> eventParams = new HashMap<String, Object>();
				eventParams.put("box_page", boxPage);
				// The event title uses the same string choice as the share button label in
				// updateButtons, picked by whether a share already happened today.
				boolean hasShared = TreasureUtil.hasSharedMapTreasureToday(appContext);
				eventParams.put("title",hasShared?getResources().getString(R.string.map_treasure_share_normal):getResources().getString(R.string.map_treasure_share_first));
				EventHelper.onEvent(appContext, "pajk_warehouse_gift_iknow_click_addshare", "礼品弹框分享", eventParams);
			}
		});
	}

	/**
	 * Mirrors initGiftViews for the ad card. Its three buttons repeat the close, exchange and
	 * share behaviour of the plain buttons, including the event names and the shared guard.
	 */
	private void initAdViews() {
		RelativeLayout bottomAdRootLayout = (RelativeLayout)adGiftsCard.findViewById(R.id.rl_treasure_ad_bottom);
		// The picture, title and progress children sit inside the card's bottom layout, while the
		// pop picture and buttons are found directly on the card.
		bindAdViews(bottomAdRootLayout);
		adPopView = (TreasurePopView)adGiftsCard.findViewById(R.id.iv_ad_pic);
		adIknowButton = (TextView)adGiftsCard.findViewById(R.id.tv_ad_treasurebox_iknow);
		adExchangeButton = (TextView)adGiftsCard.findViewById(R.id.tv_ad_treasurebox_exchange_bt);
		adShareButton = (TextView)adGiftsCard.findViewById(R.id.tv_ad_treasurebox_share_bt);

		adIknowButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
				if(clickGuard.isDoubleClick()) return;
				notifyClose();
				Map<String, Object> eventParams = new HashMap<String, Object>();
				eventParams.put("box_page", boxPage);
				EventHelper.onEvent(appContext, "pajk_warehouse_gift_iknow_click", "礼品弹框关闭", eventParams);
			}
		});

		adExchangeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
				if(clickGuard.isDoubleClick()) return;
				String schemeCode = EnvWrapper.getConfigContent("TreasureBoxRepository");
				ExecuteSchemeUtil.openLink(appContext.getApplicationContext(), schemeCode);
				notifyClose();
				Map<String, Object> eventParams = new HashMap<String, Object>();
				eventParams.put("exchange_able", exchangeable ? "Y" : "N");
				eventParams.put("box_page", boxPage);
				EventHelper.onEvent(appContext, "gift_click", "查看礼物", eventParams);
			}
		});

		adShareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
				if(clickGuard.isDoubleClick()) return;
				hide();
				if(shareGiftListener != null) {
					shareGiftListener.showShareView();
				}
				Map<String, Object> eventParams = new HashMap<String, Object>();
				eventParams.put("box_page", boxPage);
				boolean hasShared = TreasureUtil.hasSharedMapTreasureToday(appContext);
				eventParams.put("title",hasShared?getResources().getString(R.string.map_treasure_share_normal):getResources().getString(R.string.map_treasure_share_first));
				EventHelper.onEvent(appContext, "pajk_warehouse_gift_iknow_click_addshare", "礼品弹框分享", eventParams);
			}
		});
	}

	/**
	 * A missing bottom layout leaves all the ad child fields null, and later calls in bindAdGift
	 * depend on them being set.
	 */
	private void bindAdViews(RelativeLayout parent) {
		if (parent == null) return;
		adImage = (ImageView)parent.findViewById(R.id.iv_t_ad);
		adImageBg = (ImageView)parent.findViewById(R.id.iv_t_ad_bg);
		adTitle = (TextView)parent.findViewById(R.id.tv_t_ad_title);
		adPieceProgress = (ProgressBar)parent.findViewById(R.id.pb_t_ad_pieces);
		adPieceProgressText = (TextView)parent.findViewById(R.id.pb_t_ad_pieces_tv);
		adPieceContent = (TextView)parent.findViewById(R.id.tv_t_ad_pieces_content);
		adCouponText = (TextView)parent.findViewById(R.id.tv_t_ad_coupon);
		adGoldContent = (TextView)parent.findViewById(R.id.tv_t_ad_gold_content);
		adLinkText = (TextView)parent.findViewById(R.id.tv_t_ad_link);

		// Uses INVISIBLE rather than GONE, so the link keeps its space. show() makes it visible
		// only when the box has action text and an ad card is used.
		adLinkText.setVisibility(INVISIBLE);
	}

	/**
	 * The loaded animation is cast to AnimationSet, so the animation resource must have a set as
	 * its root element. Once the animation ends, the listener clears it from giftsRootLayout.
	 */
	private void prepareShowAnimation(){
		if(showAnimation == null){
			showAnimation =(AnimationSet) AnimationUtils.loadAnimation(appContext, R.anim.treasure_show_gift_anim);
			showAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}
				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationEnd(Animation animation) {
					giftsRootLayout.clearAnimation();
				}
			});
		}
	}

	/**
	 * Used as the fallback whenever the gift, box or ad data is missing or unknown. Only the empty
	 * layout stays visible, and no button update runs.
	 */
	private void showEmptyState(){
		rootView.setVisibility(VISIBLE);
		emptyGiftLayout.setVisibility(VISIBLE);
		giftLayout.setVisibility(GONE);
		adGiftsCard.setVisibility(GONE);
	}

	/**
	 * Shows a puzzle-piece gift without an ad. It uses the puzzle background and puzzleImage in
	 * place of the icon, a progress bar of pieces collected, and a subtitle that tells the user
	 * how many pieces are needed or that the gift can be exchanged.
	 */
	private void showSingleGift(final PromotionBoxModel.Promotion_BoxGift gift){
		if(gift == null) {
			showEmptyState();
			return;
		}

		// setBackground exists only from API 16 (Jelly Bean); older devices take the deprecated
		// setBackgroundDrawable path with the same drawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			giftLayout.setBackground(getResources().getDrawable(R.drawable.treasure_puzzle_bg));
		} else {
			giftLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_puzzle_bg));
		}

		// The icon frame is made INVISIBLE, not GONE, so it keeps its space while puzzleImage
		// shows the piece artwork.
		singleGiftIconLayout.setVisibility(View.INVISIBLE);
		puzzleImage.setVisibility(VISIBLE);
		rootView.setVisibility(VISIBLE);
		emptyGiftLayout.setVisibility(GONE);
		adGiftsCard.setVisibility(GONE);
		multiGiftsListView.setVisibility(View.GONE);
		giftLayout.setVisibility(VISIBLE);
		singleGiftLayout.setVisibility(VISIBLE);
		singleGiftSubtitle.setVisibility(VISIBLE);
		couponUseButton.setVisibility(GONE);
		pieceProcessLayout.setVisibility(VISIBLE);

		// A gift with an image URL loads its thumbnail into puzzleImage, using white as the
		// placeholder.
		if(TextUtils.isEmpty(gift.giftImg)){
			singleGiftIcon.setImageResource(R.color.white);
		}else{
			ImageLoaderUtil.loadImage(appContext, puzzleImage, ImageUtils.getThumbnailFullPath(gift.giftImg,""), R.color.white);
		}
		if(!TextUtils.isEmpty(gift.giftName)){
			singleGiftNameLayout.setVisibility(View.VISIBLE);
			singleGiftName.setText(gift.giftName);
			// The count suffix appears only above one. For example, a giftNumber of 3 shows " X
			// 3", while 1 or 0 hides the count view.
			if(gift.giftNumber > 1){
				singleGiftNumber.setText(" X "+gift.giftNumber);
				singleGiftNumber.setVisibility(VISIBLE);
			}else{
				singleGiftNumber.setVisibility(GONE);
			}
		}else{
			singleGiftNameLayout.setVisibility(View.GONE);
		}
		// Gives the percentage of pieces owned, falling back to 100 when needNumber is 0 to avoid
		// dividing by zero. For example, hasNumber 2 and needNumber 3 give 200/3, which truncates
		// to 66, while the label beside the bar reads "2/3".
		pieceProgressBar.setProgress((int) (0 != gift.needNumber ? 100 * gift.hasNumber/gift.needNumber : 100));
		piecePercent.setText(gift.hasNumber + "/"+gift.needNumber);

		// Fewer pieces than needed marks the gift not exchangeable and shows the collect-N text in
		// the exchange color. Reaching or passing needNumber flips both the flag and the subtitle
		// style.
		if(gift.hasNumber < gift.needNumber){
			exchangeable = false;
			singleGiftSubtitle.setTextColor(getResources().getColor(R.color.treasure_exchange));
			singleGiftSubtitle.setText(getContext().getString(R.string.health_treasure_gifts_collect)+gift.needNumber+getContext().getString(R.string.health_treasure_exchange));
		}else{
			exchangeable = true;
			singleGiftSubtitle.setTextColor(getResources().getColor(R.color.treasure_exchangeable));
			singleGiftSubtitle.setText(getResources().getString(R.string.treasure_exchangeable_already));
		}
		// Must come after exchangeable is set, because the button visibilities are derived from
		// it.
		updateButtons();
	}

	/**
	 * Shows a coupon gift without an ad. It uses the plain background, the icon frame, and a
	 * use-now button in place of the subtitle and progress bar.
	 */
	private void showCouponGift(final PromotionBoxModel.Promotion_BoxGift gift){
		if(gift == null) {
			showEmptyState();
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			giftLayout.setBackground(getResources().getDrawable(R.drawable.treasure_bg));
		} else {
			giftLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_bg));
		}

		singleGiftIconLayout.setVisibility(View.VISIBLE);
		puzzleImage.setVisibility(GONE);
		rootView.setVisibility(VISIBLE);
		emptyGiftLayout.setVisibility(GONE);
		giftLayout.setVisibility(VISIBLE);
		adGiftsCard.setVisibility(GONE);
		multiGiftsListView.setVisibility(View.GONE);
		singleGiftLayout.setVisibility(VISIBLE);
		singleGiftSubtitle.setVisibility(GONE);
		couponUseButton.setVisibility(VISIBLE);
		pieceProcessLayout.setVisibility(GONE);
		
		// Without an image URL the generic big coupon drawable is shown; with one, the same
		// drawable serves as the loading placeholder.
		if(TextUtils.isEmpty(gift.giftImg)){
			singleGiftIcon.setImageResource(R.drawable.treasure_coupon_general_big);
		}else{
			ImageLoaderUtil.loadImage(appContext, singleGiftIcon, ImageUtils.getThumbnailFullPath(gift.giftImg,""), R.drawable.treasure_coupon_general_big);
		}
		
		if(!TextUtils.isEmpty(gift.giftName)){
			singleGiftNameLayout.setVisibility(View.VISIBLE);
			singleGiftName.setText(gift.giftName);
			if(gift.giftNumber > 1){
				singleGiftNumber.setText(" X "+gift.giftNumber);
				singleGiftNumber.setVisibility(VISIBLE);
			}else{
				singleGiftNumber.setVisibility(GONE);
			}
		}else{
			singleGiftNameLayout.setVisibility(View.GONE);
		}
		// The listener is replaced on every call, so it captures the gift currently shown. It
		// prefers the gift's redirectUrl and otherwise opens the coupon list, then closes the
		// popup.
		couponUseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
				TreasureEventUtil.onCouponUseClick(appContext, false, boxPage);
				if(!TextUtils.isEmpty(gift.redirectUrl)) {
					ExecuteSchemeUtil.openLink(appContext,gift.redirectUrl);
				}else {
					ExecuteSchemeUtil.gotoCouponList(appContext);
				}
				notifyClose();
			}
		});
		// The subtitle text and color are set even though the subtitle was hidden above.
		singleGiftSubtitle.setTextColor(getResources().getColor(R.color.treasure_exchange));
		singleGiftSubtitle.setText(R.string.health_treasure_gifts_coupons);
		// Coupons are never exchangeable, so with sharing enabled the share button takes the
		// exchange button's place.
		exchangeable = false;
		updateButtons();
	}

	/**
	 * Shows a health-coin gift without an ad. The name line shows the coin amount, the count is
	 * hidden, and a fixed subtitle appears.
	 */
	private void showGoldGift(final PromotionBoxModel.Promotion_BoxGift gift){
		if(gift == null) {
			showEmptyState();
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			giftLayout.setBackground(getResources().getDrawable(R.drawable.treasure_bg));
		} else {
			giftLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_bg));
		}

		singleGiftIconLayout.setVisibility(View.VISIBLE);
		puzzleImage.setVisibility(GONE);
		rootView.setVisibility(VISIBLE);
		emptyGiftLayout.setVisibility(GONE);
		giftLayout.setVisibility(VISIBLE);
		adGiftsCard.setVisibility(GONE);
		multiGiftsListView.setVisibility(View.GONE);
		singleGiftLayout.setVisibility(VISIBLE);
		singleGiftSubtitle.setVisibility(VISIBLE);
		couponUseButton.setVisibility(GONE);
		pieceProcessLayout.setVisibility(GONE);
		
		if(TextUtils.isEmpty(gift.giftImg)){
			singleGiftIcon.setImageResource(R.drawable.treasure_gift_gold_big);
		}else{
			ImageLoaderUtil.loadImage(appContext, singleGiftIcon, ImageUtils.getThumbnailFullPath(gift.giftImg,""), R.drawable.treasure_gift_gold_big);
		}
		
		// gift.gold is divided by 100 before the unit text is appended; for example, a gold value
		// of 3600 shows as 36.
		singleGiftName.setText(gift.gold/100 + getContext().getString(R.string.health_treasure_gold));
		singleGiftNameLayout.setVisibility(View.VISIBLE);
		singleGiftNumber.setVisibility(View.GONE);
		singleGiftSubtitle.setTextColor(getResources().getColor(R.color.treasure_exchange));
		singleGiftSubtitle.setText(R.string.health_treasure_gifts_gold_36);
		exchangeable = false;
		updateButtons();
	}
	
	/**
	 * Guard: needs a gift and an ad whose creatives list has a non-null first element, otherwise
	 * the empty state is shown. show() already checks this before routing here.
	 */
	private void showSingleGiftWithAd(final PromotionBoxModel.Promotion_BoxGift gift, ADNewModel.Api_ADROUTER_AdMatched ad) {
		if (gift == null || ad == null || (ad != null && (ad.creatives == null || ad.creatives.size() < 1))
				|| (ad.creatives != null && ad.creatives.size() >= 1 && ad.creatives.get(0) == null)) {
			showEmptyState();
			return;
		}

		rootView.setVisibility(VISIBLE);
		emptyGiftLayout.setVisibility(GONE);
		// giftLayout becomes INVISIBLE, not GONE, so it keeps its place in the layout while the ad
		// card draws on top.
		giftLayout.setVisibility(INVISIBLE);
		puzzleImage.setVisibility(GONE);
		adGiftsCard.setVisibility(VISIBLE);

		// 设置广告数据
		adPopView.setADData(ad, true);
		// The pop picture's height is forced to 255dp after its data is set, and only when it
		// already has layout params.
		ViewGroup.LayoutParams layoutParams = adPopView.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.height = DisplayUtil.dpToPx(getContext(), 255.f);
			adPopView.setLayoutParams(layoutParams);
		}
		adPopView.setOnClickListener(new OnClickListener() {
			// This listener has its own 300-unit guard, separate from the shared clickGuard, so an
			// ad tap does not block the card buttons or the reverse.
			private NoDoubleClick guard = new NoDoubleClick(300);

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
				if (guard.isDoubleClick()) return;
				// Passes the tap to the ad view's own image-click and base-click handling before
				// closing the popup.
				adPopView.imageClickEvent();
				adPopView.baseClick();
				notifyClose();
			}
		});

		// bindAdGift fills the card's gift area and, for puzzle pieces, sets exchangeable, which
		// updateAdButtons reads next.
		bindAdGift(gift, ad);

		updateAdButtons();
	}

	/**
	 * Fills the ad card's bottom area according to giftType, which it matches case-insensitively.
	 * PIECES gets padding, a progress bar and a collect text; COUPON and DEFAULT_COUPON get a
	 * clickable use text; GOLD gets a fixed coin text. Other types leave the views as they were.
	 */
	private void bindAdGift(final PromotionBoxModel.Promotion_BoxGift gift, ADNewModel.Api_ADROUTER_AdMatched ad) {
		if (gift == null || ad == null || (ad != null && (ad.creatives == null || ad.creatives.size() < 1))
				|| (ad.creatives != null && ad.creatives.size() >= 1 && ad.creatives.get(0) == null)) {
			return;
		}

		// 碎片
		if ("PIECES".equalsIgnoreCase(gift.giftType)) {
			// 碎片图
			if(TextUtils.isEmpty(gift.giftImg)){
				adImage.setImageResource(R.color.white);
			}else{
				ImageLoaderUtil.loadImage(appContext, adImage, ImageUtils.getThumbnailFullPath(gift.giftImg,""), R.color.white);
			}
			// Asymmetric padding, 20dp on top and 10dp at the bottom, with 15dp at each side,
			// positions the piece art inside the pieces background.
			int paddingLeftRight = DisplayUtil.dpToPx(appContext, 15.f);
			int paddingBottom = DisplayUtil.dpToPx(appContext, 10f);
			int paddingTop = DisplayUtil.dpToPx(appContext, 20f);
			adImage.setPadding(paddingLeftRight, paddingTop, paddingLeftRight, paddingBottom);
			adImageBg.setImageResource(R.drawable.treasure_ad_bg_pieces);

			// 进度条 and 内容
			adPieceProgress.setVisibility(VISIBLE);
			adPieceProgressText.setVisibility(VISIBLE);
			adPieceContent.setVisibility(VISIBLE);
			adCouponText.setVisibility(GONE);
			adGoldContent.setVisibility(GONE);
			// Same percentage rule as showSingleGift: 100 when needNumber is 0, otherwise
			// 100·has/need truncated, so 1 of 4 gives 25.
			adPieceProgress.setProgress((int) (0 != gift.needNumber ? 100 * gift.hasNumber/gift.needNumber : 100));
			adPieceProgressText.setText(gift.hasNumber + "/"+gift.needNumber);
			// This is the only branch here that changes exchangeable. Coupon and gold callers
			// reset it to false after this method returns.
			if (gift.hasNumber < gift.needNumber) {
				exchangeable = false;
				adPieceContent.setText(getContext().getString(R.string.health_treasure_gifts_collect) + gift.needNumber
								+ getContext().getString(R.string.health_treasure_gifts_exchange));
			} else {
				exchangeable = true;
				adPieceContent.setText(R.string.health_treasure_exchangeable_already);
			}

			adTitle.setText(gift.giftName);
		} else if ("COUPON".equalsIgnoreCase(gift.giftType) || "DEFAULT_COUPON".equalsIgnoreCase(gift.giftType)) { // 优惠券
			// 优惠券图
			if(TextUtils.isEmpty(gift.giftImg)){
				adImage.setImageResource(R.drawable.treasure_coupon_general_big);
			}else{
				ImageLoaderUtil.loadImage(appContext, adImage, ImageUtils.getThumbnailFullPath(gift.giftImg,""), R.drawable.treasure_coupon_general_big);
			}
			DisplayUtil.dpToPx(appContext, 15.5f);
			adImageBg.setImageResource(R.drawable.treasure_ad_bg_no_pieces);

			adPieceProgress.setVisibility(GONE);
			adPieceProgressText.setVisibility(GONE);
			adPieceContent.setVisibility(GONE);

			// The listener captures the current gift. It opens redirectUrl when present and
			// otherwise the coupon list, then closes the popup, sending true to mark the ad layout
			// in the use event.
			adCouponText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
					if(clickGuard.isDoubleClick()) return;
					TreasureEventUtil.onCouponUseClick(appContext, true, boxPage);
					if(!TextUtils.isEmpty(gift.redirectUrl)) {
						ExecuteSchemeUtil.openLink(appContext,gift.redirectUrl);
					}else {
						ExecuteSchemeUtil.gotoCouponList(appContext);
					}
					notifyClose();
				}
			});
			adCouponText.setVisibility(VISIBLE);

			adGoldContent.setVisibility(GONE);

			adTitle.setText(gift.giftName);
		} else if ("GOLD".equalsIgnoreCase(gift.giftType)) { // 健康币
			// 健康币图
			if (TextUtils.isEmpty(gift.giftImg)) {
				adImage.setImageResource(R.drawable.treasure_gift_gold_big);
			} else {
				ImageLoaderUtil.loadImage(appContext, adImage, ImageUtils.getThumbnailFullPath(gift.giftImg,""), R.drawable.treasure_gift_gold_big);
			}
			// Gold art gets an even 17dp padding on all four sides.
			int paddingAll = DisplayUtil.dpToPx(appContext, 17f);
			adImage.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
			adImageBg.setImageResource(R.drawable.treasure_ad_bg_no_pieces);

			adPieceProgress.setVisibility(GONE);
			adPieceProgressText.setVisibility(GONE);
			adPieceContent.setVisibility(GONE);
			adCouponText.setVisibility(GONE);
			adGoldContent.setVisibility(VISIBLE);
			adGoldContent.setText(R.string.health_treasure_gifts_36);
			// The title shows gold divided by 100 plus the health-coin unit text, so 500 shows 5.
			adTitle.setText(gift.gold / 100 + getContext().getString(R.string.health_treasure_health_gold));
		}

		// Runs for every type. When layout params are missing it creates wrap-content params, and
		// it sets the title's top margin to 8dp for pieces and 13dp otherwise.
		adTitle.setVisibility(VISIBLE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)adTitle.getLayoutParams();
		if (lp == null) {
			lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		lp.topMargin = "PIECES".equalsIgnoreCase(gift.giftType) ? DisplayUtil.dpToPx(appContext, 8f) : DisplayUtil.dpToPx(appContext, 13f);
		adTitle.setLayoutParams(lp);
	}
    /**
     * Ad-card variant for coupon gifts. It follows the same guard, visibility and pop-view setup
     * as showSingleGiftWithAd and additionally hides the multi-gift list.
     */
    private void showCouponGiftWithAd(final PromotionBoxModel.Promotion_BoxGift gift, ADNewModel.Api_ADROUTER_AdMatched ad) {
        if (gift == null || ad == null || (ad != null && (ad.creatives == null || ad.creatives.size() < 1))
                || (ad.creatives != null && ad.creatives.size() >= 1 && ad.creatives.get(0) == null)) {
            showEmptyState();
            return;
        }

        rootView.setVisibility(VISIBLE);
        emptyGiftLayout.setVisibility(GONE);
		giftLayout.setVisibility(INVISIBLE);
        puzzleImage.setVisibility(GONE);
        adGiftsCard.setVisibility(VISIBLE);
        multiGiftsListView.setVisibility(GONE);

		// 设置广告数据
		adPopView.setADData(ad, true);
		ViewGroup.LayoutParams layoutParams = adPopView.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.height = DisplayUtil.dpToPx(getContext(), 255.f);
			adPopView.setLayoutParams(layoutParams);
		}
		adPopView.setOnClickListener(new OnClickListener() {
			private NoDoubleClick guard = new NoDoubleClick(300);

			@Override
			public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
				if (guard.isDoubleClick()) return;
				adPopView.imageClickEvent();
				adPopView.baseClick();
				notifyClose();
			}
		});

		bindAdGift(gift, ad);

        // Forced to false after bindAdGift so the ad buttons show share or close, never exchange.
        exchangeable = false;
        updateAdButtons();
    }

    /**
     * Ad-card variant for gold gifts, structured the same as showCouponGiftWithAd.
     */
    private void showGoldGiftWithAd(final PromotionBoxModel.Promotion_BoxGift gift, ADNewModel.Api_ADROUTER_AdMatched ad) {
        if (gift == null || ad == null || (ad != null && (ad.creatives == null || ad.creatives.size() < 1))
                || (ad.creatives != null && ad.creatives.size() >= 1 && ad.creatives.get(0) == null)) {
            showEmptyState();
            return;
        }

		rootView.setVisibility(VISIBLE);
		emptyGiftLayout.setVisibility(GONE);
		giftLayout.setVisibility(INVISIBLE);
		puzzleImage.setVisibility(GONE);
		adGiftsCard.setVisibility(VISIBLE);
		multiGiftsListView.setVisibility(GONE);

		// 设置广告数据
		adPopView.setADData(ad, true);
		ViewGroup.LayoutParams layoutParams = adPopView.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.height = DisplayUtil.dpToPx(getContext(), 255.f);
			adPopView.setLayoutParams(layoutParams);
		}
		adPopView.setOnClickListener(new OnClickListener() {
			private NoDoubleClick guard = new NoDoubleClick(300);

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
				if (guard.isDoubleClick()) return;
				adPopView.imageClickEvent();
				adPopView.baseClick();
				notifyClose();
			}
		});

		bindAdGift(gift, ad);

        // Gold gifts are never exchangeable here, which lets updateAdButtons show the share button
        // when sharing is enabled.
        exchangeable = false;
        updateAdButtons();
    }

    /**
     * Shows the multi-gift list. A null box returns without changing any visibility; an empty or
     * missing list falls back to the empty state.
     */
    private void showGiftBox(final PromotionBoxModel.Promotion_Box box){
		if(box == null){
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			giftLayout.setBackground(getResources().getDrawable(R.drawable.treasure_bg));
		} else {
			giftLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_bg));
		}

		puzzleImage.setVisibility(GONE);
		if(box.boxGiftList != null && box.boxGiftList.size() > 0){
			// The adapter is created once and later refreshed through updateItems, so the ListView
			// keeps the same adapter across show() calls.
			if(giftsAdapter == null){
				giftsAdapter = new TreasureGiftsAdapter(appContext, box.boxGiftList);
				multiGiftsListView.setAdapter(giftsAdapter);
			}else{
				giftsAdapter.updateItems(box.boxGiftList,true);
			}
			// Exchangeable if any gift has enough pieces and a non-zero requirement. For example,
			// gifts of 2/5 and 3/3 give true, while gifts of 2/5 and 0/0 stay false because
			// needNumber 0 is skipped.
			exchangeable = false; 
			for(int i = 0; i < box.boxGiftList.size(); i++){
					PromotionBoxModel.Promotion_BoxGift gift = box.boxGiftList.get(i);
					if(gift.hasNumber >= gift.needNumber&&gift.needNumber!=0){
							exchangeable = true;
						break;
					}
			}
			multiGiftsListView.setVisibility(View.VISIBLE);
			rootView.setVisibility(VISIBLE);
			emptyGiftLayout.setVisibility(GONE);
			giftLayout.setVisibility(VISIBLE);
			adGiftsCard.setVisibility(GONE);
			singleGiftLayout.setVisibility(GONE);
			updateButtons();
		}else{
			showEmptyState();
		}
    }
    /**
     * Visibility rules for the plain layout. The know button is always shown. Without sharing,
     * exchange shows only when exchangeable. With sharing, exchangeable shows exchange and hides
     * share; otherwise share replaces exchange.
     */
    private void updateButtons(){
		if(!sharable){
			knowButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.GONE);
			exchangeButton.setVisibility(exchangeable?View.VISIBLE:View.GONE);
		}else{
			knowButton.setVisibility(View.VISIBLE);
			if(exchangeable){
				exchangeButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.GONE);
			}else{
				exchangeButton.setVisibility(View.GONE);
				// The label and the share-shown event both depend on whether a share already
				// happened today, and each reads that value with its own call.
				String button_title = TreasureUtil.hasSharedMapTreasureToday(appContext)?getResources().getString(R.string.map_treasure_share_normal):getResources().getString(R.string.map_treasure_share_first);
				TreasureEventUtil.onShareButtonShow(appContext, TreasureUtil.hasSharedMapTreasureToday(appContext),boxPage);
				shareButton.setText(button_title);
				shareButton.setVisibility(View.VISIBLE);
			}
		}
    }

	/**
	 * Applies the same rules as updateButtons to the ad card's three buttons.
	 */
	private void updateAdButtons() {
		if (!sharable) {
			adIknowButton.setVisibility(VISIBLE);
			adExchangeButton.setVisibility(exchangeable ? VISIBLE : GONE);
			adShareButton.setVisibility(GONE);
		} else {
			adIknowButton.setVisibility(VISIBLE);
			if (exchangeable) {
				adExchangeButton.setVisibility(VISIBLE);
				adShareButton.setVisibility(GONE);
			} else {
				String button_title = TreasureUtil.hasSharedMapTreasureToday(appContext)?getResources().getString(R.string.map_treasure_share_normal):getResources().getString(R.string.map_treasure_share_first);
				TreasureEventUtil.onShareButtonShow(appContext, TreasureUtil.hasSharedMapTreasureToday(appContext),boxPage);
				adShareButton.setText(button_title);
				adShareButton.setVisibility(VISIBLE);
				adExchangeButton.setVisibility(GONE);
			}
		}
	}

    /**
     * Must be called after construction to display anything. It stores boxPage, places the rule
     * link, sets sharable, routes to exactly one show* method, then starts the entrance animation
     * and reports a show event.
     */
    public void show(String boxPage, final PromotionBoxModel.Promotion_Box box, ADNewModel.Api_ADROUTER_AdMatched ad) {
		this.boxPage = boxPage;
		// A null box or an empty gift list shows the empty state; it skips the rule link, the
		// animation and the show event.
		if(box == null||box.boxGiftList==null||box.boxGiftList.size() == 0){
			showEmptyState();
		}else{

			// The ad counts as missing when it is null, has no creatives, or its first creative is
			// null, or when the box has several gifts (the list layout shows no ad card). This picks
			// where the rule link goes: ruleLayout without an ad card, adLinkText with one.
			if (box.boxGiftList.size() > 1 || ad == null || (ad != null && (ad.creatives == null || ad.creatives.size() <= 0))
					|| (ad.creatives != null && ad.creatives.size() > 0 && ad.creatives.get(0) == null)) { // 没有广告

				// Empty action text hides the rule area with INVISIBLE. The click listener is
				// attached only when actionUrl is also non-empty.
				if (!TextUtils.isEmpty(box.actionText)) {
					ruleText.setText(box.actionText);
					ruleLayout.setVisibility(VISIBLE);
					if (!TextUtils.isEmpty(box.actionUrl)) {
						ruleLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
								if(clickGuard.isDoubleClick()) return;
								// Links with this scheme prefix go through SchemeUtil with a null
								// first argument and the view's context; any other URL goes
								// through ExecuteSchemeUtil with the application context.
								if (box.actionUrl.startsWith("pajk://")) {
									SchemeUtil.handleScheme(null, v.getContext(), box.actionUrl);
								} else {
									ExecuteSchemeUtil.openLink(appContext, box.actionUrl);
								}
							}
						});
					}
				} else {
					ruleLayout.setVisibility(INVISIBLE);
				}
			} else {
				// Ad-card counterpart of the rule link above; it writes to adLinkText, which
				// bindAdViews left INVISIBLE.
				if (!TextUtils.isEmpty(box.actionText)) {
					adLinkText.setText(box.actionText);
					adLinkText.setVisibility(VISIBLE);
					if (!TextUtils.isEmpty(box.actionUrl)) {
						adLinkText.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								CrashTrail.getInstance().onClickEventEnter(v,TreasureGiftsView.class);
								if(clickGuard.isDoubleClick()) return;
								if (box.actionUrl.startsWith("pajk://")) {
									SchemeUtil.handleScheme(null, v.getContext(), box.actionUrl);
								} else {
									ExecuteSchemeUtil.openLink(appContext, box.actionUrl);
								}
							}
						});
					}
				} else {
					adLinkText.setVisibility(INVISIBLE);
				}
			}

			// A single gift is dispatched by its type. Each type uses its ad variant only when the
			// ad has a non-null first creative, the same test the ad-side guards apply.
			if(box.boxGiftList.size() == 1){
				PromotionBoxModel.Promotion_BoxGift gift = box.boxGiftList.get(0);
				// Sharing is enabled only when shareType equals the string "20"; a null shareType
				// gives false.
				sharable = "20".equals(box.shareType);
				if("PIECES".equalsIgnoreCase(gift.giftType)){
					if (ad != null && ad.creatives != null && ad.creatives.size() > 0 && ad.creatives.get(0) != null) {
						showSingleGiftWithAd(gift, ad);
					} else {
						showSingleGift(gift);
					}
				}else if("COUPON".equalsIgnoreCase(gift.giftType) || "DEFAULT_COUPON".equalsIgnoreCase(gift.giftType)){
					if (ad != null && ad.creatives != null && ad.creatives.size() > 0 && ad.creatives.get(0) != null) {
						showCouponGiftWithAd(gift, ad);
					} else {
						showCouponGift(gift);
					}
				}else if("GOLD".equalsIgnoreCase(gift.giftType)){
					if (ad != null && ad.creatives != null && ad.creatives.size() > 0 && ad.creatives.get(0) != null) {
						showGoldGiftWithAd(gift, ad);
					} else {
						showGoldGift(gift);
					}
				}else{
					showEmptyState();
					PajkLogger.log("[showTreasureBoxgift] invalid gift type--->"+gift.giftType);
				}
			}else{
				// Several gifts always use the list layout with no ad card, even when an ad is
				// supplied.
				sharable = "20".equals(box.shareType);
				showGiftBox(box);
			}
			// The animation is loaded on the first call and restarted on giftsRootLayout each time
			// show() runs.
			prepareShowAnimation();
			giftsRootLayout.startAnimation(showAnimation);

            Map<String, Object> eventParams = new HashMap<String, Object>();
            eventParams.put("box_page", boxPage);
            EventHelper.onEvent(appContext, "pajk_duojin_chestgift_show", "礼品弹框展示", eventParams);
		}
    }
    
    /**
     * Clears any running entrance animation, then hides the whole component, since rootView is
     * this view. It does not notify the close listener.
     */
    protected void hide(){
		giftsRootLayout.clearAnimation();
		rootView.setVisibility(GONE);
    }
    
    //close listener
    public interface OnCloseTreasureListener{
		/**
		 * Called by notifyClose after most button taps; the host is expected to dismiss the popup
		 * here.
		 */
		public void closeTreasure();
    }

    /**
     * Only one close listener is kept; a later call replaces the earlier one, and passing null
     * turns off close notifications.
     */
    protected void setOnCloseTreasureListener(
	    OnCloseTreasureListener closeListener) {
		this.closeListener = closeListener;
    }

    /**
     * Does nothing when no listener is registered, so taps still open links and report events
     * without closing anything.
     */
    public void notifyClose(){
	if(closeListener != null){
	    closeListener.closeTreasure();
	}
    }

	// share action listener
	private OnClickShareGiftListener shareGiftListener;
	/**
	 * Notified only by the share buttons, after this view has hidden itself.
	 */
	public interface OnClickShareGiftListener{
		void showShareView();
	}
	/**
	 * Only one share listener is kept; passing null makes the share buttons just hide the view.
	 */
	public void setOnClickShareGiftListener(OnClickShareGiftListener shareGiftListener){
		this.shareGiftListener = shareGiftListener;
	}

    /**
     * Has an empty body, so calling it leaves all fields and view states unchanged.
     */
    public void reset(){
    }
}
