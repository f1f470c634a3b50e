/*
 * Hosts a two-column grid of recommended products inside a pull-up-to-load container, fetching one
 * page per pull and handing the results to RecommendItemAdapter. Two fields carry state between
 * pages: pageNo numbers each request and stops loading after ten pages, and pendingItem holds back
 * an odd item so each page fills whole rows. Every constructor calls init, which wires the grid
 * and immediately calls loadData. Responses pass through onResponse to handleResponse, and an
 * empty or failed first page hides the whole view. When attached, the view sizes the grid to the
 * enclosing NestedScrollView and registers it with the outer PtrCoreOutRecyclerView, and whenever
 * scrolling stops it reports each visible item for exposure.
 */
package com.pingan.papd.mine.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.entity.gumibo.Api_GUMIHO_CmsSpuDTO;
import com.ixrovo.hm.sdk.android.entity.gumibo.Api_GUMIHO_CmsSpuDTO_ArrayResp;
import com.ixrovo.hm.sdk.android.entity.gumibo.Api_GUMIHO_RecommendationExtDTO;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.widgetutil.pulltorefresh.PullToRefreshBase;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.PullToRefreshHealthHome;
import com.pingan.papd.health.homepage.widget.PtrCoreOutRecyclerView;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.PtrInnerRecyclerView;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.PullToRefreshForInnerRV;
import com.pingan.papd.health.homepage.widget.mine.MineApiService;
import com.pingan.papd.health.homepage.widget.mine.MineDataBufferEventManager;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于实现 "猜你喜欢"效果view
 */
public class RecommendListView extends LinearLayout {
    public Context context;
    public PtrInnerRecyclerView recyclerView;
    public RecommendItemAdapter adapter;
    public PullToRefreshForInnerRV refreshLayout;
    /**
     * Inflating with attachToRoot true returns the parent, so rootView is this view itself.
     */
    public View rootView;
    /**
     * An item held back from the last page so that the grid shows an even count; it is prepended
     * to the next page's list.
     */
    private Api_GUMIHO_CmsSpuDTO pendingItem;
    /**
     * Found once by walking up the ancestors in updateLayoutHeight; it stays null when the view is
     * not inside one.
     */
    private PtrCoreOutRecyclerView outerRecyclerView = null;
    private NestedScrollView scrollView = null;
    /**
     * Incremented only by handleResponse; its value before that increment decides whether a
     * response is treated as the first page.
     */
    private int pageNo = 0;

    public RecommendListView(Context context) {
        super(context);
        init(context);
    }

