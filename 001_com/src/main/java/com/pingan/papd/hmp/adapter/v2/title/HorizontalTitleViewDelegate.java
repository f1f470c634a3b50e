/*
 * Renders a list item's title header from a TitleInfo value, built either from a page-info record
 * or through its chained setters, and routes taps on that header. bindPageInfo and
 * bindPageInfoEnabled only wrap the record in a TitleInfo and pass it to bindTitleInfo, which
 * stores it and fills the views. In TitleInfo, -1 for height or text size and null for summary
 * color mean "leave the layout's value"; the divider starts off and the header starts enabled.
 * onClick acts on the last stored TitleInfo, and only when its operation content is non-empty.
 */
package com.pingan.papd.hmp.adapter.v2.title;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.utils.SchemeUtil;

@Instrumented
public class HorizontalTitleViewDelegate implements View.OnClickListener {
    
    private Context context;
    
    private View rootView;
    
    private TitleInfo titleInfo;
    
    private OnItemClickListener itemClickListener;
    
    private OnEventListener eventListener;
    
    /** Title header */
    private View titleLayout;
    private TextView titleView;
    private TextView splitPoint;
    private TextView subtitleView;
    private ViewGroup moreLayout;
    private ImageView moreIcon;
    private ImageView moreImage;
    private View titleDivider;
    
    /**
     * Views are looked up once, so rootView must hold all the header ids, including the divider.
     */
    public HorizontalTitleViewDelegate(View rootView) {
        this.rootView = rootView;
        context = rootView.getContext();
        
        initViews();
    }
    
    /**
     * Static factory with the same effect as the constructor.
     */
    public static HorizontalTitleViewDelegate create(View rootView) {
        return new HorizontalTitleViewDelegate(rootView);
    }
    
    private void initViews() {
        /** Header title */
        titleLayout = ViewUtil.findView(rootView, R.id.layout_title_hor);
        titleView = (TextView) ViewUtil.findView(rootView, R.id.tv_title);
        splitPoint = (TextView) ViewUtil.findView(rootView, R.id.split_point);
        subtitleView = (TextView) ViewUtil.findView(rootView, R.id.tv_title_sub);
        moreLayout = (ViewGroup) ViewUtil.findView(rootView, R.id.more_layout);
        moreIcon = (ImageView) ViewUtil.findView(rootView, R.id.more_icon);
        moreImage = (ImageView) ViewUtil.findView(rootView, R.id.tv_more);
        titleDivider = ViewUtil.findView(rootView, R.id.view_block_hor_title_sp);
        
        titleLayout.setOnClickListener(this); // Click header to jump
    }
    
    public void bindPageInfo(OPMMainPageInfo pageInfo) {
        TitleInfo titleInfo = TitleInfo.create().setPageInfo(pageInfo);
        bindTitleInfo(titleInfo);
    }

    /**
     * Passing false hides the header even when the record has a title.
     */
    public void bindPageInfoEnabled(OPMMainPageInfo pageInfo, boolean enabled) {
        TitleInfo titleInfo = TitleInfo.create().setPageInfo(pageInfo);
        titleInfo.setEnabled(enabled);
        bindTitleInfo(titleInfo);

    }
    /**
     * Stores the value before the checks, so a null or disabled value also turns off click
     * handling through hasOperationContent.
     */
    public void bindTitleInfo(TitleInfo titleInfo) {
        this.titleInfo = titleInfo;
        if (titleInfo == null || !titleInfo.enabled) {
            titleLayout.setVisibility(View.GONE);
            return;
        }
        
        if (TextUtils.isEmpty(titleInfo.title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);

            // height is in dp and converted to pixels; e.g. 44 on a screen of density 3 gives 132
            // px. The content layout's params must be LinearLayout params or the cast fails. At -1
            // the layout keeps its current height, including one set by an earlier bind.
            if (titleInfo.height != -1) {
                LinearLayout layout = (LinearLayout) ViewUtil.findView(rootView, R.id.layout_title_content);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
                layoutParams.height = DisplayUtil.dpToPx(context, titleInfo.height);
                layout.setLayoutParams(layoutParams);
            }

            // The title's color is never changed here; only its text size may be.
            bindText(titleInfo.title, titleView, null, titleInfo.titleTextSize);
            if (!TextUtils.isEmpty(titleInfo.summary)) {
                splitPoint.setVisibility(View.GONE);
                bindText(titleInfo.summary, subtitleView, titleInfo.summaryColor, titleInfo.summaryTextSize);
            } else {
                splitPoint.setVisibility(View.GONE);
                // Binding an empty string clears stale subtitle text while still applying the
                // configured color and size.
                bindText("", subtitleView, titleInfo.summaryColor, titleInfo.summaryTextSize);
            }
            if (!TextUtils.isEmpty(titleInfo.imgUrl)) {
                moreIcon.setVisibility(View.VISIBLE);
                String more_url = ImageUtils.getThumbnailFullPath(titleInfo.imgUrl, ""); //图片url
                ImageLoader.getInstance().displayImage(more_url, moreIcon);
            } else {
                moreIcon.setVisibility(View.GONE);
            }
            this.moreImage.setVisibility(hasOperationContent() ? View.VISIBLE : View.GONE);
            // Divider visibility is set on every visible bind and is hidden by default, because
            // dividerVisible starts false.
            titleDivider.setVisibility(titleInfo.dividerVisible ? View.VISIBLE : View.GONE);
        }
    }
    
