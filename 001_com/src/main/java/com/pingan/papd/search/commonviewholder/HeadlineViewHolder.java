/*
 * Shows one headline result as a title, one thumbnail and a meta line made of author, comment
 * count and relative time. A tap logs an analytics event and opens the headline's detail page.
 * bindData stores the entity with the stats and page context and calls updateViews. onClick builds
 * the event and the detail address from the same fields, so bindData must run before any click.
 */
package com.pingan.papd.search.commonviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.CustomTextUtils;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.androidutils.SearchDataUtil;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.SearchSpmEvent;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Instrumented
public class HeadlineViewHolder extends BaseRecycleViewHolder<Api_SKYDIVE_InfoAndVideoEntity, StupidCutdown> implements View.OnClickListener {
    int screenWidth;
    int sideMargin;
    int smallGap;
    int gap;
    int imageWidth;
    int contentWidth;
    private Context context;
    private Api_SKYDIVE_InfoAndVideoEntity entity;

    private ImageView thumbView;
    private TextView titleView;
    private TextView contentView;

    public HeadlineViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // The whole row is the click target, and this holder handles the click itself.
        itemView.setOnClickListener(this);

        screenWidth = DisplayUtil.getScreenWidth(context);
        sideMargin = DisplayUtil.dpToPx(context, 15.0f);
        smallGap = DisplayUtil.dpToPx(context, 8f);
        gap = DisplayUtil.dpToPx(context, 10.0f);
        imageWidth = DisplayUtil.dpToPx(context, 112f);
        // At a 1080 px screen and density 3: 1080 - 2 × 45 - 24 - 336 - 30 = 600 px left beside
        // the 112 dp image.
        contentWidth = screenWidth - 2 * sideMargin - smallGap - imageWidth - gap;

        thumbView = (ImageView) itemView.findViewById(R.id.iv_forum_icon);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (TextView) itemView.findViewById(R.id.tv_headline_content);
    }

    @Override
    public void bindData(Api_SKYDIVE_InfoAndVideoEntity itemsEntry, int position,
                     StupidCutdown stupidCutdown, ViewPageInfo pageInfo) {
        entity = itemsEntry;
        this.statsHelper = stupidCutdown;
        this.pageInfo = pageInfo;
        updateViews();
    }

    public void updateViews() {
        if (entity == null) {
            return;
        }

        // Empty titles are written as "" so a reused holder does not show the previous headline.
        if (!ExTextUtils.isEmpty(entity.title)) {
            titleView.setText(entity.title);
        } else {
            titleView.setText("");
        }

        // With no images, or an empty first URL below, the list placeholder is shown instead of a
        // thumbnail.
        if (entity.images == null || entity.images.size() <= 0) {
            thumbView.setImageResource(R.drawable.ground_liebiaomoren);
        } else {
            // Only the first image is used. It is requested as a 200x140 thumbnail, with the
            // placeholder shown while it loads.
            if (entity.images.size() >= 1) {
                if (!ExTextUtils.isEmpty(entity.images.get(0))) {
                    GlideUtil.loadWithPlaceholder(context, thumbView,
                            ImageUtils.getThumbnailFullPath(entity.images.get(0), "200x140"),
                            R.drawable.ground_liebiaomoren);
                } else {
                    thumbView.setImageResource(R.drawable.ground_liebiaomoren);
                }
            }
        }
        // The meta line is built from the pieces that are present. With nick "A", commentNum "3"
        // and a timestamp, it reads "A ", then the formatted comment text, a space, and the
        // relative time.
        StringBuilder sb = new StringBuilder();
        if (!ExTextUtils.isEmpty(entity.nick)) {
            sb.append(entity.nick);
            sb.append(" ");
        }
        // A comment count of "0" is left out, just like an empty one. Larger counts are formatted
        // with the unit_wan string before going into the template.
        if (!ExTextUtils.isEmpty(entity.commentNum) && !entity.commentNum.equals("0")) {
            sb.append(context.getResources().getString(R.string.search_result_comment_number,
                    CustomTextUtils.formatNumberText(entity.commentNum,
                            context.getResources().getString(R.string.unit_wan))));
            sb.append(" ");
        }
        // The relative time is always appended, even when the nick and comment parts are missing.
        sb.append(SearchDataUtil.formatRelativeTime(entity.gmtCreated,
                context.getResources().getStringArray(R.array.time_stamp)));
        contentView.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HeadlineViewHolder.class);
        // The event carries the sort and filter state as well as the headline id and type. It is
        // sent only when stats context exists.
        if (statsHelper != null) {
            new SearchData()
                    .begin()
                    .eventId("pajk_search_result_detail")
                    .keyword(statsHelper.keyword)
                    .categoryId(statsHelper.categoryId)
                    .searchSource(statsHelper.searchSource)
                    .moduleType(Contants.headlineType)
                    .pageSource(statsHelper.pageSource)
                    .pageIndex(pageInfo.pageIndex + "")
                    .pageName(pageInfo.pageName)
                    .sortType(statsHelper.sortType)
                    .filterType(statsHelper.filterType)
                    .contentId(entity.headlineId + "")
                    .contentType(entity.headLineType + "")
                    .hasResult(entity.hasresult)
                    .spm(SearchSpmEvent.SPM_CONTENT + entity.index)
                    .send(context);
        }
        // For example, pageSource "home" gives "search_home". Empty or missing context gives
        // "search_NoPageSource".
        String pageSourceTemp = "search_NoPageSource";
        if (statsHelper != null && !TextUtils.isEmpty(statsHelper.pageSource)) {
            pageSourceTemp = "search_" + statsHelper.pageSource;
        }
        String pageSource = pageSourceTemp;
        // Unlike the account link, business is fixed to "search" and the prefixed page source goes
        // into page_source. For example:
        // base?channel=pajk&business=search&position=result&page_source=search_home#/detail/<headlineId>.
        String targetUrl = EnvWrapper.getConfigContent("HealthHeadLineHomeURL")
                .concat("?")
                .concat("channel=pajk&business=search&position=result")
                .concat("&")
                .concat("page_source=" + pageSource)
                .concat("#/detail/" + entity.headlineId);
        // The address is decoded only for the log line. A decoding error is printed and the
        // undecoded address is still opened below.
        if (!TextUtils.isEmpty(targetUrl)) {
            try {
                PajkLogger.log(URLDecoder.decode(targetUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            SchemaBridgeHelper.openSchema(context, targetUrl);

        }

    }
}
