/*
 * Shows a bottom-feed advertising block made of a title row and a column of creative cards.
 * bindData takes an ad response and pulls one matched ad for "MP019" (the title row) and one for
 * "MP020" (the cards). If either is missing, the whole view is hidden. bindCreatives builds the
 * cards: getCreativeType picks a one-picture, three-picture or big-picture view for each creative,
 * and each card is wrapped in an AdsImageView. A later call with the same matched ad instance and
 * the same card count rebinds the existing cards instead of rebuilding them. The title row goes to
 * one AdsImageView, created on the first bind and updated after that, and both title-row click
 * targets forward their clicks to it.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.subject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.pingan.papd.R;

public class HomeBottomSubjectAdvertisingView extends LinearLayout {

    // 创意样式
    private static final int AD_STYLE_NONE = 0;
    /**
     * Each nonzero style maps to one card class: ONE_PIC to HomeBottomSubjectOnePicView, THREE_PIC
     * to HomeBottomSubjectThreePicView and BIG_PIC to HomeBottomSubjectBigPicView. AD_STYLE_NONE
     * means no card is built.
     */
    private static final int AD_STYLE_ONE_PIC = 1;
    private static final int AD_STYLE_THREE_PIC = 2;
    private static final int AD_STYLE_BIG_PIC = 3;

    /**
     * Makes the same two checks bindData makes before showing anything, so a caller can test a
     * response without a view. Returns true only when both "MP019" and "MP020" give a non-null
     * match.
     */
    public static boolean isValidResponse(ADNewModel.Api_ADROUTER_AdAppResponse response) {
        // 根据policy拿取创意
        return ADUtils.checkValid("MP019", response) != null && ADUtils.checkValid("MP020", response) != null;
    }

    private Context context;
    private View titleView; // 标题view
    private AdsImageView adImageView;   // 标题view曝光使用的AdsImageView
    private LinearLayout contentLayout; // 内容父布局
    private TextView titleText; // 标题文字

    private TextView jumpText;  // 广告素材中展示的extraTitle
    private TextView tagText;   // 标题文字右下角提示文字
    private LinearLayout titleLayout;   // 标题父布局
    private int screenWidth;    // 屏幕宽度
    /**
     * Pixel margins read from dimension resources in initViews. The horizontal one is taken off
     * both sides of the screen width for the title row and card widths.
     */
    private int horizontalMargin,verticalMargin;
    /**
     * bindCreatives compares this by reference to choose between reusing and rebuilding the cards.
     * It is assigned only on the rebuild path.
     */
    private ADNewModel.Api_ADROUTER_AdMatched matchedAd;    // 内容区域当前绑定的model
    /**
     * Built once in initViews and passed along with titleView when the title AdsImageView is first
     * created.
     */
    private RelativeLayout.LayoutParams layoutParams;

    public HomeBottomSubjectAdvertisingView(Context context) {
        this(context, null);
    }

    public HomeBottomSubjectAdvertisingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomSubjectAdvertisingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflated with attachToRoot false, so titleView is not added to this layout here; it is
        // handed to the title AdsImageView in bindData instead.
        titleView = LayoutInflater.from(this.context).inflate(R.layout.view_home_bottom_recomend_tab_subject_title, this, false);
        contentLayout = (LinearLayout) titleView.findViewById(R.id.ll_content_bottom_subject_title);
        titleLayout = (LinearLayout) titleView.findViewById(R.id.ll_bottom_subject_title);
        titleText = (TextView) titleView.findViewById(R.id.tv_title_bottom_subject_title);
        jumpText = (TextView) titleView.findViewById(R.id.tv_jump_bottom_subject_title);
        tagText = (TextView) titleView.findViewById(R.id.tv_title_tag_bottom_subject_title);

        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        horizontalMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.home_bottom_recommend_tab_subject_margin_horizontal);
        verticalMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.home_bottom_recommend_tab_subject_margin_vertical);
        // The width is the screen width minus both horizontal margins; for example, a 1080 px
        // screen with a 30 px margin gives 1020 px. The height wraps the content.
        layoutParams = new RelativeLayout.LayoutParams(screenWidth-2*horizontalMargin, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
    }

    /**
     * May be called again and again: the title AdsImageView is reused after the first call, and
     * the cards are reused when bindCreatives finds the same model. isNeedRequest is passed on
     * negated to every setADData call.
     */
    public void bindData(ADNewModel.Api_ADROUTER_AdAppResponse response,boolean isNeedRequest) {

        // A null response, like a missing match below, hides the view, and the overridden
        // setVisibility hides each child as well.
        if (response == null) {
            setVisibility(GONE);
            return;
        }

        // 根据policy拿取创意
        ADNewModel.Api_ADROUTER_AdMatched adPolicy = ADUtils.checkValid("MP019", response);
        ADNewModel.Api_ADROUTER_AdMatched creative = ADUtils.checkValid("MP020", response);
        if (adPolicy == null || creative == null) {
            setVisibility(GONE);
            return ;
        }
        setVisibility(VISIBLE);

        // 绑定创意
        bindCreatives(creative,isNeedRequest);

        // 初始化外层布局
        if (adImageView == null) {
            // On the first bind only, the title AdsImageView is created, given titleView and
            // layoutParams, and added as a child of this layout. Later binds only call updateData
            // on it with index 0.
            adImageView = ADUtils.getImageView(getContext(), "MP019");
            adImageView.setADData(adPolicy, !isNeedRequest, titleView, layoutParams);
            adImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HomeBottomSubjectAdvertisingView.class);
                }
            });
            addView(adImageView);
        } else {
            adImageView.updateData(adPolicy, 0);
        }

        // 标题及标签的展示
        ADNewModel.Api_ADROUTER_Creative titleCreative = adPolicy.creatives.get(0);
        // The title row reads only the first creative of the "MP019" match.
        titleText.setText(titleCreative.title);

        // An empty subTitle hides the tag text, so a tag left from an earlier bind does not stay
        // on screen.
        if(TextUtils.isEmpty(titleCreative.subTitle)){
            tagText.setVisibility(GONE);
        }else{
            tagText.setText(titleCreative.subTitle);
            tagText.setVisibility(View.VISIBLE);
        }

        // If ext is null or extraTitle is empty, the jump text falls back to a string resource.
        if (titleCreative.ext == null || TextUtils.isEmpty(titleCreative.ext.extraTitle)) {
            jumpText.setText(R.string.home_bottom_recommend_tab_subject_tv_jump);
        } else {
            jumpText.setText(titleCreative.ext.extraTitle);
        }

        // The listeners are set again on every bind. Both call adImageView, which is non-null here
        // because the block above creates it on the first bind.
        jumpText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HomeBottomSubjectAdvertisingView.class);
                adImageView.imageClickEvent();
                adImageView.baseClick();

            }
        });
        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HomeBottomSubjectAdvertisingView.class);
                adImageView.imageClickEvent();
                adImageView.baseClick();
            }
        });
    }

    /**
     * 根据新的creative重新绑定创意
     */
    private void bindCreatives(ADNewModel.Api_ADROUTER_AdMatched creativeModel,boolean isNeedRequest) {
        // bindData reaches this only after its own null check, so this return guards other
        // callers.
        if (creativeModel == null) {
            return;
        }
        int creativeCount = creativeModel.creatives.size();
        int childCount = contentLayout.getChildCount();
        // The cache path needs the same matched ad instance (compared with ==) and a child count
        // equal to the creative count. A new response object with equal content takes the rebuild
        // path.
        if (childCount == creativeCount && matchedAd == creativeModel) {
            ADUtils.adLog(this.getClass().getSimpleName() + " setData 缓存加载");
            for (int i = 0; i < childCount; i++) {
                // Each creative is rebound into the child at the same index.
                ADNewModel.Api_ADROUTER_Creative newCreative = matchedAd.creatives.get(i);
                if (newCreative == null) {
                    continue;
                }
                View adView = contentLayout.getChildAt(i);
                if (adView == null || !(adView instanceof AdsImageView)) {
                    continue;
                }
                View imageView = ((AdsImageView) adView).getImplView();
                if (imageView == null) {
                    continue;
                }
                // A child is rebound only when its inner view class matches the creative's current
                // style; a child whose style no longer matches keeps its old content.
                int creativeType = getCreativeType(newCreative);
                if (creativeType == AD_STYLE_ONE_PIC && imageView instanceof HomeBottomSubjectOnePicView) {
                    ((HomeBottomSubjectOnePicView) imageView).bindData(newCreative);
                } else if (creativeType == AD_STYLE_BIG_PIC && imageView instanceof HomeBottomSubjectBigPicView) {
                    ((HomeBottomSubjectBigPicView) imageView).bindData(newCreative);
                } else if (creativeType == AD_STYLE_THREE_PIC && imageView instanceof HomeBottomSubjectThreePicView) {
                    ((HomeBottomSubjectThreePicView) imageView).bindData(newCreative);
                }

            }
        } else {
            ADUtils.adLog(this.getClass().getSimpleName() + " setData 重新加载");
            // On the rebuild path the old cards are dropped and one card is created per creative.
            // Null creatives and creatives that createCreativeView rejects are skipped, so the
            // child count can end below the creative count; the next bind with the same model then
            // rebuilds again.
            matchedAd = creativeModel;
            //重新填充内容
            contentLayout.removeAllViews();
            for (int i = 0; i < creativeCount; i++) {
                ADNewModel.Api_ADROUTER_Creative newCreative = matchedAd.creatives.get(i);
                if (newCreative == null) {
                    continue;
                }
                AdsImageView adView = createCreativeView(matchedAd, newCreative, i, isNeedRequest);
                if (adView == null) {
                    continue;
                }
                // Cards are laid out at the same width as the title row: the screen width minus
                // both horizontal margins.
                contentLayout.addView(adView, new LayoutParams(screenWidth - horizontalMargin * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Returns null when the style is NONE or the card's bindData rejects the creative. Otherwise
     * it returns an "MP020" AdsImageView that wraps the card, with index saying which creative of
     * adModel it shows.
     */
    private AdsImageView createCreativeView(ADNewModel.Api_ADROUTER_AdMatched adModel,ADNewModel.Api_ADROUTER_Creative creative, int index, boolean isNeedRequest) {
        AdsImageView adImageView = null;

        switch (getCreativeType(creative)) {
            case AD_STYLE_ONE_PIC:  // 一张图
                HomeBottomSubjectOnePicView onePicView = new HomeBottomSubjectOnePicView(getContext());
                // The wrapper is requested only after the card accepts the creative, so a rejected
                // creative leaves no view behind.
                if (onePicView.bindData(creative)) {
                    adImageView = ADUtils.getImageView(getContext(), "MP020");
                    adImageView.setADData(adModel, !isNeedRequest, onePicView, null, index);
                }

                break;
            case AD_STYLE_THREE_PIC:    // 三张图
                HomeBottomSubjectThreePicView threePicView = new HomeBottomSubjectThreePicView(getContext());
                // The three-picture card rejects creatives with fewer than three materials;
                // getCreativeType already sends only such creatives to this case.
                if (threePicView.bindData(creative)) {
                    adImageView = ADUtils.getImageView(getContext(), "MP020");
                    adImageView.setADData(adModel, !isNeedRequest, threePicView, null, index);
                }

                break;
            case AD_STYLE_BIG_PIC:  // 大图
                HomeBottomSubjectBigPicView bigPicView = new HomeBottomSubjectBigPicView(getContext());
                if (bigPicView.bindData(creative)) {
                    adImageView = ADUtils.getImageView(getContext(), "MP020");
                    adImageView.setADData(adModel, !isNeedRequest, bigPicView, null, index);
                }
                break;
            case AD_STYLE_NONE:
                break;
        }

        return adImageView;
    }

    /**
     * 明确创意样式
     */
    private int getCreativeType(ADNewModel.Api_ADROUTER_Creative creativeModel) {
        // A null creative, null materials or an empty materials list gives AD_STYLE_NONE.
        if (creativeModel == null) {
            return AD_STYLE_NONE;
        }
        if (creativeModel.materials == null) {
            return AD_STYLE_NONE;
        }
        if (creativeModel.materials.size() <= 0) {
            return AD_STYLE_NONE;
        } else if (creativeModel.materials.size() < 3) {
            if (creativeModel.style == 1) {
                return AD_STYLE_BIG_PIC;
            } else if (creativeModel.style == 2) {
                return AD_STYLE_ONE_PIC;
            } else {
                return AD_STYLE_ONE_PIC;
            }
        } else {
            // Three or more materials always give the three-picture style, whatever style holds;
            // for example, five materials give THREE_PIC.
            return AD_STYLE_THREE_PIC;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Each direct child, such as the title AdsImageView, gets the same visibility first, then
        // this layout itself.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.setVisibility(visibility);
            }
        }
        super.setVisibility(visibility);
    }
}
