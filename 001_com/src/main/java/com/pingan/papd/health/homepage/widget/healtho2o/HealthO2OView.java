/*
 * Home-page card showing the user's city and a tap target that opens that city's business link.
 * Data comes from two sources: a local JSON cache and a throttled API call. Both report back by
 * posting messages to one handler, so handleMessage processes them in order. Three shared fields
 * reconcile the two sources. mData holds what is on screen, isCacheLoaded records that the cache
 * has answered, and isApiLoaded records the request state. API data always replaces cached data,
 * cache data is applied only while nothing is shown, and the view stays hidden unless one source
 * yields valid data. Show and click events are tracked with the city name and link.
 */
package com.pingan.papd.health.homepage.widget.healtho2o;

import android.content.Context;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.cache.LocalJsonCache;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.HealthUtil;
import com.pingan.papd.health.homepage.model.CityInfoGW;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.ui.views.hmp.MainPageO2OCityGuideView;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.utils.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc:  首页健康到家
 */
public class HealthO2OView extends LinearLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, HealthWidgetTitleInterface {
    protected static final String TAG = "HealthO2OView";//logcat填写
    protected static final String CACHE_KEY = "HealthO2OViewCityInfoGW";//指定缓存json key
    /**
     * 1 × 60 × 60 × 1000 = 3,600,000 ms; startLoading skips the API if the last successful request
     * is newer than this.
     */
    protected static final int ONE_HOUR = 1 * 60 * 60 * 1000;//多少时间内不从接口拉数据逻辑实现
    /**
     * Stays null until the cache or the API delivers data; handleCacheData applies cached data
     * only while it is null.
     */
    protected CityInfoGW mData = null;
    protected View inflateView;
    protected View rootView;
    protected NoLeakHandler handler;
    protected LocalJsonCache<CityInfoGW> localJsonCache;
    /**
     * Set true when the cache callback arrives, even if it carried no data. An API failure uses it
     * to decide whether to hide the card now or let the cache decide.
     */
    protected boolean isCacheLoaded;
    protected static final int STATUS_NEVER_REQUEST = 10;//未请求过
    protected static final int STATUS_REQUEST_START = 11;//请求开始
    protected static final int STATUS_REQUEST_END = 12;//请求结束
    /**
     * Moves NEVER_REQUEST → REQUEST_START in sendRequest and → REQUEST_END when a result arrives
     * or the request is skipped by throttling.
     */
    protected int isApiLoaded = STATUS_NEVER_REQUEST;
    protected static final int MESSAGE_API_SUCCESS = 1;//api成功
    protected static final int MESSAGE_API_FAIL = 2;//api失败
    protected static final int MESSAGE_CACHE = 3;//缓存
    protected TextView tvCity;//城市
    protected TextView tvContent;//内容
    protected TextView tv_right_desc;   // 文字
    protected ImageView iv_left_icon;   // 左侧图标
    protected ImageView iv_right_icon;  // 右侧箭头
    protected View view_split;  // 分割线

    /**
     * Called on every setVisibility call, not only on changes.
     */
    protected O2OWidgetListener mListener;
    protected LocationUtil locationUtil;

    public HealthO2OView(Context context) {
        this(context, null);
    }

    public HealthO2OView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthO2OView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without attaching so its background can be set before addView adds it as the
        // only child.
        inflateView = LayoutInflater.from(context).inflate(R.layout.health_o2o_layout, this, false);

        inflateView.setBackgroundColor(getBackgroundColor());
        rootView = inflateView.findViewById(R.id.ll_root_id);
        tvCity = (TextView) inflateView.findViewById(R.id.tv_o2o_city);
        tvContent = (TextView) inflateView.findViewById(R.id.tv_o2o_content);
        tv_right_desc = (TextView) inflateView.findViewById(R.id.tv_right_desc);
        iv_left_icon = (ImageView)inflateView.findViewById(R.id.iv_left_icon_id);
        iv_right_icon = (ImageView)inflateView.findViewById(R.id.iv_right_icon_id);
        view_split = inflateView.findViewById(R.id.view_split_id);
        Spanned spanned = Html.fromHtml(getContext().getResources().getString(R.string.health_home_o2o_content));
        tvContent.setText(spanned);
        addView(inflateView);

