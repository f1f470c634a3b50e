/*
 * Shows a home-page headline floor of exactly three cards, filled from the first booth whose code
 * matches the excellent-column code, and reports a floor exposure once per data bind. setBoothData
 * picks the booth and shows or hides the whole view. It hands the first three showcases to
 * setColumnContent, which passes each one to bindShowcase along with that card's widgets. Card
 * clicks dispatch the showcase and log a click event whose parameters come from buildTrackParams
 * with a 1-based index, while the floor title uses index 0. The view registers with EventUtils
 * while attached so that onViewVisible can arrive, and exposureReported limits that callback to
 * one buffered event until the next successful bind.
 */
package com.pingan.papd.health.homepage.widget.excellentcolumn;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExcellentColumnView extends LinearLayout implements HealthBaseWidgetInterface, HealthWidgetTitleInterface, EventUtils.EventUtilCallBack {
    private Context context;

    private CardView cardSub1;
    private CardView cardSub2;
    private CardView cardSub3;

    private ImageView excellentImage1;
    private ImageView excellentImage2;
    private ImageView excellentImage3;

    private TextView excellentTitle1;
    private TextView excellentTitle2;
    private TextView excellentTitle3;

    private TextView excellentContent1;
    private TextView excellentContent2;
    private TextView excellentContent3;

    private HealthWidgetBaseTitle headlineTitle;
    /**
     * Thumbnail size spec in "WxH" form, built in init from one square dimension. For example, a
     * 200px dimension gives "200x200", which is passed to the thumbnail path builder.
     */
    private String imageSize = "";

    /** 曝光事件只曝光一次 */
    private boolean exposureReported = false;

    public ExcellentColumnView(Context context) {
        super(context);
        init(context);
    }

    public ExcellentColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExcellentColumnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * All three constructors route here, so imageSize is set before any views are inflated or
     * bound.
     */
    private void init(Context context) {
        this.context = context;

        int size = this.context.getResources()
                .getDimensionPixelOffset(R.dimen.health_home_page_head_line_excellent_img_size);
        imageSize = size + "x" + size;
        initViews();
    }

    private void initViews() {
        // The view sets its own full-width, content-height params and vertical orientation before
        // inflating its children.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        // attachToRoot is true, so the layout's children become direct children of this view. The
        // overridden setVisibility relies on this when it toggles each child.
        LayoutInflater.from(context).inflate(R.layout.view_homepage_head_line_excellent, this, true);

        cardSub1 = (CardView) findViewById(R.id.cv_sub_1);
        cardSub2 = (CardView) findViewById(R.id.cv_sub_2);
        cardSub3 = (CardView) findViewById(R.id.cv_sub_3);

        excellentImage1 = (ImageView) findViewById(R.id.iv_excellent_1);
        excellentImage2 = (ImageView) findViewById(R.id.iv_excellent_2);
        excellentImage3 = (ImageView) findViewById(R.id.iv_excellent_3);

        excellentTitle1 = (TextView) findViewById(R.id.tv_excellent_title_1);
        excellentTitle2 = (TextView) findViewById(R.id.tv_excellent_title_2);
        excellentTitle3 = (TextView) findViewById(R.id.tv_excellent_title_3);

        excellentContent1 = (TextView) findViewById(R.id.tv_excellent_content_1);
        excellentContent2 = (TextView) findViewById(R.id.tv_excellent_content_2);
        excellentContent3 = (TextView) findViewById(R.id.tv_excellent_content_3);

        headlineTitle = (HealthWidgetBaseTitle) findViewById(R.id.head_line_title);

    }

    /**
     * Only the first non-null booth with the matching code counts. If that booth has a null list
     * or fewer than 3 showcases, the loop breaks and the view hides, even when a later booth has
     * the same code. The loadMore flag is ignored.
     */
    @Override
    public void setBoothData(List<RCBooth> booths, boolean loadMore) {
        if (booths != null && booths.size() > 0) {
            for (RCBooth booth : booths) {
                if (booth == null) {
                    continue;
                }
                if ("APP_HOME_HEADLINE_EXCELLENT".equals(booth.code)) {
                    if (booth.showcases != null && booth.showcases.size() >= 3) {
                        setVisibility(View.VISIBLE);
                        setColumnContent(booth.showcases);
                        // Resetting the flag after a bind lets the next onViewVisible report the
                        // refreshed content once.
                        exposureReported = false;
                        return;
                    } else {
                        break;
                    }
                }
            }
        }
        // Reached on a null or empty list, when no booth matches, or when the matching booth has
        // fewer than 3 showcases.
        setVisibility(View.GONE);
    }


    /**
     * 设置内容
     */
    private void setColumnContent(List<RCShowcase> showcases) {
        // Only indexes 0 to 2 are bound, so any showcases beyond the third are ignored.
        if (showcases != null && showcases.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                // Maps the loop index to the numbered widgets: index 0 goes to the "1" widgets, 1
                // to "2", and 2 to "3".
                ImageView mImage = i == 0 ? excellentImage1 : (i == 1 ? excellentImage2 : excellentImage3);
                TextView mTitle = i == 0 ? excellentTitle1 : (i == 1 ? excellentTitle2 : excellentTitle3);
                TextView mContent = i == 0 ? excellentContent1 : (i == 1 ? excellentContent2 : excellentContent3);
                CardView mCard = i == 0 ? cardSub1 : (i == 1 ? cardSub2 : cardSub3);

                bindShowcase(mImage, mTitle, mContent, mCard, showcases.get(i), i);
            }

        }
    }

    /**
     * A null showcase is tolerated: it gets blank texts and a transparent image. The click
     * listener is still installed and replaces any earlier one on that card.
     */
    private void bindShowcase(ImageView image, TextView title, TextView content, CardView card, final RCShowcase showcase, final int index) {
        title.setText(showcase == null || TextUtils.isEmpty(showcase.title) ? "" : showcase.title);
        content.setText(showcase == null || TextUtils.isEmpty(showcase.summary) ? "" : showcase.summary);
        if (showcase != null && !TextUtils.isEmpty(showcase.imgUrl)) {
            ImageLoaderUtil.loadImage(context, image, ImageUtils.getThumbnailFullPath(showcase.imgUrl, imageSize), R.color.transparent);
        } else {
            // Setting the image explicitly clears the picture from an earlier bind when the new
            // showcase has no image URL.
            image.setImageResource(R.color.transparent);
        }
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ExcellentColumnView.class);
                OperationClickManager.handleShowcaseClick(context, showcase);
                // The card index is sent as index + 1, so cards report 1 to 3. The title tracking
                // uses the same event name with index 0.
                EventHelper.trackEventWithMapAndKey(context, "pajk_healthy_headline_excellent_click", null,
                        buildTrackParams(showcase == null ? "" : showcase.title, "healthMain", index + 1));
            }
        });
    }

    /**
     * Click tracking is attached only when the title is non-empty. setTitleData is still called,
     * even with a null info.
     */
    @Override
    public void updateTitle(RCMainPageInfo info) {
        if (info != null && !TextUtils.isEmpty(info.title)) {
            headlineTitle.setEventTracking("pajk_healthy_headline_excellent_click",
                    buildTrackParams(info.title, "healthMain", 0));
        }
        headlineTitle.setTitleData(info);
    }

    /**
     * Propagates the visibility to every direct child before applying it to this view.
     * setBoothData uses this path both to show and to hide the floor.
     */
    @Override
    public void setVisibility(int visibility) {
        for (int i=0;i<getChildCount();i++){
            View child= getChildAt(i);
            if (child!=null){
                child.setVisibility(visibility);
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Leaves out title and source when they are empty, and index when it is negative. For example,
     * ("Tips", "healthMain", 2) gives three entries, while (null, "healthMain", 0) gives only
     * source and index.
     */
    public Map<String, Object> buildTrackParams(String title, String source, int index) {
        Map<String, Object> trackParams = new HashMap<>();

        if (!TextUtils.isEmpty(title)) {
            trackParams.put("title", title);
        }
        if (!TextUtils.isEmpty(source)) {
            trackParams.put("source", source);
        }
        if (index >= 0) {
            trackParams.put("index", index);
        }

        return trackParams;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the view is attached, and it is undone in
        // onDetachedFromWindow.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    /**
     * Sends a single parameterless exposure event through the buffer manager, then ignores further
     * calls until setBoothData binds new data.
     */
    @Override
    public void onViewVisible() {
        if (exposureReported) {
            return;
        }
        exposureReported = true;

        BufferEventManager.getInstance().addEvent("pajk_healthy_headline_excellent_floor_exposure", null, null);
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }

    /**
     * The lifecycle and loading hooks from the widget interface do nothing here. Data arrives only
     * through setBoothData.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void startLoading(boolean loadMore) {
    }
}