    private boolean hasOperationContent() {
        return titleInfo != null && !TextUtils.isEmpty(titleInfo.operationContent);
    }
    
    /**
     * A size of -1 or a null color leaves the view's current setting untouched. setTextSize takes
     * the value in sp. Color.parseColor accepts forms such as "#RRGGBB" and throws
     * IllegalArgumentException on an unknown string, e.g. the five-digit "#99999".
     */
    private void bindText(String text, TextView view, String color, int size) {
        view.setText(text);
        if (size != -1) view.setTextSize(size);
        if (color != null) view.setTextColor(Color.parseColor(color));
    }
    
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HorizontalTitleViewDelegate.class);
        if (v == titleLayout && hasOperationContent()) {
            // The tracking callback fires before navigation, on every tap that passes the check
            // above.
            if (eventListener != null) {
                eventListener.onEvent(titleInfo);
            }
            if (itemClickListener != null) {
                itemClickListener.onClick(titleInfo);
            } else {
                // Without an item click listener, the stored operation content is opened as a
                // scheme.
                SchemeUtil.openScheme(null, context, titleInfo.operationContent);
            }
        }
    }
    
    public void setOnEventListener(OnEventListener listener) {
        this.eventListener = listener;
    }
    
    public static interface OnEventListener {
        void onEvent(TitleInfo titleInfo);
    }
    
    public static interface OnItemClickListener {
        void onClick(TitleInfo titleInfo);
    }

    /**
     * Mutable holder whose setters return this for chaining, e.g.
     * TitleInfo.create().setTitle("Services").setDividerVisible(true).setHeight(44).
     */
    public static class TitleInfo {
        public String title;
        public String summary;
        public String imgUrl;
        public String operationContent;
        public boolean dividerVisible;
        /**
         * Starts true so values built from a record are shown unless they are explicitly disabled.
         */
        public boolean enabled = true;
        public OPMMainPageInfo pageInfo;
        /**
         * -1 means keep the TextView's existing size; summaryTextSize and height (in dp) use the
         * same marker.
         */
        public int titleTextSize = -1;
        public int summaryTextSize = -1;
        public String summaryColor;
        public int height = -1;

        public static TitleInfo create() {
            return new TitleInfo();
        }

        /**
         * Copies title, summary, image URL and operation content only for a non-null record; a
         * null record leaves them null, so bindTitleInfo hides the header. Styling fields are left
         * as they are.
         */
        public TitleInfo setPageInfo(OPMMainPageInfo pageInfo) {
            this.pageInfo = pageInfo;
            if (pageInfo != null) {
                setTitle(pageInfo.title);
                setSummary(pageInfo.summary);
                setImgUrl(pageInfo.imgUrl);
                setOperationContent(pageInfo.operationContent);
            }
            return this;
        }

        public TitleInfo setTitle(String title) {
            this.title = title;
            return this;
        }

        public TitleInfo setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public TitleInfo setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public TitleInfo setOperationContent(String operationContent) {
            this.operationContent = operationContent;
            return this;
        }

        public TitleInfo setDividerVisible(boolean dividerVisible) {
            this.dividerVisible = dividerVisible;
            return this;
        }

        public TitleInfo setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public TitleInfo setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public TitleInfo setSummaryTextSize(int summaryTextSize) {
            this.summaryTextSize = summaryTextSize;
            return this;
        }

        public TitleInfo setSummaryColor(String summaryColor) {
            this.summaryColor = summaryColor;
            return this;
        }

        public TitleInfo setHeight(int height) {
            this.height = height;
            return this;
        }
    }
}
