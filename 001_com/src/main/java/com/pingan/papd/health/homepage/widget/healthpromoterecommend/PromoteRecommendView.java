/*
 * Shows a grid of up to sixteen promotional images in four rows of four, filled from the showcases
 * of the booth whose code is "RECOMMEND_IN_HEARD". The view inflates its layout once and gathers
 * each row's four ImageViews into one flat list, so showcase i lands in row i/4, column i%4; every
 * row gets a height derived from the screen width. setBoothData picks the booth and hides the
 * widget when it has fewer than four showcases. setContent loads the images, wires clicks to
 * onShowcaseClick and shows only as many full rows as the data fills. onViewVisible records one
 * exposure event per data bind, and setBoothData resets that through the exposed flag.
 */
package com.pingan.papd.health.homepage.widget.healthpromoterecommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.ArrayList;
import java.util.List;

public class PromoteRecommendView extends RelativeLayout implements HealthBaseWidgetInterface, HealthWidgetTitleInterface, EventUtils.EventUtilCallBack {

    private final int itemsPerRow = 4;            // 每一行 banner 个数
    private final int maxItems = 16;              // 最多16个，4个满格
    private final int minItems = 4;               // 最少显示4个
    private LinearLayout firstRow, secondRow, thirdRow, fourRow;  // 一共最多四行，每行含四个摆放位置
    private View rootView;
    private ImageView titleImage;
    /**
     * Thumbnail spec in the form "widthxheight", computed once in initView and passed to
     * ImageUtils.getThumbnailFullPath for each grid image.
     */
    private String imageSize = "";
    /**
     * True once the exposure event for the current data has been sent; setBoothData clears it so a
     * fresh bind is counted again.
     */
    private boolean exposed = false;
    private int imageHeight = 0;
    /**
     * Flat list of the grid slots in row order; its index is the showcase index that setContent
     * uses.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();

    public PromoteRecommendView(Context context) {
        this(context, null);
    }

    public PromoteRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromoteRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_health_home_promote_recommend, this, true);
        rootView = findViewById(R.id.rl_root);
        titleImage = (ImageView) findViewById(R.id.iv_title_id);
        firstRow = (LinearLayout) findViewById(R.id.ll_1);
        secondRow = (LinearLayout) findViewById(R.id.ll_2);
        thirdRow = (LinearLayout) findViewById(R.id.ll_3);
        fourRow = (LinearLayout) findViewById(R.id.ll_4);
        imageViews.addAll(collectImageViews(firstRow));
        imageViews.addAll(collectImageViews(secondRow));
        imageViews.addAll(collectImageViews(thirdRow));
        imageViews.addAll(collectImageViews(fourRow));
        // 获取图片规格
        int screenWidth = DisplayUtil.getScreenWidth(context) - 2 * context.getResources().getDimensionPixelSize(R.dimen.health_home_items_left_right_margins);
        // Three divider widths sit between the four columns of a row.
        int splitterLineWidth = 3 * context.getResources().getDimensionPixelSize(R.dimen.health_home_promotion_recommend_line_split_width);
        // Integer division, e.g. 1000 px available minus 30 px of dividers gives 970 / 4 = 242 px
        // per image.
        int width  = (screenWidth - splitterLineWidth) / 4;
        // Scales the cell width by the height/width ratio of the two dimension resources;
        // multiplying before dividing keeps integer precision, e.g. 242 * 90 / 120 = 181.
        imageHeight = width * context.getResources().getDimensionPixelSize(R.dimen.health_home_promotion_recommend_image_height) / context.getResources().getDimensionPixelSize(R.dimen.health_home_promotion_recommend_image_width);

        // With the numbers above this is "242x181".
        imageSize = width + "x" + imageHeight;
        // 调整渲染高度
        setRowLayoutParams(firstRow);
        setRowLayoutParams(secondRow);
        setRowLayoutParams(thirdRow);
        setRowLayoutParams(fourRow);
    }

    /**
     * Forces a row to full width and to imageHeight so its images keep the designed ratio; a row
     * without layout params is left unchanged.
     */
    private void setRowLayoutParams(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = imageHeight;
            view.setLayoutParams(lp);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lets EventUtils deliver visibility callbacks such as onViewVisible while
        // attached; detaching unregisters so callbacks stop after removal.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    public void startLoading( boolean isPullToRefresh) {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Only the first non-null booth with the matching code is used, because the loop returns as
     * soon as it finds one.
     */
    @Override
    public void setBoothData(List<RCBooth> rcBooths, boolean isPullToRefresh) {
        if (rcBooths != null && rcBooths.size() > 0) {
            for (RCBooth booth : rcBooths) {
                if (booth != null && "RECOMMEND_IN_HEARD".equals(booth.code)) {
                    // With fewer than minItems showcases not even one full row could be filled, so
                    // the whole widget is hidden instead.
                    if (booth.showcases != null && booth.showcases.size() >= minItems) {
                        setVisibility(VISIBLE);
                        setContent(booth.showcases);
                        exposed = false;
                    } else {
                        setVisibility(GONE);
                    }
                    return;
                }
            }
        }
        // Reached when the list is null or empty or no booth carries the code.
        setVisibility(GONE);
    }

    /**
     * Falls back to the bundled title drawable when there is no page info or no image URL; the
     * loader also uses that drawable as its placeholder.
     */
    @Override
    public void updateTitle(RCMainPageInfo mRCMainPageInfo) {
        if (mRCMainPageInfo != null && !TextUtils.isEmpty(mRCMainPageInfo.imgUrl)) {
            ImageLoaderUtil.loadImage(getContext(), titleImage,
                    ImageUtils.getThumbnailFullPath(mRCMainPageInfo.imgUrl, ""), R.drawable.promotion_recommend_title);
        } else {
            titleImage.setImageResource(R.drawable.promotion_recommend_title);
        }
    }

    private void setContent(final List<RCShowcase> rcShowcaseList) {
        // Repeats setBoothData's check so the loop below cannot index past a short list.
        if (rcShowcaseList == null || rcShowcaseList.size() < minItems) return;
        // Rounds the count down to whole rows and caps it at sixteen: 7 showcases give 4 (one
        // row), 11 give 8, 20 give 16.
        int max = rcShowcaseList.size() >= maxItems ? maxItems : (rcShowcaseList.size() / itemsPerRow) * itemsPerRow;
        for (int i = 0; i < max; i++) {
            final RCShowcase showcase = rcShowcaseList.get(i);
            // Relies on imageViews holding at least max entries, one per slot collected in
            // initView.
            ImageView view = imageViews.get(i);
            if (!TextUtils.isEmpty(showcase.imgUrl)) {
                ImageLoaderUtil.loadImage(getContext(), view,
                        ImageUtils.getThumbnailFullPath(showcase.imgUrl, imageSize), R.color.health_home_page_default_color);
            } else {
                view.setImageResource(R.color.health_home_page_default_color);
            }
            // A showcase without an operation gets its listener cleared, so a slot reused from an
            // earlier bind does not keep the old click target.
            if (!TextUtils.isEmpty(showcase.operation)) {
                // 1-based slot position, passed on to the click event.
                final int order = i + 1;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, PromoteRecommendView.class);
                        onShowcaseClick(showcase, order, view);
                    }
                });
            } else {
                view.setOnClickListener(null);
            }
        }
        // max is a multiple of four between 4 and 16 here, so exactly one case matches and the
        // rows past it are hidden.
        switch (max / 4) {
            case 1:
                firstRow.setVisibility(VISIBLE);
                secondRow.setVisibility(GONE);
                thirdRow.setVisibility(GONE);
                fourRow.setVisibility(GONE);
                break;
            case 2:
                firstRow.setVisibility(VISIBLE);
                secondRow.setVisibility(VISIBLE);
                thirdRow.setVisibility(GONE);
                fourRow.setVisibility(GONE);
                break;
            case 3:
                firstRow.setVisibility(VISIBLE);
                secondRow.setVisibility(VISIBLE);
                thirdRow.setVisibility(VISIBLE);
                fourRow.setVisibility(GONE);
                break;
            case 4:
                firstRow.setVisibility(VISIBLE);
                secondRow.setVisibility(VISIBLE);
                thirdRow.setVisibility(VISIBLE);
                fourRow.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Hands the showcase to OperationClickManager, then uploads a manual event whose spm prefix
     * ends with the slot order, e.g. "app.hthmain.activity.3" for the third image.
     */
    final void onShowcaseClick(RCShowcase showcase, int order, View view) {
        OperationClickManager.handleShowcaseClick(getContext(), showcase);
        ManualEventInfo info = new ManualEventInfo.Builder().setTimestamp(System.currentTimeMillis())
                .setSpmPrefix("app.hthmain.activity." + order)
                .build();
        ManualEventHelper.uploadManualEvent(getContext(), info);
    }

    /**
     * Mirrors the visibility onto the inflated root as well; the null check covers calls made
     * before initView has assigned rootView.
     */
    @Override
    public void setVisibility(int visibility) {
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    /**
     * Looks up the four slot ids inside one row; a null row gives an empty list, and a lookup that
     * throws keeps the views found so far.
     */
    private ArrayList<ImageView> collectImageViews(LinearLayout linearLayout) {
        ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
        if (linearLayout == null) {
            return imageViews;
        }
        try {
            imageViews.add((ImageView) linearLayout.findViewById(R.id.iv_1));
            imageViews.add((ImageView) linearLayout.findViewById(R.id.iv_2));
            imageViews.add((ImageView) linearLayout.findViewById(R.id.iv_3));
            imageViews.add((ImageView) linearLayout.findViewById(R.id.iv_4));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return imageViews;
    }

    @Override
    public void onViewVisible() {
        if (exposed) {
            return;
        }
        exposed = true;
        // Position 0 in the spm string marks the whole widget's exposure, apart from the click
        // positions 1 and up.
        BufferEventManager.getInstance().addEvent(null, null, null, "app.hthmain.activity.0");
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
