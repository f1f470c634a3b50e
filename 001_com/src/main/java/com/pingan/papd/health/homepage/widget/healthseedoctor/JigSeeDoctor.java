/*
 * Shows a horizontally scrolling grid of showcase entries, each an icon and a title, taken from
 * the booth whose code is HEALTH_BALL, and reports clicks and on-screen exposures as analytics
 * events. Data goes from setBoothData into setContent. setContent sizes the grid with
 * computeItemCount, builds one column view per column with one or two slots, binds each slot
 * through bindItem, and sets up the scroll indicator in bindScrollLine. updateTitle picks the
 * layout mode and text color, which only take effect on the next setContent, so it has to run
 * before the data is set. Exposures are checked after a layout change, when the inner horizontal
 * scroll settles and when the enclosing RecyclerView goes idle. exposedPositions stops any
 * showcase index from being reported twice until new booth data arrives.
 */
package com.pingan.papd.health.homepage.widget.healthseedoctor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCExtendFieldInfo;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.BaseApplication;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.HealthHorizontalScrollView;
import com.pingan.papd.health.homepage.HealthUtil;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JigSeeDoctor extends LinearLayout implements HealthBaseWidgetInterface, HealthWidgetTitleInterface{

    private Context context;
    private HealthHorizontalScrollView horizontalScrollView;
    private LinearLayout itemContainer;
    private RoundScrollLineView scrollLineView;
    /**
     * Full display width; columns are sized as a quarter or a fifth of it, so 4 or 5 columns fill
     * the screen.
     */
    private int screenWidth;
    private int guideBallWidth;
    private int guideBallHeight;
    /**
     * Holds the number of columns built by the last setContent, not the number of showcases;
     * reportVisibleItems loops over it, and a value of 4 selects the bottom-row offset.
     */
    private int itemCount;
    private int textColor;
    /**
     * 0-based showcase indexes already reported as shown; cleared in setBoothData before new
     * content is bound.
     */
    private ArrayList<Integer> exposedPositions = new ArrayList<>();
    /**
     * Joined with a 1-based index to form the spm, e.g. index 3 gives "app.hthmain.ball.3".
     */
    private String spmPrefix = "app.hthmain.ball";
    /**
     * Copy of the list last bound; exposure reporting reads showcases from it by index.
     */
    protected ArrayList<RCShowcase> showcases = new ArrayList<>();

    //是否关联到recyclerview，只有recyclerview滚动到当前控件的时候，才能进行埋点
    private RecyclerView recyclerView;

    // 样式
    // 1: 单行
    // 2: 两行布局
    private int layoutMode = 2;

    private View rootView;// 根View.包裹HorizontalScrollView

    public JigSeeDoctor(Context context) {
        super(context);
        initView(context);
    }

    public JigSeeDoctor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JigSeeDoctor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // Inflated with attachToRoot false so it gets layout params from this view, then added as
        // the only child at the end of initView.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_jig_see_doctor,this,false);
        horizontalScrollView = (HealthHorizontalScrollView) rootView.findViewById(R.id.hsv_jig_see_doctor);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.ll_jig_see_doctor);
        scrollLineView = (RoundScrollLineView) rootView.findViewById(R.id.rsv_jig_see_doctor);
        textColor = context.getResources().getColor(R.color.health_home_page_see_doctor_text_color);
        guideBallWidth = getResources().getDimensionPixelOffset(R.dimen.health_home_guide_ball_img_width);
        guideBallHeight = getResources().getDimensionPixelOffset(R.dimen.health_home_guide_ball_img_height);
        // Column widths are fractions of the full display width, not of this view's measured
        // width.
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        addView(rootView);
    }

    @Override
    public void startLoading(boolean showDialog) {

    }

    @Override
    public void setBoothData(List<RCBooth> list, boolean isFreshData) {
        // Binds the first non-null booth whose code matches HEALTH_BALL, ignoring case; exposure
        // history is cleared first so the new content is reported again. A null or empty list, or
        // no matching booth, hides the widget.
        if (null != list && list.size() > 0) {
            for (RCBooth booth : list) {
                if (null == booth) {
                    continue;
                }
                if ("HEALTH_BALL".equalsIgnoreCase(booth.code)) {
                    exposedPositions.clear();
                    setContent(booth.showcases);
                    return;
                }
            }
        }
        // 没有数据,隐藏
        setVisibility(GONE);
    }

    /**
     * Passes visibility on to the inflated root and to the scroll indicator; the null checks let
     * this run before initView has set those fields. setContent calls it with VISIBLE before
     * bindScrollLine, so the indicator is shown first and then hidden again when there are only 4
     * or 5 columns.
     */
    @Override
    public void setVisibility(int visibility) {
        // 自己控制 自己 和 排线的显示/隐藏
        if (null != rootView) {
            rootView.setVisibility(visibility);
        }

        if (null != scrollLineView) {
            scrollLineView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    private void setContent(List<RCShowcase> showcases) {

        // Zero means fewer than 4 showcases in either mode, which hides the widget.
        int itemCount = computeItemCount(layoutMode, showcases);
        if (itemCount <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.showcases.clear();
        this.showcases.addAll(showcases);
        if (null == itemContainer) {
            return;
        }
        // Old columns are dropped so a rebind does not append to them.
        itemContainer.removeAllViews();


        // view处理
        // 每个view 的宽
        int itemWidth;
        // A quarter of the screen for 4 items (or 8 in mode 2), otherwise a fifth, so more than 5
        // columns make the row wider than the screen and it scrolls; e.g. a 1080 px screen with 12
        // items gives 216 px columns.
        if (layoutMode == 1) {
            if (itemCount == 4) {
                itemWidth = screenWidth / 4;
            } else {
                itemWidth = screenWidth / 5;
            }
        } else {
            if (itemCount == 4  || itemCount == 8) {
            itemWidth = screenWidth / 4;
            } else {
                itemWidth = screenWidth / 5;
            }
        }


        // 列数
        if (layoutMode == 1) {
            // Column count: mode 1 gives every item its own column; mode 2 uses 4 columns for 4 or
            // 8 items, 5 for 5 or 10, and otherwise half the items, e.g. 12 items give 6 columns
            // of two slots.
            this.itemCount = itemCount ;
        } else {
            if (itemCount == 4  || itemCount == 8) {
                // 0,1,2,3 4,5,6,7
                this.itemCount = 4;
            } else if (itemCount == 5 || itemCount == 10) {
                this.itemCount = 5;
            } else {
                // 其余情况两行平分
                this.itemCount = itemCount / 2;
            }
        }
        // Column count and width decide whether the indicator is shown and how far it can scroll.
        bindScrollLine(this.itemCount, itemWidth);


        for (int i = 0; i < this.itemCount; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_jig_see_doctor_item, this, false);
            // LayoutParams resolves to LinearLayout.LayoutParams here and fixes each column to
            // itemWidth.
            itemView.setLayoutParams(new LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // one
            final RelativeLayout rlOne = (RelativeLayout) itemView.findViewById(R.id.rl_see_doctor_one);
            ImageView ivOne = (ImageView) itemView.findViewById(R.id.iv_see_doctor_one);
            TextView tvOne = (TextView) itemView.findViewById(R.id.tv_see_doctor_one);
            // The top slot is always shown; the bottom slot's visibility is set per mode below.
            rlOne.setVisibility(VISIBLE);
            ivOne.setVisibility(VISIBLE);
            tvOne.setVisibility(VISIBLE);

            // two
            RelativeLayout rlTwo = (RelativeLayout) itemView.findViewById(R.id.rl_see_doctor_two);
            ImageView ivTwo = (ImageView) itemView.findViewById(R.id.iv_see_doctor_two);
            TextView tvTwo = (TextView) itemView.findViewById(R.id.tv_see_doctor_two);

            tvOne.setTextColor(textColor);
            tvTwo.setTextColor(textColor);

            //样式1 直接每个item 绑定一个
            if (layoutMode == 1) {
                // Mode 1 shows only the top slot, bound to showcase i.
                bindItem(itemCount, ivOne, tvOne, rlOne, showcases.get(i), i);
                rlTwo.setVisibility(GONE);
                ivTwo.setVisibility(GONE);
                tvTwo.setVisibility(GONE);
            } else {
                // 样式2 主次布局，布局 规则
                // i <= 4 表示主布局绑定的数据是 0,1,2,3 4
                if (i <= 4) {
                    // The first five columns hold showcase i on top; the bottom slot only appears
                    // when there are 8 or more items.
                    bindItem(itemCount, ivOne, tvOne, rlOne, showcases.get(i), i);
                    if (itemCount < 8) {
                        rlTwo.setVisibility(GONE);
                        ivTwo.setVisibility(GONE);
                        tvTwo.setVisibility(GONE);
                    } else {
                        rlTwo.setVisibility(VISIBLE);
                        ivTwo.setVisibility(VISIBLE);
                        tvTwo.setVisibility(VISIBLE);
                        // downRowPosition表示subdata的下标,横列为4,主布局数据要加4,横列为5的时候主布局要加5
                        int downRowPosition;
                        // The bottom row continues after the top row: 8 items in 4 columns give
                        // top 0-3 and bottom 4-7; with 5 or more columns the bottom holds i+5,
                        // e.g. 12 items give bottom 5-9 under top 0-4.
                        if (this.itemCount == 4) {
                            downRowPosition = i + 4;
                        } else {
                            downRowPosition = i + 5;
                        }
                        // 下标越界时取最后一个
                        if (downRowPosition > showcases.size() - 1) {
                            PajkLogger.log("rowan", "JigSeeDoctor setContent downRowPosition error i:" + i + " downRowPosition:" + downRowPosition + " showcases.size():" + showcases.size());
                            // Clamped to the last showcase so get() stays in range.
                            downRowPosition = showcases.size() - 1;
                        }

                        bindItem(itemCount, ivTwo, tvTwo, rlTwo, showcases.get(downRowPosition), downRowPosition);
                    }

                } else {
                    // 样式2 主次布局 ,布局规则 i > 4 的情况,主布局所绑定的数据下标为 2 * i
                    // upRowPosition 表示subdata的下标
                    int upRowPosition = (2 * i);
                    // Columns past the fifth take consecutive pairs, 2i on top and 2i+1 below,
                    // continuing after 0-9; e.g. 14 items put 10/11 in column 5 and 12/13 in
                    // column 6. Both indexes are clamped to the last showcase.
                    if (upRowPosition > showcases.size() - 1) {
                        PajkLogger.log("rowan", "JigSeeDoctor setContent upRowPosition error i:" + i + " upRowPosition:" + upRowPosition + " showcases.size():" + showcases.size());
                        upRowPosition = showcases.size() - 1;
                    }

                    int downRowPosition = (2 * i) + 1;
                    if (downRowPosition > showcases.size() - 1) {
                        PajkLogger.log("rowan", "JigSeeDoctor setContent downRowPosition error i:" + i + " downRowPosition:" + downRowPosition + " showcases.size():" + showcases.size());
                        downRowPosition = showcases.size() - 1;
                    }

                    bindItem(itemCount, ivOne, tvOne, rlOne, showcases.get(upRowPosition), upRowPosition);
                    bindItem(itemCount, ivTwo, tvTwo, rlTwo, showcases.get(downRowPosition), downRowPosition);
                }

            }

            // Columns are appended in order, so child index equals column index, which
            // reportVisibleItems relies on.
            itemContainer.addView(itemView);
        }

    }

    /*
        排线绑定
      */
    private void bindScrollLine(final int itemCount, final int itemWidth) {

        if (null == horizontalScrollView || null == scrollLineView) {
            return;
        }

        // No indicator when all columns fit on one screen (4 or 5); the old listener is also
        // cleared so a previous binding's callback stops driving it.
        if (itemCount == 0 || itemCount == 4 || itemCount == 5) {
            scrollLineView.setVisibility(GONE);
            horizontalScrollView.setListener(null);
            return;
        }

        scrollLineView.setVisibility(VISIBLE);
        // Cleared before the new listener is set, so only the one for the current column count and
        // width remains.
        horizontalScrollView.setListener(null);
        horizontalScrollView.setListener(new HealthHorizontalScrollView.OnHorizontalScrollStatusListener() {
            @Override
            public void onScrollPositionChanged(int l, int t, int oldl, int oldt) {
                int progress;
                // 超出一屏(5列)的列数
                int count = itemCount - 5 < 0 ? 0 : itemCount - 5;
                progress = count * itemWidth;

                scrollLineView.setProgress(l, progress);
            }

            @Override
            public void onScrollStatusChanged(int state) {
                // State 0 from the scroll view triggers an exposure pass, catching columns that
                // were scrolled into view.
                if (state == 0) {
                    reportVisibleItems();
                }
            }
        });

    }

    /*
    根据数据个数返回要展示的 item 个数
   */
    private int computeItemCount(int mode, List<RCShowcase> showcases) {
        // Mode 1 shows every showcase once there are at least 4. Mode 2 rounds the size down to 4,
        // 5, 8 or an even count up to 20 so the two rows stay balanced, e.g. 7 gives 5, 9 gives 8,
        // 13 gives 12 and 25 gives 20; showcases beyond that count are not shown.
        if (null == showcases) {
            return 0;
        }
        int size = showcases.size();

        if (mode == 1) {
            if (size < 4) {
                return 0;
            } else {
                return size;
            }
        }


        // 最大20个item
        if (size < 4) {
            return 0;
        } else if (size < 5) {
            return 4;
        } else if (size < 8) {
            return 5;
        } else if (size < 10) {
            return 8;
        } else if (size < 12) {
            return 10;
        } else if (size < 14) {
            return 12;
        } else if (size < 16) {
            return 14;
        } else if (size < 18) {
            return 16;
        } else if (size < 20) {
            return 18;
        } else {
            return 20;
        }
    }

    /*
    绑定每个item
     */
    public void bindItem(int itemcount, ImageView iconView, TextView showcaseTitle, View container, final RCShowcase showcase, int position) {
        // A null showcase gets an empty title; a null showcase or empty image URL also gets the
        // placeholder image, and the container's click listener is removed.
        showcaseTitle.setText(showcase == null ? "" : showcase.title);

        // Thumbnail size string in the form "WxH", built from the guide-ball width and height
        // dimensions.
        String size = guideBallWidth + "x" + guideBallHeight;
        if (showcase == null || TextUtils.isEmpty(showcase.imgUrl)) {
            iconView.setImageResource(R.drawable.default_square_img);
            container.setOnClickListener(null);

            return;
        }

        ImageLoaderUtil.loadImage(context, iconView, ImageUtils.getThumbnailFullPath(showcase.imgUrl, size), R.drawable.default_square_img);
        // Click events use the 1-based position.
        setItemClickListener(container, showcase, position + 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs an exposure pass after a layout change at non-zero size, which covers the first
        // time data is shown.
        if (getWidth() != 0 && getHeight() != 0) {
            if (changed) {
                reportVisibleItems();
            }
        }
    }

    private void setItemClickListener(View view, final RCShowcase showcase, final int position) {
        view.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onViewClick(View v) {
                OperationClickManager.handleShowcaseClick(context, showcase);
                reportClick(showcase, position);
            }
        });
    }


    /*
    * 仅点击事件添加新的埋点
    *
    * */
    private void reportClick(RCShowcase showcase, int index) {
        // Click events are uploaded immediately through ManualEventHelper with the application
        // context, while exposures go through BufferEventManager; the index is 1-based and the spm
        // is spmPrefix plus that index.
        if (null != showcase) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("index", index);
            map.put("title", showcase.title);
            map.put("source", "healthMain");
            map.put("group", getBusinessGroup(showcase));
            String spm = spmPrefix + "." + index;
            ManualEventInfo.Builder builder = new ManualEventInfo.Builder()
                    .setEventId("pajk_healthy_revolve_kbmy_click")
                    .setParams(map)
                    .setSpmPrefix(spm)
                    .setTimestamp(System.currentTimeMillis());
            Log.d("SPM", "JigSeeDoctor click pajk_healthy_revolve_kbmy_click ,map:" + map.toString() + " ,spm:" + spm);

            ManualEventHelper.uploadManualEvent(BaseApplication.getAppContext(), builder.build());
        }
    }

    /*
 * 从showcase类里获取businessGroup
 *
 * */
    private String getBusinessGroup(RCShowcase showcase) {
        // Returns the value of the first extend field keyed business_name, or an empty string when
        // the showcase, the list, the field or the value is null.
        if (null != showcase) {
            List<RCExtendFieldInfo> extendFieldInfos = showcase.extendFieldInfos;
            if (null != extendFieldInfos) {
                for (RCExtendFieldInfo info : extendFieldInfos) {
                    if (info != null && "business_name".equals(info.key)) {
                        String result = info.value;
                        if (result == null) {
                            result = "";
                        }
                        return result;
                    }
                }
            }
        }
        return "";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerScrollListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterScrollListener();
    }

    protected void unregisterScrollListener() {
        // Looks up the RecyclerView if none is cached yet; the reference stays cached after
        // detach.
        if (recyclerView == null) {
            recyclerView = getRecyclerParent();
        }

        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Only the idle state triggers reporting, so exposures are checked once per settled scroll
     * rather than on every scroll step.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    };

    protected void registerScrollListener() {
        if (recyclerView == null) {
            recyclerView = getRecyclerParent();
        }

        if (recyclerView != null) {
            // Removing first keeps repeated attaches from registering the same listener twice.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * 页面滚动结束,或者第一次展示数据，上报可视区域的内容
     */
    protected void reportVisibleItems() {

        // Walks the built columns and reports each slot under the same showcase index that
        // setContent bound to it; reportItemShow decides visibility and skips repeats.
        if (null == showcases) {
            return;
        }

        if (null == itemContainer) {
            return;
        }

        if (showcases.size() <= 0) {
            return;
        }

        if (itemCount <= 0) {
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            // Only columns that exist as children are read.
            if (i <= (itemContainer.getChildCount() - 1)) {
                View item = itemContainer.getChildAt(i);
                if (null == item) {
                    continue;
                }
                ViewGroup container = null;
                if (item instanceof ViewGroup) {
                    container = (ViewGroup) item;
                }
                if (null == container) {
                    continue;
                }
                if (container.getChildCount() <= 0) {
                    continue;
                }
                if (layoutMode == 1) {
                        // Mode 1 reports child 0, the top slot, as showcase i.
                        View oneContainer = container.getChildAt(0);
                        reportItemShow(oneContainer, i);
                } else {
                    //下面两个是可能存在的两个ball 元素
                    int upRowPosition;
                    int downRowPosition;
                    // Same mapping as setContent: the first five columns use i and i+4 or i+5,
                    // later columns use 2i and 2i+1, all clamped to the last showcase.
                    if (i <= 4) {
                        //实际的数据放到 0,1,2,3
                        upRowPosition = i;
                        if (itemCount == 4) {
                            downRowPosition = i + 4;
                        } else {
                            downRowPosition = i + 5;
                        }

                    } else {

                        upRowPosition = (2 * i);
                        downRowPosition = upRowPosition + 1;
                    }
                    // 下标越界时取最后一个
                    upRowPosition = upRowPosition > showcases.size() - 1 ? showcases.size() - 1 : upRowPosition;
                    downRowPosition = downRowPosition > showcases.size() - 1 ? showcases.size() - 1 : downRowPosition;

                    View one = container.getChildAt(0);
                    reportItemShow(one, upRowPosition);
                    // The bottom slot is reported only when visible, so in mode 2 with fewer than
                    // 8 items the hidden slot and its computed index are skipped.
                    if (container.getChildCount() >= 2) {
                        View two = container.getChildAt(1);
                        if (null != two && two.getVisibility() == VISIBLE) {
                            reportItemShow(two, downRowPosition);
                        }
                    }
                }
            }

        }
    }

    private void reportItemShow(View item, int showCasePos) {

        //已经上报过了 不用重复上报
        if (exposedPositions.contains(showCasePos)) {
            return;
        }
        //一般最多是最后一个位置
        if (showCasePos > showcases.size() - 1) {
            return;
        }
        RCShowcase showcase = showcases.get(showCasePos);
        if (null == showcase) {
            return;
        }

        // Repeats and out-of-range or null showcases have already been skipped. Only a view that
        // EventUtils.isViewVisible accepts within the parent RecyclerView is recorded, so an
        // off-screen slot is tried again on the next pass.
        if (EventUtils.isViewVisible(item, getRecyclerParent(), true)) {
            exposedPositions.add(showCasePos);
            HashMap<String, Object> map = new HashMap<>();
            // Index and spm suffix are 1-based like click events, e.g. showcase 0 is sent as index
            // 1.
            map.put("index", showCasePos + 1);
            map.put("title", showcase.title);
            map.put("source", "healthMain");
            map.put("group", getBusinessGroup(showcase));

            String spm = spmPrefix + "." + (showCasePos + 1);
            Log.d("SPM", "JigSeeDoctor show pajk_healthy_revolve_kbmy_show ,map:" + map.toString() + " ,spm:" + spm);
            // Exposures are queued through BufferEventManager rather than uploaded directly.
            BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_kbmy_show", null, map, spm);
        }
    }

    /*
     查找外层的 RecyclerView
       */
    private RecyclerView getRecyclerParent() {
        // The lookup result is cached in recyclerView and reused by register, unregister and
        // reportItemShow.
        if (recyclerView == null) {
            recyclerView = EventUtils.findRecyclerView(this);
        }
        return recyclerView;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void updateTitle(RCMainPageInfo rcMainPageInfo) {
        // Summary "1" selects single-row mode 1; anything else, including null info, selects
        // two-row mode 2. Mode and color are only used by the next setContent, not applied to
        // columns already built.
        if (rcMainPageInfo != null && "1".equals(rcMainPageInfo.summary)) {
            layoutMode = 1;
        } else {
            layoutMode = 2;
        }
        // 字体颜色
        updateTextColor(rcMainPageInfo);
    }

    private void updateTextColor(RCMainPageInfo rcMainPageInfo) {
        // The first color parsed from boothContent becomes the text color; null info or an empty
        // parse result falls back to the resource default.
        ArrayList<Integer> rgb = rcMainPageInfo == null ? null : HealthUtil.parseColorList(rcMainPageInfo.boothContent);
        if (rgb != null && rgb.size() > 0) {
            textColor = rgb.get(0);
        } else {
            textColor = getContext().getResources().getColor(R.color.health_home_page_see_doctor_text_color);
        }
    }
}
