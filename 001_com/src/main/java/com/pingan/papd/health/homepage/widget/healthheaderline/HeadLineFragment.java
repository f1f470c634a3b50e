/*
 * Shows a list of headline rows for one code and tab. On its first start it loads a locally cached
 * copy and requests a fresh list, and both paths end in showHeadlines, which rebuilds the rows,
 * caps them at maxItems and sizes the root. Cache results arrive as handler message 123, and
 * non-empty network results are saved back to the cache. A scroll listener on an enclosing
 * RecyclerView is added on resume or when shown and removed on pause or when hidden; it and these
 * lifecycle points pass events to each row, while clicks open details, more content or a reload
 * and log analytics events.
 */
package com.pingan.papd.health.homepage.widget.healthheaderline;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.cache.LocalJsonCache;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD;
import com.pingan.papd.health.repository.HeadlineApiService;
import com.pingan.papd.ui.views.HeadlineItemView;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class HeadLineFragment extends Fragment implements View.OnClickListener, NoLeakHandler.HandlerCallback {
    private Context context;
    private View rootView;
    private LinearLayout contentLayout;
    private RelativeLayout changeLayout;
    private RelativeLayout seeMoreLayout;
    private ImageView updateIcon;
    private View errorView;

    /**
     * Every comparison with this value uses equalsIgnoreCase, so this default counts as
     * APP_HEALTH; when arguments exist it is replaced by the bundle value, possibly null, which
     * then selects the non-health branches.
     */
    private String code = "APP_HEALTh";
    private String moreUrl;
    private long tabId;
    /**
     * Per instance; bindViews sets it to 5 for APP_HEALTH or 10 otherwise. It is also the request
     * page size.
     */
    private int maxItems = 5;

    /**
     * Number of rows actually drawn, the smaller of list size and maxItems; createItemView uses it
     * to find the last row.
     */
    private int itemCount = 0;

    private ObjectAnimator rotateAnimator;

    private LocalJsonCache<Api_HEADLINE_HeadlineInfoWithAD> cache;
    /**
     * onCreate appends code and tabId so each code and tab pair gets its own cache entry, e.g.
     * "HeadLineFragment" + "APP_HEALTH" + 3 gives "HeadLineFragmentAPP_HEALTH3".
     */
    private String cacheKey = getClass().getSimpleName();

    public final String TAG = getClass().getSimpleName();
    /**
     * Reset in onCreate and set after the first onStart, so data loads once per instance rather
     * than on every return to the foreground.
     */
    public boolean started = false;

    private NoLeakHandler handler = new NoLeakHandler(this);
    /**
     * Row views keyed by headline id and reused across refreshes; cleared in onCreate.
     */
    private SparseArray<HeadlineItemView> itemViews = new SparseArray<>();

    private RecyclerView recyclerView = null;
    /**
     * Guards add and remove so the scroll listener is registered at most once, however many resume
     * and visibility callbacks arrive.
     */
    private boolean scrollListening = false;
    /**
     * When scrolling of the enclosing RecyclerView stops, every row gets an event call with that
     * RecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { //滑动停止
                notifyItemsEvent(recyclerView);
            }
        }
    };

    /**
     * onCreate reads these arguments back; url becomes the see-more target.
     */
    public static HeadLineFragment newInstance(String code, long tabId, String url) {
        HeadLineFragment fragment = new HeadLineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_DATA_CODE", code);
        bundle.putLong("BUNDLE_DATA_ID", tabId);
        bundle.putString("BUNDLE_DATA_URL", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getClass().getName());

        super.onCreate(savedInstanceState);
        started = false;
        context = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            code = bundle.getString("BUNDLE_DATA_CODE");
            tabId = bundle.getLong("BUNDLE_DATA_ID");
            moreUrl = bundle.getString("BUNDLE_DATA_URL");
        }

        // Runs after the arguments are read so the key holds the real code and tabId, and after
        // context is set because initCache passes context to the cache.
        cacheKey += code + tabId;
        initCache();

        itemViews.clear();
        ActivityInfo.endCreateFragment(getClass().getName());
    }

    private void initCache() {
        cache = new LocalJsonCache<Api_HEADLINE_HeadlineInfoWithAD>(context);
        cache.setCallback(new LocalJsonCache.Callback<Api_HEADLINE_HeadlineInfoWithAD>() {
            @Override
            public void onParse(String key, Api_HEADLINE_HeadlineInfoWithAD data) {
                // Parsed cache data is posted to the handler with what 123, so showHeadlines runs
                // from handleMessage instead of inside the cache callback.
                Message.obtain(handler, 123, data).sendToTarget();
            }

            @Override
            public void onSave(String key) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());

        // 页面未销毁时不重复初始化view
        if (rootView != null) {
            // A view can have only one parent, so the kept root is removed from its old container
            // before being returned again; bindViews runs again to refresh the view fields,
            // listeners and maxItems.
            ViewParent parent = rootView.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(rootView);
            }
            bindViews(rootView);
        } else {
            rootView = inflater.inflate(R.layout.frag_head_line, null);
            bindViews(rootView);
        }

        ActivityInfo.endTraceFragment(getClass().getName());
        return rootView;
    }

    private void bindViews(View rootView) {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.hl_ll_content);
        changeLayout = (RelativeLayout) rootView.findViewById(R.id.hl_rl_change);
        changeLayout.setOnClickListener(this);
        seeMoreLayout = (RelativeLayout) rootView.findViewById(R.id.hl_rl_see_more);
        seeMoreLayout.setOnClickListener(this);
        updateIcon = (ImageView) rootView.findViewById(R.id.hl_iv_update);
        errorView = rootView.findViewById(R.id.hl_v_error);
        // The health code shows "see more" and at most 5 rows; every other code shows the change
        // button and up to 10 rows.
        if ("APP_HEALTH".equalsIgnoreCase(code)) {
            seeMoreLayout.setVisibility(View.VISIBLE);
            changeLayout.setVisibility(View.GONE);
            maxItems = 5;
        } else {
            seeMoreLayout.setVisibility(View.GONE);
            changeLayout.setVisibility(View.VISIBLE);
            maxItems = 10;
        }

        // May be null here; attachScrollListener and detachScrollListener retry the lookup.
        recyclerView = EventUtils.findRecyclerView(rootView);
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        if (!started) {  //首次进入生命周期回调
            refresh();
            started = true;
        }

        ActivityInfo.endStartTrace(getClass().getName());
    }

    /**
     * Cached data and the network reply both reach showHeadlines; whichever non-empty one arrives
     * last stays on screen.
     */
    public void refresh() {
        loadCache();
        requestData(false);
    }

    /**
     * The page size is maxItems, and the scene string depends on whether code is APP_HEALTH. On
     * success the list is drawn and cached, and with flag true (the change button) rows also get
     * events. A failure passes null, which only shows the error view and leaves any rows already
     * drawn.
     */
    private void requestData(boolean flag) {
        //请求接口获取头条新闻列表
        HeadlineApiService.requestHeadlines(maxItems, 0L, "INFORMATION", tabId, "APP_HEALTH".equalsIgnoreCase(code) ? "REC_APP_HOME" : "REC_HEADLINE_HOME", code)
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.<Api_HEADLINE_HeadlineInfoWithAD>ioMain())
                .subscribe(info -> {
                    showHeadlines(info);
                    saveCache(info);
                    if (flag) {
                        notifyItemsEvent(recyclerView);
                    }
                }, error -> {
                    showHeadlines((Api_HEADLINE_HeadlineInfoWithAD) null);
                });
    }

    private void loadCache() {
        if (cache != null) {
            cache.load(cacheKey, Api_HEADLINE_HeadlineInfoWithAD.class);
        } else {
            PajkLogger.debug(TAG, "loadCache is failed by LocalJsonCache is null");
        }
    }

    /**
     * The listener and row events are renewed on every resume; onPause removes the listener again.
     */
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        attachScrollListener();
        notifyItemsEvent(recyclerView);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        detachScrollListener();
    }

    private void attachScrollListener() {
        if (recyclerView == null) {
            recyclerView = EventUtils.findRecyclerView(rootView);
        }
        if (recyclerView == null) {
            return;
        }
        if (!scrollListening) {
            scrollListening = true;
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private void detachScrollListener() {
        if (recyclerView == null) {
            recyclerView = EventUtils.findRecyclerView(rootView);
        }
        if (recyclerView == null) {
            return;
        }
        if (scrollListening) {
            scrollListening = false;
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            attachScrollListener();
            notifyItemsEvent(recyclerView);
        } else {
            detachScrollListener();
        }
    }

    private void saveCache(Api_HEADLINE_HeadlineInfoWithAD info) {
        // Missing or empty lists are not saved, so a blank reply never replaces a usable cached
        // copy.
        if (info == null || info.headlineInfoList == null || info.headlineInfoList.headlineInfos == null || info.headlineInfoList.headlineInfos.size() <= 0) {
            PajkLogger.debug(TAG, "saveCache is failed by HeadLineInfoList is null");
            return;
        }

        if (cache != null) {
            cache.save(cacheKey, info);
        } else {
            PajkLogger.debug(TAG, "saveCache is failed by LocalJsonCache is null");
        }
    }

    private void showHeadlines(Api_HEADLINE_HeadlineInfoWithAD info) {
        // Uses the same emptiness test as saveCache; here it shows the error view but keeps any
        // existing rows.
        if (info == null || info.headlineInfoList == null
                || info.headlineInfoList.headlineInfos == null
                || info.headlineInfoList.headlineInfos.size() <= 0) {
            if(errorView != null)
                errorView.setVisibility(View.VISIBLE);
            return;
        }

        if(contentLayout == null) {
            return;
        }

        contentLayout.removeAllViews();

        // For example, 7 headlines with maxItems 5 give 5 rows, and 3 headlines give 3.
        itemCount = info.headlineInfoList.headlineInfos.size() < maxItems ?
                info.headlineInfoList.headlineInfos.size() : maxItems;
        for (int i = 0; i < itemCount; i++) {
            Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo infoTmp = info.headlineInfoList.headlineInfos.get(i);
            contentLayout.addView(createItemView(infoTmp, i));
        }
        errorView.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        int itemHeight = DisplayUtil.dpToPx(context, 95.5f);
        // The height counts maxItems rows, not itemCount, so maxItems 5 reserves 44 + 5 × 95.5 =
        // 521.5dp even when fewer rows are shown.
        int height = DisplayUtil.dpToPx(context, 44.0f) + itemHeight * maxItems;
        if (params != null) {
            params.height = height;
        } else {
            // A root without layout params gets new match-parent ones so the computed height still
            // applies.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        rootView.setLayoutParams(params);
    }

    private View createItemView(final Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo info, final int index) {
        if (info == null || index > itemCount) {
            return null;
        }

        //复用itemView
        HeadlineItemView view = itemViews.get((int)info.id);
        if(view == null) {
            view = new HeadlineItemView(context);
            itemViews.put((int)info.id, view);
        } else {
            // A reused view may still sit in a parent from an earlier build; it is removed there
            // first, since a view can have only one parent.
            ViewParent parent = view.getParent();
            if(parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }

        // Only the last drawn row drops its separator line.
        if (index == itemCount - 1) {
            view.hideSplitLine();
        } else {
            view.showSplitLine();
        }
        view.updateData(info, index);
        if(view instanceof View) {
            ((View) view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HeadLineFragment.class);
                    onItemClick(info, index);
                }
            });
            return (View)view;
        }
        return null;
    }

    /**
     * Opens the headline's detail url, then logs the click with title, position, id and tab.
     * posttype is set only for VIDEO or INFORMATION, and the event name and source follow code.
     */
    private void onItemClick(Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo data, int position) {
        if (data == null) {
            return;
        }
        SchemeUtil.handleScheme(context, null, data.infoDetailUrl);

        Map<String, Object> properties = new HashMap<>();
        properties.put("title", data.title);
        properties.put("index", position);
        properties.put("post", data.id);
        properties.put("tab", tabId);
        if ("VIDEO".equalsIgnoreCase(data.headlineType)) {
            properties.put("posttype", "video");
        } else if ("INFORMATION".equalsIgnoreCase(data.headlineType)) {
            properties.put("posttype", "content");
        }

        if ("APP_HEALTH".equalsIgnoreCase(code)) {
            properties.put("source", "healthMain");
            EventHelper.trackEventWithMapAndKey(context, "pajk_healthy_revolve_topnewsdetail_click", null, properties);
        } else {
            properties.put("source", "medMain");
            EventHelper.trackEventWithMapAndKey(context, "pajk_med_drol_hl_context_click", null, properties);
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        if(view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.hl_rl_change:
                // The rotation animator is built once and restarted on each click, turning the
                // icon a full circle over 1000 ms while requestData(true) runs.
                if (rotateAnimator == null) {
                    rotateAnimator = ObjectAnimator.ofFloat(updateIcon, View.ROTATION, 0f, 360f);
                    rotateAnimator.setDuration(1000);
                }
                rotateAnimator.start();
                requestData(true);

                Map<String, Object> properties = new HashMap<>();
                properties.put("source", "medMain");
                EventHelper.trackEventWithMapAndKey(context, "pajk_med_drol_hl_swit_click", null, properties);
                break;
            case R.id.hl_rl_see_more:
                // moreUrl comes from the BUNDLE_DATA_URL argument.
                SchemeUtil.jumpToScheme(null, context, moreUrl);

                Map<String, Object> propertiesMore = new HashMap<>();
                propertiesMore.put("source", "healthMain");
                EventHelper.trackEventWithMapAndKey(context, "pajk_healthy_revolve_topnewsmore_click", null, propertiesMore);
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // 123 is the message posted by the cache callback in initCache.
        if (msg.what == 123 && (msg.obj instanceof Api_HEADLINE_HeadlineInfoWithAD)) {
            Api_HEADLINE_HeadlineInfoWithAD data = (Api_HEADLINE_HeadlineInfoWithAD) msg.obj;
            showHeadlines(data);
        }
    }

    /**
     * Calls event with the given view on each HeadlineItemView now in contentLayout and skips
     * other children; it runs on resume, when shown, when scrolling stops and after a
     * change-button load.
     */
    public void notifyItemsEvent(View recyclerView) {
        if(contentLayout == null || contentLayout.getChildCount() <= 0) {
            return;
        }
        for(int i = 0; i < contentLayout.getChildCount(); i ++) {
            View view = contentLayout.getChildAt(i);
            if(view != null) {
                if(view instanceof HeadlineItemView) {
                    ((HeadlineItemView) view).event(recyclerView);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
