/*
 * Shows a promotion box image with a zoom-in and a rotating light, opens it on a click or right
 * away, and then hands over to the gifts screen. showBox and showBoxAndOpen set the box, reset the
 * opened flag and start the animations. startOpenAnimation is reached from a click through openBox
 * or directly from showBoxAndOpen; it plays the gold or silver frame sequence and posts a delayed
 * HIDE_BOX message, which hides the box in onMessage and reports the matched ad to the
 * OnShowGiftsListener. The ad request started by showBoxWithGift fills adMatched asynchronously,
 * so the listener gets whatever has arrived by then, possibly null. promotionBox must be set by a
 * show method before any opening.
 */
package com.ixrovo.treasure.moduletreasure.view;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.treasure.moduletreasure.R;
import com.ixrovo.treasure.moduletreasure.b.BitmapFrameAnimator;
import com.ixrovo.treasure.moduletreasure.d.ClickThrottle;
import com.ixrovo.treasure.moduletreasure.d.TreasureLog;
import com.ixrovo.treasure.moduletreasure.d.WeakHandler;
import com.ixrovo.treasure.moduletreasure.model.PromotionBoxModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>展示宝箱，打开宝箱，显示礼物，中间状态</p>
 */
public class TreasureBoxView extends RelativeLayout implements WeakHandler.Listener {

    /**
     * The only message this view posts to its handler, sent once for each opening.
     */
    private static final int HIDE_BOX = 2;
    /**
     * Frame resources for the opening sequence; the first frame of each set is also the closed-box
     * image the show methods display.
     */
    private static final int[] GOLD_FRAMES = {R.drawable.treasure_goldbox_1, R.drawable.treasure_goldbox_2, R.drawable.treasure_goldbox_3
            , R.drawable.treasure_goldbox_4, R.drawable.treasure_goldbox_5};
    private static final int[] SILVER_FRAMES = {R.drawable.treasure_sliverbox_1, R.drawable.treasure_sliverbox_2, R.drawable.treasure_sliverbox_3
            , R.drawable.treasure_sliverbox_4, R.drawable.treasure_sliverbox_5};

    //展示，打开宝箱
    private RelativeLayout boxContainer;
    private ImageView boxImage;
    private ImageView lightImage;

    //base
    private LayoutInflater inflater;
    private Context appContext;
    private BitmapFrameAnimator boxAnimator;
    private WeakHandler handler;
    /**
     * Shared by both clickable images, so a click on either one counts against the same throttle.
     */
    private ClickThrottle clickThrottle = new ClickThrottle(1500);

    //宝箱数据
    private PromotionBoxModel.Promotion_Box promotionBox;
    //宝箱是否打开过
    private boolean opened = false;

    private AnimationSet boxZoomAnimation;
    private Animation lightRotateAnimation;

    /*ad*/
    private ADApiRequest adRequest;
    /**
     * Reset to null at the start of showBoxWithGift and set only by a successful ad response,
     * which takes the first entry of the list.
     */
    private ADNewModel.Api_ADROUTER_AdMatched adMatched;

    //track
    private String boxPage = "";

    /**
     * Implemented by the enclosing dialog to swap the box for the gifts screen.
     */
    protected interface OnShowGiftsListener {
        void onShowGifts(ADNewModel.Api_ADROUTER_AdMatched adMatched);
    }

    //对外
    public interface OnTreasureBoxListener {

        /**
         * Called on every click the throttle lets through, even when the box was already opened;
         * showBoxAndOpen never calls it.
         */
        void onOpenBox();
    }

    private OnShowGiftsListener giftsListener;
    private OnTreasureBoxListener treasureListener;

    public TreasureBoxView(Context context) {
        this(context, null);
    }

