/*
 * Shows a flash-sale card on the health home page: a title row with the sale's start hour and a
 * live countdown, plus four product tiles with image, tag, sale price and struck-through original
 * price. Data comes either from a network request keyed by a config id or from a local JSON cache.
 * A network result is bound directly and saved to the cache, while a cached result is parsed off
 * to the side and posted through the handler before being bound without saving again. The same
 * handler drives a one-second countdown tick that only reschedules while the host is resumed and
 * the sale has not ended, so onResume and onPause must be forwarded for the timer to run.
 */
package com.pingan.papd.health.homepage.widget.healthmall;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.cache.LocalJsonCache;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.HealthHomeManager;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_FlashSaleDTO;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_FlashSaleDTO_Prop;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_SkuInfoDTO;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_SkuInfoDTO_SaleInfo;
import com.pingan.papd.health.homepage.model.Api_GUMIHO_SkuInfoDTO_SaleInfo_ExtProp;
import com.pingan.papd.health.homepage.widget.BoothKeyType;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.promoteatmosphere.PromoteAtmosphereManager;
import com.pingan.papd.ui.views.SimpleRoundImageView;
import com.pingan.papd.utils.AutoExposureUtil;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;
import com.pingan.repository.JKSyncRequest;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 限时抢购
 */
public abstract class HealthMallDiscountView extends FrameLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface {

    /**
     * Key under which a network result is saved and later read back by startLoading(true); both
     * paths must use the same key.
     */
    private static final String CACHE_KEY_GUMIHO_FLASHSALE = "GUMIHO_FLASHSALEDTO_HealthMallDiscountView";

    /**
     * Handler message that runs one countdown tick.
     */
    private static final int MSG_COUNTDOWN = 1;
    /**
     * Handler message carrying a cache-parsed DTO in obj, bound on the handler's thread without
     * saving it again.
     */
    private static final int MSG_NOTIFY_DATA_CHANGE = 2;

    //秒杀数据
    private Api_GUMIHO_FlashSaleDTO flashSaleDto;

    //存储每个卡片的曝光上报索引
    private ArrayList<Integer> exposedIndexes;

    //是否在前台，前台才刷新倒计时
    private boolean resumed;

    //是否在进行倒计时
    private boolean countdownRunning;

    //秒杀数据缓存
    private LocalJsonCache<Api_GUMIHO_FlashSaleDTO> flashSaleCache;
    /**
     * Sale start and end as epoch milliseconds, compared directly with System.currentTimeMillis()
     * in updateCountdown.
     */
    private long startTime, endTime;
    /**
     * Reused buffers for the two-digit clock parts, recreated as "00" by each startCountdown call
     * and cleared and refilled on every tick.
     */
    private StringBuilder hourText;
    private StringBuilder minuteText;
    private StringBuilder secondText;

    /**
     * Messages sent here come back to handleMessage on this view, which is why the cache callback
     * posts through it instead of binding directly.
     */
    private final NoLeakHandler handler = new NoLeakHandler(this);

    private RelativeLayout rootLayout;
    private SimpleRoundImageView backgroundImage;
    private LinearLayout titleLayout;
    private TextView titleText;
    private TextView clockText;
    private TextView timeText;
    /**
     * Four fixed tile slots: slot n is always filled from skuInfoDTOS index n-1, so the item
     * fields below must stay in step with the switch in bindData.
     */
    private LinearLayout item1Layout;
    private ImageView item1Image;
    private TextView item1Tag;
    private TextView item1PriceNow;
    private TextView itemPriceUnit1;
    private TextView item1PriceOrigin;
    private LinearLayout item2Layout;
    private ImageView item2Image;
    private TextView item2Tag;
    private TextView item2PriceNow;
    private TextView itemPriceUnit2;
    private TextView item2PriceOrigin;
    private LinearLayout item3Layout;
    private ImageView item3Image;
    private TextView item3Tag;
    private TextView item3PriceNow;
    private TextView itemPriceUnit3;
    private TextView item3PriceOrigin;
    private LinearLayout item4Layout;
    private ImageView item4Image;
    private TextView item4Tag;
    private TextView item4PriceNow;
    private TextView itemPriceUnit4;
    private TextView itemOriginPrice4;

