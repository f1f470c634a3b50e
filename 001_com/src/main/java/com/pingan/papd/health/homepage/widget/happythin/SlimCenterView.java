/*
 * Shows a home-page slimming card in one of three sub-layouts, chosen by the floor data: not
 * bought with no dynamic entries, not bought with dynamic entries, or bought. startLoading(true)
 * reads the floor from LocalJsonCache, whose onParse callback posts MSG_GET_FLOOR.
 * startLoading(false), which onResume calls, fetches the floor from HappyThinApiService, saves it
 * to the cache and posts MSG_SET_DATA. handleMessage routes both messages to setData, which
 * records buyState and calls one bind method; the bind methods share bindBackground, bindButton,
 * filterEmps and bindDynamicText. The exposed flag, reset on each successful fetch, limits
 * onViewVisible to one show event per fetch, and EventUtils sees the view only while it is
 * attached to a window.
 */
package com.pingan.papd.health.homepage.widget.happythin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.cache.LocalJsonCache;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.HappyThinModel;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.repository.HappyThinApiService;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 瘦身中心
 */

public class SlimCenterView extends RelativeLayout implements NoLeakHandler.HandlerCallback,
        HealthBaseWidgetInterface, EventUtils.EventUtilCallBack {
    private static final String TAG = "SlimCenterView";

    /**
     * MSG_GET_FLOOR carries a floor parsed from the local cache; MSG_SET_DATA carries the network
     * result, which may be null.
     */
    private static final int MSG_GET_FLOOR = 1;
    private static final int MSG_SET_DATA = 2;

    /**
     * Kept for inflating, reading resources, loading images, sending events and opening schemes in
     * the click handlers.
     */
    private Context context;

    /**
     * Created with this view as its callback, so messages posted from the cache callback and the
     * Rx subscriber are handled in handleMessage.
     */
    private NoLeakHandler handler;

    /**
     * 根布局
     */
    private RelativeLayout rootLayout;
    /**
     * 未购买，没有评估布局
     */
    private RelativeLayout noBuyNoEvaLayout;
    /**
     * 未购买，没有评估 标题
     */
    private TextView noBuyNoEvaHeadTitle;
    /**
     * 未购买，没有评估 标题
     */
    private TextView noBuyNoEvaTitle;
    /**
     * 未购买，没有评估 按钮
     */
    private Button noBuyNoEvaButton;
    /**
     * 文字标题对应的图片
     */
    private ImageView noBuyNoEvaImage;

    /**
     * 未购买，已经评估布局
     */
    private RelativeLayout noBuyWithEvaLayout;
    /**
     * 未购买，已经评估 标题
     */
    private TextView noBuyWithEvaHeadTitle;
    /**
     * 未购买，已经评估 title
     */
    private TextView noBuyWithEvaSummary;
    /**
     * 未购买，已经评估 动态信息1
     */
    private TextView noBuyWithEvaDynamicText;
    /**
     * 未购买，已经评估 按钮
     */
    private Button noBuyWithEvaButton;


    /**
     * 已经购买布局
     */
    private RelativeLayout buyLayout;
    /**
     * 已经购买 标题 title
     */
    private TextView buyTitle;
    /**
     * 已经购买 标题 summary
     */
    private TextView buySummary;
    /**
     * 已经购买 链接
     */
    private Button buyLinkButton;

    /**
     * 已经购买 动态信息1
     */
    private TextView buyDynamicText1;

    /**
     * 已经购买 动态信息2
     */
    private TextView buyDynamicText2;
    /**
     * Shows only the first entry of floor.rightDesc in the bought layout.
     */
    private TextView buyRightDesc;


    /**
     * 减肥楼层类型缓存类
     */
    private LocalJsonCache<HappyThinModel.Api_APATE_SlimmingFloor> floorCache;
    /**
     * Used as the cache key for both save and load, so a fetched floor is what the next cache load
     * reads back.
     */
    private String className = getClass().getSimpleName();

    /**
     * Set once the show event has been sent; each successful fetch clears it so the next
     * onViewVisible can report again.
     */
    private boolean exposed = false;
    /**
     * Last isBuy value seen by setData, sent as pay_status in the exposure event.
     */
    private boolean buyState = false;

    //View 中图片的尺寸
    private String imageSize = null;

    public SlimCenterView(Context context) {
        this(context, null);
    }

    public SlimCenterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs before initCache; the root layout stays hidden until setData receives a
     * non-null floor.
     */
    public SlimCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.handler = new NoLeakHandler(this);

        initViews();
        initCache();
    }

    private void initViews() {
        // Builds a "WxH" pixel size for background thumbnails: screen width minus two card
        // margins, by the card height. For example, a 1080 px screen, a 30 px margin and a 300 px
        // height give "1020x300".
        imageSize = DisplayUtil.getScreenWidth(context)
                - 2 * context.getResources().getDimensionPixelSize(R.dimen.home_page_slim_center_card_margins)
                + "x" + context.getResources().getDimensionPixelSize(R.dimen.home_page_slim_center_card_height);

        // attachToRoot is true, so the layout's children are added to this view and the lookups
        // below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_page_slim_center, this, true);
        rootLayout = (RelativeLayout) view.findViewById(R.id.ly_root_slim_center_id);
        // Hidden until data arrives, so an empty card never shows.
        rootLayout.setVisibility(View.GONE);

        noBuyNoEvaLayout = (RelativeLayout) view.findViewById(R.id.ly_no_buy_no_evaluate_id);
        noBuyNoEvaHeadTitle = (TextView) view.findViewById(R.id.tv_no_buy_no_eva_head_title);

        noBuyNoEvaTitle = (TextView) view.findViewById(R.id.tv_no_buy_no_eva_title_id);
        noBuyNoEvaButton = (Button) view.findViewById(R.id.bt_no_buy_no_eva_id);
        noBuyNoEvaImage = (ImageView) view.findViewById(R.id.img_no_buy_no_eva_title_id);

        noBuyWithEvaLayout = (RelativeLayout) view.findViewById(R.id.ly_no_buy_with_evaluate_id);
        noBuyWithEvaHeadTitle = (TextView) view.findViewById(R.id.tv_no_buy_with_eva_head_title);
        noBuyWithEvaSummary = (TextView) view.findViewById(R.id.tv_no_buy_with_eva_summary_id);
        noBuyWithEvaDynamicText = (TextView) view.findViewById(R.id.tv_no_buy_with_eva_dynamic_text_1);
        noBuyWithEvaButton = (Button) view.findViewById(R.id.bt_no_buy_with_eva_id);

        buyLayout = (RelativeLayout) view.findViewById(R.id.ly_buy_id);
        buyTitle = (TextView) view.findViewById(R.id.tv_buy_title_id);
        buySummary = (TextView) view.findViewById(R.id.tv_buy_summary_id);
        buyLinkButton = (Button) view.findViewById(R.id.bt_buy_link_id);
        buyDynamicText1 = (TextView) view.findViewById(R.id.tv_buy_dynamic_text_1_id);
        buyDynamicText2 = (TextView) view.findViewById(R.id.tv_buy_dynamic_text_2_id);
        buyRightDesc = (TextView) view.findViewById(R.id.tv_buy_right_desc);
    }

    private void initCache() {
        floorCache = new LocalJsonCache<>(context);
        // The callback passes parsed floors to the handler instead of binding them here, so
        // binding happens in handleMessage.
        floorCache.setCallback(new LocalJsonCache.Callback() {
            @Override
            public void onParse(String key, Object o) {
                // The cast assumes load was called with the floor class, as startLoading does.
                sendFloor(key, (HappyThinModel.Api_APATE_SlimmingFloor) o);
            }

            @Override
            public void onSave(String key) {

            }

            public void sendFloor(String key, HappyThinModel.Api_APATE_SlimmingFloor floor) {
                handler.obtainMessage(MSG_GET_FLOOR, floor).sendToTarget();
            }
        });
    }

    //----------------基类接口的实现-----------------------

    @Override
    public void setBoothData(List<RCBooth> rcBooths, boolean isHasBlock) {

    }

    @Override
    public void startLoading(boolean isLoadCache) {
        // Cache path: it only starts the load and returns without a network call. A parsed floor
        // comes back later through onParse as MSG_GET_FLOOR.
        if (isLoadCache) {
            if (floorCache != null) {
                floorCache.load(className, HappyThinModel.Api_APATE_SlimmingFloor.class);
            }
            return;
        }

        // Network path: handleResponse unwraps the API response and applySchedulers sets the
        // threads before the subscriber runs.
        HappyThinApiService.getSlimmingFloor()
                .compose(RxApiResponseHelper.handleResponse())
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(floor -> {
                    // Only non-null floors are saved, so an empty response does not overwrite the
                    // cached copy. It is still posted below, and setData(null) then hides the
                    // card.
                    if (floor != null) {
                        floorCache.save(className, floor);
                    }

                    //开启埋点机制
                    exposed = false;
                    // exposed is cleared before the new data is posted, so the refreshed card can
                    // count as a new exposure.
                    handler.obtainMessage(MSG_SET_DATA, floor).sendToTarget();
                }, throwable -> {
                    // Only a ResponseException with either of these two codes hides the card. Any
                    // other failure leaves the card showing whatever it last displayed.
                    if (throwable instanceof ResponseException) {
                        ResponseException ex = (ResponseException) throwable;
                        int code = ex.getCode();
                        if (code == 50316000 || code == 50316053) {
                            setData(null);
                        }
                    }
                });
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        switch (msg.what) {
            case MSG_GET_FLOOR:
                // A null object is ignored here, so a cache miss never hides a card that is
                // already showing.
                if (msg.obj instanceof HappyThinModel.Api_APATE_SlimmingFloor) {
                    setData((HappyThinModel.Api_APATE_SlimmingFloor) msg.obj);
                }
                break;
            case MSG_SET_DATA:
                // Unlike the cache message, a null network result hides the card.
                if (msg.obj == null) {
                    setData(null);
                } else if (msg.obj instanceof HappyThinModel.Api_APATE_SlimmingFloor) {
                    setData((HappyThinModel.Api_APATE_SlimmingFloor) msg.obj);
                }
                break;
        }
    }

    /**
     * 输入数据，显示UI
     */
    public void setData(HappyThinModel.Api_APATE_SlimmingFloor floor) {
        // A null floor hides the whole card, including whichever sub-layout was showing.
        if (floor == null) {
            rootLayout.setVisibility(View.GONE);
            return;
        }

        // Stored before binding so that onViewVisible reports the current purchase state.
        this.buyState = floor.isBuy;

        // Chooses the layout. If isBuy is true, bindBuy runs. Otherwise a non-empty dynamicDesc
        // selects bindNoBuyWithEva, and an empty or null one selects bindNoBuyNoEva. For example,
        // isBuy false with one dynamic entry whose key is empty still selects the with-entries
        // layout, whose dynamic line is then hidden by filterEmps.
        if (!floor.isBuy) {
            if (floor.dynamicDesc != null && floor.dynamicDesc.size() > 0) {
                //如果没有购买，已经评估
                bindNoBuyWithEva(floor);
            } else {
                bindNoBuyNoEva(floor);
            }
        } else {
            bindBuy(floor);
        }
    }

    @Override
    public void onResume() {
        // Every resume fetches fresh data from the network, never from the cache.
        startLoading(false);
    }

    @Override
    public void onPause() {

    }

    /**
     * 没有购买，没有评测事显示
     */
    private void bindNoBuyNoEva(final HappyThinModel.Api_APATE_SlimmingFloor floor) {
        // Repeats setData's null guard so the method can be called on its own.
        if (floor == null) {
            rootLayout.setVisibility(View.GONE);
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);

        // Exactly one of the three sub-layouts is visible after any bind method runs.
        noBuyNoEvaLayout.setVisibility(View.VISIBLE);
        noBuyWithEvaLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);


        // Payload for clicks on the background. An empty bgImg becomes "", so bindBackground falls
        // back to the placeholder drawable.
        HashMap<String, Object> buriedMap = new HashMap<>();
        // This method is only reached when isBuy is false, so pay_status is "0" here.
        buriedMap.put("pay_status", floor.isBuy ? "1" : "0");

        //1. 背景图设置
        bindBackground(noBuyNoEvaLayout,
                TextUtils.isEmpty(floor.bgImg) ? "" : ImageUtils.getThumbnailFullPath(floor.bgImg, imageSize),
                R.drawable.home_page_slim_center_bg,
                floor.floorUrl, "pajk_calorie_floor_pic_click", "首页减肥中心-点击楼层图片", buriedMap);

        //2. 标题
        if (!TextUtils.isEmpty(floor.headTitle)) {
            // An empty head title falls back to the default string resource.
            noBuyNoEvaHeadTitle.setText(floor.headTitle);
        } else {
            noBuyNoEvaHeadTitle.setText(R.string.home_page_slim_center_title_default);
        }

        //3. 文字标题图
        if (!TextUtils.isEmpty(floor.title)) {
            // The title row is hidden rather than left blank when the title is empty.
            noBuyNoEvaTitle.setText(floor.title);
            noBuyNoEvaTitle.setVisibility(View.VISIBLE);
        } else {
            noBuyNoEvaTitle.setVisibility(View.GONE);
        }

        //4. 按钮
        HashMap<String, Object> buriedMap1 = new HashMap<>();
        // The button payload adds the button text, using "" when btnName is empty.
        buriedMap1.put("pay_status", floor.isBuy ? "1" : "0");
        buriedMap1.put("title", TextUtils.isEmpty(floor.btnName) ? "" : floor.btnName);

        // bindButton hides the button if either btnName or btnUrl is empty.
        bindButton(noBuyNoEvaButton, floor.btnName, floor.btnUrl, "pajk_calorie_floor_click", "首页减肥中心-点击按钮", buriedMap1);

        //5. 图片
        if (!TextUtils.isEmpty(floor.titleImg)) {
            // Thumbnail size for the title image, in "WxH" pixels taken from two dimension
            // resources.
            String titleSize = context.getResources().getDimensionPixelSize(R.dimen.home_page_slim_center_no_buy_no_eva_title_width)
                    + "x"
                    + context.getResources().getDimensionPixelSize(R.dimen.home_page_slim_center_no_buy_no_eva_title_height);

            // The same drawable is passed for both trailing image arguments, the placeholder and
            // the fallback.
            ImageLoaderUtil.loadImage(context,
                    noBuyNoEvaImage, ImageUtils.getThumbnailFullPath(floor.titleImg, titleSize),
                    R.drawable.home_page_slim_center_title_img, R.drawable.home_page_slim_center_title_img);
        } else {
            // With no titleImg the default drawable is set directly, with no loading step.
            noBuyNoEvaImage.setImageResource(R.drawable.home_page_slim_center_title_img);
        }
    }

    /**
     * 没有购买，有评测时显示
     */
    private void bindNoBuyWithEva(final HappyThinModel.Api_APATE_SlimmingFloor floor) {
        // Same null guard and sub-layout switching as bindNoBuyNoEva, with the with-entries layout
        // shown instead.
        if (floor == null) {
            rootLayout.setVisibility(View.GONE);
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);

        noBuyNoEvaLayout.setVisibility(View.GONE);
        noBuyWithEvaLayout.setVisibility(View.VISIBLE);
        buyLayout.setVisibility(View.GONE);

        HashMap<String, Object> buriedMap = new HashMap<>();
        // This method is only reached when isBuy is false, so pay_status is "0" here.
        buriedMap.put("pay_status", floor.isBuy ? "1" : "0");

        //1. 背景图设置
        bindBackground(noBuyWithEvaLayout,
                TextUtils.isEmpty(floor.bgImg) ? "" : ImageUtils.getThumbnailFullPath(floor.bgImg, imageSize),
                R.drawable.home_page_slim_center_bg,
                floor.floorUrl, "pajk_calorie_floor_pic_click", "首页减肥中心-点击楼层图片", buriedMap);

        //1. 头标题
        if (!TextUtils.isEmpty(floor.headTitle)) {
            // An empty head title falls back to the default string resource.
            noBuyWithEvaHeadTitle.setText(floor.headTitle);
        } else {
            noBuyWithEvaHeadTitle.setText(R.string.home_page_slim_center_title_default);
        }

        //2. summary
        if (!TextUtils.isEmpty(floor.summary)) {
            // The summary row is hidden when floor.summary is empty.
            noBuyWithEvaSummary.setText(floor.summary);
            noBuyWithEvaSummary.setVisibility(View.VISIBLE);
        } else {
            noBuyWithEvaSummary.setVisibility(View.GONE);
        }

        //3. 按钮
        HashMap<String, Object> buriedMap1 = new HashMap<>();
        buriedMap1.put("pay_status", floor.isBuy ? "1" : "0");
        buriedMap1.put("title", TextUtils.isEmpty(floor.btnName) ? "" : floor.btnName);
        // Same button rules as the other layouts: it is hidden unless both the name and the URL
        // are present.
        bindButton(noBuyWithEvaButton, floor.btnName, floor.btnUrl, "pajk_calorie_floor_click", "首页减肥中心-点击按钮", buriedMap1);

        //4. 数字
        List<HappyThinModel.Api_APATE_Emp> emps = filterEmps(floor.dynamicDesc);
        // filterEmps returns null for a missing list and an empty list when both leading keys are
        // empty; either case hides the dynamic line.
        if (emps != null && emps.size() > 0) {
            String text = emps.get(0).key;
            // The base size depends on whether the first key has the "%d%" placeholder: 12sp with
            // it, 15sp without. bindDynamicText then scales only the substituted value, relative
            // to this base.
            int index = text.indexOf("%d%");
            if (index >= 0) {
                //普通二号的字体大小
                noBuyWithEvaDynamicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                //普通一号的字体大小
                noBuyWithEvaDynamicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }

            // Only the first filtered entry is shown in this layout.
            bindDynamicText(noBuyWithEvaDynamicText, emps.get(0),
                    R.dimen.slim_center_dynamic_text_normal_font_size_1,
                    R.dimen.slim_center_dynamic_text_highLine_font_size_1,
                    "#FFFFFF");
        } else {
            noBuyWithEvaDynamicText.setVisibility(View.GONE);
        }
    }

    /**
     * 已经购买时显示
     */
    private void bindBuy(final HappyThinModel.Api_APATE_SlimmingFloor floor) {
        // Same null guard as the other bind methods; this shows the bought layout.
        if (floor == null) {
            rootLayout.setVisibility(View.GONE);
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);

        noBuyNoEvaLayout.setVisibility(View.GONE);
        noBuyWithEvaLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.VISIBLE);

        //1. 标题
        if (!TextUtils.isEmpty(floor.title)) {
            // An empty title falls back to the default string resource.
            buyTitle.setText(floor.title);
        } else {
            buyTitle.setText(R.string.home_page_slim_center_title_default);
        }

        //2. summary
        if (!TextUtils.isEmpty(floor.summary)) {
            // The summary row is hidden when floor.summary is empty.
            buySummary.setVisibility(View.VISIBLE);
            buySummary.setText(floor.summary);
        } else {
            buySummary.setVisibility(View.GONE);
        }

        //2. rightDesc
        if (floor.rightDesc != null && floor.rightDesc.size() > 0) {
            // Only the first element of rightDesc is displayed; any others are ignored.
            buyRightDesc.setVisibility(View.VISIBLE);
            buyRightDesc.setText(floor.rightDesc.get(0));
        } else {
            buyRightDesc.setVisibility(View.GONE);
        }


        //3. 背景图设置
        HashMap<String, Object> buriedMap = new HashMap<>();
        // setData only calls this method when isBuy is true, so pay_status is "1" here.
        buriedMap.put("pay_status", floor.isBuy ? "1" : "0");

        bindBackground(buyLayout,
                TextUtils.isEmpty(floor.bgImg) ? "" : ImageUtils.getThumbnailFullPath(floor.bgImg, imageSize),
                R.drawable.home_page_slim_center_bg,
                floor.floorUrl, "pajk_calorie_floor_pic_click", "首页减肥中心-点击楼层图片", buriedMap);

        //4. 按钮
        HashMap<String, Object> buriedMap1 = new HashMap<>();
        buriedMap1.put("pay_status", floor.isBuy ? "1" : "0");
        buriedMap1.put("title", TextUtils.isEmpty(floor.btnName) ? "" : floor.btnName);

        // The button is hidden unless both btnName and btnUrl are non-empty.
        bindButton(buyLinkButton, floor.btnName, floor.btnUrl, "pajk_calorie_floor_click", "首页减肥中心-点击按钮", buriedMap1);

        //5. 动态信息
        List<HappyThinModel.Api_APATE_Emp> emps = filterEmps(floor.dynamicDesc);
        if (emps != null && emps.size() > 0) {
            bindDynamicText(buyDynamicText1, emps.get(0), R.dimen.slim_center_dynamic_text_normal_font_size_2,
                    R.dimen.slim_center_dynamic_text_highLine_font_size_1, "#FFFFFF");

            HappyThinModel.Api_APATE_Emp emp = emps.size() > 1 ? emps.get(1) : null;
            bindDynamicText(buyDynamicText2, emp, R.dimen.slim_center_dynamic_text_normal_font_size_1,
                    R.dimen.slim_center_dynamic_text_highLine_font_size_2, "#FFFFFF");
        } else {
            // Both lines are hidden when no entry has a non-empty key.
            buyDynamicText1.setVisibility(View.GONE);
            buyDynamicText2.setVisibility(View.GONE);
        }
    }

    //----------------------------公共方法，负责显示各个部件--------------------------------//

    /**
     * 绑定背景
     *
     * @param target         需要绑定的层
     * @param imageUrl       背景图片地址
     * @param placeHolderRes 占位图
     * @param clickUrl       点击后链接的页面
     * @param eventId        埋点的key
     * @param title          埋点的event
     * @param params         埋点参数
     */
    private void bindBackground(final View target, String imageUrl, final int placeHolderRes, final String clickUrl, final String eventId, final String title, final HashMap<String, Object> params) {
        // A null target is left untouched, including its click listener.
        if (target == null) {
            return;
        }

        // Loads asynchronously. Success sets the bitmap as the background, and failure or
        // cancellation sets the placeholder. The old background stays until one of these callbacks
        // runs.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoadingListener listener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    target.setBackgroundResource(placeHolderRes);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The bitmap is wrapped with the view's resources so density scaling applies.
                    target.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    target.setBackgroundResource(placeHolderRes);
                }
            };

            ImageLoaderUtil.loadImageListener(listener, imageUrl, context);
        } else {
            // An empty URL sets the placeholder immediately.
            target.setBackgroundResource(placeHolderRes);
        }


        // Only a non-empty clickUrl makes the layer clickable. Otherwise the listener is cleared,
        // so a click target from an earlier bind does not linger after a refresh.
        if (!TextUtils.isEmpty(clickUrl)) {
            target.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SlimCenterView.class);
                    // The event is sent only when eventId is non-empty, with params attached when
                    // present; the scheme opens either way.
                    if (!TextUtils.isEmpty(eventId)) {
                        if (params != null) {
                            EventHelper.onEvent(context, eventId, title, params);
                        } else {
                            EventHelper.onEvent(context, eventId, title);
                        }
                    }
                    SchemeUtil.openScheme(null, context, clickUrl);
                }
            });
        } else {
            target.setOnClickListener(null);
        }
    }

    /**
     * 绑定按钮
     *
     * @param button    需要绑定的按钮
     * @param title     按钮的标题
     * @param clickUrl  点击链接的目标页面
     * @param eventId   埋点的key
     * @param eventName 埋点的event
     * @param params    埋点参数
     */
    private void bindButton(final Button button, String title, final String clickUrl, final String eventId, final String eventName, final HashMap<String, Object> params) {
        // The button is hidden if either the title or the URL is empty. Its listener is not
        // cleared here, but the button cannot be clicked while hidden.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(clickUrl)) {
            button.setVisibility(View.GONE);
            return;
        }

        // The text is set before the button is made visible, so stale text is never shown.
        button.setText(title);
        button.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(clickUrl)) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SlimCenterView.class);
                    if (!TextUtils.isEmpty(eventId)) {
                        if (params != null) {
                            EventHelper.onEvent(context, eventId, eventName, params);
                        } else {
                            EventHelper.onEvent(context, eventId, eventName);
                        }
                    }
                    SchemeUtil.openScheme(null, context, clickUrl);
                }
            });
        } else {
            button.setOnClickListener(null);
        }
    }


    /**
     * Emps中只取前面2个信息
     */
    private List<HappyThinModel.Api_APATE_Emp> filterEmps(List<HappyThinModel.Api_APATE_Emp> dynamicMsg) {
        // Returns null for a null or empty list; callers treat null and an empty result the same
        // way.
        if (dynamicMsg == null || dynamicMsg.size() == 0) {
            return null;
        }

        List<HappyThinModel.Api_APATE_Emp> emps = new ArrayList<>();
        // Looks at indices 0 and 1 only, and skips entries with empty keys without pulling in
        // later ones. For example, keys ["", "a", "b"] give ["a"].
        for (int i = 0; i < 2 && i < dynamicMsg.size(); i++) {
            if (TextUtils.isEmpty(dynamicMsg.get(i).key)) {
                continue;
            }

            emps.add(dynamicMsg.get(i));
        }

        return emps;
    }


    /**
     * 显示动态信息
     *
     * @param view           动态信息View
     * @param msg            动态信息数据
     * @param normalTextSize 正常字体大小
     * @param hightTextSize  特殊处理字体大小
     * @param highColor      特殊字体颜色
     */
    private void bindDynamicText(TextView view, HappyThinModel.Api_APATE_Emp msg, int normalTextSize, int hightTextSize, String highColor) {
        // A null view is skipped with no change.
        if (view == null) {
            return;
        }

        if (msg == null || TextUtils.isEmpty(msg.key)) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);

        //1. 先查找有没有需要染色的
        String key = msg.key;
        String value = msg.value;
        // "%d%" marks where the value goes. Its index in the key is also the start of the
        // highlighted range, because the text before it does not change.
        int index = key.indexOf("%d%");
        if (index < 0) {
            view.setText(key);
        } else {
            // An empty value removes the placeholder and shows plain text with no highlighting.
            if (TextUtils.isEmpty(value)) {
                view.setText(key.replace("%d%", ""));
            } else {
                // replace substitutes every "%d%", but only the first one gets the spans. For
                // example, key "lost %d% kg" with value "3" gives "lost 3 kg", with the span over
                // [5, 6).
                String displayText = key.replace("%d%", value);
                SpannableString style = new SpannableString(displayText);

                // Color.parseColor throws IllegalArgumentException on an invalid string; all
                // callers in this class pass "#FFFFFF".
                int color = Color.parseColor(highColor);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);

                // The highlight scale is the ratio of two pixel dimensions. For example, 24 px
                // over 12 px gives a RelativeSizeSpan of 2.0.
                float size = (float) context.getResources().getDimensionPixelSize(hightTextSize)
                        / context.getResources().getDimensionPixelSize(normalTextSize);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);

                // Both spans cover exactly the substituted value; INCLUSIVE_EXCLUSIVE affects only
                // text inserted later at the span's edges.
                style.setSpan(colorSpan, index, index + value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(sizeSpan, index, index + value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                view.setText(style);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so onViewVisible callbacks are tied to the window
        // lifetime.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistered on detach so the view receives no visibility callbacks while off-window.
        EventUtils.unregisterView(this);
    }


    @Override
    public void onViewVisible() {
        // At most one show event is sent between resets of exposed, which happen on each
        // successful fetch.
        if (exposed) {
            return;
        }

        // While the root is hidden, exposed stays false, so a later visible call can still send
        // the event once data is shown.
        if (rootLayout != null && rootLayout.getVisibility() == VISIBLE) {
            exposed = true;
            HashMap<String, Object> buriedMap = new HashMap<>();
            buriedMap.put("pay_status", buyState ? "1" : "0");
            // The event is queued in BufferEventManager rather than sent directly.
            BufferEventManager.getInstance().addEvent("pajk_calorie_floor_show", "首页happy瘦楼层曝光量", buriedMap);
        }
    }

    @Override
    public boolean isFullVisibleRequired() {
        //始终返回true
        return true;
    }
}
