/*
 * Binds a page-info record into a list item's title header and routes taps on that header. The
 * constructor looks up the header views once from the root view. bindPageInfo stores the record
 * and fills the title, subtitle, optional icon and arrow image, and onClick later reads that same
 * stored record. The header is shown only for a non-null record whose title begins with the
 * character "1"; every other input hides it. A tap has an effect only while the stored record has
 * non-empty operation content.
 */
package com.pingan.papd.hmp.adapter.v2.title;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.utils.SchemeUtil;

@Instrumented
public class DynamicTitleViewDelegate implements View.OnClickListener {
    
    private Context context;
    
    private View rootView;
    
    private OPMMainPageInfo pageInfo;
    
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
    
    /**
     * Views are resolved here, so rootView must already contain the header layout ids; the header
     * also registers this object as its click listener.
     */
    public DynamicTitleViewDelegate(View rootView) {
        this.rootView = rootView;
        context = rootView.getContext();
        
        initViews();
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
        
        titleLayout.setOnClickListener(this); // Click header to jump
    }
    
    /**
     * Stores the record before any early return, so a null or hidden record also clears what
     * onClick acts on. Example: title "1Doctors" with summary "Near you" shows "Doctors" and "Near
     * you"; title "Doctors" hides the header.
     */
    public void bindPageInfo(OPMMainPageInfo pageInfo) {
        this.pageInfo = pageInfo;
        
        if (pageInfo == null) {
            titleLayout.setVisibility(View.GONE);
            return;
        }
        
        if (TextUtils.isEmpty(pageInfo.title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            // Titles starting with "1" are shown, with the marker stripped
            if (pageInfo.title.startsWith("1")) {
                titleLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                // substring(1) drops only the leading marker character; a title of just "1" gives
                // empty title text while the header stays visible.
                bindText(pageInfo.title.substring(1), titleView);
                if (!TextUtils.isEmpty(pageInfo.summary)) {
                    splitPoint.setVisibility(View.GONE);
                    bindText(pageInfo.summary, subtitleView);
                } else {
                    splitPoint.setVisibility(View.GONE);
                    // The subtitle is cleared with an empty string so a recycled view does not
                    // keep text from an earlier record.
                    bindText("", subtitleView);
                }
                if (!TextUtils.isEmpty(pageInfo.imgUrl)) {
                    moreIcon.setVisibility(View.VISIBLE);
                    // getDimension returns pixels for the current density and the cast truncates;
                    // with 129.0 and 45.0 the size string below becomes "129x45".
                    int mWidth = (int) context.getResources().getDimension(R.dimen.dp_43);
                    int mHeight = (int) context.getResources().getDimension(R.dimen.dp_15);
                    String mThumbnailSize = mWidth + "x" + mHeight;
                    String more_url = ImageUtils.getThumbnailFullPath(pageInfo.imgUrl, mThumbnailSize); //图片url
                    ImageLoader.getInstance().displayImage(more_url, moreIcon);
                } else {
                    moreIcon.setVisibility(View.GONE);
                }
                // The arrow image uses the same test as onClick, so it appears exactly when a
                // header tap has an effect.
                this.moreImage.setVisibility(hasOperationContent() ? View.VISIBLE : View.GONE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            
        }
        
    }
    
    /**
     * Reads the stored record, so the answer changes with each bindPageInfo call.
     */
    private boolean hasOperationContent() {
        return pageInfo != null && !TextUtils.isEmpty(pageInfo.operationContent);
    }
    
    private void bindText(String text, TextView view) {
        view.setText(text);
    }
    
    @Override
    public void onClick(View v) {
        // The crash-trail report runs for every click, before the filter below.
        CrashTrail.getInstance().onClickEventEnter(v, DynamicTitleViewDelegate.class);
        if (v == titleLayout && hasOperationContent()) {
            // The event listener fires first, for tracking, whether or not a click listener then
            // takes over navigation.
            if (eventListener != null) {
                eventListener.onEvent(pageInfo);
            }
            if (itemClickListener != null) {
                itemClickListener.onClick(pageInfo);
            } else {
                // With no item click listener, the operation content is opened as an app scheme
                // using the delegate's context.
                SchemeUtil.openScheme(null, context, pageInfo.operationContent);
            }
        }
    }
    
    public void setOnEventListener(OnEventListener listener) {
        this.eventListener = listener;
    }
    
    public static interface OnEventListener {
        void onEvent(OPMMainPageInfo pageInfo);
    }
    
    public static interface OnItemClickListener {
        void onClick(OPMMainPageInfo pageInfo);
    }
    
}