        // Built with this view as callback; the API and cache callbacks post to it instead of
        // touching views directly.
        handler = new NoLeakHandler(this);
        localJsonCache = new LocalJsonCache<>(context);
        localJsonCache.setCallback(callback);
        locationUtil = new LocationUtil(context);
        // Starts hidden; only updateData can make the card visible.
        setVisibility(GONE);
    }

    protected int getBackgroundColor() {
        return getContext().getResources().getColor(R.color.health_home_o2o_bg);
    }

    /**
     * 开始加载,由父级页面调用
     *
     * @param isNeedOnlyCache 是否只需要缓存数据
     */
    @Override
    public void startLoading(boolean isNeedOnlyCache) {
        // Cache-only mode never touches the request timestamp or the API state.
        if (isNeedOnlyCache) {
            loadCache();
        } else {
            // A stored -1 is treated as never requested. Example: a request 30 minutes ago gives
            // 1,800,000 ms, which is not more than 3,600,000, so the API is skipped.
            long lastRequestTime = SharedPreferenceUtil.getLong(getContext(), "log_status", "key_health_home_o2o_time");
            if (lastRequestTime == -1) {
                sendRequest();
            } else if (System.currentTimeMillis() - lastRequestTime > ONE_HOUR) {
                sendRequest();
            } else {
                log("sendRequest fail by ONE_HOUR");
                // Marking the request as ended lets a later cache miss hide the card instead of
                // waiting for an API result that will never come.
                isApiLoaded = STATUS_REQUEST_END;
                if (isCacheLoaded) {
                    // Re-applies the current visibility so the listener and inflateView are
                    // notified again.
                    setVisibility(getVisibility());
                }
            }
        }
    }

    /**
     * 加载缓存
     */
    private void loadCache() {
        // Once data is shown, the cache is not reread. isCacheLoaded is reset so an API failure
        // during this load waits for the cache result.
        if (mData == null) {
            isCacheLoaded = false;
            localJsonCache.load(CACHE_KEY, CityInfoGW.class);
        } else {
            log("loadCache fail mData=" + mData);
        }
    }

    /**
     * 调用API请求
     */
    private void sendRequest() {
        // While a request is in flight (REQUEST_START), further calls are dropped so overlapping
        // requests cannot race on mData.
        if (isApiLoaded == STATUS_NEVER_REQUEST || isApiLoaded == STATUS_REQUEST_END) {
            isApiLoaded = STATUS_REQUEST_START;
            // May be null; requestCityInfo then sends zero coordinates.
            LocationInfo location = locationUtil.getLocation(getContext());
            HealthO2OApiManager.requestCityInfo(location, listener);
        } else {
            log("sendRequest fail by request too close");
        }
    }

    @Override
    public void onResume() {
        eventShow();
    }

    @Override
    public void onPause() {

    }

    /**
     * 异步加载数据回来
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // Success and failure share one handler; the instanceof check inside separates them,
        // because a failure carries a Throwable.
        switch (msg.what) {
            case MESSAGE_API_SUCCESS://api成功
                handleApiData(msg.obj);
                break;
            case MESSAGE_API_FAIL://api失败
                handleApiData(msg.obj);
                break;
            case MESSAGE_CACHE://缓存
                handleCacheData(msg.obj);
                break;
        }
    }

    /**
     * 处理API请求返回结果
     */
    private void handleApiData(Object obj) {
        // Set before branching so a cache result arriving later knows the API is finished.
        isApiLoaded = STATUS_REQUEST_END;
        if (obj instanceof CityInfoGW) {
            CityInfoGW data = (CityInfoGW) obj;
            // The timestamp is written only on success, so a failed request does not start the
            // one-hour throttle.
            SharedPreferenceUtil.putLong(getContext(), "log_status", "key_health_home_o2o_time", System.currentTimeMillis());
            localJsonCache.save(CACHE_KEY, data);
            updateData(data);
            log("handleApiData success " + data.toString());
        } else {
            // On failure, hide only if the cache has already answered with nothing; with cached
            // data on screen it is left as is. If the cache is still pending, handleCacheData
            // decides.
            if (isCacheLoaded) {
                if (mData == null) {
                    log("handleApiData fail and cache null");
                    setVisibility(GONE);
                } else {
                    log("handleApiData fail and load cache");
                }
            } else {
                log("handleApiData fail wait for cache");
            }
        }
    }

    /**
     * 处理缓存返回结果
     */
    private void handleCacheData(Object obj) {
        // Cached data never overrides API data already in mData. On a cache miss, the card is
        // hidden only if the API has also ended without data. Otherwise it waits for the API
        // outcome.
        isCacheLoaded = true;
        if (obj instanceof CityInfoGW) {
            CityInfoGW data = (CityInfoGW) obj;
            if (mData == null) {
                updateData(data);
                log("handleCacheData success " + data.toString());
            } else {
                log("handleCacheData success but api loaded " + data.toString());
            }
        } else {
            if (isApiLoaded == STATUS_REQUEST_END) {
                if (mData == null) {
                    setVisibility(GONE);
                    log("handleCacheData fail and api null");
                } else {
                    log("handleCacheData fail and load api");
                }
            } else {
                log("handleCacheData fail wait for api");
            }
        }
    }

    private void log(String content) {
        Log.i(TAG, content);
    }

    /**
     * 更新数据并刷新显示
     */
    private void updateData(CityInfoGW mData) {
        // Stored before validation, so even data that hides the card becomes mData and blocks
        // later cache data.
        this.mData = mData;
        if (this.mData == null) {
            setVisibility(GONE);
            log("updateData null");
        } else {
            //name为空隐藏
            //o2o为true表示显示,false表示隐藏
            if (this.mData.o2o && !TextUtils.isEmpty(this.mData.name) && !TextUtils.isEmpty(this.mData.businessUrl)) {
                tvCity.setText(handleNameMoreThanFive(this.mData.name));
                // 重置回原始状态
                inflateView.setOnClickListener(null);
                inflateView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        eventClick();
                        // Reads the field at click time, so the link of the most recent data is
                        // opened.
                        SchemeUtil.openScheme(null, getContext(), HealthO2OView.this.mData.businessUrl);
                    }
                });
                setVisibility(VISIBLE);
            } else {
                inflateView.setOnClickListener(null);
                setVisibility(GONE);
            }

        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Overridden so every visibility change also notifies the listener and toggles the
        // inflated child.
        if(visibility == View.VISIBLE) {
            if(mListener != null) {
                mListener.onShow();
            }

            // Inside a RecyclerView the width is forced to MATCH_PARENT on each show;
            // setLayoutParams is called only when it differs.
            if(getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)getLayoutParams();
                if(params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    setLayoutParams(params);
                }
            }
        } else {
            if(mListener != null) {
                mListener.onHide();
            }
        }

        // Guards any call made before initView assigns inflateView.
        if(inflateView != null) {
            inflateView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    /**
     * 超过5个字符的汉字截取
     */
    private static String handleNameMoreThanFive(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Names longer than 5 characters keep the first 4 plus "...". For example, "ABCDEF" (6)
        // becomes "ABCD...", and a name of exactly 5 is unchanged.
        if (name.length() > 5) {
            name = name.substring(0, 4) + "...";
        }
        return name;
    }

    /*
     * 包含本次展示的监控模型
     * 城市名或跳转链接为空则不发送监控数据
     */
    private void eventShow() {
        // Called from both onResume and onAttachedToWindow. The isEvent flag on mData makes the
        // show event fire once per data object rather than on every call.
        if (getVisibility() == GONE){
            return;
        }
        if (mData == null){
            return;
        }
        if (!TextUtils.isEmpty(mData.name) && !TextUtils.isEmpty(mData.businessUrl)) {
            if(mData.isEvent) {
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("source", getSource());
            map.put("city", mData.name);
            map.put("jumpurl", mData.businessUrl);
            EventHelper.trackEventWithMapAndKey(getContext(), "pajk_public_revolve_medo2o_guide_show", null, map);
            mData.isEvent = true;
            log("eventShow: " + mData.toString());
        }
    }

    /*
     * 包含本次点击监控模型
     * 城市名或跳转链接为空则不发送监控数据
     */
    private void eventClick() {
        // Unlike eventShow there is no once-only flag, so every tap is tracked.
        if (getVisibility() == GONE){
            return;
        }
        if (mData == null){
            return;
        }
        if (!TextUtils.isEmpty(mData.name) && !TextUtils.isEmpty(mData.businessUrl)) {
            Map<String, Object> map = new HashMap<>();
            map.put("source", getSource());
            map.put("city", mData.name);
            map.put("jumpurl", mData.businessUrl);
            EventHelper.trackEventWithMapAndKey(getContext(), "pajk_public_revolve_medo2o_guide_click", null, map);
            log("eventClick: " + mData.toString());
        }
    }

    /**
     * Protected so subclasses can report a different source tag in both events.
     */
    protected String getSource() {
        return "healthMain";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventShow();
    }

    /**
     * 接口请求回调
     */
    HealthO2OApiManager.MyO2OListener listener = new HealthO2OApiManager.MyO2OListener() {
        @Override
        public void onSuccess(CityInfoGW data) {
            Message.obtain(handler, MESSAGE_API_SUCCESS, data).sendToTarget();
        }

        @Override
        public void onError(Throwable e) {
            Message.obtain(handler, MESSAGE_API_FAIL, e).sendToTarget();
        }
    };

    /**
     * Saving results are ignored. A parsed cache value, including a non-CityInfoGW value, is
     * posted as MESSAGE_CACHE and treated as a miss unless it is a CityInfoGW.
     */
    LocalJsonCache.Callback callback = new LocalJsonCache.Callback<CityInfoGW>() {
        @Override
        public void onSave(String result) {

        }

        @Override
        public void onParse(String key, CityInfoGW result) {
            handleParsed(key, result);
        }

        public void handleParsed(String key, CityInfoGW result) {
            Message.obtain(handler, MESSAGE_CACHE, result).sendToTarget();

        }
    };

    public void setListener(O2OWidgetListener listener) {
        mListener = listener;
    }

    public interface O2OWidgetListener {
        void onShow();

        void onHide();
    }

    /**
     * Booth data is not used by this card.
     */
    @Override
    public void setBoothData(List<RCBooth> data, boolean hasData) {

    }

    @Override
    public void updateTitle(RCMainPageInfo data) {
        customizeUI(data);
    }

    /**
     * 按主页面配置定制卡片的背景、图标和文字颜色
     */
    private void customizeUI(RCMainPageInfo config) {
        // Instances of that subclass keep their default styling and ignore page configuration.
        if (this instanceof MainPageO2OCityGuideView) {
            return;
        }

        ArrayList<Integer> bgColors = null;
        if (config == null) {
            bgColors = null;
        } else {
            // The first parsed color from boothContent becomes the background; a null config or an
            // empty list falls back to the default color resource.
            bgColors = HealthUtil.parseColorList(config.boothContent);
        }

        // 背景
        if (bgColors != null && bgColors.size() > 0) {
            rootView.setBackgroundColor(bgColors.get(0));
        } else {
            rootView.setBackgroundResource(R.color.health_home_o2o_bg);
        }

        // 左侧图标
        if (config != null && !TextUtils.isEmpty(config.imgUrl)) {
            // Builds a "widthxheight" pixel string, e.g. 40 and 40 give "40x40", used to request a
            // thumbnail sized for the icon.
            String size = getResources().getDimensionPixelSize(R.dimen.home_page_o2o_left_icon_width) + "x" +
                    getResources().getDimensionPixelSize(R.dimen.home_page_o2o_left_icon_height);
            // The default location drawable serves as the placeholder while the remote icon loads.
            ImageLoaderUtil.loadImage(getContext(), iv_left_icon,
                    ImageUtils.getThumbnailFullPath(config.imgUrl, size),
                    R.drawable.health_home_o2o_location);
        } else {
            iv_left_icon.setImageResource(R.drawable.health_home_o2o_location);
        }

        // 右侧箭头
        if (config != null && !TextUtils.isEmpty(config.subImgUrl)) {
            String size = getResources().getDimensionPixelSize(R.dimen.home_page_o2o_right_arrow_icon_width) + "x" +
                    getResources().getDimensionPixelSize(R.dimen.home_page_o2o_right_arrow_icon_height);
            ImageLoaderUtil.loadImage(getContext(), iv_right_icon,
                    ImageUtils.getThumbnailFullPath(config.subImgUrl, size),
                    R.drawable.health_home_o2o_arrow);
        } else {
            iv_right_icon.setImageResource(R.drawable.health_home_o2o_arrow);
        }

        // 文字
        ArrayList<Integer> textColors = null;
        if(config != null) {
            // The first color from summary tints the city text, the divider, the content and the
            // right-hand text. It also swaps the content to a plain string resource. Without it,
            // the defaults and the HTML content from initView are restored.
            textColors = HealthUtil.parseColorList(config.summary);
        }
        if (textColors != null && textColors.size() > 0) {
            tvCity.setTextColor(textColors.get(0));
            view_split.setBackgroundColor(textColors.get(0));
            tvContent.setText(R.string.app_tips_o2o_drug);
            tvContent.setTextColor(textColors.get(0));
            tv_right_desc.setTextColor(textColors.get(0));
        } else {
            tvCity.setTextColor(getResources().getColor(R.color.health_home_page_o2o_city_text_color));
            view_split.setBackgroundResource(R.color.health_home_page_o2o_split_color);
            Spanned spanned = Html.fromHtml(getContext().getResources().getString(R.string.health_home_o2o_content));
            tvContent.setText(spanned);
            tv_right_desc.setTextColor(getResources().getColor(R.color.health_home_page_o2o_text_color));
        }
    }

}
