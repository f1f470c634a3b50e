/*
 * Shows a home-page mall floor for new users: a banner plus four goods slots, each with a picture,
 * a label image, a current price and a struck-through original price. A subclass supplies pool
 * data through getPoolBizItems. startLoading posts that data to the NoLeakHandler, and
 * handleMessage stores it and binds the slots in setContent. updateTitle separately stores the
 * floor info and fills the banner and labels. getDisplayState combines both stored objects to
 * decide visibility. Exposure events are sent once per index, tracked in exposedIndexes until
 * setBoothData clears it, and the floor event is sent once per updateTitle; clicks open a scheme
 * and upload a manual event.
 */
package com.pingan.papd.health.homepage.widget.healthmall;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.eventviews.EventImageView;
import com.pingan.papd.health.homepage.eventviews.EventSimpleRoundImageView;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_CmsSpuDTO;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_PoolBizItemDTO;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HealthMallNewUser extends RelativeLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, HealthWidgetTitleInterface, EventUtils.EventUtilCallBack {
    private static final String TAG = "HealthMallNewUser";
    //mainPage控件下滑后是否曝光控件
    private boolean floorExposed = false;
    //已经曝光过的控件
    private ArrayList<Integer> exposedIndexes = new ArrayList<>();

    /**
     * Base of every SPM string sent here: the banner uses suffix ".1" and goods slots one to four
     * use ".2" to ".5", for both exposure and click events.
     */
    private String spmPrefix = "app.hthmain.mall_new_user";

    /**
     * Every constructor does the same two steps: inflate and wire the views, then read the goods
     * detail URL from config.
     */
    public HealthMallNewUser(Context context) {
        super(context);
        init(context);
        loadGoodDetailUrl();
    }

    public HealthMallNewUser(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context);
        loadGoodDetailUrl();
    }

    public HealthMallNewUser(Context context, @NonNull AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        loadGoodDetailUrl();
    }

    private EventSimpleRoundImageView bannerView;
    private EventImageView goodsIconOne;
    /**
     * goodsIconViews, goodsLabelViews, nowPriceViews and oldPriceViews are parallel lists of four,
     * where position i is slot i+1; setContent reads them by index 0..3.
     */
    private List<ImageView> goodsIconViews;

    private EventImageView goodsIconTwo;
    private EventImageView goodsIconThree;
    private EventImageView goodsIconFour;
    private List<ImageView> goodsLabelViews;
    private List<TextView> nowPriceViews;
    private List<TextView> oldPriceViews;
    private RCMainPageInfo mainPageInfo;
    /**
     * Assigned only after setContent has bound all four slots, so goods exposure events find no
     * data until then.
     */
    public List<Api_GUMIHO_CmsSpuDTO> spuList;
    /**
     * Latest pool data delivered through handleMessage; getDisplayState reads it together with
     * mainPageInfo.
     */
    private Api_GUMIHO_PoolBizItemDTO poolBizItem;

    private Context context;

    private View rootView;
    /**
     * Created with this widget as callback, so messages posted to it arrive in handleMessage.
     */
    private NoLeakHandler handler;
    /**
     * The three size strings have the form "WIDTHxHEIGHT" and are passed to getThumbnailFullPath
     * to request thumbnails sized for each view.
     */
    String bannerSize;
    String goodsLabelSize;
    String goodsIconSize;
    /**
     * Empty or null disables goods clicks in bindGoods; otherwise the goods id is appended to it
     * in onGoodsClick.
     */
    String goodDetailUrl;

    /**
     * Inflates the layout into this widget, collects the four slots into lists, and computes
     * thumbnail sizes. Event listeners are attached last because they need the views found here.
     */
    private void init(Context context) {
        this.context = context;
        handler = new NoLeakHandler(this);
        LayoutInflater inflater = LayoutInflater.from(this.context);

        inflater.inflate(R.layout.health_home_page_mall_new_user, this, true);
        rootView = findViewById(R.id.ry_root_view);
        bannerView = (EventSimpleRoundImageView) rootView.findViewById(R.id.iv_banner);
        goodsIconOne = (EventImageView) rootView.findViewById(R.id.iv_goods_icon_one);
        ImageView goodsLabelOne = (ImageView) rootView.findViewById(R.id.iv_goods_label_one);
        TextView nowPriceOne = (TextView) rootView.findViewById(R.id.tv_now_price_one);
        TextView oldPriceOne = (TextView) rootView.findViewById(R.id.tv_old_price_one);
        // Striking through the paint flags marks the original price as crossed out; the same is
        // done for each slot.
        oldPriceOne.setPaintFlags(oldPriceOne.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        goodsIconTwo = (EventImageView) rootView.findViewById(R.id.iv_goods_icon_two);
        ImageView goodsLabelTwo = (ImageView) rootView.findViewById(R.id.iv_goods_label_two);
        TextView nowPriceTwo = (TextView) rootView.findViewById(R.id.tv_now_price_two);
        TextView oldPriceTwo = (TextView) rootView.findViewById(R.id.tv_old_price_two);
        oldPriceTwo.setPaintFlags(oldPriceTwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        goodsIconThree = (EventImageView) rootView.findViewById(R.id.iv_goods_icon_three);
        ImageView goodsLabelThree = (ImageView) rootView.findViewById(R.id.iv_goods_label_three);
        TextView nowPriceThree = (TextView) rootView.findViewById(R.id.tv_now_price_three);
        TextView oldPriceThree = (TextView) rootView.findViewById(R.id.tv_old_price_three);
        oldPriceThree.setPaintFlags(oldPriceThree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        goodsIconFour = (EventImageView) rootView.findViewById(R.id.iv_goods_icon_four);
        ImageView goodsLabelFour = (ImageView) rootView.findViewById(R.id.iv_goods_label_four);
        TextView nowPriceFour = (TextView) rootView.findViewById(R.id.tv_now_price_four);
        TextView oldPriceFour = (TextView) rootView.findViewById(R.id.tv_old_price_four);
        oldPriceFour.setPaintFlags(oldPriceFour.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        goodsIconViews = new ArrayList<>();
        goodsIconViews.add(goodsIconOne);
        goodsIconViews.add(goodsIconTwo);
        goodsIconViews.add(goodsIconThree);
        goodsIconViews.add(goodsIconFour);

        goodsLabelViews = new ArrayList<>();
        goodsLabelViews.add(goodsLabelOne);
        goodsLabelViews.add(goodsLabelTwo);
        goodsLabelViews.add(goodsLabelThree);
        goodsLabelViews.add(goodsLabelFour);


        nowPriceViews = new ArrayList<>();
        nowPriceViews.add(nowPriceOne);
        nowPriceViews.add(nowPriceTwo);
        nowPriceViews.add(nowPriceThree);
        nowPriceViews.add(nowPriceFour);

        oldPriceViews = new ArrayList<>();
        oldPriceViews.add(oldPriceOne);
        oldPriceViews.add(oldPriceTwo);
        oldPriceViews.add(oldPriceThree);
        oldPriceViews.add(oldPriceFour);

        // The banner spans the screen minus both side margins, e.g. a 1080 px screen with 48 px
        // margins gives 984, so bannerSize becomes "984x" plus the banner height.
        Resources resource = this.context.getResources();
        DisplayMetrics dm = resource.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int bannerViewHeight = getResources().getDimensionPixelSize(R.dimen.health_home_page_mall_newuser_banner_height);
        int bannerViewMargins = getResources().getDimensionPixelSize(R.dimen.health_home_items_left_right_margins);
        int bannerViewWidth = screenWidth - bannerViewMargins * 2;
        // The icon is square, so its single dimension is used for both width and height in
        // goodsIconSize.
        int goodsIconWidth = getResources().getDimensionPixelOffset(R.dimen.health_home_page_mall_newuser_goods_width_height);
        int labelViewWidth = getResources().getDimensionPixelSize(R.dimen.health_home_page_mall_newuser_goods_lable_width);
        int labelViewHeight = getResources().getDimensionPixelSize(R.dimen.health_home_page_mall_newuser_goods_lable_height);

        bannerSize = bannerViewWidth + "x" + bannerViewHeight;
        goodsLabelSize = labelViewWidth + "x" + labelViewHeight;
        goodsIconSize = goodsIconWidth + "x" + goodsIconWidth;

        setupEventListeners();
    }

    /**
     * 添加事件监视器
     **/
    private void setupEventListeners() {
        // Banner exposure uses index 1 and is sent at most once until exposedIndexes is cleared;
        // unlike the goods, it does not wait for any goods data.
        bannerView.setEventViewListener(new EventSimpleRoundImageView.EventViewListener() {
            @Override
            public void onEvent() {
                if (exposedIndexes.contains(1)) {
                    return;
                }
                exposedIndexes.add(1);
                HashMap m = new HashMap();
                m.put("index", 1);
                String spmTmp = spmPrefix + ".1";
                Log.d("SPM", TAG + " show pajk_healthy_revolve_shop_newuser_banner_exposure ,map:" + m.toString() + " ,spm:" + spmTmp);
                BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_shop_newuser_banner_exposure", null, m, spmTmp);
            }
        });
        // Icons one to four report exposure indexes 2 to 5, i.e. slot position (from 0) plus 2.
        goodsIconOne.setEventViewListener(new EventImageView.EventViewListener() {
            @Override
            public void onEvent() {
                exposeGoodsPicture(2);
            }
        });

        goodsIconTwo.setEventViewListener(new EventImageView.EventViewListener() {
            @Override
            public void onEvent() {
                exposeGoodsPicture(3);
            }
        });

        goodsIconThree.setEventViewListener(new EventImageView.EventViewListener() {
            @Override
            public void onEvent() {
                exposeGoodsPicture(4);
            }
        });

        goodsIconFour.setEventViewListener(new EventImageView.EventViewListener() {
            @Override
            public void onEvent() {
                exposeGoodsPicture(5);
            }
        });
    }

    /**
     * 曝光商品图片
     */
    private void exposeGoodsPicture(int index) {
        //如果商品列表为空，不进行任何操作
        if (spuList == null || spuList.size() <= 0) {
            return;
        }
        //已经曝光过当前商品图片
        if (exposedIndexes.contains(index)) {
            return;
        }
        // Maps exposure index 2..5 to list position 0..3, checking that the list is long enough
        // for that position. Any other index leaves exposeIndex at -1 and returns.
        Api_GUMIHO_CmsSpuDTO self = null;
        //埋点上报的index，为商品位置 + 2
        int exposeIndex = -1;
        switch (index) {
            case 2:
                // No size check is needed for position 0, because the method already returned on
                // an empty list.
                self = spuList.get(0);
                exposeIndex = 2;
                break;
            case 3:
                if (spuList.size() > 1) {
                    self = spuList.get(1);
                    exposeIndex = 3;
                }
                break;
            case 4:
                if (spuList.size() > 2) {
                    self = spuList.get(2);
                    exposeIndex = 4;
                }
                break;
            case 5:
                if (spuList.size() > 3) {
                    self = spuList.get(3);
                    exposeIndex = 5;
                }
                break;

        }
        // For example, with two goods and index 4 the size check fails, exposeIndex stays -1, and
        // the index is not recorded, so it can still be exposed later once more data is bound.
        if (exposeIndex == -1) {
            return;
        }
        if (self == null) {
            return;
        }
        // The index is marked only after a goods item was found, so a slot is never marked as
        // exposed without an event being sent.
        exposedIndexes.add(index);
        HashMap m = new HashMap();
        m.put("index", exposeIndex);
        m.put("sku_id", self.skuId);
        String spmTmp = spmPrefix + "." + exposeIndex;
        Log.d("SPM", TAG + " show pajk_healthy_revolve_shop_newuser_picture_exposure ,map:" + m.toString() + " ,spm:" + spmTmp);
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_shop_newuser_picture_exposure", null, m, spmTmp);

    }


    /**
     * 加载商品详情页地址
     */
    private void loadGoodDetailUrl() {
        // Read once at construction; later config changes are not picked up by this instance.
        goodDetailUrl = EnvWrapper.getConfigContent("GoodDetail");
    }

    /**
     * Subclasses return the pool data to show; returning null makes startLoading do nothing.
     */
    protected abstract Api_GUMIHO_PoolBizItemDTO getPoolBizItems();

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Applies the visibility to the inner root view as well as this widget. The null check covers
     * calls made before init has assigned rootView.
     */
    @Override
    public void setVisibility(int visibility) {
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    /**
     * Refreshing clears the recorded exposure indexes so that banner and goods exposures can be
     * reported again.
     */
    @Override
    public void setBoothData(List<RCBooth> otherImages, boolean showAboveFloor) {
        // 刷新重置是否已经发送过曝光事件标识符
        if (exposedIndexes != null) {
            exposedIndexes.clear();
        }

    }

    /**
     * Loads only when showAboveFloor is false. The data is queued to the handler as message 2,
     * while the newUserFlag is written to preferences at once, which is what shouldRequestNewUser
     * later reads.
     */
    @Override
    public void startLoading(boolean showAboveFloor) {
        if (!showAboveFloor) {
            Api_GUMIHO_PoolBizItemDTO poolBizItemDto = getPoolBizItems();
            if (poolBizItemDto != null) {
                handler.obtainMessage(2, poolBizItemDto).sendToTarget();
                SharedPreferenceUtil.putBoolean(context, "log_status", "key_is_health_mall_newuser", poolBizItemDto.newUserFlag);
            }
        }
    }

    @Override
    public void updateTitle(final RCMainPageInfo info) {
        // Stored before getDisplayState runs, because the state depends on it.
        mainPageInfo = info;

        //重置曝光状态
        floorExposed = false;

        // State -1 occurs only when info is null, so returning there keeps the info fields below
        // from being read. State -2 hides the widget but still fills the banner and labels, ready
        // for when goods data arrives.
        int ms = getDisplayState();
        if (ms >= 0) {
            setVisibility(View.VISIBLE);
        } else if (ms == -1) {
            setVisibility(View.GONE);
            return;
        } else if (ms == -2) {
            setVisibility(View.GONE);
        }

        // Without an image URL the default banner drawable is shown directly rather than through
        // the loader.
        if (!TextUtils.isEmpty(info.imgUrl)) {
            ImageLoaderUtil.loadImage(context, bannerView, ImageUtils.getThumbnailFullPath(info.imgUrl, bannerSize), R.drawable.ad_default_scale_375_89);
        } else {
            bannerView.setImageResource(R.drawable.ad_default_scale_375_89);
        }
        // The listener is cleared when there is no operation content, so a click target from an
        // earlier info does not survive a refresh.
        if (!TextUtils.isEmpty(info.operationContent)) {
            bannerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerClick(info, v);
                }
            });
        } else {
            bannerView.setOnClickListener(null);
        }

        // The summary is used as a single label image URL shared by all four goods labels; without
        // it all labels are hidden.
        if (!TextUtils.isEmpty(info.summary)) {
            for (ImageView view : goodsLabelViews) {
                view.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadImage(context, view, ImageUtils.getThumbnailFullPath(info.summary, goodsLabelSize), R.color.health_home_page_default_color);
            }
        } else {
            for (ImageView view : goodsLabelViews) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击广告条
     */
    final void onBannerClick(RCMainPageInfo info, View v) {

        SchemeUtil.openScheme(context, null, info.operationContent);

        HashMap m = new HashMap();
        m.put("index", 1);
        String spmTmp = spmPrefix + ".1";
        PajkLogger.log("SPM", TAG + " click pajk_healthy_revolve_shop_newuser_banner_click ,map:" + m.toString() + " ,spm:" + spmTmp);
        ManualEventInfo eventInfo = new ManualEventInfo.Builder()
                .setEventId("pajk_healthy_revolve_shop_newuser_banner_click")
                .setTimestamp(System.currentTimeMillis())
                .setParams(m)
                .setSpmPrefix(spmTmp)
                .build();
        ManualEventHelper.uploadManualEvent(getContext(), eventInfo);
    }

    /**
     * Returns true while the cached new-user flag is true, and that flag defaults to true when
     * nothing is stored. Otherwise it returns true only if the stored timestamp is not today. For
     * example, a false flag with yesterday's timestamp gives true, and a false flag with today's
     * gives false.
     */
    public boolean shouldRequestNewUser() {
        //TRUE 请求新用户数据
        boolean cacheState = SharedPreferenceUtil.getBoolean(context, "log_status", "key_is_health_mall_newuser", true);
        if (cacheState) {
            return true;
        }
        long lastTime = SharedPreferenceUtil.getLong(context, "log_status", "key_health_mall_newuser_api_last_timestamp");
        if (!DateUtil.isToday(lastTime)) {
            return true;
        }
        return false;
    }

    /**
     * Messages 1 and 2 are handled alike. poolBizItem is assigned before setContent because
     * setContent calls getDisplayState, which reads that field.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
                if (msg.obj instanceof Api_GUMIHO_PoolBizItemDTO) {
                    poolBizItem = (Api_GUMIHO_PoolBizItemDTO) msg.obj;
                    setContent((Api_GUMIHO_PoolBizItemDTO) msg.obj);
                    PajkLogger.record("newuser", "[handlemessge]what:" + msg.what + "; newUser:" + poolBizItem.newUserFlag);
                }
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers this widget with EventUtils while attached; onDetachedFromWindow unregisters
        // it when the widget leaves the window.
        EventUtils.registerView(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    private void setContent(Api_GUMIHO_PoolBizItemDTO poolBizItem) {
        // -2 returns early; -1 hides the widget and reaches the loop only with at least four
        // goods. In state 0 the list holds at least four entries, so get(0..3) stays in range.
        int ms = getDisplayState();
        if (ms >= 0) {
            setVisibility(View.VISIBLE);
        } else if (ms == -1) {
            setVisibility(View.GONE);
            if (poolBizItem.cmsSpuDTOs == null || poolBizItem.cmsSpuDTOs.size() < 4) {
                return;
            }
        } else if (ms == -2) {
            setVisibility(View.GONE);
            return;
        }
        // Indexes 0..3 of the four parallel view lists match the first four goods.
        for (int i = 0; i < 4; i++) {
            bindGoods(i, goodsIconViews.get(i), nowPriceViews.get(i), oldPriceViews.get(i), poolBizItem.cmsSpuDTOs.get(i));
        }
        // Published only after binding, so goods exposures report the same items the slots show.
        spuList = poolBizItem.cmsSpuDTOs;
    }

    /**
     * A null goods item is skipped entirely, so the slot keeps whatever it showed before.
     */
    private void bindGoods(final int index, final ImageView icon, TextView nowPrice, TextView oldPrice, final Api_GUMIHO_CmsSpuDTO spuDTO) {

        if (spuDTO == null) {
            return;
        }
        if (!TextUtils.isEmpty(spuDTO.picture)) {
            ImageLoaderUtil.loadImage(context, icon, ImageUtils.getThumbnailFullPath(spuDTO.picture, goodsIconSize), R.drawable.default_square_img);
        } else {
            // The default is set as a background rather than as the image, unlike the loader path
            // above.
            icon.setBackgroundResource(R.drawable.default_square_img);
        }
        // Clicks are enabled only with a configured detail URL and a nonzero goods id; otherwise
        // any earlier listener is removed.
        if (!TextUtils.isEmpty(goodDetailUrl) && spuDTO.id != 0) {
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGoodsClick(spuDTO, index, v);
                }
            });
        } else {
            icon.setOnClickListener(null);
        }

        // Prices are divided by 100 and trimmed, e.g. 1990 becomes "19.9" and shows as "¥19.9",
        // and 2000 becomes "20.0" and shows as "¥20".
        nowPrice.setText(String.format("¥%s", removeTrailingZeros(String.valueOf(spuDTO.price / 100.0))));
        oldPrice.setText(String.format("¥%s", removeTrailingZeros(String.valueOf(spuDTO.origPrice / 100.0))));
    }

    /**
     * Only strings with a dot after the first character are trimmed, so "100" keeps its zeros. The
     * end-anchored pattern removes every trailing zero and then a dangling dot, e.g. "1.50"
     * becomes "1.5" and "20.00" becomes "20".
     */
    public static String removeTrailingZeros(String input) {
        if (input.indexOf(".") > 0) {
            return input.replaceAll("0+?$", "").replaceAll("[.]$", "");//去掉多余的0
        }
        return input;
    }

    /**
     * 点击商品图标
     *
     * @param index  index 0-3
     */
    final void onGoodsClick(Api_GUMIHO_CmsSpuDTO spuDTO, int index, View v) {
        String url = goodDetailUrl + spuDTO.id + "?page_source=healthhome_newuser_" + (index + 1);
        SchemeUtil.openScheme(context, null, url);
        HashMap m = new HashMap();

        m.put("index", String.valueOf(index + 1));
        m.put("sku_id", String.valueOf(spuDTO.skuId));
        String spm = spmPrefix + "." + (index + 2);
        ManualEventInfo eventInfo = new ManualEventInfo.Builder()
                .setEventId("pajk_healthy_revolve_shop_newuser_picture_click")
                .setTimestamp(System.currentTimeMillis())
                .setParams(m)
                .setSpmPrefix(spm)
                .build();
        PajkLogger.log("SPM", TAG + " click pajk_healthy_revolve_shop_newuser_picture_click ,map:" + m.toString() + " ,spm:" + spm);
        ManualEventHelper.uploadManualEvent(getContext(), eventInfo);

    }

    /**
     * @return 0->新用户展示，-1->无楼层信息，-2->无可展示的新用户商品数据
     */
    private int getDisplayState() {
        // Returns 0 only with floor info, pool data, newUserFlag true and at least four goods.
        // Otherwise it returns -1 when floor info is missing, and -2 when floor info is present
        // but the goods condition fails, e.g. newUserFlag false.
        return mainPageInfo != null && poolBizItem != null && poolBizItem.newUserFlag && poolBizItem.cmsSpuDTOs != null && poolBizItem.cmsSpuDTOs.size() >= 4 ? 0 : mainPageInfo == null ? -1 : -2;
    }

    /**
     * floor滑动可见时调用
     */
    @Override
    public void onViewVisible() {
        if (floorExposed) {
            return;
        }
        floorExposed = true;
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_shop_newuser_floor_exposure");
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
