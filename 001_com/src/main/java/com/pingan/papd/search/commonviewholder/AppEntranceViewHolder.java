/*
 * Shows a function entrance row with an icon, name, description and button, and opens the
 * entrance's URL when tapped. bindData stores the entity and StupidCutdown and calls render, which
 * fills every view and falls back to defaults for empty fields. onClick reports a click event
 * whose name depends on whether the button was tapped. It then builds the target URL with
 * MedicalSchemeProcess.buildUrl and replacePageSource and starts the matching Activity.
 */
package com.pingan.papd.search.commonviewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.dataanalysis.MedicalSchemeProcess;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchEntranceEntity;

public class AppEntranceViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_SearchEntranceEntity, StupidCutdown> implements View.OnClickListener{
    private Api_SKYDIVE_SearchEntranceEntity entity;
    private CircleImageView icon;
    private TextView nameView;
    private TextView descView;
    private TextView buttonView;
    /**
     * Icon edge in pixels for 60dp, used to request a square thumbnail; on a density-3 screen it
     * is 180, which gives the size string 180x180.
     */
    private int iconSize = 0;

    public AppEntranceViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        icon = (CircleImageView) itemView.findViewById(R.id.civ_entrance_icon);
        nameView = (TextView) itemView.findViewById(R.id.tv_entrancename);
        descView = (TextView) itemView.findViewById(R.id.tv_entrancedes);
        buttonView = (TextView) itemView.findViewById(R.id.tv_entrancebtn);
        // In this constructor only the button is given this listener.
        buttonView.setOnClickListener(this);
        iconSize = DisplayUtil.dpToPx(context, 60f);
    }

    @Override
    public void bindData(Api_SKYDIVE_SearchEntranceEntity dada, int position, StupidCutdown headViewHolderItemDecoration, ViewPageInfo pageInfo) {
        entity = dada;
        statsHelper = headViewHolderItemDecoration;
        this.pageInfo = pageInfo;
        render();
    }

    private void render() {
        // Nothing is reset for a null entity, so the views keep the previous row's content.
        if (entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.pic)) {
            String imagePath = ImageUtils.getThumbnailFullPath(entity.pic, iconSize + "x" + iconSize);
            // The default icon serves as the placeholder while loading, and is also set directly
            // when there is no picture.
            ImageLoaderUtil.loadImage(context, icon, imagePath, R.drawable.default_user_icon_mine);
        } else {
            icon.setImageResource(R.drawable.default_user_icon_mine);
        }
        // Empty fields are set to "" rather than skipped, because a recycled holder would
        // otherwise keep the previous row's text.
        if (!TextUtils.isEmpty(entity.name)) {
            nameView.setText(entity.name);
        } else {
            nameView.setText("");
        }
        if (!TextUtils.isEmpty(entity.description)) {
            descView.setText(entity.description);
        } else {
            descView.setText("");
        }
        if (!TextUtils.isEmpty(entity.button_text)) {
            buttonView.setText(entity.button_text);
        } else {
            // The button falls back to the search_entrance_btn string when the entity gives no
            // text.
            buttonView.setText(context.getString(R.string.search_entrance_btn));
        }
    }

    @Override
    public void onClick(View v) {
        // Without an entity or URL the tap is ignored before any event is reported.
        if (entity ==  null) return;
        if (entity.url == null) return;
        String baseUrl = entity.url;
        String tagEvent = SearchSpmEvent.searchResultFunction;
        if (statsHelper != null) {
            // Button taps are reported as activity clicks; taps from any other view that reach
            // here are reported as result detail.
            if(v.getId() == R.id.tv_entrancebtn){
                new SearchData()
                        .reset()
                        .eventName("pajk_search_result_activity_click")
                        .keyword(statsHelper.keyword)
                        .channelCode(statsHelper.channelCode)
                        .keywordCategory(Contants.functionType)
                        .source(statsHelper.pageSource).resultPage(pageInfo.pageIndex+"")
                        .resultLoc(pageInfo.pageName)
                        .functionName(entity.name)
                        .eventTag(tagEvent)
                        .report(v.getContext());
            }
            else{
                new SearchData()
                        .reset()
                        .eventName("pajk_search_result_detail")
                        .keyword(statsHelper.keyword)
                        .channelCode(statsHelper.channelCode)
                        .keywordCategory(Contants.functionType)
                        .source(statsHelper.pageSource).resultPage(pageInfo.pageIndex+"")
                        .resultLoc(pageInfo.pageName)
                        .functionName(entity.name)
                        .eventTag(tagEvent)
                        .report(v.getContext());
            }
        }

        String pageSource = "search_NoPageSource";
        if(statsHelper != null && !TextUtils.isEmpty(statsHelper.pageSource)) {
            pageSource = "search_" + statsHelper.pageSource;
        }
        // The channel code falls back to -2 when no StupidCutdown or channel code is present, and
        // statsHelper itself may be passed as null.
        String activityUrl = MedicalSchemeProcess.buildUrl(baseUrl, statsHelper != null && !TextUtils.isEmpty(statsHelper.channelCode) ? statsHelper.channelCode : "-2", statsHelper);
        // The built URL is passed through replacePageSource with the search_-prefixed page source,
        // e.g. search_home for page source home.
        activityUrl = replacePageSource(activityUrl, pageSource);
        if (activityUrl != null) {
            Intent intent = SchemeItem.getIntent(context, activityUrl, null);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a
            // non-Activity context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                // Launch failures are caught and ignored, so the tap then does nothing visible.
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

}
