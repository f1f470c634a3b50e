/*
 * Shows the popup that appears after a treasure box is opened. showTreasureBox is the single entry
 * point: it picks an empty, multi-gift, single-gift (pieces, coupon or gold) or
 * single-gift-with-ad state and toggles the visibility of child views inflated from one layout. It
 * then plays a show animation and logs a show event. The display methods set the shared fields
 * shareable and exchangeable before calling updateButtons or updateAdButtons, which read them to
 * decide which buttons appear; the exchange click also reads exchangeable for analytics. Closing
 * always goes through notifyClose to the listener from setOnCloseTreasureListener, while sharing
 * hides the view and calls OnShareGiftListener instead.
 */
package com.ixrovo.treasure.moduletreasure.view;

import android.content.Context;
import android.graphics.Color;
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
import com.ixrovo.advertmodule.newData.image.TreasurePopView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.treasure.moduletreasure.R;
import com.ixrovo.treasure.moduletreasure.adapter.GiftAdapter;
import com.ixrovo.treasure.moduletreasure.d.ClickThrottle;
import com.ixrovo.treasure.moduletreasure.d.TreasureLog;
import com.ixrovo.treasure.moduletreasure.d.TreasureShareHelper;
import com.ixrovo.treasure.moduletreasure.model.PromotionBoxModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends RelativeLayout so initViews can inflate the popup layout straight into this view with
 * attachToRoot set to true.
 */
public class TreasureGiftsView extends RelativeLayout {
    /**
     * Application context taken in the constructor; it is passed to the image, analytics and
     * scheme services and used for string resources, so those calls reference the application
     * rather than the hosting Activity.
     */
    private Context appContext;
    /**
     * Obtained from the constructor's context; initViews needs it, so it must be assigned before
     * initViews runs.
     */
    private LayoutInflater inflater;
    /**
     * True only when the box's shareType equals the string "20"; set on every non-empty
     * showTreasureBox call and read by updateButtons and updateAdButtons to decide whether a share
     * button may appear.
     */
    private boolean shareable;

    /**
     * 宝箱页面, 用于埋点
     */
    private String boxPage;
    /**
     * 分享礼品点击监听器
     */
    private OnShareGiftListener shareGiftListener;

    /**
     * 控件布局
     */
    RelativeLayout rootLayout;
    RelativeLayout giftsRootLayout;  // 礼品弹框根布局
    RelativeLayout giftsLayout;      // 礼品弹框主面板
    RelativeLayout emptyGiftLayout;  // 空礼品提示图
    TextView emptyIknowText;         // 空礼品我知道了文字
    // 单个礼品显示页面
    RelativeLayout singleGiftLayout;     // 单个礼物显示
    RelativeLayout singleGiftIconLayout; // 单个礼物显示 - 左侧图标部分
    ImageView singleGiftIcon;   //  单个礼物显示 - icon图片
    RelativeLayout singleGiftNameLayout; // 单个礼物显示 - 礼品名称部分
    TextView singleGiftName;    // 单个礼物显示 - 名称文本
    TextView singleGiftNumber;  // 单个礼物显示 - 数目
    RelativeLayout singlePieceLayout;  // 单个块礼品显示 - 进度条部分
    ProgressBar singlePieceProgress; // 单个块礼品进度条
    TextView singlePiecePercent;     // 单个块礼品进度数目 - x/n
    TextView singleCouponUse;        // 单个礼品中的即时使用
    TextView singleGiftSubtitle;     // 单个礼品说明文字

    ListView multiGiftsList;    // 多个礼物显示ListView
    RelativeLayout ruleLayout;      // 活动链接layout
    TextView ruleText;          // 活动链接文字

    // 宝箱按钮
    Button knowButton;          // 我知道了
    Button exchangeButton;      // 兑换礼品
    Button shareButton;         // 分享

    // 拼图礼品显示的ImageViews
    ImageView puzzleImage;  // 拼图礼品图片

    //  广告部分
    private TreasurePopView adPopView;        // 广告图片显示
    private TextView adIknowButton;     // 广告 - 我知道了
    private TextView adExchangeButton;  // 广告 - 宝箱兑换
    private TextView adShareButton;     // 广告 - 分享
    /// 广告底部
    private ImageView adPieceImage;     // 广告 - 礼品图像
    private ImageView adBgImage;        // 广告 - 底部背景
    private TextView adTitleText;       // 广告 - 标题, 礼品名称
    private ProgressBar adPieceProgress; // 广告 - 拼图进度
    private TextView adPieceProgressText; // 广告 - 拼图进度文字
    private TextView adPieceContent;    // 广告 - 拼图进度内容
    private TextView adCouponText;      // 广告 - 使用优惠券
    private TextView adGoldText;        // 广告 - 送兑换说明
    private TextView adLinkText;
    CardView adCard;            // 广告部分容器

    /** 是否有可兑换的礼品 */
    private boolean exchangeable = false;

    /** 礼品弹框显示动画 */
    private AnimationSet showAnim;
    /**
     * May stay null; notifyClose checks for that, so without a listener the close buttons do
     * nothing visible.
     */
    OnCloseTreasureListener closeListener;
    /**
     * Stops any running show animation first so it cannot keep drawing, then hides rootLayout,
     * which is this view itself (see initViews). The close listener is not notified here.
     */
    protected void hideGifts() {
        giftsRootLayout.clearAnimation();

        rootLayout.setVisibility(View.GONE);
    }
    /** 多个礼品时的列表适配器 */
    private GiftAdapter giftAdapter;

    /**
     * One throttle of 1500 shared by every button and link in this view, so all of them consult
     * the same instance; the ad image uses its own separate 300 throttles.
     */
    private ClickThrottle clickThrottle = new ClickThrottle(1500);

    /** 广告拼图设置的大小 */
    private String adPicSize;

    /**
     * Delegates to the two-argument constructor with no attributes, which in turn passes a default
     * style of 0.
     */
    public TreasureGiftsView(Context context) {
        this(context, null);
    }