    /**
     * resumed starts true so the countdown ticks even if no onResume arrives before the first
     * bind; countdownRunning starts false so ticks are ignored until data is bound.
     */
    public HealthMallDiscountView(Context context) {
        super(context);
        exposedIndexes = new ArrayList<>();
        resumed = true;
        countdownRunning = false;
        initViews();
    }

    /**
     * Inflates the layout and sizes every child against a 350-unit-wide design. Fixed sizes are
     * converted from design units to pixels, and text sizes are scaled by the same width ratio.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_health_mall_discount_view, this, true);
        Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;
        // Design width ratio: usable screen width in dp (24 dp reserved for side margins) over
        // 350. Example: 1080 px at density 3 gives 360 dp, so (360 - 24) / 350 = 0.96.
        float scaleX = (resources.getDisplayMetrics().widthPixels / density - 24) / 350f;
        // Multiplier from design units to pixels; with the example above, 0.96 * 3 = 2.88, so the
        // 150-unit root height becomes 432 px.
        float textScale = scaleX * density;


        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        rootLayout.getLayoutParams().height = (int) (textScale * 150);
        backgroundImage = (SimpleRoundImageView) rootLayout.findViewById(R.id.iv_bg);

        titleLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_title);
        titleLayout.getLayoutParams().height = (int) (textScale * 35);
        titleLayout.setPadding((int) (textScale * 10), 0, (int) (textScale * 10), 0);
        titleText = (TextView) rootLayout.findViewById(R.id.tv_title);
        ((LinearLayout.LayoutParams) titleText.getLayoutParams()).rightMargin = (int) (textScale * 8);
        // setTextSize with one argument takes sp, so it uses scaleX without density; 16 * 0.96
        // gives 15.36 sp in the example.
        titleText.setTextSize(16 * scaleX);
        clockText = (TextView) rootLayout.findViewById(R.id.tv_title_clock);
        clockText.getLayoutParams().width = (int) (textScale * 40);
        clockText.getLayoutParams().height = (int) (textScale * 17);
        ((LinearLayout.LayoutParams) clockText.getLayoutParams()).rightMargin = (int) (-1 * textScale);
        clockText.setTextSize(11 * scaleX);
        timeText = (TextView) rootLayout.findViewById(R.id.tv_title_time);
        timeText.getLayoutParams().width = (int) (textScale * 53);
        timeText.getLayoutParams().height = (int) (textScale * 17);
        timeText.setTextSize(11 * scaleX);
        TextView textMore = (TextView) rootLayout.findViewById(R.id.tv_title_more);
        textMore.setTextSize(13 * scaleX);
        ((LinearLayout.LayoutParams) textMore.getLayoutParams()).rightMargin = (int) (textScale * 6);
        View imageMore = rootLayout.findViewById(R.id.iv_title_more);
        imageMore.getLayoutParams().width = (int) (textScale * 6);
        imageMore.getLayoutParams().height = (int) (textScale * 12);

        View itemsLayout = rootLayout.findViewById(R.id.ll_items);
        itemsLayout.setPadding((int) (textScale * 10), 0, (int) (textScale * 10), 0);
        item1Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_item_1);
        item1Layout.getLayoutParams().width = (int) (textScale * 75);
        CardView cardView = (CardView) item1Layout.findViewById(R.id.cv_item_1);
        cardView.getLayoutParams().width = (int) (textScale * 75);
        cardView.getLayoutParams().height = (int) (textScale * 75);
        cardView.setRadius(textScale * 4);
        item1Image = (ImageView) item1Layout.findViewById(R.id.iv_item_1);
        item1Tag = (TextView) item1Layout.findViewById(R.id.tv_item_tag_1);
        item1Tag.getLayoutParams().width = (int) (textScale * 25);
        item1Tag.getLayoutParams().height = (int) (textScale * 14);
        item1Tag.setTextSize(9 * scaleX);
        View item1PriceLayout = item1Layout.findViewById(R.id.ll_item_price_1);
        ((LinearLayout.LayoutParams) item1PriceLayout.getLayoutParams()).topMargin = (int) (textScale * 0.5);
        item1PriceLayout.getLayoutParams().height = (int) (textScale * 16);
        itemPriceUnit1 = (TextView) item1Layout.findViewById(R.id.tv_item_price_unit_1);
        itemPriceUnit1.setTextSize(10 * scaleX);
        // Units stay hidden until bindItem sets a price, so an empty tile shows no currency sign
        // alone.
        itemPriceUnit1.setVisibility(View.INVISIBLE);
        item1PriceNow = (TextView) item1Layout.findViewById(R.id.tv_item_price_now_1);
        item1PriceNow.setTextSize(14 * scaleX);
        item1PriceOrigin = (TextView) item1Layout.findViewById(R.id.tv_item_price_origin_1);
        ((LinearLayout.LayoutParams) item1PriceOrigin.getLayoutParams()).topMargin = (int) (textScale * 0.5);
        item1PriceOrigin.setTextSize(11 * scaleX);
        item2Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_item_2);
        item2Layout.getLayoutParams().width = (int) (textScale * 75);
        CardView cardView1 = (CardView) item2Layout.findViewById(R.id.cv_item_2);
        cardView1.getLayoutParams().width = (int) (textScale * 75);
        cardView1.getLayoutParams().height = (int) (textScale * 75);
        cardView1.setRadius(textScale * 4);
        item2Image = (ImageView) item2Layout.findViewById(R.id.iv_item_2);
        item2Tag = (TextView) item2Layout.findViewById(R.id.tv_item_tag_2);
        item2Tag.getLayoutParams().width = (int) (textScale * 25);
        item2Tag.getLayoutParams().height = (int) (textScale * 14);
        item2Tag.setTextSize(9 * scaleX);
        View item2PriceLayout = item2Layout.findViewById(R.id.ll_item_price_2);
        ((LinearLayout.LayoutParams) item2PriceLayout.getLayoutParams()).topMargin = (int) (textScale * 0.5);
        item2PriceLayout.getLayoutParams().height = (int) (textScale * 16);
        itemPriceUnit2 = (TextView) item2Layout.findViewById(R.id.tv_item_price_unit_2);
        itemPriceUnit2.setTextSize(10 * scaleX);
        itemPriceUnit2.setVisibility(View.INVISIBLE);
        item2PriceNow = (TextView) item2Layout.findViewById(R.id.tv_item_price_now_2);
        item2PriceNow.setTextSize(14 * scaleX);
        item2PriceOrigin = (TextView) item2Layout.findViewById(R.id.tv_item_price_origin_2);
        ((LinearLayout.LayoutParams) item2PriceOrigin.getLayoutParams()).topMargin = (int) (textScale * 0.5);
        item2PriceOrigin.setTextSize(11 * scaleX);
        item3Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_item_3);
        item3Layout.getLayoutParams().width = (int) (textScale * 75);
        CardView cardView2 = (CardView) item3Layout.findViewById(R.id.cv_item_3);
        cardView2.getLayoutParams().width = (int) (textScale * 75);
        cardView2.getLayoutParams().height = (int) (textScale * 75);
        cardView2.setRadius(textScale * 4);
        item3Image = (ImageView) item3Layout.findViewById(R.id.iv_item_3);
        item3Tag = (TextView) item3Layout.findViewById(R.id.tv_item_tag_3);
        item3Tag.getLayoutParams().width = (int) (textScale * 25);
        item3Tag.getLayoutParams().height = (int) (textScale * 14);
        item3Tag.setTextSize(9 * scaleX);
        View item3PriceLayout = item3Layout.findViewById(R.id.ll_item_price_3);
        ((LinearLayout.LayoutParams) item3PriceLayout.getLayoutParams()).topMargin = (int) (textScale * 0.5);
        item3PriceLayout.getLayoutParams().height = (int) (textScale * 16);
        itemPriceUnit3 = (TextView) item3Layout.findViewById(R.id.tv_item_price_unit_3);
        itemPriceUnit3.setTextSize(10 * scaleX);
        itemPriceUnit3.setVisibility(View.INVISIBLE);
        item3PriceNow = (TextView) item3Layout.findViewById(R.id.tv_item_price_now_3);
        item3PriceNow.setTextSize(14 * scaleX);
        item3PriceOrigin = (TextView) item3Layout.findViewById(R.id.tv_item_price_origin_3);
        ((LinearLayout.LayoutParams) item3PriceOrigin.getLayoutParams()).topMargin = (int) (textScale * 0.5);
        item3PriceOrigin.setTextSize(11 * scaleX);
        item4Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_item_4);
        item4Layout.getLayoutParams().width = (int) (textScale * 75);
        CardView cardView3 = (CardView) item4Layout.findViewById(R.id.cv_item_4);
        cardView3.getLayoutParams().width = (int) (textScale * 75);
        cardView3.getLayoutParams().height = (int) (textScale * 75);
        cardView3.setRadius(textScale * 4);
        item4Image = (ImageView) item4Layout.findViewById(R.id.iv_item_4);
        item4Tag = (TextView) item4Layout.findViewById(R.id.tv_item_tag_4);
        item4Tag.getLayoutParams().width = (int) (textScale * 25);
        item4Tag.getLayoutParams().height = (int) (textScale * 14);
        item4Tag.setTextSize(9 * scaleX);
        View item4PriceLayout = item4Layout.findViewById(R.id.ll_item_price_4);
        ((LinearLayout.LayoutParams) item4PriceLayout.getLayoutParams()).topMargin = (int) (textScale * 0.5);
        item4PriceLayout.getLayoutParams().height = (int) (textScale * 16);
        itemPriceUnit4 = (TextView) item4Layout.findViewById(R.id.tv_item_price_unit_4);
        itemPriceUnit4.setTextSize(10 * scaleX);
        itemPriceUnit4.setVisibility(View.INVISIBLE);
        item4PriceNow = (TextView) item4Layout.findViewById(R.id.tv_item_price_now_4);
        item4PriceNow.setTextSize(14 * scaleX);
        itemOriginPrice4 = (TextView) item4Layout.findViewById(R.id.tv_item_price_origin_4);
        ((LinearLayout.LayoutParams) itemOriginPrice4.getLayoutParams()).topMargin = (int) (textScale * 0.5);
        itemOriginPrice4.setTextSize(11 * scaleX);
        // The original prices are drawn struck through to contrast with the sale price.
        item1PriceOrigin.setPaintFlags(item1PriceOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        item2PriceOrigin.setPaintFlags(item2PriceOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        item3PriceOrigin.setPaintFlags(item3PriceOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        itemOriginPrice4.setPaintFlags(itemOriginPrice4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // Each tile reports its own zero-based slot when it becomes visible; reportExposure
        // filters repeats.
        AutoExposureUtil.addExposureListener(item1Layout, () -> reportExposure(0));
        AutoExposureUtil.addExposureListener(item2Layout, () -> reportExposure(1));
        AutoExposureUtil.addExposureListener(item3Layout, () -> reportExposure(2));
        AutoExposureUtil.addExposureListener(item4Layout, () -> reportExposure(3));

        // The cache is read asynchronously; results arrive through onParse below rather than as a
        // return value of load.
        flashSaleCache = new LocalJsonCache<>(getContext());
        flashSaleCache.setCallback(new LocalJsonCache.Callback<Api_GUMIHO_FlashSaleDTO>() {
            @Override
            public void onParse(String s, Api_GUMIHO_FlashSaleDTO api_gumiho_flashSaleDTO) {
                // onParse hands the parsed object to the helper, which drops null results so a
                // missing or unreadable cache entry leaves the view as it is.
                deliverFlashSale(s, api_gumiho_flashSaleDTO);
            }

            @Override
            public void onSave(String s) {
            }

            // Posting to the handler moves binding onto the handler's thread and makes bindData
            // run with its save flag false, so cached data is not written back to the cache.
            public void deliverFlashSale(String url, Api_GUMIHO_FlashSaleDTO flashSaleDTO) {
                if (flashSaleDTO != null) {
                    handler.obtainMessage(MSG_NOTIFY_DATA_CHANGE, flashSaleDTO).sendToTarget();
                }
            }
        });
    }

    /**
     * Sends at most one exposure event per slot per bound data set: indexes are remembered until
     * bindData clears them. Nothing is sent before data exists. The event's position is one-based,
     * so slot 0 reports ".1".
     */
    private void reportExposure(int i) {
        if (flashSaleDto == null || exposedIndexes.contains(i)) {
            return;
        }
        exposedIndexes.add(i);
        String sPmPrefix = "app.hthmain.super_spike" + "." + (i + 1);
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_super_spike_exposure",
                null, null, sPmPrefix);
    }

    /**
     * Reads the config id from the home page's load model, where it is stored as the summary text.
     * A missing model or page info, or text that does not parse as a long, yields 0, and
     * startLoading then skips the request.
     */
    private long getConfigId() {
        HealthHomeManager.WidgetLoadStatuModel statuModel = getWidgetLoadStatuModel();
        if (statuModel == null || statuModel.mainPageInfo == null) {
            return 0;
        }
        try {
            return Long.parseLong(statuModel.mainPageInfo.summary);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Supplied by the concrete subclass; it may return null, which getConfigId treats as no
     * config.
     */
    public abstract HealthHomeManager.WidgetLoadStatuModel getWidgetLoadStatuModel();

    /**
     * With cache false this issues the network request; with cache true it only triggers an
     * asynchronous cache read, whose result reaches bindData through the handler.
     */
    @Override
    public void startLoading(boolean cache) {
        if (!cache) {
            final long configId = getConfigId();
            // Zero or negative ids mean no usable config, so no request is made and the card keeps
            // whatever it currently shows.
            if (configId > 0) {
                requestFlashSale(configId).compose(RxApiResponseHelper.handleResponse())
                        .compose(RxSchedulersHelper.ioMain())
                        .subscribe(new Consumer<Api_GUMIHO_FlashSaleDTO>() {
                            @Override
                            public void accept(Api_GUMIHO_FlashSaleDTO o) throws Exception {
                                // A network result is passed with the flag set, so bindData saves
                                // it under CACHE_KEY_GUMIHO_FLASHSALE for the next cached start.
                                bindData(o, true);
                            }
                        }, ThrowableExtension::printStackTrace);
            }
        } else {
            if (flashSaleCache != null) {
                flashSaleCache.load(CACHE_KEY_GUMIHO_FLASHSALE, Api_GUMIHO_FlashSaleDTO.class);
            }
        }
    }

    /**
     * Booth data is not used by this widget; its content comes only from the flash-sale request or
     * cache.
     */
    @Override
    public void setBoothData(List<RCBooth> boothRspRCBO, boolean isFromCache) {
    }

    /**
     * Binds a whole sale to the card. Fewer than four SKUs, or no data, hides the card and leaves
     * the previous data, cache and countdown in place. Otherwise the data is optionally cached,
     * exposure tracking resets, the title, background and four tiles are filled, and the card is
     * shown.
     */
    private void bindData(Api_GUMIHO_FlashSaleDTO data, boolean cache) {
        if (data == null || data.skuInfoDTOS == null || data.skuInfoDTOS.size() < 4) {
            setVisibility(GONE);
            return;
        }
        if (cache) {
            flashSaleCache.save(CACHE_KEY_GUMIHO_FLASHSALE, data);
        }
        this.flashSaleDto = data;
        exposedIndexes.clear();
        Calendar instance = Calendar.getInstance();
        // The start hour is taken in the device's default time zone, e.g. a start at 20:00 local
        // time shows "20" followed by the clock suffix string.
        instance.setTime(new Date(data.startTime));
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        clockText.setText(hour + getResources().getString(R.string.health_mall_discount_title_clock));
        // Restarts the countdown for the new period, replacing any earlier start and end times.
        startCountdown(data.startTime, data.endTime);

        Api_GUMIHO_FlashSaleDTO_Prop prop;
        // prop is itself a JSON string inside the DTO; a parse failure is treated the same as no
        // prop.
        try {
            prop = new Gson().fromJson(data.prop, Api_GUMIHO_FlashSaleDTO_Prop.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            prop = null;
        }
        if(prop!=null) {
            if (TextUtils.isEmpty(prop.title)) {
                titleText.setVisibility(GONE);
            } else {
                titleText.setText(prop.title);
                // An unparseable or missing colour is ignored and the title keeps its current
                // colour.
                try {
                    titleText.setTextColor(Color.parseColor(prop.titleColor));
                } catch (Exception e) {
                }
                titleText.setVisibility(VISIBLE);
            }
            final Api_GUMIHO_FlashSaleDTO_Prop clickProp = prop;
            // The title row is clickable whenever prop parsed, even if its jumpUrl is empty; the
            // tiles, by contrast, check jumpUrl.
            titleLayout.setOnClickListener(v -> onMoreClick(clickProp, v));
        }else{
            titleText.setVisibility(GONE);
            titleLayout.setOnClickListener(null);
        }

        // When the promotion atmosphere applies to the seckill key, the first two corner radii are
        // set to zero; otherwise all four corners use the dimen radius.
        boolean inAtmosphere = PromoteAtmosphereManager.getInstance().isKeyAfterPromote(BoothKeyType.KEY_HEALTHY_SECKILL);
        int radius = getResources().getDimensionPixelSize(R.dimen.health_home_mall_discount_radius);
        if (inAtmosphere) {
            backgroundImage.setRound(0,0,radius,radius);
        } else {
            backgroundImage.setRound(radius,radius,radius,radius);
        }

        // Without a background picture the background falls back to plain white, which also clears
        // any image from a previous bind.
        if(prop!=null && !TextUtils.isEmpty(prop.backgroundPic)) {
            ImageLoaderUtil.loadImage(getContext(), backgroundImage, ImageUtils.
                    getThumbnailFullPath(prop.backgroundPic, "1000x1000"), R.color.white, R.color.white);
        }else{
            backgroundImage.setImageResource(R.color.white);
        }
        // Only indexes 0 to 3 are read, which the size check above guarantees exist; any extra
        // SKUs are ignored.
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    bindItem(item1Layout, item1Image, item1Tag, item1PriceNow, itemPriceUnit1, item1PriceOrigin, data.skuInfoDTOS.get(i),prop,1);
                    break;
                case 1:
                    bindItem(item2Layout, item2Image, item2Tag, item2PriceNow, itemPriceUnit2, item2PriceOrigin, data.skuInfoDTOS.get(i),prop,2);
                    break;
                case 2:
                    bindItem(item3Layout, item3Image, item3Tag, item3PriceNow, itemPriceUnit3, item3PriceOrigin, data.skuInfoDTOS.get(i),prop,3);
                    break;
                case 3:
                    bindItem(item4Layout, item4Image, item4Tag, item4PriceNow, itemPriceUnit4, itemOriginPrice4, data.skuInfoDTOS.get(i),prop,4);
                    break;
                default:
                    break;
            }
        }
        setVisibility(VISIBLE);
    }

    /**
     * Opens the prop's jump URL and logs a "more" click event with its own timestamp.
     */
    void onMoreClick(Api_GUMIHO_FlashSaleDTO_Prop prop, View v) {
        SchemeUtil.openScheme(v.getContext(), null, prop.jumpUrl);
        ManualEventInfo eventInfo = new ManualEventInfo.Builder().setEventId(
                "pajk_healthy_revolve_super_spike_more_click")
                .setTimestamp(System.currentTimeMillis())
                .setSpmPrefix("app.hthmain.super_spike-more.1").build();
        ManualEventHelper.uploadManualEvent(getContext(), eventInfo);
    }

    /**
     * Fills one tile. Every tile opens the same prop.jumpUrl, and index only distinguishes the
     * click event. A null SKU is tolerated and leaves the price views invisible.
     */
    private void bindItem(LinearLayout root, ImageView image, TextView tag, TextView priceNow,
                          TextView priceUnit, TextView priceOrigin,
                          Api_GUMIHO_SkuInfoDTO skuInfoDTO,Api_GUMIHO_FlashSaleDTO_Prop prop,int index) {
        if(prop!=null && !TextUtils.isEmpty(prop.jumpUrl)){
            root.setOnClickListener(v -> onItemClick(prop,index,v));
        }else{
            root.setOnClickListener(null);
        }

        Api_GUMIHO_SkuInfoDTO_SaleInfo_ExtProp extProp;
        try {
            // saleInfo is a JSON string whose extProp field is another JSON string, so two nested
            // parses are needed; any missing level or parse failure leaves extProp null.
            if(skuInfoDTO!=null && !TextUtils.isEmpty(skuInfoDTO.saleInfo)) {
                Api_GUMIHO_SkuInfoDTO_SaleInfo saleInfo = new Gson().fromJson(skuInfoDTO.saleInfo
                        , Api_GUMIHO_SkuInfoDTO_SaleInfo.class);
                if(saleInfo!=null && !TextUtils.isEmpty(saleInfo.extProp)) {
                    extProp = new Gson().fromJson(saleInfo.extProp,
                            Api_GUMIHO_SkuInfoDTO_SaleInfo_ExtProp.class);
                }else{
                    extProp = null;
                }
            }else{
                extProp = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            extProp = null;
        }


        if(extProp!=null && !TextUtils.isEmpty(extProp.hot)){
            tag.setText(extProp.hot);
            tag.setVisibility(VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the tag's space so the tiles stay aligned.
            tag.setVisibility(INVISIBLE);
        }


        // The image from extProp wins over the SKU picture; if both are empty the placeholder
        // colour is shown instead of loading anything.
        String imageUrl = extProp==null ? null : extProp.image;
        String picUrl = skuInfoDTO==null ? null : skuInfoDTO.picture;
        if(TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(picUrl)){
            image.setImageResource(R.color.health_home_page_default_color);
        }else{
            if(TextUtils.isEmpty(imageUrl)){
                imageUrl = picUrl;
            }
            ImageLoaderUtil.loadImage(getContext(), image, ImageUtils.
                    getThumbnailFullPath(imageUrl, "200x200"), R.color.health_home_page_default_color);
        }

        if(skuInfoDTO==null){
            priceNow.setVisibility(INVISIBLE);
            priceUnit.setVisibility(INVISIBLE);
        }else{
            // Prices are divided by 100.0, so they are held in hundredths; e.g. 1990 becomes
            // "19.9" before the trailing-zero helper is applied.
            priceNow.setText(HealthMallNewUser.removeTrailingZeros(String.valueOf(skuInfoDTO.price / 100.0)));
            priceNow.setVisibility(VISIBLE);
            priceUnit.setVisibility(VISIBLE);
        }

        if(skuInfoDTO==null){
            priceOrigin.setVisibility(INVISIBLE);
        }else{
            // The original price gets its own "¥" prefix because it has no separate unit view.
            priceOrigin.setText("¥" + HealthMallNewUser.removeTrailingZeros(String.valueOf(skuInfoDTO.origPrice / 100.0)));
            priceOrigin.setVisibility(VISIBLE);
        }
    }

    /**
     * Opens the shared jump URL and logs a click whose position is the one-based tile index.
     */
    void onItemClick(Api_GUMIHO_FlashSaleDTO_Prop prop, int index, View v) {
        SchemeUtil.openScheme(v.getContext(), null, prop.jumpUrl);
        ManualEventInfo eventInfo = new ManualEventInfo.Builder().setEventId(
                "pajk_healthy_revolve_super_spike_click")
                .setTimestamp(System.currentTimeMillis())
                .setSpmPrefix("app.hthmain.super_spike" + "." + index).build();
        ManualEventHelper.uploadManualEvent(getContext(), eventInfo);
    }

    /**
     * Stores the sale period, resets the digit buffers and runs the first tick at once so the time
     * shows without waiting a second.
     */
    private void startCountdown(long t1, long t2) {
        startTime = t1;
        endTime = t2;
        hourText = new StringBuilder("00");
        minuteText = new StringBuilder("00");
        secondText = new StringBuilder("00");
        countdownRunning = true;
        updateCountdown();
    }

    /**
     * One countdown tick. It shows a "not started" text before the start time and the remaining
     * time as hh:mm:ss after it, then schedules the next tick.
     */
    private void updateCountdown() {
        // Ticks arriving before any data is bound, e.g. from an early onResume, do nothing.
        if (!countdownRunning) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (startTime > currentTime) {
            timeText.setText(R.string.health_mall_discount_unstart);
        } else {
            // Remaining time is clamped at zero, so after the end it shows 00:00:00 rather than a
            // negative value.
            long left = Math.max(0, endTime - currentTime);
            // Splits milliseconds into parts: 3,725,000 ms gives 1 hour, then 125,000 ms left
            // gives 2 minutes, then 5,000 ms gives 5 seconds, shown as "01:02:05".
            long hour = left / (60 * 60 * 1000);
            left = left - hour * 60 * 60 * 1000;
            long minute = left / (60 * 1000);
            left = left - minute * 60 * 1000;
            long second = left / (1000);
            hourText.delete(0, 2);
            minuteText.delete(0, 2);
            secondText.delete(0, 2);
            if (hour < 10) {
                hourText.append(0).append(hour);
            } else {
                hourText.append(hour);
            }
            if (minute < 10) {
                minuteText.append(0).append(minute);
            } else {
                minuteText.append(minute);
            }
            if (second < 10) {
                secondText.append(0).append(second);
            } else {
                secondText.append(second);
            }
            timeText.setText(String.valueOf(hourText)
                    .concat(":").concat(String.valueOf(minuteText))
                    .concat(":").concat(String.valueOf(secondText)));
        }
        // Ticking continues, including during the not-started phase, until the end time passes or
        // the host pauses. Removing any pending tick first keeps a single one-second chain when
        // onResume and a queued tick both call in.
        if (resumed && endTime >= System.currentTimeMillis()) {
            handler.removeMessages(MSG_COUNTDOWN);
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        updateCountdown();
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_COUNTDOWN:
                updateCountdown();
                break;
            case MSG_NOTIFY_DATA_CHANGE:
                // The type check skips a message without a DTO; binding with false avoids
                // re-saving data that came from the cache.
                if (message.obj instanceof Api_GUMIHO_FlashSaleDTO) {
                    bindData((Api_GUMIHO_FlashSaleDTO) message.obj, false);
                }
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (rootLayout != null) {
            rootLayout.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    /**
     * 请求秒杀数据
     */
    public static Observable<ApiResponse<Api_GUMIHO_FlashSaleDTO>> requestFlashSale(long configId) {
        Request.Builder builder = new Request.Builder();
        builder.setApiName("gumiho.getAppFlashSaleItems");
        builder.addParam("configId", String.valueOf(configId));
        builder.addParam("size", "4").addParam("outBizType", "PAJK");
        return JKSyncRequest.requestApiObservable(builder.build(), Api_GUMIHO_FlashSaleDTO.class);
    }
}
