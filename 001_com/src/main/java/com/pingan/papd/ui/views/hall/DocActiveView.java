/*
 * A banner block of three image panels: one square panel and two shorter panels whose combined
 * height plus a divider equals the square's side. initView inflates the layout, looks up the
 * views, reads the divider width, sizes the panels in measureViews, hides the content and attaches
 * click handling. setDate shows the block only for a booth with at least ITEM_MIN_SIZE showcases
 * and then loads up to three images. A panel click logs a tracking event and passes the booth and
 * the showcase at that panel's index to the listener.
 */
package com.pingan.papd.ui.views.hall;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventTracker;
import com.ixrovo.usercenter.util.ScreenUtil;
import com.pingan.papd.R;
import com.pingan.papd.utils.ViewFinder;

public class DocActiveView extends LinearLayout implements View.OnClickListener {

    /**
     * Booths with fewer showcases than this hide the whole block.
     */
    private static final int ITEM_MIN_SIZE = 3;
    private RCBooth mRCBooth;
    private View mContentView;
    /**
     * Fraction of the screen width used as the side of the square panel.
     */
    private static final float whRate = 0.45f;
    /**
     * Static, so it is shared by all instances and overwritten from a dimension resource by each
     * initView.
     */
    private static int mLineWidth = 1;
    private ViewGroup dav_content_view;

    private ViewGroup first_image_panle;
    private ViewGroup h_image_view;
    private ViewGroup second_image_panel;
    private ViewGroup third_image_panel;

    private ImageView first_image;
    private ImageView second_image;
    private ImageView third_image;

    public DocActiveView(Context context) {
        super(context);
        initView();
    }

    public DocActiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public DocActiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only delegates to the default measurement; the panel sizes are fixed earlier in
     * measureViews.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        mContentView = inflate(getContext(), R.layout.view_hall_doc_active, this);

        dav_content_view = (ViewGroup) ViewFinder.findView(mContentView, R.id.dav_content_view);
        first_image_panle = (ViewGroup) ViewFinder.findView(mContentView, R.id.first_image_panle);
        h_image_view = (ViewGroup) ViewFinder.findView(mContentView, R.id.h_image_view);

        second_image_panel = (ViewGroup) ViewFinder.findView(mContentView, R.id.second_image_panel);
        third_image_panel = (ViewGroup) ViewFinder.findView(mContentView, R.id.third_image_panel);

        first_image = (ImageView) ViewFinder.findView(mContentView, R.id.first_image);
        second_image = (ImageView) ViewFinder.findView(mContentView, R.id.second_image);
        third_image = (ImageView) ViewFinder.findView(mContentView, R.id.third_image);
        // Must be read before measureViews, because the parity adjustment there depends on it.
        mLineWidth = getResources().getDimensionPixelSize(R.dimen.hall_booth_sp_line);
        measureViews();
        isShow(false);
        setViewListeners();
    }

    private void setViewListeners() {
        first_image_panle.setOnClickListener(this);
        second_image_panel.setOnClickListener(this);
        third_image_panel.setOnClickListener(this);
    }

    private void measureViews() {
        // Example: a 1080 px screen gives 486. With a 1 px line, 486 - 1 is odd, so w becomes 487
        // and each small panel is (487 - 1) / 2 = 243.
        int w = (int) (ScreenUtil.getScreenWidth(getContext()) * whRate);
        //调整宽度使 (w - 线宽) 为偶数， 以便两个小图高度均分， 最多调整 10 次
        for (int i = 0; i < 10 && (w - mLineWidth) % 2 != 0; i++, w++);
        
        ViewGroup.LayoutParams params = first_image_panle.getLayoutParams();
        params.width = w;
        params.height = w;
        first_image_panle.setLayoutParams(params);
        
        ViewGroup.LayoutParams h_param = h_image_view.getLayoutParams();
        h_param.height = w;
        h_image_view.setLayoutParams(h_param);
        
        // Two halves plus the divider add up exactly to w, the height of the square panel.
        int item_thih = (w - mLineWidth) / 2;
        ViewGroup.LayoutParams otherItemParams = second_image_panel.getLayoutParams();
        otherItemParams.height = item_thih;
        second_image_panel.setLayoutParams(otherItemParams);
        // Both panels share one LayoutParams object, so a later change to it affects both.
        third_image_panel.setLayoutParams(otherItemParams);
        invalidate();
    }

    public void setDate(RCBooth data) {
        // Null booths, null lists and short lists only hide the block. mRCBooth is replaced only
        // when the block is shown.
        boolean show = data != null && data.showcases != null && !data.showcases.isEmpty() && data.showcases.size() >= ITEM_MIN_SIZE;
        isShow(show);
        if (show) {
            this.mRCBooth = data;
            updateViewByData();
        }
    }

    private void updateViewByData() {
        // At most three showcases are used; any further entries are ignored.
        for (int i = 0; i < mRCBooth.showcases.size() && i < 3; i++) {
            RCShowcase sc = mRCBooth.showcases.get(i);
            // An empty URL leaves that image showing whatever it displayed before.
            if (!TextUtils.isEmpty(sc.imgUrl)) {
                ImageView iv = null;
                if (i == 0) {
                    iv = first_image;
                } else if (i == 1) {
                    iv = second_image;
                } else if (i == 2) {
                    iv = third_image;
                } 
                // Requests an 800x800 thumbnail. The same drawable is passed for both fallback
                // image arguments.
                ImageLoader2.display(getContext(), iv, ImageUtils.getThumbnailFullPath(sc.imgUrl, "800x800"), R.drawable.news_picture_moren, R.drawable.news_picture_moren);
            }
        }
    }

    public void isShow(boolean show) {
        dav_content_view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private OnItemViewClickListener mListener;

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Panels map to showcase indexes 0, 1 and 2, and each logs its own event name.
        switch (view.getId()) {
            case R.id.first_image_panle:
                performItemClick(0);
                EventTracker.trackEvent(getContext(), "Click_banner1", "点击“banner1");
                break;
            case R.id.second_image_panel:
                performItemClick(1);
                EventTracker.trackEvent(getContext(), "Click_banner2", "点击“banner2");
                break;
            case R.id.third_image_panel:
                performItemClick(2);
                EventTracker.trackEvent(getContext(), "Click_banner3", "点击“banner3");
                break;
            default:
                break;
        }
    }

    private void performItemClick(int pos) {
        // Clicks before any booth was shown, or at an index past the list, do nothing.
        if (mListener != null && mRCBooth != null && !mRCBooth.showcases.isEmpty() && mRCBooth.showcases.size() > pos) {
            mListener.onItemClick(mRCBooth, mRCBooth.showcases.get(pos));
        }
    }

    public interface OnItemViewClickListener {
        public void onItemClick(RCBooth booth, RCShowcase showcase);
    }
}
