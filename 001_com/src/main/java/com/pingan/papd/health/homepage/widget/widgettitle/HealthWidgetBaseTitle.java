/*
 * Provides the title bar used on home-page health widgets as a FrameLayout. The constructors call
 * init, which inflates the layout chosen by getRootLayout into this view and caches its child
 * views. bindData then fills those views from an RCMainPageInfo: it shows either a thumbnail or
 * summary text, and makes the whole bar clickable. A click either opens the operationContent
 * scheme or goes to a TitleRouter, and then records any tracking event set through
 * setEventTracking. Subclasses change only the layout.
 */
package com.pingan.papd.health.homepage.widget.widgettitle;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.utils.SchemeUtil;

import java.util.Map;

public class HealthWidgetBaseTitle extends FrameLayout{
    protected ViewGroup rootView;

    private ImageView moreView;

    private TextView titleView;

    private ImageView morePicView;

    private TextView moreSummaryView;

    private FrameLayout subContainer;


    protected Context context;

    /**
     * Thumbnail size request in "WxH" form built from one square dimension; a 120 px dimen gives
     * "120x120" for getThumbnailFullPath.
     */
    private String imageSize;

    /**
     * Read when the click happens rather than when data is bound, so setEventTracking can be
     * called before or after bindData and still apply.
     */
    private String eventName;
    private Map<String,Object> eventParams;

    /**
     * Lets a caller handle the click itself instead of the default scheme open.
     */
    public interface TitleRouter{
        void route(Context ctx, RCMainPageInfo title);
    }

    public HealthWidgetBaseTitle(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HealthWidgetBaseTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthWidgetBaseTitle(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs during the constructor, so getRootLayout is called before any subclass fields are set
     * and must not depend on them.
     */
    protected void init(Context context){
        this.context = context;
        int maxSize = this.context.getResources().getDimensionPixelOffset(R.dimen.health_widget_title_img);
        imageSize = maxSize+ "x" +maxSize;

        // With attachToRoot true, inflate returns the parent, so rootView is this view and the
        // lookups below search the inflated children.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(getRootLayout(),this,true);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        moreSummaryView = (TextView)rootView.findViewById(R.id.tv_more_summary);
        morePicView = (ImageView) rootView.findViewById(R.id.iv_more_pic);
        moreView = (ImageView) rootView.findViewById(R.id.iv_more);
        subContainer = (FrameLayout)rootView.findViewById(R.id.fl_sub);
    }

    /**
     * Binds with no router, so a click can only open title.operationContent.
     */
    public void setTitleData(RCMainPageInfo title){
        bindData(title, null);
    }


    public void bindData(final RCMainPageInfo title, final TitleRouter router){
        // INVISIBLE keeps the bar's height. The listener is cleared so a click left from an
        // earlier binding cannot fire.
        if(title == null){
            titleView.setVisibility(INVISIBLE);
            moreSummaryView.setVisibility(INVISIBLE);
            morePicView.setVisibility(INVISIBLE);
            moreView.setVisibility(INVISIBLE);
            rootView.setOnClickListener(null);
        }else{
            // A null or empty imgUrl falls back to the summary text; only one of summary and
            // picture is visible at a time.
            if(TextUtils.isEmpty(title.imgUrl)){
                moreSummaryView.setText(title.summary);
                moreSummaryView.setVisibility(VISIBLE);
                morePicView.setVisibility(INVISIBLE);
            } else{
                // Uses a transparent placeholder while the sized thumbnail loads.
                ImageLoaderUtil.loadImage(context, morePicView, ImageUtils.getThumbnailFullPath(title.imgUrl,imageSize),R.color.transparent);
                moreSummaryView.setVisibility(INVISIBLE);
                morePicView.setVisibility(VISIBLE);
            }
            titleView.setText(title.title);
            titleView.setVisibility(VISIBLE);

            // The bar stays clickable when either a scheme or a router exists; only with neither
            // is the listener dropped and the more arrow hidden.
            if(TextUtils.isEmpty(title.operationContent) && router == null) {
                rootView.setOnClickListener(null);
                moreView.setVisibility(INVISIBLE);
            } else {
                rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /** burtsdk　自定义View调用，用于追踪View点击事件. **/
                        CrashTrail.getInstance().onClickEventEnter(view, HealthWidgetBaseTitle.class);
                        // A router takes precedence even when operationContent is also set.
                        if(router == null) {
                            SchemeUtil.openScheme(context, null, title.operationContent);
                        } else {
                            router.route(context, title);
                        }

                        // 埋点
                        if(!TextUtils.isEmpty(eventName)) {
                            // An empty eventName means nothing is tracked; with params a map event
                            // is sent, otherwise a plain keyed event.
                            if(eventParams != null)
                                EventHelper.trackEventWithMapAndKey(context, eventName, null, eventParams);
                            else
                                EventHelper.trackKeyedEvent(context, eventName);
                        }
                    }
                });
                moreView.setVisibility(VISIBLE);
            }
        }
    }

    public void setEventTracking(String eventName,Map<String,Object> eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    /**
     * Replaces any previous sub view; a null view is ignored, and so is a layout without fl_sub.
     */
    public void setSubView(View subView) {
        if(subView != null && subContainer != null) {
            subContainer.removeAllViews();
            subContainer.addView(subView);
        }
    }

    /**
     * Layouts returned here need tv_title, tv_more_summary, iv_more_pic and iv_more, which
     * bindData uses unchecked; fl_sub is optional.
     */
    protected int getRootLayout(){
        return R.layout.health_base_widget_title;
    }
}