    public TreasureBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreasureBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The handler gets this view as its listener, so HIDE_BOX comes back through onMessage.
        handler = new WeakHandler(this);
        initViews();
    }

    /**
     * Requests ads for one position id under a single fixed app key. An empty position is ignored,
     * and the request object is created lazily and reused until the view is detached. Errors are
     * ignored and leave adMatched unchanged.
     */
    private void requestAd(String position) {
        if (TextUtils.isEmpty(position)) {
            return;
        }
        if (adRequest == null) {
            adRequest = new ADApiRequest(appContext);
        }
        List<String> ackIdList = new ArrayList<>();
        ackIdList.add(position);
        List<String> appKeyList = new ArrayList<>();
        appKeyList.add("WR012");
        adRequest.request(appKeyList, ackIdList, new OnADResultListener() {
            @Override
            public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse adAppResponse) {
                // Only the first matched ad is kept; a missing or empty list leaves adMatched as
                // it was.
                if (adAppResponse != null && adAppResponse.adResponse != null && adAppResponse.adResponse.size() > 0) {
                    adMatched = adAppResponse.adResponse.get(0);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //*************************************初始化UI**********************************************
    private void initViews() {
        //1、inflate inflater
        boxContainer = (RelativeLayout) inflater.inflate(R.layout.treasure_module_box_layout, this, true);
        //2、find id，animation
        boxImage = (ImageView) boxContainer.findViewById(R.id.treasure_image_id);
        // The animator drives its frames on boxImage, the same image that shows the closed box.
        boxAnimator = new BitmapFrameAnimator(boxImage);
        lightImage = (ImageView) boxContainer.findViewById(R.id.treasure_light_image_id);
        //3、setListener
        OnClickListener openListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureBoxView.class);
                // Rapid repeat taps are dropped here before they reach openBox.
                if (clickThrottle.shouldThrottle()) {
                    return;
                }
                openBox();
            }
        };
        boxImage.setOnClickListener(openListener);
        lightImage.setOnClickListener(openListener);
    }

    private void initAnimations() {
        if (boxZoomAnimation == null) {
            // Built on the first show and reused afterwards; the resource must be an AnimationSet
            // or this cast throws.
            boxZoomAnimation = (AnimationSet) AnimationUtils.loadAnimation(appContext, R.anim.treasure_show_zoom_in_out);
            boxZoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removes the finished zoom from the box image; hideBox clears the light
                    // animation separately.
                    boxImage.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (lightRotateAnimation == null) {
            lightRotateAnimation = AnimationUtils.loadAnimation(appContext, R.anim.treasure_light_rotate);
            // Linear interpolation keeps the rotation speed constant instead of easing it in and
            // out.
            lightRotateAnimation.setInterpolator(new LinearInterpolator());
        }
    }

    //*************************************open，show操作**********************************************

    /**
     * 执行宝箱打开流程
     */
    private void openBox() {
        // The opened flag guards only the animation, so the analytics event and treasureListener
        // below still fire on every accepted click, including clicks on a box that is already
        // open.
        startOpenAnimation();
        //埋点
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("box_page", boxPage);
        ServiceManager.get().getAnalysisService().onEventMap(appContext, "box_open_click", "打开宝箱", paramMap);
        if (treasureListener != null) {
            treasureListener.onOpenBox();
        }
    }

    /**
     * 开始帧动画流程
     */
    private void startOpenAnimation() {
        // Stops a second opening of the same box; showBox and showBoxAndOpen clear the flag for
        // each new box.
        if (opened) {
            TreasureLog.logInfo("[Treasure] has opened, so not open box");
            return;
        }
        opened = true;
        //开箱动画
        if ("GOLD".equalsIgnoreCase(promotionBox.boxType)) {
            // Needs promotionBox set by a show method. boxType is compared ignoring case, and any
            // type other than GOLD plays the silver frames.
            boxAnimator.setFrames(GOLD_FRAMES, 100).start();
        } else {
            boxAnimator.setFrames(SILVER_FRAMES, 100).start();
        }
        //定时器，隐藏宝箱，显示中奖
        handler.sendEmptyMessageDelayed(HIDE_BOX, 500);
    }

    /**
     * 显示中奖界面
     */
    private void showGift() {
        if (giftsListener != null) {
            giftsListener.onShowGifts(adMatched);
        }
        TreasureLog.logInfo("[Treasure]show gift");
    }

    /**
     * Stops both animations and hides boxContainer. Inflating with attachToRoot true returns the
     * root, so boxContainer is this view itself and the whole TreasureBoxView is hidden.
     */
    protected void hideBox() {
        boxImage.clearAnimation();
        lightImage.clearAnimation();
        boxContainer.setVisibility(View.GONE);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case HIDE_BOX:
                // Runs after the delay posted by startOpenAnimation; the box is hidden first, then
                // the listener is told to show the gifts together with any ad received so far.
                hideBox();
                showGift();
                break;
            default:
        }

    }

    /**
     * 展示宝箱
     *
     * @param promotionBox
     * @param page
     */
    public void showBox(PromotionBoxModel.Promotion_Box promotionBox, String page) {
        // A missing box or box type hides the view instead of showing an empty box.
        if (promotionBox == null || promotionBox.boxType == null) {
            hideBox();
            TreasureLog.logError("[Treasure]when show treasurebox, box or boxtype is null");
            return;
        }
        // The same gold or silver choice as startOpenAnimation, so the closed image is the first
        // frame of the sequence that will play.
        if ("GOLD".equalsIgnoreCase(promotionBox.boxType)) {
            boxImage.setImageResource(R.drawable.treasure_goldbox_1);
        } else {
            boxImage.setImageResource(R.drawable.treasure_sliverbox_1);
        }
        // Stored before any opening can happen, because startOpenAnimation reads boxType from it.
        this.promotionBox = promotionBox;

        boxContainer.setVisibility(View.VISIBLE);
        initAnimations();
        // The zoom plays only on this path; showBoxAndOpen skips it and opens at once.
        boxImage.startAnimation(boxZoomAnimation);
        lightImage.startAnimation(lightRotateAnimation);

        boxPage = page;
        // Cleared after setup so the newly shown box can be opened once.
        opened = false;

        ServiceManager.get().getAnalysisService().onEvent(appContext, "pajk_duojin_chestbox_show", "步步夺宝---宝箱展示");
        TreasureLog.logInfo("[Treasure]show box");
    }

    /**
     * <p>根据宝箱礼物请求广告，再展示宝箱</p><br/>
     * 1、如果宝箱里只有一个礼物，按礼物名称请求广告<br/>
     * 2、hasAd为true时展示宝箱并直接打开；否则只展示宝箱
     *
     * @param hasAd        是否有广告
     * @param promotionBox 要展示的宝箱
     * @param page         页面类型
     */
    void showBoxWithGift(boolean hasAd, PromotionBoxModel.Promotion_Box promotionBox, String page) {
        // Cleared first so an ad from a previous box is never handed on with this one; it stays
        // null unless the new request succeeds.
        adMatched = null;
        try {
            // Ads are requested only when the box holds exactly one non-null gift; boxes with zero
            // gifts or several gifts show without any request.
            if (promotionBox != null && promotionBox.boxGiftList != null
                    && promotionBox.boxGiftList.size() == 1 && promotionBox.boxGiftList.get(0) != null) {

                PromotionBoxModel.Promotion_BoxGift boxGift = promotionBox.boxGiftList.get(0);
                // PIECES and coupon gifts use the gift name as the ad position, GOLD uses a fixed
                // string resource, and any other gift type makes no request.
                if ("PIECES".equalsIgnoreCase(boxGift.giftType)) {
                    if (!TextUtils.isEmpty(boxGift.giftName)) {
                        requestAd(boxGift.giftName);
                    }
                } else if ("GOLD".equalsIgnoreCase(boxGift.giftType)) {
                    String key = getResources().getString(R.string.treasure_health_gold);
                    requestAd(key);
                } else if ("COUPON".equalsIgnoreCase(boxGift.giftType)
                        || "DEFAULT_COUPON".equalsIgnoreCase(boxGift.giftType)) {
                    if (!TextUtils.isEmpty(boxGift.giftName)) {
                        requestAd(boxGift.giftName);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while choosing the ad position is swallowed, so the box is still shown
            // below.
            e.printStackTrace();
        }
        // With hasAd the box opens immediately, without the zoom and without a tap; otherwise the
        // user has to tap it.
        if (hasAd) {
            showBoxAndOpen(promotionBox, page);
            return;
        }
        showBox(promotionBox, page);
    }

    /**
     * 展示宝箱，并执行开启流程
     *
     * @param promotionBox
     * @param page
     */
    public void showBoxAndOpen(PromotionBoxModel.Promotion_Box promotionBox, String page) {
        // Unlike showBox, a null box is hidden here without logging.
        if (promotionBox == null || promotionBox.boxType == null) {
            hideBox();
            return;
        }
        if ("GOLD".equalsIgnoreCase(promotionBox.boxType)) {
            boxImage.setImageResource(R.drawable.treasure_goldbox_1);
        } else {
            boxImage.setImageResource(R.drawable.treasure_sliverbox_1);
        }
        this.promotionBox = promotionBox;

        boxContainer.setVisibility(View.VISIBLE);
        initAnimations();
        lightImage.startAnimation(lightRotateAnimation);

        boxPage = page;
        opened = false;

        // Runs right after opened is cleared, so the opening always goes ahead; the open analytics
        // event and treasureListener are not triggered on this path.
        startOpenAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the reference means a later requestAd builds a fresh request object.
        if (adRequest != null) {
            adRequest = null;
        }
    }

    //*************************************监听**********************************************

    protected void setOnShowGiftsListener(OnShowGiftsListener listener) {
        giftsListener = listener;
    }

    /**
     * 设置宝箱打开监听
     *
     * @param listener
     */
    public void setOnTreasureBoxListener(OnTreasureBoxListener listener) {
        treasureListener = listener;
    }
}
