/*
 * Shows one function-entrance row of the search results and opens the entrance link when the row
 * is tapped. The row has an icon, title, description, button text and a row of outlined tag
 * labels. bindData stores the entity, stats helper and page info, and refreshViews redraws from
 * them. addTags rebuilds the tag row on each bind, fitting labels into the screen width minus
 * fixed side space. onClick sends an activity-click or a detail event depending on which view was
 * tapped, then builds the target link from the channel code and page source and starts it as an
 * intent.
 */
package com.pingan.papd.search.commonviewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.dataanalysis.MedicalSchemeProcess;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchEntranceEntity;

import java.util.List;

/**
 * 垂直居中的搜索结果项
 */
@Instrumented
public class VerticalCenterViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_SearchEntranceEntity, StupidCutdown> implements View.OnClickListener {

    private ImageView iconView;
    private TextView titleView;
    private TextView entranceView;
    private TextView descriptionView;
    private LinearLayout tagsLayout;
    /**
     * Last bound entity, read by refreshViews, addTags and onClick.
     */
    private Api_SKYDIVE_SearchEntranceEntity entrance;

    public VerticalCenterViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        entranceView = (TextView) itemView.findViewById(R.id.tv_entrance);
        descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
        tagsLayout = (LinearLayout) itemView.findViewById(R.id.ll_tags);
    }

    @Override
    public void bindData(Api_SKYDIVE_SearchEntranceEntity data, int position, StupidCutdown statsHelper, ViewPageInfo pageInfo) {
        // All three fields are overwritten on each bind, even with null values.
        this.entrance = data;
        this.statsHelper = statsHelper;
        this.pageInfo = pageInfo;
        refreshViews();
    }

    private void refreshViews() {
        // A null entity leaves the views showing whatever the previous bind drew.
        if (entrance == null) return;
        if (!TextUtils.isEmpty(entrance.pic)) {
            // The icon thumbnail is requested at a fixed 30x30. An empty pic sets the default
            // drawable explicitly, so a recycled row does not keep an old icon.
            String picUrl = ImageUtils.getThumbnailFullPath(entrance.pic, "30x30");
            ImageLoaderUtil.loadImage(context, iconView, picUrl, R.drawable.default_user_icon_mine);
        } else {
            iconView.setImageResource(R.drawable.default_user_icon_mine);
        }
        titleView.setText(entrance.name);
        descriptionView.setText(entrance.description);
        entranceView.setText(entrance.button_text);
        addTags();
    }

    private void addTags() {
        int screenWidth = DisplayUtil.getScreenWidth(context);

        // The tag budget is the screen width minus 35dp on each side. For example, 1080px at
        // density 3 gives 1080 - 105*2 = 870px.
        screenWidth -= DisplayUtil.dpToPx(context, 35) * 2;

        // Old tag views are removed first because the row is rebuilt on every bind.
        tagsLayout.removeAllViews();

        final List<String> showTags = entrance.showTags;

        int count = showTags == null ? 0 : showTags.size();

        if (count == 0) {
            tagsLayout.setVisibility(View.GONE);
            return;
        }
        tagsLayout.setVisibility(View.VISIBLE);
        // This 6dp value is applied as each tag's right margin, and one LayoutParams object serves
        // every tag.
        int marginLeft = DisplayUtil.dpToPx(context, 6);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = marginLeft;
        for (int i = 0; i < count; i++) {

            String title = showTags.get(i);

            // Null or empty titles are skipped and use none of the width budget.
            if (ExTextUtils.isEmptyOrNull(title)) continue;
            // 创建背景shape
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            // setCornerRadius takes pixels, so this radius is 4px rather than 4dp.
            drawable.setCornerRadius(4);//设置圆角
            drawable.setColor(Color.WHITE);//设置内部颜色
            drawable.setStroke(DisplayUtil.dpToPx(context, 0.5f), Color.LTGRAY);//设置边框颜色

            TextView tagView = new TextView(context);
            tagView.setPadding(DisplayUtil.dpToPx(context, 12),
                    DisplayUtil.dpToPx(context, 3),
                    DisplayUtil.dpToPx(context, 12),
                    DisplayUtil.dpToPx(context, 3));
            tagView.setTextSize(12);
            tagView.setText(title);
            tagView.setSingleLine();
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setTextColor(0xFF333333);
            tagView.setBackground(drawable);
            // Each tag costs its measured width plus 24dp (12dp twice). For example, 150px
            // measured at density 3 costs 150 + 72 = 222px.
            int labelwith = (ViewUtil.measureWidth(tagView) + DisplayUtil.dpToPx(context, 12) * 2);
            screenWidth -= labelwith;
            // The loop stops at the first tag that overruns, and later tags are not tried. For
            // example, with 870px and tags costing 222px each, the budget goes 648, 426, 204, then
            // -18, so three tags are shown. The 6dp margins are not taken from the budget.
            if (screenWidth <= -lp.rightMargin || screenWidth < 0) break;
            tagsLayout.addView(tagView, lp);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter( v, VerticalCenterViewHolder.class );
        // A missing entity or url ends the click with no report and no navigation.
        if (entrance == null) return;
        String url = entrance.url;
        if (url == null) return;
        String eventTag = SearchSpmEvent.TAG_FUNCTION_ENTRANCE;


        if (statsHelper != null){
            // A tap on the view with id tv_entrancebtn reports an activity click. Any other view
            // reports a detail event. Both events use the function keyword category.
            if (v.getId() == R.id.tv_entrancebtn){
                new SearchData().reset()
                        .eventName("pajk_search_result_activity_click")
                        .keyword(statsHelper.keyword)
                        .channelCode(statsHelper.channelCode)
                        .keywordCategory(Contants.functionType)
                        .source(statsHelper.pageSource)
                        .resultPage(pageInfo.pageIndex + "")
                        .resultLoc(pageInfo.pageName)
                        .functionName(entrance.name)
                        .eventTag(eventTag)
                        .report(v.getContext());
            }else {
                new SearchData().reset()
                        .eventName("pajk_search_result_detail")
                        .keyword(statsHelper.keyword)
                        .channelCode(statsHelper.channelCode)
                        .keywordCategory(Contants.functionType)
                        .source(statsHelper.pageSource)
                        .resultPage(pageInfo.pageIndex + "")
                        .resultLoc(pageInfo.pageName)
                        .functionName(entrance.name)
                        .eventTag(eventTag)
                        .report(v.getContext());
            }
        }

        // The page-source label is "search_" plus pageSource, for example "search_home". It falls
        // back to "search_NoPageSource" when there is no helper or its source is empty.
        String urlStr;
        if (statsHelper != null && !TextUtils.isEmpty(statsHelper.pageSource)) {
            urlStr = "search_".concat(statsHelper.pageSource);
        } else {
            urlStr = "search_".concat("NoPageSource");
        }
        // The channel code falls back to "-2" when it is missing or empty. statsHelper is passed
        // on as it is, even when null.
        String finalurl = MedicalSchemeProcess.buildUrl(url, statsHelper != null && !TextUtils.isEmpty(statsHelper.channelCode) ? statsHelper.channelCode : "-2", statsHelper);
        final String replacePageSource = replacePageSource(finalurl, urlStr);
        // A null result stops navigation.
        if (replacePageSource == null) return;

        Intent intent = SchemeItem.getIntent(context, replacePageSource, null);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any exception from startActivity is caught and ignored, so the tap then does nothing
        // further.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