    public RecommendListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * With a null context nothing is inflated and no data is loaded.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }

        try {
            this.context = context;
            // inflate layout
            rootView = LayoutInflater.from(context).inflate(R.layout.recommend_list_layout,this, true);
            // refresh layout
            refreshLayout = (PullToRefreshForInnerRV) rootView.findViewById(R.id.recommend_rv);
            // The grid is the refreshable child of the pull-to-refresh layout, not a separate view
            // in the layout.
            recyclerView = (PtrInnerRecyclerView) refreshLayout.getRefreshableView();

            //set layout manager to recycler view
            final GridLayoutManager layoutManager = new GridLayoutManager(this.context, 2);  // 设置一行2列
            recyclerView.setLayoutManager(layoutManager);
            // 6 dp between cells; at density 3 that is 18 px, split into 9 and 9 at the sides.
            recyclerView.addItemDecoration(new RecommendItemDecoration((int)(6 * getResources().getDisplayMetrics().density)));
            adapter = new RecommendItemAdapter(this.context);
            recyclerView.setAdapter(adapter);
            recyclerView.setAnimation(null);
            recyclerView.setNestedScrollingEnabled(true);

            // Only pull-up is enabled, and each pull-up calls loadData for the next page.
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END); // 上拉加载
            refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<PullToRefreshHealthHome.PtrCoreRecyclerView>() {

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<PullToRefreshHealthHome.PtrCoreRecyclerView> refreshView) {
                    loadData();
                }
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<PullToRefreshHealthHome.PtrCoreRecyclerView> refreshView) {
                    // pull down disabled
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Exposure is reported only when scrolling stops, for every item visible at
                    // that moment.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            // With no items both positions are -1 (RecyclerView.NO_POSITION);
                            // getItem(-1) on the empty list returns null and the loop ends.
                            int startItem = layoutManager.findFirstVisibleItemPosition();
                            int lastItem = layoutManager.findLastVisibleItemPosition();

                            for (int i = startItem; i <= lastItem; i++) {
                                View view = layoutManager.findViewByPosition(i);
                                Api_GUMIHO_CmsSpuDTO dto = adapter.getItem(i);
                                // A null item ends the whole pass, not just this position.
                                if (dto == null) {
                                    return ;
                                }

                                HashMap<String, Object> map = new HashMap<>();
                                map.put("pageType","Native");
                                map.put("materialType","spu");
                                map.put("materialId",dto.id);
                                map.put("materialTransferType","generate");
                                map.put("pageTransferType","product_detail");
                                map.put("materialSource","algorithm");
                                map.put("materialSourceId",dto.strategy);
                                map.put("url",adapter.getItemUrl(i));
                                // A new manager is created for each item, and the item's view is
                                // passed along with its index.
                                new MineDataBufferEventManager().trackGuessYouLikeExposure(i, view, map, false);

                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            // Fetches the first page as soon as the view is built.
            loadData();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * onResponse passes init as true only when pageNo was 0 before this call, and then the adapter
     * replaces its items instead of appending.
     */
    public void handleResponse(Api_GUMIHO_CmsSpuDTO_ArrayResp response, boolean init) {
        try {
            // Each call counts as a page, even one with an empty response, and once the count
            // reaches ten, pull-up is switched off.
            pageNo += 1;
            if (pageNo >= 10) {
                disablePullToRefresh();
            }

            // onResponse forwards only non-empty lists, so this branch is reached only by other
            // callers.
            if (response == null || response.value == null || response.value.size() <= 0) {
                if (init) {
                    // 如果是第一页，隐藏该View
                    hideView();
                }
                return ;
            }
            // 如果有上一页剩余的那一个元素，添加到当前列表里
            if (pendingItem != null)  {
                // The held item goes first, ahead of the new page.
                response.value.add(0, pendingItem);
                //再次使用过后清空；
                pendingItem = null;
            }
            // 保持偶数个，多出的一个留到下一页
            int count = response.value.size();
            // For example, a page of 9 items shows 8 and holds 1; the next 10 become 11 with the
            // held one, so 10 are shown and 1 is held again.
            if(count % 2 != 0) {
                pendingItem = response.value.get(count -1);
                response.value.remove(count -1);
            }
            if (adapter != null) {
                adapter.addItems(response.value, init);
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void loadData() {
        try {
            // On the first page, restores pull-up in case the mode was changed before any page
            // loaded.
            if (pageNo == 0 && refreshLayout.getMode() != PullToRefreshBase.Mode.PULL_FROM_END) {
                refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }

            // Fixed request flags are set here; the location codes are added only when both the
            // province and the city code are present.
            Api_GUMIHO_RecommendationExtDTO av = new Api_GUMIHO_RecommendationExtDTO();
            av.noSaleRange = false;
            av.noStock = false;
            av.cv = 0;
            av.hasPromotion = true;
            LocationInfo locationInfo = getLocationCode();
            if (locationInfo != null && !(TextUtils.isEmpty(locationInfo.provinceCode)) && !(TextUtils.isEmpty(locationInfo.cityCode))) {
                av.prCode = locationInfo.provinceCode;
                av.cyCode = locationInfo.cityCode;
            }
            av.extAttrs = false;
            // Asks for 10 items, passing the current page number as a JSON string, so pageNo 0
            // sends { "pageNo": "0" }.
            MineApiService.recommendItems("Mypage_GdsFeed", "PAJK", 10, " { \"pageNo\": \"" + pageNo + "\" }", av)
                    .compose(RxApiResponseHelper.<Api_GUMIHO_CmsSpuDTO_ArrayResp>handleResponse(context))
                    .compose(RxSchedulersHelper.<Api_GUMIHO_CmsSpuDTO_ArrayResp>applySchedulers())
                    .subscribe(new Consumer<Api_GUMIHO_CmsSpuDTO_ArrayResp>() {
                        @Override
                        public void accept(Api_GUMIHO_CmsSpuDTO_ArrayResp cmsSpuDTO_arrayResp) throws Exception {
                            onResponse(cmsSpuDTO_arrayResp);
                        }

                        public void onResponse(Api_GUMIHO_CmsSpuDTO_ArrayResp cmsSpuDTO_arrayResp) throws Exception{
                            // Ends the pull-up indicator first, on every response.
                            refreshLayout.onRefreshComplete();

                            if (cmsSpuDTO_arrayResp != null && cmsSpuDTO_arrayResp.value != null) {
                                if ( cmsSpuDTO_arrayResp.value.size() > 0) {
                                    // pageNo == 0 is evaluated before handleResponse increments
                                    // pageNo.
                                    handleResponse(cmsSpuDTO_arrayResp, pageNo == 0);
                                } else {
                                    if (pageNo == 0) { // 第一页，隐藏查看
                                        hideView();
                                    }
                                }
                            } else {
                                // 第一次加载就出错了
                                if (pageNo == 0) {
                                    hideView();
                                }
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError(throwable);
                        }

                        public void onError(Throwable throwable) throws Exception{
                            // A failed first page hides the view; later failures keep the items
                            // already shown.
                            refreshLayout.onRefreshComplete();
                            if (pageNo == 0) {
                                hideView();
                            }
                        }
                    });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
            // Sizing and registration happen only for a visible view, so a view already hidden by
            // hideView skips them.
            if (getVisibility() == View.VISIBLE) {
                updateLayoutHeight();
                if (outerRecyclerView != null) {
                    // Registers the inner grid with the outer list; onDetachedFromWindow clears it
                    // again, so the outer list holds the grid only while it is attached.
                    outerRecyclerView.setSpecialChildView(recyclerView);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
            if (outerRecyclerView != null) {
                outerRecyclerView.setSpecialChildView(null);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Locates the enclosing lists once. It then sets the grid's height to the scroll view's height
     * minus a 44 dp header, and tells the grid the screen Y at which that header ends.
     */
    private void updateLayoutHeight() {
        try {
            // The search runs only while outerRecyclerView is null; if no outer list is found, the
            // scroll view is not searched and nothing is sized.
            if (outerRecyclerView == null) {
                ViewParent parent = this.getParent();
                for (; parent != null; parent = parent.getParent())
                {
                    if (parent instanceof PtrCoreOutRecyclerView) {
                        outerRecyclerView = (PtrCoreOutRecyclerView)parent;
                        break;
                    }
                }

                // The NestedScrollView is searched for from the outer list upward, not from this
                // view.
                parent = outerRecyclerView;
                for (; parent != null ; parent = parent.getParent()) {
                    if (parent instanceof NestedScrollView) {
                        scrollView = (NestedScrollView)parent;
                        break;
                    }
                }
            }

            if (scrollView != null) {
                int nestHeight = scrollView.getHeight();
                if (nestHeight != 0) {
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    // At density 3 the header is 132 px, so a 1920 px scroll view leaves 1788 px
                    // for the grid.
                    int topHeight = (int)(44 * this.getResources().getDisplayMetrics().density + 0.5f) ;
                    params.height = nestHeight - topHeight;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    recyclerView.setLayoutParams(params);

                    int location[] = {0, 0};
                    // stickyY is the scroll view's top on screen plus the header height.
                    scrollView.getLocationOnScreen(location);
                    int stickyY = location[1] + topHeight; // 标题头固定的位置
                    recyclerView.setStickyY(stickyY);
                } else {
                    PajkLogger.log("mRootView is null");
                    // A height of 0 means the scroll view has not been laid out yet, so the check
                    // retries every 500 ms until the height is non-zero.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateLayoutHeight();
                        }
                    }, 500);
                }
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Called from handleResponse once ten pages have been counted.
     */
    private void disablePullToRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * rootView is this view, so both the layout-param change and the final setVisibility act on
     * the same view.
     */
    private void hideView() {
        rootView.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;
        rootView.setLayoutParams(layoutParams);

        setVisibility(View.GONE);
    }

    /**
     * Reads a JSON object from the global_location_info preferences. A missing value returns null,
     * while malformed JSON returns a LocationInfo with no codes, which loadData then skips.
     */
    private LocationInfo getLocationCode()  {
        try {
            SharedPreferences globalData = context.getSharedPreferences("global_location_info", Context.MODE_PRIVATE);
            String location =  globalData.getString("key_location_code", "");
            if (TextUtils.isEmpty(location)) {
                return null;
            }

            LocationInfo locationInfo = new LocationInfo();
            try {
                JSONObject jo = new JSONObject(location);
                // Each code is optional; a missing or null key leaves that field unset.
                if(!jo.isNull("provinceCode")){
                    locationInfo.provinceCode = jo.getString("provinceCode");
                }
                if(!jo.isNull("cityCode")){
                    locationInfo.cityCode = jo.getString("cityCode");
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return locationInfo;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }


}
