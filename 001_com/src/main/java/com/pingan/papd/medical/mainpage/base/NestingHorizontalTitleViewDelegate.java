/*
 * Fills a horizontal title row from a module's title data and reacts to taps on it. setModuleInfo
 * either hides the row, or sets the title and icon and then shows one of two areas: a standard
 * subtitle with "more" text, icon and arrow, or a nested view built by a delegate chosen from
 * nestingType. The delegate and its view survive rebinds when the delegate does not claim the old
 * child. Taps act only while the standard subtitle area is shown.
 */
package com.pingan.papd.medical.mainpage.base;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.consts.NestingViewType;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetTitle;
import com.pingan.papd.tfs.TFSToPathManager;
import com.pingan.papd.utils.SchemeUtil;

@Instrumented
public class NestingHorizontalTitleViewDelegate extends TitleViewDelegate implements View.OnClickListener {

    private View bottomLine;
    private View titleLayout;
    private ImageView titleIcon;
    private TextView titleText;
    private ViewGroup subTitleInfoLayout;
    private TextView subTitleText;
    private ImageView moreIcon;
    private TextView moreText;
    private ImageView moreArrow;
    private ViewGroup dynamicViewContainer;

    /**
     * Delegate behind the dynamic container's view. It is null after a standard bind, which lets
     * the next dynamic bind drop any leftover child without asking a delegate.
     */
    private NestingDynamicViewDelegate dynamicViewDelegate;
    private String viewType;