    public TreasureGiftsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreasureGiftsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Taken from the passed context so the stored reference is the application, not the
        // caller's Activity.
        appContext = context.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds a "width x height" string from two pixel dimensions, e.g. 300 and 200 give
        // "300x200".
        adPicSize= getResources().
                getDimensionPixelOffset(R.dimen.treasure_ad_pic_width)+"x"
                +getResources().
                getDimensionPixelOffset(R.dimen.treasure_ad_pic_height);
        // Runs last because it needs inflater, which is assigned above.
        initViews();
    }

    /**
     * 分享礼品的监听器
     */
    public interface OnShareGiftListener {
        public void onShareGift();
    }
    /**
     * Replaces any earlier listener; null is allowed because both share handlers check for it
     * before calling.
     */
    public void setOnClickShareGiftListener(OnShareGiftListener listener) {
        shareGiftListener = listener;
    }
    public void notifyClose() {
        if(closeListener != null) {
            closeListener.onCloseTreasure();
        }
    }
    protected void setOnCloseTreasureListener(OnCloseTreasureListener listener) {
        this.closeListener = listener;
    }
    public interface OnCloseTreasureListener {
        void onCloseTreasure();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns the root passed in, so rootLayout is this view;
        // hiding it hides the whole popup.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.treasure_module_display_gifts_layout, this, true);
        giftsRootLayout = (RelativeLayout) rootLayout.findViewById(R.id.tr_gifts_root_layout_id);
        puzzleImage = (ImageView) rootLayout.findViewById(R.id.iv_tr_puzzle);
        giftsLayout = (RelativeLayout) rootLayout.findViewById(R.id.tr_gifts_layout_id);
        emptyGiftLayout = (RelativeLayout) rootLayout.findViewById(R.id.tr_empty_gift_layout_id);
        emptyIknowText = (TextView) rootLayout.findViewById(R.id.tr_empty_iknow_id);
        adCard = (CardView) rootLayout.findViewById(R.id.cv_ad_gifts_layout_id);
        // Forces a white card background; the corner radius comes from a dimension resource in
        // pixels.
        adCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
        adCard.setRadius(getResources().
                getDimensionPixelSize(R.dimen.treasure_ad_card_view_corner_radius));

        // Both bind methods look up children of giftsLayout and adCard, so they must run after
        // those two are found above.
        bindSingleViews();
        bindAdViews();

        // The empty-state dismiss text closes directly, with no throttle and no analytics event,
        // unlike the other close buttons.
        emptyIknowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                notifyClose();
            }
        });

    }

    /**
     * Binds the ad card's bottom panel first, then the ad image and the three ad buttons, whose
     * handlers mirror those in bindSingleViews.
     */
    private void bindAdViews() {
        RelativeLayout bottomView = (RelativeLayout) adCard.findViewById(R.id.rl_treasure_ad_bottom);
        bindAdBottomLayout(bottomView);
        adPopView = (TreasurePopView) adCard.findViewById(R.id.iv_ad_pic);
        adIknowButton = (TextView) adCard.findViewById(R.id.tv_ad_treasurebox_iknow);
        adExchangeButton = (TextView) adCard.findViewById(R.id.tv_ad_treasurebox_exchange_bt);
        adShareButton = (TextView) adCard.findViewById(R.id.tv_ad_treasurebox_share_bt);

        adIknowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crash-trail call comes before the throttle check, so it runs on every tap,
                // including taps that are then ignored.
                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                if(clickThrottle.shouldThrottle())return;

                // Closes before logging, so the close happens even if the analytics call throws.
                notifyClose();
                Map<String, Object> trackArg = new HashMap<>();
                trackArg.put("box_page", boxPage);
                ServiceManager.get().getAnalysisService().onEventMap(
                        appContext, "pajk_warehouse_gift_iknow_click",
                        "\u793c\u54c1\u5f39\u6846\u5173\u95ed", trackArg);
            }
        });
        adExchangeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                if(clickThrottle.shouldThrottle())return;

                // The exchange target comes from the build-config service; when it is empty,
                // nothing opens but the popup still closes.
                String url = ServiceManager.get().getBuildConfigService().getTreasureBoxRepositoryUrl();
                if (!TextUtils.isEmpty(url)) {
                    ServiceManager.get().getSchemeService().operateScheme(appContext.getApplicationContext(), url);
                }
                notifyClose();
                Map<String, Object> trackArg = new HashMap<>();
                // Records whether an exchangeable gift was shown, as "Y" or "N", taken from the
                // state the last display call left in exchangeable.
                trackArg.put("exchange_able", exchangeable?"Y":"N");
                trackArg.put("box_page", boxPage);
                ServiceManager.get().getAnalysisService().onEventMap(appContext,
                        "gift_click", "\u67e5\u770b\u793c\u7269",
                        trackArg);
            }
        });
        adShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                if(clickThrottle.shouldThrottle())return;

                // Sharing hides the popup itself instead of calling notifyClose, so only the share
                // listener is informed.
                hideGifts();
                if (shareGiftListener != null) {
                    shareGiftListener.onShareGift();
                }
                Map<String, Object> trackArg = new HashMap<>();
                trackArg.put("box_page", boxPage);
                // Uses the same choice between the two share strings as updateAdButtons, so the
                // logged title matches the label shown on the button.
                trackArg.put("title", TreasureShareHelper.isShownToday(appContext)
                        ? getResources().getString(R.string.map_treasure_share_normal)
                        : getResources().getString(R.string.map_treasure_share_first));
                ServiceManager.get().getAnalysisService().onEventMap(appContext,
                        "pajk_warehouse_gift_iknow_click_addshare",
                        "\u793c\u54c1\u5f39\u6846\u5206\u4eab",
                        trackArg);

            }
        });
    }
    /**
     * Binds the non-ad single-gift and multi-gift views inside giftsLayout. Its three button
     * handlers behave exactly like the ad buttons in bindAdViews but sit on the plain panel.
     */
    private void bindSingleViews() {
        singleGiftLayout = (RelativeLayout) giftsLayout.findViewById(R.id.tr_single_gift_layout_id);
        singleGiftIconLayout = (RelativeLayout) giftsLayout.findViewById(R.id.tr_single_gift_icon_layout_id);
        singleGiftIcon = (ImageView) giftsLayout.findViewById(R.id.tr_single_gift_icon_id);
        singleGiftNameLayout = (RelativeLayout) giftsLayout.findViewById(R.id.tr_single_gift_name_layout_id);
        singleGiftName = (TextView) giftsLayout.findViewById(R.id.tr_single_gift_name_id);
        singleGiftNumber = (TextView) giftsLayout.findViewById(R.id.tr_single_gift_number_id);
        singlePieceLayout = (RelativeLayout) giftsLayout.findViewById(R.id.tr_single_piece_process_layout);
        singlePieceProgress = (ProgressBar) giftsLayout.findViewById(R.id.tr_single_piece_progressBar_id);
        singlePiecePercent = (TextView) giftsLayout.findViewById(R.id.tr_single_piece_percent_id);
        singleCouponUse = (TextView) giftsLayout.findViewById(R.id.tv_single_coupon_instant_use);
        singleGiftSubtitle = (TextView) giftsLayout.findViewById(R.id.tr_single_gift_subtitle_id);
        multiGiftsList = (ListView) giftsLayout.findViewById(R.id.tr_multi_gifts_listview_id);
        ruleLayout = (RelativeLayout) giftsLayout.findViewById(R.id.treasure_rule_layout);
        ruleText   = (TextView) giftsLayout.findViewById(R.id.treasure_rule_text);
        knowButton = (Button) giftsLayout.findViewById(R.id.bt_treasurebox_know);
        exchangeButton = (Button) giftsLayout.findViewById(R.id.treasure_exchange_id);
        shareButton = (Button) giftsLayout.findViewById(R.id.bt_treasurebox_share);

        knowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                // Shares the 1500 throttle with every other button, so a tap on any of them
                // briefly blocks taps on the rest.
                if(clickThrottle.shouldThrottle())return;

                notifyClose();
                Map<String, Object> trackArg = new HashMap<>();
                trackArg.put("box_page", boxPage);
                ServiceManager.get().getAnalysisService().onEventMap(
                        appContext, "pajk_warehouse_gift_iknow_click",
                        "\u793c\u54c1\u5f39\u6846\u5173\u95ed", trackArg);
            }
        });
        exchangeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                if(clickThrottle.shouldThrottle())return;

                String url = ServiceManager.get().getBuildConfigService().getTreasureBoxRepositoryUrl();
                if (!TextUtils.isEmpty(url)) {
                    ServiceManager.get().getSchemeService().operateScheme(appContext.getApplicationContext(), url);
                }
                notifyClose();
                Map<String, Object> trackArg = new HashMap<>();
                trackArg.put("exchange_able", exchangeable?"Y":"N");
                trackArg.put("box_page", boxPage);
                // Same exchange event and arguments as the ad exchange button, so analytics cannot
                // tell which panel was used.
                ServiceManager.get().getAnalysisService().onEventMap(appContext,
                        "gift_click","\u67e5\u770b\u793c\u7269",
                        trackArg);

            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                // Share handling here mirrors the ad share button: hide, notify the share
                // listener, then log the share title.
                if(clickThrottle.shouldThrottle())return;

                hideGifts();
                if (shareGiftListener != null) {
                    shareGiftListener.onShareGift();
                }
                Map<String, Object> trackArg = new HashMap<>();
                trackArg.put("box_page", boxPage);
                trackArg.put("title", TreasureShareHelper.isShownToday(appContext)
                ? getResources().getString(R.string.map_treasure_share_normal)
                : getResources().getString(R.string.map_treasure_share_first));
                ServiceManager.get().getAnalysisService().onEventMap(appContext,
                        "pajk_warehouse_gift_iknow_click_addshare",
                        "\u793c\u54c1\u5f39\u6846\u5206\u4eab",
                        trackArg);

            }
        });
    }
    /**
     * When the bottom panel is missing, the method returns early and all ad bottom fields stay
     * null; fillGiftAd and showTreasureBox dereference them later.
     */
    private void bindAdBottomLayout(RelativeLayout bottomView) {
        if (bottomView == null) {
            return;
        }

        adPieceImage = (ImageView) bottomView.findViewById(R.id.iv_t_ad);
        adBgImage = (ImageView) bottomView.findViewById(R.id.iv_t_ad_bg);
        adTitleText = (TextView) bottomView.findViewById(R.id.tv_t_ad_title);
        adPieceProgress = (ProgressBar) bottomView.findViewById(R.id.pb_t_ad_pieces);
        adPieceProgressText = (TextView) bottomView.findViewById(R.id.pb_t_ad_pieces_tv);
        adPieceContent = (TextView) bottomView.findViewById(R.id.tv_t_ad_pieces_content);
        adCouponText = (TextView) bottomView.findViewById(R.id.tv_t_ad_coupon);
        adGoldText = (TextView) bottomView.findViewById(R.id.tv_t_ad_gold_content);
        adLinkText = (TextView)bottomView.findViewById(R.id.tv_t_ad_link);
        // The ad link starts hidden and only becomes visible when a single-gift box with an ad has
        // action text.
        adLinkText.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the show animation once and reuses the same AnimationSet on every display; the
     * listener is attached only at that first load.
     */
    private void prepareShowAnim() {
        if(showAnim == null) {
            showAnim = (AnimationSet) AnimationUtils.loadAnimation(appContext, R.anim.treasure_show_gift_anim);
            showAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears the animation from the panel once it finishes, so the finished
                    // animation does not stay attached to the view.
                    giftsRootLayout.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
    /**
     * 显示礼品开宝箱的主页面
     *
     * @param boxPage 宝箱页面来源, 用于埋点
     * @param box 宝箱实体, 如果为null 或者没有礼品, 直接显示 '空' 的礼品弹框
     * @param adMatchedModel 广告实体, 有广告时显示广告样式
     */
    public void showTreasureBox(String boxPage, final PromotionBoxModel.Promotion_Box box
            , ADNewModel.Api_ADROUTER_AdMatched adMatchedModel) {
        // Any exception during display is printed and swallowed, so the view can be left in
        // whatever visibility state it had reached.
        try {
            // Stored before anything else so every later click handler's analytics carries the
            // page this popup was opened from.
            this.boxPage = boxPage;
            // A null box, a null list or an empty list shows the empty state and returns, with no
            // animation, no show event and shareable left unchanged.
            if ( box == null || box.boxGiftList == null || box.boxGiftList.size() == 0) {
                showEmptyState();
                return;
            }

            // The ad counts as usable only if it is non-null and its creatives list has a non-null
            // first entry. This same test guards each ad path. For example, a single gift with
            // creatives holding only null goes to the rule-layout branch and a non-ad display.
            if ((box.boxGiftList.size() == 1) && (adMatchedModel != null) && (adMatchedModel.creatives != null) && (adMatchedModel.creatives.size() > 0) && (adMatchedModel.creatives.get(0) != null)) {
                // With an ad and a single gift, the box's action text goes into the ad card's
                // link; otherwise it goes into the rule layout.
                if (!TextUtils.isEmpty(box.actionText)) {
                    adLinkText.setText(box.actionText);
                    adLinkText.setVisibility(VISIBLE);
                    // The link stays visible even when actionUrl is empty; a click handler is only
                    // attached when there is a URL to open.
                    if(!TextUtils.isEmpty(box.actionUrl)) {
                        adLinkText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                                if(clickThrottle.shouldThrottle())return;
                                ServiceManager.get().getSchemeService().operateScheme(appContext.getApplicationContext()
                                        , box.actionUrl);
                            }
                        });
                    }
                } else {
                    adLinkText.setVisibility(INVISIBLE);
                }
            } else {
                // This branch covers multi-gift boxes and single gifts without a usable ad; the
                // action text then shows in the rule layout inside the plain panel.
                if (!TextUtils.isEmpty(box.actionText)) {
                    ruleText.setText(box.actionText);
                    ruleLayout.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(box.actionUrl)) {
                        // The rule link shares the view-wide 1500 throttle and opens actionUrl
                        // without closing the popup.
                        ruleLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                                if(clickThrottle.shouldThrottle())return;
                                ServiceManager.get().getSchemeService().operateScheme(appContext.getApplicationContext()
                                        , box.actionUrl);
                            }
                        });
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the rule layout's space in the panel while
                    // hiding its content.
                    ruleLayout.setVisibility(INVISIBLE);
                }
            }
            if(box.boxGiftList.size() == 1) {
                // 单个礼物时, 显示礼物ImageView样式
                PromotionBoxModel.Promotion_BoxGift giftToPromote = box.boxGiftList.get(0);
                // The share type is compared as a string, so only the exact text "20" makes the
                // box shareable.
                shareable = String.valueOf(20).equals(box.shareType);

                // Gift types are matched ignoring case, so "pieces" and "Pieces" both take this
                // branch.
                if ("PIECES".equalsIgnoreCase(giftToPromote.giftType)) {
                    // '集齐拼图' , 单独的样式
                    if((adMatchedModel!=null)&&(adMatchedModel.creatives != null
                            && adMatchedModel.creatives.size() > 0 )
                            &&(adMatchedModel.creatives.get(0)!=null)) {
                        showPiecesGiftAd(giftToPromote, adMatchedModel);
                    } else {
                        showPiecesGift(giftToPromote);
                    }

                } else if ("COUPON".equalsIgnoreCase(giftToPromote.giftType)
                        || "DEFAULT_COUPON".equalsIgnoreCase(giftToPromote.giftType)) {
                    // 优惠券的单个礼品显示
                    if((adMatchedModel!=null)&&(adMatchedModel.creatives != null
                            && adMatchedModel.creatives.size() > 0 )
                            &&(adMatchedModel.creatives.get(0)!=null)) {
                        // COUPON and DEFAULT_COUPON share the same coupon presentation, with or
                        // without an ad.
                        showCouponGiftAd(giftToPromote, adMatchedModel);
                    } else {
                        showCouponGift(giftToPromote);
                    }
                } else if ("GOLD".equalsIgnoreCase(giftToPromote.giftType)) {
                    // 补气金的单个礼品显示
                    if((adMatchedModel!=null)&&(adMatchedModel.creatives != null
                            && adMatchedModel.creatives.size() > 0 )
                            &&(adMatchedModel.creatives.get(0)!=null)) {

                        showGoldGiftAd(giftToPromote, adMatchedModel);
                    } else {
                        showGoldGift(giftToPromote);
                    }
                } else {
                    // An unrecognised gift type shows the empty state, but execution still falls
                    // through to the show animation and the show event below.
                    showEmptyState();
                    TreasureLog.logInfo("[showTreasureBoxgift] invalid gift type--->" + giftToPromote.giftType);
                }
            } else {
                // For two or more gifts, shareable is set here as well, because showBoxGifts ends
                // with updateButtons, which reads it.
                shareable = String.valueOf(20).equals(box.shareType);
                showBoxGifts(box);
            }

            // The animation runs on the inner panel, while rootLayout's visibility is set by the
            // display method chosen above.
            prepareShowAnim();
            giftsRootLayout.startAnimation(showAnim);

            // The show event is logged once per display that gets past the empty-box check,
            // including the unknown-type case.
            Map<String, Object> trackArg = new HashMap<>();
            trackArg.put("box_page", boxPage);
            ServiceManager.get().getAnalysisService().onEventMap(appContext, "pajk_duojin_chestgift_show",
                    "\u793c\u54c1\u5f39\u6846\u5c55\u793a", trackArg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles only these four views; it does not reset exchangeable, shareable or any button
     * visibility.
     */
    private void showEmptyState() {
        rootLayout.setVisibility(View.VISIBLE);
        emptyGiftLayout.setVisibility(View.VISIBLE);
        giftsLayout.setVisibility(View.GONE);
        adCard.setVisibility(View.GONE);
    }

    // 单个拼图礼品带广告显示
    private void showPiecesGiftAd(final PromotionBoxModel.Promotion_BoxGift giftToPromote,
                                  ADNewModel.Api_ADROUTER_AdMatched adMatchedModel){
        // Repeats the caller's ad check so this method stays safe if called on its own; a failed
        // check falls back to the empty state.
        if(giftToPromote == null || (adMatchedModel == null) || (adMatchedModel.creatives == null)
                || (adMatchedModel.creatives.size() < 1 || (adMatchedModel.creatives.get(0)==null))) {
            showEmptyState();
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        emptyGiftLayout.setVisibility(View.GONE);
        // The plain panel is made INVISIBLE, not GONE, so it keeps taking layout space while the
        // ad card shows.
        giftsLayout.setVisibility(View.INVISIBLE);
        puzzleImage.setVisibility(View.GONE);
        adCard.setVisibility(View.VISIBLE);
        adPopView.setADData(adMatchedModel, true);
        ViewGroup.LayoutParams params = adPopView.getLayoutParams();
        if(params != null) {
            // Fixes the ad image height at 255dp, converted to pixels for the current density.
            params.height = DensityUtil.dip2px(getContext(), 255.0f);
            adPopView.setLayoutParams(params);
        }
        adPopView.setOnClickListener(new OnClickListener() {
            // Each display installs a new listener with its own 300 throttle, separate from the
            // view-wide one.
            ClickThrottle throttle = new ClickThrottle(300);
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                if(throttle.shouldThrottle()) return;
                // Lets the ad view run its own click handling before the popup is closed.
                adPopView.imageClickEvent();
                adPopView.baseClick();
                notifyClose();
            }
        });
        // Must run before updateAdButtons, because for a pieces gift fillGiftAd sets exchangeable
        // and updateAdButtons reads it.
        fillGiftAd(giftToPromote, adMatchedModel); //<-- 在此处将数据填入adView

        updateAdButtons();
    }

    /**
     * Plain single "collect the pieces" gift: a puzzle background with the image in puzzleImage, a
     * progress bar, an "x/n" count and a subtitle that depends on progress.
     */
    private void showPiecesGift(final PromotionBoxModel.Promotion_BoxGift giftToPromote) {

        if(giftToPromote == null) {
            showEmptyState();
            return;
        }

        // setBackground exists only from API 16; older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            giftsLayout.setBackground(getResources().getDrawable(R.drawable.treasure_puzzle_bg));
        } else {
            giftsLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_puzzle_bg));
        }
        // The icon area is made INVISIBLE so it keeps its space, while the puzzle image shows the
        // gift instead.
        singleGiftIconLayout.setVisibility(View.INVISIBLE);
        puzzleImage.setVisibility(View.VISIBLE);

        rootLayout.setVisibility(View.VISIBLE);
        emptyGiftLayout.setVisibility(View.GONE);
        adCard.setVisibility(View.GONE);
        multiGiftsList.setVisibility(View.GONE);
        giftsLayout.setVisibility(View.VISIBLE);
        singleGiftLayout.setVisibility(View.VISIBLE);
        singleGiftSubtitle.setVisibility(View.VISIBLE);
        singleCouponUse.setVisibility(View.GONE);
        singlePieceLayout.setVisibility(View.VISIBLE);
        // 图标
        if (TextUtils.isEmpty(giftToPromote.giftImg)) {
            singleGiftIcon.setImageResource(R.color.white);
        } else {
            // The gift image loads into puzzleImage, with white as the placeholder while it loads.
            ServiceManager.get().getImageService().displayImage(appContext,
                    puzzleImage, giftToPromote.giftImg, "", R.color.white);
        }

        // 名称
        if (!TextUtils.isEmpty(giftToPromote.giftName)) {
            singleGiftNameLayout.setVisibility(View.VISIBLE);
            singleGiftName.setText(giftToPromote.giftName);
            // The count suffix appears only above one, e.g. giftNumber 3 gives " X 3"; a count of
            // 0 or 1 hides it.
            if(giftToPromote.giftNumber > 1) {
                singleGiftNumber.setText(" X " + giftToPromote.giftNumber);
                singleGiftNumber.setVisibility(View.VISIBLE);
            } else {
                singleGiftNumber.setVisibility(View.GONE);
            }
        } else {
            singleGiftNameLayout.setVisibility(View.GONE);
        }

        // 进度条
        singlePieceProgress.setProgress((int) ((0L != giftToPromote.needNumber ?
                (100 * giftToPromote.hasNumber) / giftToPromote.needNumber : 100)));
        // Shows the raw counts, e.g. "3/5", even when hasNumber is larger than needNumber.
        singlePiecePercent.setText(giftToPromote.hasNumber + "/" + giftToPromote.needNumber);

        // 说明文字
        if (giftToPromote.hasNumber < giftToPromote.needNumber) {
            exchangeable = false;
            singleGiftSubtitle.setTextColor(getResources().getColor(R.color.treasure_exchange));
            singleGiftSubtitle.setText(appContext.getResources().getString(R.string.treasure_gifts_collect)
                    + giftToPromote.needNumber + appContext.getResources().getString(R.string.treasure_gifts_exchange));
        } else {
            exchangeable = true;
            singleGiftSubtitle.setTextColor(getResources().getColor(R.color.treasure_exchangeable));
            singleGiftSubtitle.setText(getResources().getString(R.string.treasure_exchangeable_already));
        }

        updateButtons();
    }

    /**
     * Plain single coupon gift: the default background, a coupon icon, the name and an instant-use
     * link; the subtitle is hidden and exchange never shows.
     */
    private void showCouponGift(final PromotionBoxModel.Promotion_BoxGift giftToPromote) {
        if(giftToPromote == null) {
            showEmptyState();
            return;
        }

        // 优惠券背景和普通单个的背景一致
        if (Build.VERSION.SDK_INT >= 16) {
            giftsLayout.setBackground(getResources().getDrawable(R.drawable.treasure_bg));
        } else {
            giftsLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_bg));
        }
        singleGiftIconLayout.setVisibility(View.VISIBLE);
        puzzleImage.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        emptyGiftLayout.setVisibility(View.GONE);
        giftsLayout.setVisibility(View.VISIBLE);
        adCard.setVisibility(View.GONE);
        multiGiftsList.setVisibility(View.GONE);
        singleGiftLayout.setVisibility(View.VISIBLE);
        singleGiftSubtitle.setVisibility(View.GONE);
        singleCouponUse.setVisibility(View.VISIBLE);
        singlePieceLayout.setVisibility(View.GONE);

        // 图标
        if (TextUtils.isEmpty(giftToPromote.giftImg)) {
            // The bundled coupon image is used when there is no image URL, and also serves as the
            // placeholder while a remote one loads.
            singleGiftIcon.setImageResource(R.drawable.treasure_coupon_general_big);
        } else {
            ServiceManager.get().getImageService().displayImage(appContext,
                    singleGiftIcon, giftToPromote.giftImg, "", R.drawable.treasure_coupon_general_big);
        }

        // 名称
        if (!TextUtils.isEmpty(giftToPromote.giftName)) {
            singleGiftNameLayout.setVisibility(View.VISIBLE);
            singleGiftName.setText(giftToPromote.giftName);
            if(giftToPromote.giftNumber > 1) {
                singleGiftNumber.setText(" X " + giftToPromote.giftNumber);
                singleGiftNumber.setVisibility(View.VISIBLE);
            } else {
                singleGiftNumber.setVisibility(View.GONE);
            }
        } else {
            singleGiftNameLayout.setVisibility(View.GONE);
        }

        // 即时使用响应
        singleCouponUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TreasureGiftsView.class);
                // Passes false here and true in the ad card, so the tracker can tell the two
                // coupon links apart.
                TreasureTracker.trackUseNow(appContext,
                        false, boxPage);
                String actionUrl = "";
                // Uses the gift's own redirect URL when present, otherwise the coupon-list URL
                // from build config; when both are empty nothing opens, but the popup still
                // closes.
                if (!TextUtils.isEmpty(giftToPromote.redirectUrl)) {
                    actionUrl = giftToPromote.redirectUrl;
                } else {
                    actionUrl = ServiceManager.get().getBuildConfigService().getMapTreasureCouponListUrl();
                }
                if (!TextUtils.isEmpty(actionUrl)) {
                    ServiceManager.get().getSchemeService().operateScheme(appContext.getApplicationContext(),
                            actionUrl);
                }
                notifyClose();
            }
        });

        // 说明文字
        singleGiftSubtitle.setTextColor(getResources().getColor(R.color.treasure_exchange));
        // The subtitle text is set while the subtitle stays hidden from above.
        singleGiftSubtitle.setText(R.string.treasure_gifts_coupons);

        // 按钮
        exchangeable = false;
        updateButtons();
    }

    // 单个优惠券礼品带广告显示
    private void showCouponGiftAd(final PromotionBoxModel.Promotion_BoxGift giftToPromote,
                                  ADNewModel.Api_ADROUTER_AdMatched adMatchedModel) {
        if(giftToPromote == null || (adMatchedModel == null) || (adMatchedModel.creatives == null)
                || (adMatchedModel.creatives.size() < 1 || (adMatchedModel.creatives.get(0)==null))) {
            showEmptyState();
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        emptyGiftLayout.setVisibility(View.GONE);
        giftsLayout.setVisibility(View.INVISIBLE);
        puzzleImage.setVisibility(View.GONE);
        adCard.setVisibility(View.VISIBLE);
        multiGiftsList.setVisibility(View.GONE);
        adPopView.setADData(adMatchedModel, true);
        ViewGroup.LayoutParams params = adPopView.getLayoutParams();
        if(params != null) {
            params.height = DensityUtil.dip2px(getContext(), 255.0f);
            adPopView.setLayoutParams(params);
        }
        adPopView.setOnClickListener(new OnClickListener() {
            ClickThrottle throttle = new ClickThrottle(300);
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                if(throttle.shouldThrottle()) return;
                adPopView.imageClickEvent();
                adPopView.baseClick();
                notifyClose();
            }
        });
        fillGiftAd(giftToPromote, adMatchedModel); //<-- 在此处将数据填入adView

        // Reset after fillGiftAd, which leaves exchangeable untouched for coupons, so a value from
        // an earlier display cannot show the exchange button.
        exchangeable = false;
        updateAdButtons();
    }

    /**
     * Plain single gold gift: the default background, a gold icon and the amount as the name;
     * progress and coupon use are hidden.
     */
    private void showGoldGift(final PromotionBoxModel.Promotion_BoxGift giftToPromote) {

        if(giftToPromote == null) {
            showEmptyState();
            return;
        }

        if (Build.VERSION.SDK_INT >= 16) {
            giftsLayout.setBackground(getResources().getDrawable(R.drawable.treasure_bg));
        } else {
            giftsLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_bg));
        }
        singleGiftIconLayout.setVisibility(View.VISIBLE);
        puzzleImage.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        emptyGiftLayout.setVisibility(View.GONE);
        giftsLayout.setVisibility(View.VISIBLE);
        adCard.setVisibility(View.GONE);
        multiGiftsList.setVisibility(View.GONE);
        singleGiftLayout.setVisibility(View.VISIBLE);
        singleGiftSubtitle.setVisibility(View.VISIBLE);
        singleCouponUse.setVisibility(View.GONE);
        singlePieceLayout.setVisibility(View.GONE);

        // 图标
        if (TextUtils.isEmpty(giftToPromote.giftImg)) {
            singleGiftIcon.setImageResource(R.drawable.treasure_gift_gold_big);
        } else {
            ServiceManager.get().getImageService().displayImage(appContext,
                    singleGiftIcon, giftToPromote.giftImg, "", R.drawable.treasure_gift_gold_big);
        }

        // 名称, gold 除以 100 显示
        singleGiftName.setText(giftToPromote.gold/100d
                + appContext.getResources().getString(R.string.treasure_gifts_gold));
        singleGiftNameLayout.setVisibility(View.VISIBLE);
        // Gold gifts never show the " X n" count, whatever giftNumber holds.
        singleGiftNumber.setVisibility(View.GONE);

        // 说明文字
        singleGiftSubtitle.setTextColor(getResources().getColor(R.color.treasure_exchange));
        singleGiftSubtitle.setText(R.string.treasure_gifts_gold_36);

        // 按钮
        exchangeable = false;
        updateButtons();
    }

    // 单个补气金礼品带广告显示
    private void showGoldGiftAd(final PromotionBoxModel.Promotion_BoxGift giftToPromote,
                                ADNewModel.Api_ADROUTER_AdMatched adMatchedModel) {
        if(giftToPromote == null || (adMatchedModel == null) || (adMatchedModel.creatives == null)
                || (adMatchedModel.creatives.size() < 1 || (adMatchedModel.creatives.get(0)==null))) {
            showEmptyState();
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        emptyGiftLayout.setVisibility(View.GONE);
        giftsLayout.setVisibility(View.INVISIBLE);
        puzzleImage.setVisibility(View.GONE);
        adCard.setVisibility(View.VISIBLE);
        multiGiftsList.setVisibility(View.GONE);
        adPopView.setADData(adMatchedModel, true);
        ViewGroup.LayoutParams params = adPopView.getLayoutParams();
        if(params != null) {
            params.height = DensityUtil.dip2px(getContext(), 255.0f);
            adPopView.setLayoutParams(params);
        }
        adPopView.setOnClickListener(new OnClickListener() {
            ClickThrottle throttle = new ClickThrottle(300);
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureGiftsView.class);
                if(throttle.shouldThrottle()) return;
                adPopView.imageClickEvent();
                adPopView.baseClick();
                notifyClose();
            }
        });
        fillGiftAd(giftToPromote, adMatchedModel); //<-- 在此处将数据填入adView

        // Reset after fillGiftAd for the same reason as the coupon ad path: no earlier
        // exchangeable value may leak into the buttons.
        exchangeable = false;
        updateAdButtons();

    }

    /**
     * Multi-gift display: the gifts go into the list adapter, the single-gift area is hidden and
     * the list is shown.
     */
    private void showBoxGifts(final PromotionBoxModel.Promotion_Box box) {
        // A null box returns with no visibility change at all; showTreasureBox never passes null
        // here because it checks first.
        if(box == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 16) {
            giftsLayout.setBackground(getResources().getDrawable(R.drawable.treasure_bg));
        } else {
            giftsLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_bg));
        }
        puzzleImage.setVisibility(View.GONE);

        if (box.boxGiftList != null && box.boxGiftList.size() > 0) {
            // The adapter is created once with the first list and reused afterwards; later boxes
            // are passed to updateItems.
            if(giftAdapter == null) {
                giftAdapter = new GiftAdapter(appContext, box.boxGiftList);
                multiGiftsList.setAdapter(giftAdapter);
            } else {
                giftAdapter.updateItems(box.boxGiftList, true);
            }
        } else {
            showEmptyState();
            return;
        }

        exchangeable = false;
        // Exchangeable if any gift has reached its required count, with gifts needing 0 skipped.
        // For example, gifts at 2/2 and 1/3 give true, while a lone 0/0 gives false.
        for(int i = 0; i < box.boxGiftList.size() ; i++) {
            PromotionBoxModel.Promotion_BoxGift g = box.boxGiftList.get(i);
            if(g.hasNumber >= g.needNumber && 0 != g.needNumber) {
                exchangeable = true;
                break;
            }
        }

        // The list is made visible only after the adapter holds the new items.
        multiGiftsList.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        emptyGiftLayout.setVisibility(View.GONE);
        giftsLayout.setVisibility(View.VISIBLE);
        adCard.setVisibility(View.GONE);
        singleGiftLayout.setVisibility(View.GONE);
        updateButtons();
    }
    /**
     * Fills the ad card's bottom panel for one gift by type: an image with padding, a background,
     * and a progress, coupon or gold text. For a pieces gift it also sets exchangeable. An unknown
     * type leaves the panel as it was but still runs the title visibility and margin steps below.
     */
    private void fillGiftAd(final PromotionBoxModel.Promotion_BoxGift giftToPromote,
                ADNewModel.Api_ADROUTER_AdMatched adMatchedModel) {
        if (giftToPromote == null || (adMatchedModel == null) || (adMatchedModel.creatives == null)
                || (adMatchedModel.creatives.size() < 1 || (adMatchedModel.creatives.get(0)==null))) {
            return;
        }
        if ("PIECES".equalsIgnoreCase(giftToPromote.giftType)) {
            // 拼图
            // 显示拼图, 进度, 及兑换说明
            if (TextUtils.isEmpty(giftToPromote.giftImg)) {
                adPieceImage.setImageResource(R.color.white);
            } else {
                ServiceManager.get().getImageService().displayImage(appContext,
                        adPieceImage, giftToPromote.giftImg, "", R.color.white);
            }
            // Pieces use uneven padding in dp converted to pixels: 15 left and right, 20 top, 10
            // bottom.
            int padding15 = DensityUtil.dip2px(appContext, 15.0f);
            int padding10 = DensityUtil.dip2px(appContext, 10f);
            int padding20 = DensityUtil.dip2px(appContext, 20.0f);
            adPieceImage.setPadding(padding15, padding20, padding15, padding10);

            adBgImage.setImageResource(R.drawable.treasure_ad_bg_pieces);
            adPieceProgress.setVisibility(View.VISIBLE);
            adPieceProgressText.setVisibility(View.VISIBLE);
            adPieceContent.setVisibility(View.VISIBLE);
            adCouponText.setVisibility(View.GONE);
            adGoldText.setVisibility(View.GONE);

            // 进度条
            adPieceProgress.setProgress((int) ((0L != giftToPromote.needNumber ?
                    (100 * giftToPromote.hasNumber) / giftToPromote.needNumber : 100)));
            adPieceProgressText.setText(giftToPromote.hasNumber + "/" + giftToPromote.needNumber);

            // 说明文字
            if (giftToPromote.hasNumber < giftToPromote.needNumber) {
                exchangeable = false;
                adPieceContent.setText(appContext.getResources().getString(R.string.treasure_gifts_collect)
                        + giftToPromote.needNumber + appContext.getResources().getString(R.string.treasure_gifts_exchange));
            } else {
                exchangeable = true;
                adPieceContent.setText(R.string.treasure_exchangeable_already);
            }
            adTitleText.setText(giftToPromote.giftName);

        } else if ("COUPON".equalsIgnoreCase(giftToPromote.giftType) ||
                "DEFAULT_COUPON".equalsIgnoreCase(giftToPromote.giftType)) {
            // 优惠券
            // 显示优惠券图片, 名称, 及立即使用

            if (TextUtils.isEmpty(giftToPromote.giftImg)) {
                adPieceImage.setImageResource(R.drawable.treasure_coupon_general_big);
            } else {
                ServiceManager.get().getImageService().displayImage(appContext,
                        adPieceImage, giftToPromote.giftImg, "", R.drawable.treasure_coupon_general_big);
            }
            // Coupon images get an even 15.5dp padding on all sides.
            int padding = DensityUtil.dip2px(appContext, 15.5f);
            adPieceImage.setPadding(padding, padding, padding, padding);
            adBgImage.setImageResource(R.drawable.treasure_ad_bg_no_pieces);
            adPieceProgress.setVisibility(View.GONE);
            adPieceProgressText.setVisibility(View.GONE);
            adPieceContent.setVisibility(View.GONE);
            // The ad coupon link shares the 1500 throttle, tracks with true, then resolves its URL
            // like the plain coupon link: redirectUrl first, then the coupon-list URL.
            adCouponText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, TreasureGiftsView.class);
                    if(clickThrottle.shouldThrottle())return;
                    TreasureTracker.trackUseNow(appContext,
                            true, boxPage);
                    String actionUrl = "";
                    if (!TextUtils.isEmpty(giftToPromote.redirectUrl)) {
                        actionUrl = giftToPromote.redirectUrl;
                    } else {
                        actionUrl = ServiceManager.get().getBuildConfigService().getMapTreasureCouponListUrl();
                    }
                    if (!TextUtils.isEmpty(actionUrl)) {
                        ServiceManager.get().getSchemeService().operateScheme(appContext.getApplicationContext(),
                                actionUrl);
                    }
                    notifyClose();
                }
            });
            adCouponText.setVisibility(View.VISIBLE);
            adGoldText.setVisibility(View.GONE);
            adTitleText.setText(giftToPromote.giftName);

        } else if ("GOLD".equalsIgnoreCase(giftToPromote.giftType)) {
            // 补气金
            // 显示补气金图片, 金额, 及说明
            if (TextUtils.isEmpty(giftToPromote.giftImg)) {
                adPieceImage.setImageResource(R.drawable.treasure_gift_gold_big);
            } else {
                ServiceManager.get().getImageService().displayImage(appContext,
                        adPieceImage, giftToPromote.giftImg, "", R.drawable.treasure_gift_gold_big);
            }
            // Gold images get an even 17dp padding on all sides.
            int padding = DensityUtil.dip2px(appContext, 17.0f);
            adPieceImage.setPadding(padding, padding, padding, padding);
            adBgImage.setImageResource(R.drawable.treasure_ad_bg_no_pieces);
            adPieceProgress.setVisibility(View.GONE);
            adPieceProgressText.setVisibility(View.GONE);
            adPieceContent.setVisibility(View.GONE);
            adCouponText.setVisibility(View.GONE);
            adGoldText.setVisibility(View.VISIBLE);
            adGoldText.setText(R.string.treasure_gifts_36);
            // The title shows gold divided by 100, e.g. 150 gives "1.5", followed by the
            // health-gold string.
            adTitleText.setText(giftToPromote.gold/100d
                            +appContext.getResources().getString(R.string.treasure_health_gold));
        }
        adTitleText.setVisibility(View.VISIBLE);

        // 按礼品类型设置 adTitleText 的上边距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adTitleText.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // The title sits 8dp from the top for pieces, which also show a progress bar, and 13dp for
        // every other type.
        params.topMargin = "PIECES".equalsIgnoreCase(giftToPromote.giftType) ? DensityUtil.dip2px(appContext, 8.0f)
                : DensityUtil.dip2px(appContext, 13.0f);
        adTitleText.setLayoutParams(params);
    }

    private void updateButtons() {
        if(!shareable){
            knowButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            exchangeButton.setVisibility(exchangeable ? View.VISIBLE : View.GONE);
        } else {
            knowButton.setVisibility(View.VISIBLE);
            if(!exchangeable) {
                exchangeButton.setVisibility(View.GONE);
                // The label depends on whether the share helper reports today as already shown,
                // choosing between the normal and first-time share strings.
                String str = TreasureShareHelper.isShownToday(appContext)
                        ? getResources().getString(R.string.map_treasure_share_normal)
                        : getResources().getString(R.string.map_treasure_share_first);
                // A share-show event is logged each time the share button is made visible, with
                // the same shown-today flag used for the label.
                TreasureTracker.trackShareShow(appContext, TreasureShareHelper.isShownToday(appContext), boxPage);
                shareButton.setText(str);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                exchangeButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors updateButtons for the ad card's three text buttons, using the same shareable and
     * exchangeable rules.
     */
    private void updateAdButtons() {
        if(!shareable){
            adIknowButton.setVisibility(View.VISIBLE);
            adExchangeButton.setVisibility(exchangeable ? View.VISIBLE : View.GONE);
            adShareButton.setVisibility(View.GONE);
        } else {
            adIknowButton.setVisibility(View.VISIBLE);
            if(!exchangeable) {
                adExchangeButton.setVisibility(View.GONE);
                String str = TreasureShareHelper.isShownToday(appContext)
                        ? getResources().getString(R.string.map_treasure_share_normal)
                        : getResources().getString(R.string.map_treasure_share_first);
                TreasureTracker.trackShareShow(appContext, TreasureShareHelper.isShownToday(appContext), boxPage);
                adShareButton.setText(str);
                adShareButton.setVisibility(View.VISIBLE);
            } else {
                adExchangeButton.setVisibility(View.VISIBLE);
                adShareButton.setVisibility(View.GONE);
            }
        }
    }
}
