/*
 * Shows one headline result with a title, up to three thumbnails and a meta line made of author,
 * comment count and relative time. A click logs an analytics event and opens the headline's detail
 * page. bindData stores the entity with the stats and page context and calls updateViews to fill
 * the views. onClick builds the event and the detail address from the same entity and context, so
 * bindData must have run first.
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
public class HeadlineViewTwoHolder extends BaseRecycleViewHolder<Api_SKYDIVE_InfoAndVideoEntity, StupidCutdown> implements View.OnClickListener {
    int screenWidth;
    int sideMargin;
    int gap;
    private Context context;
    private Api_SKYDIVE_InfoAndVideoEntity entity;

    private TextView titleView;
    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;
    private TextView contentView;

    public HeadlineViewTwoHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        screenWidth = DisplayUtil.getScreenWidth(context);
        sideMargin = DisplayUtil.dpToPx(context, 15.0f);
        gap = DisplayUtil.dpToPx(context, 10.0f);

        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        imageOne = (ImageView) itemView.findViewById(R.id.iv_one);
        imageTwo = (ImageView) itemView.findViewById(R.id.iv_two);
        imageThree = (ImageView) itemView.findViewById(R.id.iv_three);
        contentView = (TextView) itemView.findViewById(R.id.tv_headline_content);
    }

    @Override
    public void bindData(Api_SKYDIVE_InfoAndVideoEntity itemsEntry, int position,
                     StupidCutdown stupidCutdown, ViewPageInfo pageInfo) {
        // The entity is kept for onClick as well as for updateViews.
        entity = itemsEntry;
        this.statsHelper = stupidCutdown;
        this.pageInfo = pageInfo;
        updateViews();
    }

    public void updateViews() {
        // With no entity the views keep what the previous bind put in them.
        if (entity == null) {
            return;
        }

        // An empty title is written as "" so a reused holder does not show an old headline.
        if (!ExTextUtils.isEmpty(entity.title)) {
            titleView.setText(entity.title);
        } else {
            titleView.setText("");
        }

        // With no images at all, every slot shows the list placeholder.
        if (entity.images == null || entity.images.size() <= 0) {
            imageOne.setImageResource(R.drawable.ground_liebiaomoren);
            imageTwo.setImageResource(R.drawable.ground_liebiaomoren);
            imageThree.setImageResource(R.drawable.ground_liebiaomoren);
        } else {
            if (entity.images.size() >= 1) {
                // These two slots are reset before the loop because the loop only touches indices
                // that exist in the list.
                imageTwo.setImageResource(R.drawable.ground_liebiaomoren);
                imageThree.setImageResource(R.drawable.ground_liebiaomoren);
                // Each pass fills at most one slot, and entries after index 2 match no branch and
                // are ignored. For example, ["u0", "", "u2"] loads u0 into the first slot, leaves
                // the second on the placeholder and loads u2 into the third.
                for (int i = 0; i < entity.images.size(); i++) {
                    // The first slot is not reset before the loop. It is always handled here,
                    // because this branch is only reached when the list has at least one entry.
                    if (i == 0 && !ExTextUtils.isEmpty(entity.images.get(0))) {
                        GlideUtil.loadWithPlaceholder(context, imageOne,
                                ImageUtils.getThumbnailFullPath(entity.images.get(0), "200x140"),
                                R.drawable.ground_liebiaomoren);
                    } else if (i == 0) {
                        imageOne.setImageResource(R.drawable.ground_liebiaomoren);
                    }
                    if (i == 1 && !ExTextUtils.isEmpty(entity.images.get(1))) {
                        GlideUtil.loadWithPlaceholder(context, imageTwo,
                                ImageUtils.getThumbnailFullPath(entity.images.get(1), "200x140"),
                                R.drawable.ground_liebiaomoren);
                    } else if (i == 1) {
                        imageTwo.setImageResource(R.drawable.ground_liebiaomoren);
                    }
                    // With fewer than three images the unused slots keep the placeholder set
                    // before the loop.
                    if (i == 2 && !ExTextUtils.isEmpty(entity.images.get(2))) {
                        GlideUtil.loadWithPlaceholder(context, imageThree,
                                ImageUtils.getThumbnailFullPath(entity.images.get(2), "200x140"),
                                R.drawable.ground_liebiaomoren);
                    } else if (i == 2) {
                        imageThree.setImageResource(R.drawable.ground_liebiaomoren);
                    }
                }
            }
        }
        // The meta line joins the nick and the comment count, each followed by a space when
        // present, and then the relative creation time.
        StringBuilder sb = new StringBuilder();
        if (!ExTextUtils.isEmpty(entity.nick)) {
            sb.append(entity.nick);
            sb.append(" ");
        }
        // Counts that are empty or "0" are skipped. Other counts are formatted with the unit_wan
        // string and then placed into the comment-number template.
        if (!ExTextUtils.isEmpty(entity.commentNum) && !entity.commentNum.equals("0")) {
            sb.append(context.getResources().getString(R.string.search_result_comment_number,
                    CustomTextUtils.formatNumberText(entity.commentNum,
                            context.getString(R.string.unit_wan))));
            sb.append(" ");
        }
        // The relative time is appended in every case, so the line is never built without it.
        sb.append(SearchDataUtil.formatRelativeTime(entity.gmtCreated,
                context.getResources().getStringArray(R.array.time_stamp)));
        contentView.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HeadlineViewTwoHolder.class);
        // The event includes sort type, filter type, headline id and headline type. It is sent
        // only when stats context exists, while navigation always follows.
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
        // A pageSource of "home" yields "search_home". Null or empty context yields
        // "search_NoPageSource".
        String pageSourceTemp = "search_NoPageSource";
        if (statsHelper != null && !TextUtils.isEmpty(statsHelper.pageSource)) {
            pageSourceTemp = "search_" + statsHelper.pageSource;
        }
        String pageSource = pageSourceTemp;
        // The result has the form
        // base?channel=pajk&business=search&position=result&page_source=search_home#/detail/<headlineId>.
        String targetUrl = EnvWrapper.getConfigContent("HealthHeadLineHomeURL")
                .concat("?")
                .concat("channel=pajk&business=search&position=result")
                .concat("&")
                .concat("page_source=" + pageSource)
                .concat("#/detail/" + entity.headlineId);
        // Decoding is only for the log output. An UnsupportedEncodingException is printed and does
        // not block the navigation.
        if (!TextUtils.isEmpty(targetUrl)) {
            try {
                PajkLogger.log(URLDecoder.decode(targetUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // The schema bridge receives the undecoded address built above.
        if (!TextUtils.isEmpty(targetUrl)) {
            SchemaBridgeHelper.openSchema(context, targetUrl);
        }
    }
}