    public NestingHorizontalTitleViewDelegate(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews() {
        // Runs from the base constructor, so these fields must stay without initializers; an
        // initializer would run afterwards and wipe out the views found here.
        titleLayout = ViewUtil.findView(itemView, R.id.mmp_layout_title_hor);
        titleIcon = (ImageView) ViewUtil.findView(itemView, R.id.mmp_title_icon);
        titleText = (TextView) ViewUtil.findView(itemView, R.id.tv_title);
        subTitleInfoLayout = (ViewGroup) ViewUtil.findView(itemView, R.id.sub_title_info_layout);
        subTitleText = (TextView) ViewUtil.findView(itemView, R.id.mmp_title_sub_title);
        moreIcon = (ImageView) ViewUtil.findView(itemView, R.id.more_icon);
        moreText = (TextView) ViewUtil.findView(itemView, R.id.mmp_title_more_txt);
        moreArrow = (ImageView) ViewUtil.findView(itemView, R.id.tv_more_arrow);
        dynamicViewContainer = (ViewGroup) ViewUtil.findView(itemView, R.id.mmp_dync_view_container);
        bottomLine = ViewUtil.findView(itemView, R.id.view_block_hor_title_sp);
        titleLayout.setOnClickListener(this);
    }

    public static NestingHorizontalTitleViewDelegate create(View itemView) {
        return new NestingHorizontalTitleViewDelegate(itemView);
    }

    @Override
    public void setModuleInfo(DCWidgetModuleInfo moduleInfo) {
        super.setModuleInfo(moduleInfo);
        // A null module, a disabled title or a missing title object collapses the row and also
        // skips the bottom-line update.
        if (moduleInfo == null || !moduleInfo.showTitle || moduleInfo.widgetTitle == null) {
            titleLayout.setVisibility(View.GONE);
            return;
        }
        DCWidgetTitle dcWidgetTitle = this.moduleInfo.widgetTitle;
        titleLayout.setVisibility(View.VISIBLE);

        String title = dcWidgetTitle.title;
        // A null color keeps the current color; 18 is passed to setTextSize, which reads it as
        // scaled pixels.
        applyText(title, titleText, null, 18);

        if (!TextUtils.isEmpty(dcWidgetTitle.iconUrl)) {
            titleIcon.setVisibility(View.VISIBLE);
            loadImage(titleIcon, dcWidgetTitle.iconUrl);
        } else {
            titleIcon.setVisibility(View.GONE);
        }

        // A module with nestingCustomView true and nestingType 0 still lands here; only a positive
        // type builds a dynamic view.
        if (!dcWidgetTitle.nestingCustomView || dcWidgetTitle.nestingType <= 0) {
            dynamicViewDelegate = null;
            subTitleInfoLayout.setVisibility(View.VISIBLE);
            dynamicViewContainer.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(dcWidgetTitle.detail)) {
                applyText(dcWidgetTitle.detail, subTitleText, "#999999", 14);
            } else {
                applyText("", subTitleText, "#999999", 14);
            }

            // Text beats icon: when both arrowTitle and arrowIconUrl are set, only the text shows.
            if (!TextUtils.isEmpty(dcWidgetTitle.arrowTitle)) {
                moreText.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.GONE);
                moreText.setText(dcWidgetTitle.arrowTitle);
            } else if (!TextUtils.isEmpty(dcWidgetTitle.arrowIconUrl)) {
                moreText.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
                loadImage(moreIcon, dcWidgetTitle.arrowIconUrl);
            } else {
                moreText.setVisibility(View.GONE);
                moreIcon.setVisibility(View.GONE);
            }
            moreArrow.setVisibility(dcWidgetTitle.isShowArrow ? View.VISIBLE : View.GONE);
        } else {
            subTitleInfoLayout.setVisibility(View.GONE);
            dynamicViewContainer.setVisibility(View.VISIBLE);

            viewType = NestingViewType.buildViewTypeKey(moduleInfo);
            // Only the child at index 0 is checked. Without a delegate it is dropped. With one, it
            // is dropped only if canHandleView accepts it; otherwise it stays and no new delegate
            // is made below.
            if (dynamicViewContainer.getChildCount() > 0) {
                if (dynamicViewDelegate == null) {
                    dynamicViewContainer.removeViewAt(0);
                } else {
                    View oldView = dynamicViewContainer.getChildAt(0);
                    if (dynamicViewDelegate.canHandleView(oldView)) {
                        dynamicViewContainer.removeViewAt(0);
                    }
                }
            }
            View rootView = null;
            if (dynamicViewContainer.getChildCount() == 0) {
                // Reached only with an empty container. The provider for nestingType builds the
                // delegate from nestingParamJson, and createView may return null.
                dynamicViewDelegate = NestingDynamicViewProviders.forType(dcWidgetTitle.nestingType)
                        .createDelegate(context, dcWidgetTitle.nestingParamJson);
                if (dynamicViewDelegate != null) {
                    rootView = dynamicViewDelegate.createView(viewType);
                }
                if (rootView != null && dynamicViewContainer.getChildCount() == 0) {
                    dynamicViewContainer.addView(rootView);
                }
            }
            // The container stays visible if a view was added or an old one stayed, and is hidden
            // only when it ends up empty.
            if (rootView != null || dynamicViewContainer.getChildCount() != 0) ; else {
                dynamicViewContainer.setVisibility(View.GONE);
            }
        }
        bottomLine.setVisibility(dcWidgetTitle.showBottomLine ? View.VISIBLE : View.GONE);
    }

    /**
     * A standard bind sets this visible and a dynamic bind sets it gone, so onClick reads it as
     * the current mode.
     */
    private boolean isSubTitleInfoShown(){
        return subTitleInfoLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * -1 and null each keep the current size or color. Color.parseColor throws
     * IllegalArgumentException on a string it can't read, so color must look like "#999999".
     */
    private void applyText(String text, TextView textView, String color, int textSize) {
        textView.setText(text);
        if (textSize != -1) {
            textView.setTextSize(textSize);
        }
        if (color != null) {
            textView.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, NestingHorizontalTitleViewDelegate.class);
        if (moduleInfo == null || moduleInfo.widgetTitle == null) {
            return;
        }
        if (v == titleLayout) {
            // In the dynamic layout, taps do nothing.
            if (!isSubTitleInfoShown()) {
                return;
            }
            // The event listener hears every accepted tap, even when an item-click listener then
            // handles navigation.
            if (eventListener != null) {
                eventListener.onEvent(moduleInfo);
            }
            if (itemClickListener != null) {
                itemClickListener.onClick(moduleInfo);
            } else {
                String url = moduleInfo.widgetTitle.action;
                // Falls back only on null: an action of "" with actionH5 set gives url "", so
                // nothing opens.
                if (url == null) {
                    url = moduleInfo.widgetTitle.actionH5;
                }
                if (!TextUtils.isEmpty(url)) {
                    SchemeUtil.openScheme(null, context, url);
                }
            }
        }
    }

    /**
     * Turns the stored key into a raw path with TFSToPathManager, then loads it through Glide in
     * ARGB_8888 with a default placeholder.
     */
    private void loadImage(ImageView imageView, String tfsImageKey) {
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.icon_load_default_bg);

        String imgUrl = TFSToPathManager.getInstance().getRawPath(tfsImageKey);
        Log.d("NestingHorizontalTitleV", "loadImage: imgUrl=" + imgUrl);
        GlideUtil.loadWithOptions(context, imageView, imgUrl, options);
    }
}
