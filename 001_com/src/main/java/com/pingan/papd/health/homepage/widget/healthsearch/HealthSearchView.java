/*
 * A search bar row shows a title and four tappable hot words, fetched through
 * HealthSearchController and cached per position id. At construction and in setPositionId it
 * checks the cache: if the cache is empty it asks the controller, whose 8448 or 8449 reply arrives
 * in handleMessage; otherwise it loads the words from the cache at once. Both paths fall back
 * through getCacheOrDefaultHotwords to the cache or four built-in strings, and setHotWordsData
 * binds the result to the views. Tapping a word opens its URL or a search page and logs a click
 * event tagged by position. updateTitle sets the title text and the row's background from the page
 * info.
 */
package com.pingan.papd.health.homepage.widget.healthsearch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.entity.Api_SKYDIVE_HotWordEntity;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.SchemeUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class HealthSearchView extends LinearLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, HealthWidgetTitleInterface {
    /**
     * One view id per slot; the four entries fix how many hot words are shown and how many list
     * entries setHotWordsData reads.
     */
    private static final int[] titleIds = new int[]{R.id.first_title, R.id.second_title, R.id.third_title, R.id.forth_title};
    /**
     * 搜索栏目位置ID
     */
    public static final int POSITION_ID_OUT_SERACH_HEALTH_HOME_PAGE = 20001;
    public static final int POSITION_ID_OUT_SEARCH_MALL_MAIN_PAGE = 30001;
    /**
     * Built-in words used when the cache holds fewer than four entries or is missing.
     */
    private int[] defaultHotWordRes = new int[]{R.string.hotitem_str_one, R.string.hotitem_str_two, R.string.hotitem_str_three, R.string.hotitem_str_four};
    private List<Api_SKYDIVE_HotWordEntity> hotWords;
    /**
     * Selects the cache key, the request id, the source page and the click statistics prefix.
     */
    private int positionId = POSITION_ID_OUT_SERACH_HEALTH_HOME_PAGE;
    private TextView titleView;
    private LinearLayout container;
    /**
     * Source page tag sent with statistics and search requests; setPositionId switches it.
     */
    private String sourcePage = "outhotwordhealthMain";
    private List<TextView> hotWordViews;
    private HealthSearchController searchController;
    /**
     * Created at field initialization, which runs before the constructor body calls initViews, so
     * the controller receives a live handler.
     */
    private NoLeakHandler handler = new NoLeakHandler(this);

    public HealthSearchView(Context context) {
        super(context);
        initViews();
    }

    public HealthSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HealthSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        try {
            // 获取屏幕宽度
            int parentWidth = DisplayUtil.getScreenWidth(getContext());
            // 设置控件高度为屏幕宽度的8%
            float height = parentWidth * 0.08F;
            // The height is 8% of the screen width, e.g. 1080 px gives 86.4, truncated to 86 px.
            // The same params are reused for the inner container.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) height);
            setLayoutParams(params);
            LayoutInflater.from(getContext()).inflate(R.layout.health_search_layout, this, true);
            container = (LinearLayout) findViewById(R.id.layout);
            container.setLayoutParams(params);
            titleView = (TextView) findViewById(R.id.title);
            hotWordViews = new ArrayList<>();
            // 搜索关键字设置矩形边框
            for (int i = 0; i < titleIds.length; i++) {
                TextView hotWord = (TextView) findViewById(titleIds[i]);
                // Transparent fill with a 0.5 dp outline and 10 dp corners, scaled to pixels for
                // this display.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(0);
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setStroke(DisplayUtil.dpToPx(getContext(), 0.5F),
                        0xE6FFFFFF);
                drawable.setCornerRadius(DisplayUtil.dpToPx(getContext(), 10.0F));
                hotWord.setBackground(drawable);
                hotWordViews.add(hotWord);
            }
            // Created once; setPositionId relies on it already existing.
            if (searchController == null) {
                searchController = new HealthSearchController(getContext(), handler);
            }
            // 关键字缓存在share preference中（请求失败时从缓存或者默认关键字中获取）
            String cached = SharedPreferenceUtil.getString(getContext(), "log_status", positionId + "_ab_hotword");
            //如果缓存为空，则向服务器端发送请求
            if (TextUtils.isEmpty(cached)) {
                searchController.requestHotWords(getContext(), String.valueOf(positionId));
            }
            // 如果缓存不为空，则先从缓存中获取关键字，展示
            else {
                // The cache may hold fewer than four words or fail to parse, in which case the
                // defaults are shown instead.
                hotWords = getCacheOrDefaultHotwords();
                setHotWordsData(hotWords);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void startLoading(boolean isCache) {
        // 数据不是来自缓存时，重新请求关键字
        if (isCache) {
            return;
        }
        try {
            if (searchController != null) {
                // The reply arrives later in handleMessage, which rebinds the words.
                searchController.requestHotWords(getContext(), String.valueOf(positionId));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void updateTitle(RCMainPageInfo info) {

        if (info == null) {
            return;
        }
        try {
            //设置标题
            if (!TextUtils.isEmpty(info.title)) {
                if (titleView != null) {
                    titleView.setText(info.title);
                }
            } else {
                if (titleView != null) {
                    titleView.setText(R.string.health_search_default_title);
                }
            }

            //设置从服务器取到背景色
            if (!TextUtils.isEmpty(info.summary) && info.summary.length() > 3 && info.summary.startsWith("0x")) {

                int bgColor = Color.parseColor("#" + info.summary.substring(2));
                if (container != null) {
                    container.setBackgroundColor(bgColor);
                }
            } else {
                if (container != null) {
                    container.setBackgroundResource(R.drawable.main_health_bg);
                }

            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void setBoothData(List<RCBooth> datas, boolean isCache) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private void setHotWordsData(List<Api_SKYDIVE_HotWordEntity> datas) {
        try {
            // Entries are read by the same index as the views, so the list needs at least as many
            // entries as views. Every caller passes a list of four or more.
            for (int i = 0; i < hotWordViews.size(); i++) {

                final Api_SKYDIVE_HotWordEntity entity = datas.get(i);
                final TextView hotWordView = hotWordViews.get(i);
                final int position = i;
                // An entry with no word leaves that view's previous text and listener in place.
                if (entity != null && !TextUtils.isEmpty(entity.hotword)) {
                    hotWordView.setText(entity.hotword);
                    hotWordView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, HealthSearchView.class);
                            if (view == null) {
                                return;
                            }
                            try {
                                //如果服务器返回的url不为空采用url否则采用客户端统一的跳转机制
                                if (!TextUtils.isEmpty(entity.url)) {
                                    if (entity.url.startsWith("pajk://")) {
                                        SchemeUtil.handleScheme(null, view.getContext(), entity.url);
                                    } else {
                                        ExecuteSchemeUtil.openLink(view.getContext(), entity.url);
                                    }
                                } else {
                                    openSearchScheme(entity.hotword);
                                }
                                // Home and mall positions get their own prefixes, and any other
                                // position keeps the home prefix. The 1-based slot is appended, so
                                // the third word logs the prefix followed by 3.
                                String spmPage = SearchSpmEvent.HEALTH_HOME_HOTWORD_SPM;
                                if (positionId == POSITION_ID_OUT_SERACH_HEALTH_HOME_PAGE) {
                                    spmPage = SearchSpmEvent.HEALTH_HOME_HOTWORD_SPM;
                                } else {
                                    if (positionId == POSITION_ID_OUT_SEARCH_MALL_MAIN_PAGE) {
                                        spmPage = SearchSpmEvent.MALL_MAIN_HOTWORD_SPM;
                                    }
                                }
                                /*
                                 * 数据统计
                                 */
                                new SearchData()
                                        .create()
                                        .setEventId("pajk_search_search_click")
                                        .setSearchSource("outhotword")
                                        .setSourcePage(sourcePage)
                                        .setKeyword(hotWordView.getText().toString())
                                        .setSpm(spmPage + (position + 1))
                                        .send(getContext());
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void openSearchScheme(String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The word fills placeholder, key and default key. The source page and position are
            // added, and the object is serialized to a string for the search screen.
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("placeholder", text);
                jsonObject.put("key", text);
                jsonObject.put("defaultKey", text);
                jsonObject.put("sourcepage", sourcePage);
                jsonObject.put("positionid", String.valueOf(positionId));
                ExecuteSchemeUtil.gotoSearch(getContext(), JSONObjectInstrumentation.toString(jsonObject));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                // 热词请求成功
                case 8448: {
                    // The size is checked again here; a null, non-list or short payload falls back
                    // to the cache or defaults.
                    if (msg.obj != null && msg.obj instanceof List) {
                        List<Api_SKYDIVE_HotWordEntity> reudltData = (List<Api_SKYDIVE_HotWordEntity>) msg.obj;
                        if (reudltData.size() >= 4) {
                            hotWords = reudltData;
                        } else {
                            hotWords = getCacheOrDefaultHotwords();
                        }
                    } else {
                        hotWords = getCacheOrDefaultHotwords();
                    }
                    break;
                }

                case 8449:
                    //错误代码处理
                    hotWords = getCacheOrDefaultHotwords();
                    break;

            }
            // Words are joined with "#" after each one, e.g. "a#b#c#d#", for the load statistics.
            // Message codes other than 8448 and 8449 leave hotWords unchanged but still log and
            // rebind.
            StringBuilder sb = new StringBuilder();
            for (int j = 0; hotWords != null && j < hotWords.size(); j++) {
                sb.append(hotWords.get(j).hotword).append("#");
            }
            /*
             * 数据统计
             */
            new SearchData()
                    .create()
                    .setEventId("pajk_search_box_onload")
                    .setLoadSource("outhotword")
                    .setSourcePage(sourcePage)
                    .setHotwords(sb.toString())
                    .send(getContext());
            setHotWordsData(hotWords);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private List<Api_SKYDIVE_HotWordEntity> getCacheOrDefaultHotwords() {
        try {
            List<Api_SKYDIVE_HotWordEntity> currData = null;
            String cached = SharedPreferenceUtil.getString(getContext(), "log_status", positionId + "_ab_hotword");
            if (!TextUtils.isEmpty(cached)) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Api_SKYDIVE_HotWordEntity>>() {
                }.getType();
                // A cached list counts only with four or more entries; anything shorter falls
                // through to the defaults.
                currData = gson.fromJson(cached, type);
                if (currData != null && currData.size() >= 4) {
                    return currData;
                }
            }

            // One entry per default string resource, so the fallback always has the four entries
            // the views need.
            List<Api_SKYDIVE_HotWordEntity> defaultData = new ArrayList<>();
            for (int i = 0; i < defaultHotWordRes.length; i++) {
                Api_SKYDIVE_HotWordEntity entity = new Api_SKYDIVE_HotWordEntity();
                entity.hotword = getContext().getResources().getString(defaultHotWordRes[i]);
                entity.type = 1;
                defaultData.add(entity);
            }
            return defaultData;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Returns null if reading, parsing or building the list throws.
            return null;
        }
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
        // Any id other than the home page id uses the mall source page.
        if (positionId == POSITION_ID_OUT_SERACH_HEALTH_HOME_PAGE) {
            sourcePage = "outhotwordhealthMain";
        } else {
            sourcePage = "mallMainouthotword";
        }
        // The same cache-or-request choice as construction, but under the new id's key; unlike
        // construction, the cache path also logs a load event before binding.
        String cached = SharedPreferenceUtil.getString(getContext(), "log_status", this.positionId + "_ab_hotword");
        if (TextUtils.isEmpty(cached)) {
            searchController.requestHotWords(getContext(), String.valueOf(this.positionId));
        } else {
            hotWords = getCacheOrDefaultHotwords();
            StringBuilder sb = new StringBuilder();
            for (int j = 0; hotWords != null && j < hotWords.size(); j++) {
                sb.append(hotWords.get(j).hotword).append("#");
            }
            new SearchData()
                    .create()
                    .setEventId("pajk_search_box_onload")
                    .setLoadSource("outhotword")
                    .setSourcePage(sourcePage)
                    .setHotwords(sb.toString())
                    .send(getContext());
            setHotWordsData(hotWords);
        }
    }
}
