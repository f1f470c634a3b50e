/*
 * Shows a home-page block of community posts as a horizontally paged, auto-scrolling pager with a
 * dot indicator. setBoothData picks the booth with a fixed code, pairs its showcases two to a page
 * into HealthCommunityInfo objects, and refreshItems loads those pages into the inner adapter,
 * binds pager and indicator and restarts auto-scroll. The infos list is shared: refreshItems
 * copies it into the adapter, and instantiateItem reads it by position. Attach, detach, onResume
 * and onPause start or stop scrolling. Attach also finds the nearest scrolling ancestor, so the
 * pager can stop it from taking horizontal swipes. onViewVisible sends one exposure event per data
 * load.
 */
package com.pingan.papd.health.homepage.widget.healthcommunity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.widgetutil.viewpager.AKCirclePageAdapter;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.BoothKeyType;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.promoteatmosphere.PromoteAtmosphereManager;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthCommunityView extends LinearLayout implements HealthBaseWidgetInterface, HealthWidgetTitleInterface, EventUtils.EventUtilCallBack {

    /**
     * Created once in initView and refilled by each refreshItems call; the same instance is set on
     * the pager again on every refresh.
     */
    private ViewpagerAdapter adapter;

    /**
     * Pages built by setBoothData, one entry per two showcases; refreshItems and the adapter's
     * instantiateItem both read it.
     */
    private List<HealthCommunityInfo> infos = new ArrayList<HealthCommunityInfo>();

    //是否无限滚动(true为无限、false为不无限)
    private boolean infiniteLoop = false;
    /**
     * Given the infinite-loop flag in initView, before any pager is bound; hidden when there are
     * fewer than two pages.
     */
    private CirclePageIndicator indicator;
    private HealthCommunityViewPager viewPager;

    /**
     * Whole block inside the inflated layout; set to GONE whenever there are no showcases or too
     * few to fill three pages.
     */
    private LinearLayout communityLayout;
    //标题控件
    private HealthWidgetBaseTitle title;

    /**
     * Every constructor path ends in initView, so the child views and adapter exist before any
     * data arrives.
     */
    public HealthCommunityView(Context context) {
        super(context);
        initView();
    }

    public HealthCommunityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Delegates to the three-argument constructor with a default style of 0.
     */
    public HealthCommunityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Nearest RecyclerView, AbsListView or ScrollView ancestor, looked up again on each attach; it
     * stays null when no such ancestor exists, and then the pager gets no listener.
     */
    private ViewGroup scrollParent = null;

    /**
     * Forwards the pager's per-gesture decision to the scrolling ancestor; the null check covers a
     * pager event when no ancestor was found.
     */
    private HealthCommunityViewPager.OnDisallowInterceptTouchListener disallowInterceptListener = new HealthCommunityViewPager.OnDisallowInterceptTouchListener() {
        @Override
        public void requestDisallowIntercept(boolean disallowed) {
            if (scrollParent != null) {
                scrollParent.requestDisallowInterceptTouchEvent(disallowed);
            }
        }
    };

    private void initView() {

        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and findViewById can find them directly.
        LayoutInflater.from(getContext()).inflate(R.layout.healthcommunity_layout, this, true);
        communityLayout = (LinearLayout) findViewById(R.id.community_layout);
        title = (HealthWidgetBaseTitle) findViewById(R.id.community_title);
        // The title gets its tracking key with a map whose source is always the home page, so its
        // own clicks are reported without help from this view.
        Map<String,Object> image_maps = new HashMap<String,Object>();
        image_maps.put("source", "healthMain");
        title.setEventTracking("pajk_healthy_revolve_headline_circle_more", image_maps);
        viewPager = (HealthCommunityViewPager)findViewById(R.id.view_pager);
        adapter = new ViewpagerAdapter(getContext());
        indicator = (CirclePageIndicator) findViewById(R.id.banner_dot);
        indicator.setInfiniteLoop(infiniteLoop);
    }

    @Override
    public void setBoothData(List<RCBooth> boothList, boolean isFromCache) {

        // The first booth whose code matches wins; a null or empty list, a null booth or no match
        // leaves dataList null and hides the block.
        List<RCShowcase> dataList = null;
        if (boothList != null && boothList.size() > 0) {
            for (int pos = 0; pos < boothList.size(); pos++) {
                RCBooth booth = boothList.get(pos);
                if (booth != null && "PAJK_HEALTHY_REVOLVE_HEADLINE_CIRCLE".equals(booth.code)) {
                    dataList = booth.showcases;
                    break;
                }
            }
        }

        if (dataList != null) {
            int size = dataList.size();
            // Caps input at 20 showcases, so there are at most 10 pages; for example 25 showcases
            // become 20 and give 10 pages.
            if (size > 20) {
                dataList = dataList.subList(0, 20);
                size = dataList.size();
            }
            // Integer division drops an odd last showcase: 7 showcases give 3 pages and the 7th is
            // unused.
            int pageSize = size / 2;//每页两条
            // Fewer than 3 pages, that is fewer than 6 showcases, hides the block and returns
            // before infos is cleared, so the previous pages stay in the list and the adapter.
            if(pageSize < 3) {
                communityLayout.setVisibility(View.GONE);
                return;
            }
            if (infos == null) {
                infos = new ArrayList<HealthCommunityInfo>();
            }
            infos.clear();
            HealthCommunityInfo info = null;
            int pos = 0;
            // Page i takes showcases 2i and 2i+1; pos moves ahead by two each pass, so the third
            // page (i = 2) reads indexes 4 and 5. The size check above keeps pos + 1 in range.
            for (int i = 0; i < pageSize; i++) {
                //第一个短条
                RCShowcase data1 = dataList.get(pos);
                //第二个短条
                RCShowcase data2 = dataList.get(pos + 1);
                //每一页
                pos = pos + 2;
                info = new HealthCommunityInfo();

                // The first showcase of the pair fills six fields and the second fills four;
                // instantiateItem reads them back to fill the page's views and click targets.
                info.a = data1.title;
                info.b = data1.imgUrl;
                info.c = data1.operationContent;
                info.e = data1.summary;
                info.i = data1.bizCode;
                info.j = data1.boothContent;

                info.d = data2.imgUrl;
                info.f = data2.summary;
                info.g = data2.boothContent;
                info.h = data2.operationContent;
                infos.add(info);
            }

            // Pushes the new pages into the adapter and pager; this runs only with at least three
            // pages.
            refreshItems();
        } else {
            communityLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        resumeAutoScroll();
    }

    @Override
    public void onPause() {
        pauseAutoScroll();
    }

    /**
     * No loading step; the widget draws only from data passed to setBoothData.
     */
    @Override
    public void startLoading(boolean isRefresh) {

    }

    @Override
    public void updateTitle(RCMainPageInfo data) {
        // Applies the title data, then sets a top margin from a dimension only when
        // PromoteAtmosphereManager reports this block after the promotion area, else zero;
        // setLayoutParams applies the change.
        if (title != null) {
            title.setTitleData(data);

            LinearLayout.LayoutParams param = (LayoutParams)title.getLayoutParams();
            if(param != null) {
                if(PromoteAtmosphereManager.getInstance().isKeyAfterPromote(BoothKeyType.KEY_HEALTH_COMMUNITY)){
                    param.setMargins(0, getResources().getDimensionPixelSize(R.dimen.home_page_community_top_margin_when_promotion),0,0);
                }else{
                    param.setMargins(0,0,0,0);
                }
                title.setLayoutParams(param);
            }
        }

    }

    private void refreshItems() {
        if (title == null)
            initView();
        // The adapter is emptied and refilled from infos in order, so its page count follows
        // infos.
        adapter.clearItems();

        if (infos != null && infos.size() > 0) {
            // One page hides the dots. Through setBoothData there are always at least three pages,
            // so the indicator is shown.
            if(infos.size() == 1){
                indicator.setVisibility(View.GONE);
            }else{
                indicator.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < infos.size(); i++) {
                adapter.addItem(infos.get(i));
            }

        } else if (infos == null || infos.size() == 0) {
            indicator.setVisibility(View.GONE);
        }

        // Resetting exposed lets the next visibility callback report the new data. The adapter is
        // set before the indicator is bound to the pager. An offscreen limit of size minus one
        // keeps every page alive: 10 pages give a limit of 9. Pausing before resuming restarts the
        // auto-scroll timer.
        if (adapter.getData().size() > 0) {
            exposed = false;
            communityLayout.setVisibility(View.VISIBLE);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            viewPager.setOffscreenPageLimit(adapter.getData().size() - 1);
            pauseAutoScroll();
            resumeAutoScroll();
        } else {
            communityLayout.setVisibility(View.GONE);
        }
    }

    public void pauseAutoScroll() {
        if (viewPager != null)
            viewPager.stopAutoScroll();
    }

    /**
     * Passes 3000 to the base pager's auto-scroll; the null check covers calls before the pager is
     * found.
     */
    public void resumeAutoScroll() {
        if (viewPager != null)
            viewPager.startAutoScroll(3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts scrolling again each time the view is attached.
        resumeAutoScroll();
        // The ancestor is found again on each attach, because the view may have moved to a
        // different list or scroll container.
        scrollParent = findScrollParent(HealthCommunityView.this);
        if(scrollParent != null && viewPager != null){
            viewPager.setDisallowInterceptTouchListener(disallowInterceptListener);
        }

        // Paired with unregisterView in onDetachedFromWindow, so registration lasts only while
        // attached.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if(scrollParent != null && viewPager != null){
            // Clears the pager's listener so it no longer calls into the scrolling ancestor after
            // detach.
            viewPager.removeDisallowListener();
        }
        super.onDetachedFromWindow();

        EventUtils.unregisterView(this);
    }

    /**
     * Set by the first onViewVisible with data and reset in refreshItems, so each data load sends
     * one exposure event.
     */
    private boolean exposed = false;

    @Override
    public void onViewVisible() {
        // With no pages, nothing is sent and exposed stays false, so a later callback after data
        // arrives can still report.
        if(infos != null && infos.size() > 0) {
            if (exposed) return;
            exposed = true;
            BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_headline_circle_exposure");
        }else{
            PajkLogger.info("HealthCommunityView","event failed by data is null");
        }
    }

    /**
     * Climbs the parent chain recursively and returns the first list or scroll container. It
     * returns null at a parent that is not a View, such as the window root, or when the chain
     * ends.
     */
    protected ViewGroup findScrollParent(View view) {
        if(view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                if (parent instanceof RecyclerView ||
                        parent instanceof AbsListView ||
                        parent instanceof ScrollView) {

                    return (ViewGroup) parent;

                }
                return parent instanceof View ? findScrollParent((View) parent) : null;
            }
        }
        return null;
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }

    /**
     * Builds each page from the shared infos list by position; pages are added to and removed from
     * the container directly, with the view itself as the page key.
     */
    private class ViewpagerAdapter extends AKCirclePageAdapter<HealthCommunityInfo> {

        public ViewpagerAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a root and attached by hand near the end of the method, so the
            // container's default layout params apply.
            final View view = mInflater.inflate(R.layout.healthcommunity_viewpage_item, null);
            ImageView topicCommunityView = (ImageView)view.findViewById(R.id.topic_community_img);
            RelativeLayout commentLayout = (RelativeLayout)view.findViewById(R.id.comment_layout);
            
            ImageView headPhoto = (ImageView)view.findViewById(R.id.iv_head_photo);
            TextView nickName = (TextView)view.findViewById(R.id.tv_nick_name);
            TextView title = (TextView)view.findViewById(R.id.tv_note_title);
            TextView content = (TextView)view.findViewById(R.id.tv_note_content);
            TextView commentNum = (TextView)view.findViewById(R.id.tv_comment_num);
            TextView likeNum = (TextView)view.findViewById(R.id.tv_like_num);

            // Final so the click listeners below can read this page's data.
            final HealthCommunityInfo info = infos.get(position);
            //话题图片底图
            if (!TextUtils.isEmpty(info.b)) {
                int topicWidth = getResources().getDimensionPixelSize(R.dimen.home_page_community_top_img_width);
                int topicHeight = getResources().getDimensionPixelSize(R.dimen.home_page_community_top_img_height);
                ImageLoaderUtil.loadImage(mContext, topicCommunityView, ImageUtils.getThumbnailFullPath(info.b, topicWidth+"x"+topicHeight),
                        R.drawable.default_img_ev, R.drawable.default_img_ev);
            } else {
                topicCommunityView.setImageResource(R.drawable.sy_jkpc_wfw);
            }

            // Records the click with CrashTrail, then tracks and navigates from the first
            // showcase's fields. Each step checks its own field, so either can happen without the
            // other.
            topicCommunityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HealthCommunityView.class);

                    if(!TextUtils.isEmpty(info.a)){//埋点
                        Map<String,Object> MapData = new HashMap<String,Object>();
                        MapData.put("index", info.a);
                        EventHelper.trackEventWithMapAndKey(ViewpagerAdapter.this.mContext,"pajk_healthy_revolve_headline_circle_detail","健康社区-圈子点击",MapData);
                    }

                    if(!TextUtils.isEmpty(info.c)){//跳转
                        SchemeUtil.executeScheme(null, ViewpagerAdapter.this.mContext, info.c);
                    }
                }
            });

            // Same pattern for the area of the second showcase, using that showcase's fields for
            // tracking and for the scheme.
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HealthCommunityView.class);
                    if(!TextUtils.isEmpty(info.f)){
                        Map<String,Object> MapData = new HashMap<String,Object>();
                        MapData.put("index", info.f);
                        EventHelper.trackEventWithMapAndKey(ViewpagerAdapter.this.mContext,"pajk_healthy_revolve_headline_circle_post","健康社区-菜单内容点击",MapData);
                    }
                    
                    if(!TextUtils.isEmpty(info.h)){
                        SchemeUtil.executeScheme(null, ViewpagerAdapter.this.mContext, info.h);
                    }
                }
            });

            // Second showcase's image, loaded as a circle with a user-icon placeholder, which is
            // also shown when the URL is empty.
            if (!TextUtils.isEmpty(info.d)) {
                int width = getResources().getDimensionPixelSize(R.dimen.home_page_community_head_img_width);
                int height = getResources().getDimensionPixelSize(R.dimen.home_page_community_head_img_height);
                ImageLoaderUtil.loadCircleImage(mContext, headPhoto, ImageUtils.getThumbnailFullPath(info.d, width+"x"+height),
                        R.drawable.default_user_icon_mine, R.drawable.default_user_icon_mine);
            } else {
                headPhoto.setImageResource(R.drawable.default_user_icon_mine);
            }

            // setText takes the fields as they are, so a null field gives an empty text view.
            nickName.setText(info.e);
            title.setText(info.f);
            content.setText(info.g);
            commentNum.setText(info.i);
            likeNum.setText(info.j);

            // The view itself is returned as the key, matched by identity in isViewFromObject.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only View keys, which is all that instantiateItem returns.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
