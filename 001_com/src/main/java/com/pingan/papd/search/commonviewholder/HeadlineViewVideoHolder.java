/*
 * Binds a headline search result (a live stream, a replay or a headline video) to a list row and
 * sends taps to the matching detail screen. bindData stores the entity and the analytics context.
 * bindContent then fills the title, the cover thumbnail, a type badge, a duration label and a
 * space-separated info line, which it assembles in infoBuilder from the author nick, view, watch
 * or comment counts and a relative creation time. The string headLineType drives each branch:
 * "10000", "10001" and "10002" open the live player through openLiveDetail and appLiveScheme,
 * while "5" opens a web page built from a configured base URL. When analytics context is present,
 * onClick reports a result-detail event before navigating.
 */
package com.pingan.papd.search.commonviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.scheme.LiveSchemeLauncher;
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
public class HeadlineViewVideoHolder extends BaseRecycleViewHolder<Api_SKYDIVE_InfoAndVideoEntity, StupidCutdown> implements View.OnClickListener {

    /**
     * Row widgets are looked up once in the constructor and rewritten on every bind, because a
     * recycled holder keeps whatever the previous item set.
     */
    private TextView titleView, durationView, typeView, contentView;

    private ImageView coverView;

    /**
     * Item from the latest bindData. onClick and the routing helpers all read it, and
     * openLiveDetail may write a default appId back into it.
     */
    private Api_SKYDIVE_InfoAndVideoEntity infoEntity;

    private Context ctx;

    /**
     * Accumulates the grey info line. bindContent replaces it on each bind, so counts from an
     * earlier item never carry over.
     */
    StringBuilder infoBuilder;

    int screenWidth, titlePadding, linePadding,smallPadding;

    int sideOffset = 0, coverWidth = 0, durationOffset = 0, commentOffset = 0, viewOffset = 0;

    public HeadlineViewVideoHolder(View itemView) {
        super(itemView);
        ctx = itemView.getContext();
        // The whole row is the click target, so taps land in onClick.
        itemView.setOnClickListener(this);
        // Sizes are converted from dp to this device's pixels once per holder rather than on each
        // bind.
        screenWidth = DisplayUtil.getScreenWidth(ctx);
        titlePadding = DisplayUtil.dpToPx(ctx, 15f);
        linePadding = DisplayUtil.dpToPx(ctx, 10f);
        smallPadding = DisplayUtil.dpToPx(ctx, 8f);
        coverWidth = DisplayUtil.dpToPx(ctx, 112f);
        titleView = itemView.findViewById(R.id.tv_title);
        durationView = itemView.findViewById(R.id.tv_video_duration);
        typeView = itemView.findViewById(R.id.tv_video_type);
        coverView = itemView.findViewById(R.id.iv_video_cover);
        contentView = itemView.findViewById(R.id.tv_headline_content);

    }

    @Override
    public void bindData(Api_SKYDIVE_InfoAndVideoEntity dataItem, int position, StupidCutdown stupidCutdown, ViewPageInfo viewPageInfo) {
        infoEntity = dataItem;
        // Stored on the inherited statsHelper and pageInfo fields so onClick can build the
        // analytics event later; either may be null.
        statsHelper = stupidCutdown;
        pageInfo = viewPageInfo;
        bindContent();
    }

    public void bindContent() {

        // A null item leaves the row showing whatever the previous binding set.
        if (infoEntity == null)
            return;


        infoBuilder = new StringBuilder();

        // A missing title is cleared explicitly so a recycled row does not keep the old one.
        if (!ExTextUtils.isEmptyOrNull(infoEntity.title)) {
            titleView.setText(infoEntity.title);
        } else {
            titleView.setText("");
        }

        // The nick leads the info line, followed by one space; for example, nick "Ann" starts the
        // line as "Ann ".
        if (!ExTextUtils.isEmptyOrNull(infoEntity.nick)) {
            infoBuilder.append(infoEntity.nick);
            infoBuilder.append(" ");
        }


        // Only the first image is used, requested as a 200x140 thumbnail with the list placeholder
        // shown while it loads. An empty list or an empty first URL shows the placeholder
        // directly.
        if (infoEntity.images != null && infoEntity.images.size() > 0) {
            if (infoEntity.images.size() >= 1) {
                //需要拼接
                if (!ExTextUtils.isEmptyOrNull(infoEntity.images.get(0)))
                    GlideUtil.loadWithPlaceholder(ctx, coverView, ImageUtils.getThumbnailFullPath(infoEntity.images.get(0), 200 + "x" + 140), R.drawable.ground_liebiaomoren);
                else
                    coverView.setImageResource(R.drawable.ground_liebiaomoren);
            }
        } else {
            coverView.setImageResource(R.drawable.ground_liebiaomoren);
        }

        // Badge and counts per type: "10002" shows an orange live badge and the watch count,
        // "10000" hides the badge and shows the view count, "10001" shows a translucent black
        // replay badge and the view count, and "5" hides the badge and shows the view and comment
        // counts. Any other value, or an empty type, does not touch the badge's visibility.
        if (!ExTextUtils.isEmptyOrNull(infoEntity.headLineType)) {
            if (infoEntity.headLineType.equals("10002")) {
                //直播头条高亮  只能直播
                typeView.setVisibility(View.VISIBLE);
                // Opaque orange (alpha ff). The replay colour 0x64000000 below is black at alpha
                // 0x64 = 100 of 255, about 39 percent opacity.
                typeView.setBackgroundColor(0xffff6f00);
                typeView.setText(ctx.getString(R.string.search_headline_live));
                appendWatchCount();
                //直播不显示时长
            } else if (infoEntity.headLineType.equals("10000")) {
                //直播中  正在直播的视频props
                //直播条:视频直播才有直播条
                //直播中标志:视频直播+直播的中的 才有直播条
                //直播未开始标志:直播  未开始
                typeView.setVisibility(View.GONE);
                //视频直播才有观看数
                appendViewCount();
                //正在直播的视频直播才有时长
            } else if (infoEntity.headLineType.equals("10001")) {
                //回播/视频
                typeView.setVisibility(View.VISIBLE);
                typeView.setBackgroundColor(0x64000000);
                typeView.setText(ctx.getString(R.string.search_headline_replay));
                appendViewCount();
                //视频有时长

            } else if (infoEntity.headLineType.equals("5")) {
                //头条视频
                typeView.setVisibility(View.GONE);
                appendViewCount();
                appendCommentCount();
            }
        }

        resetOffsets();
        bindDuration();
        resetOffsets();
        // The relative creation time closes the line, formatted by SearchDataUtil using the
        // time_stamp string array as its wording.
        infoBuilder.append(SearchDataUtil.formatRelativeTime(infoEntity.gmtCreated, ctx.getResources().getStringArray(R.array.time_stamp)));

        // The builder is passed directly as a CharSequence, so the view shows its contents at this
        // moment.
        contentView.setText(infoBuilder);
    }

    private void resetOffsets(){
        sideOffset = 0;
        durationOffset = 0;
        commentOffset = 0;
        viewOffset = 0;
    }

    /**
     * Types "10000", "10001" and "5" show the period, in seconds, as a clock string; "10002" and
     * unknown types clear the label, and an empty type leaves it untouched. Long.valueOf throws
     * NumberFormatException when period is not a decimal number.
     */
    private void bindDuration() {
        if (ExTextUtils.isEmptyOrNull(infoEntity.headLineType))
            return;
        if (infoEntity.headLineType.equals("10000")) {
            //正在直播，有可能未开始
            if (!ExTextUtils.isEmptyOrNull(infoEntity.period)) {
                durationView.setText(formatDuration(Long.valueOf(infoEntity.period), false));
            } else {
                durationView.setText("");
            }
        } else if (infoEntity.headLineType.equals("10001")) {
            //回播
            if (!ExTextUtils.isEmptyOrNull(infoEntity.period)) {
                durationView.setText(formatDuration(Long.valueOf(infoEntity.period), false));
            } else {
                durationView.setText("");
            }
        } else if (infoEntity.headLineType.equals("5")) {
            //头条视频
            if (!ExTextUtils.isEmptyOrNull(infoEntity.period)) {
                durationView.setText(formatDuration(Long.valueOf(infoEntity.period), true));
                durationView.setText(formatDuration(Long.valueOf(infoEntity.period), true));
            } else {
                durationView.setText("");
            }
        } else {
            durationView.setText("");
        }

    }

    /**
     * For every type except "5" the view count is appended as given. For "5" it appears only from
     * 5000 views up: 4999 is dropped, while 5000 is shown through formatNumberText with the wan
     * unit. Long.valueOf throws NumberFormatException on a non-numeric viewedNum.
     */
    private void appendViewCount() {
        if (!ExTextUtils.isEmptyOrNull(infoEntity.viewedNum)) {
            long num = Long.valueOf(infoEntity.viewedNum);
            if (infoEntity.headLineType.equals("5") && num < 5000) {

            } else if (infoEntity.headLineType.equals("5") && num >= 5000) {
                infoBuilder.append(ctx.getResources().getString(R.string.search_result_view_number, CustomTextUtils.formatNumberText(infoEntity.viewedNum, ctx.getString(R.string.unit_wan))));
                infoBuilder.append(" ");
            } else if (!infoEntity.headLineType.equals("5")) {
                infoBuilder.append(ctx.getResources().getString(R.string.search_result_view_number, CustomTextUtils.formatNumberText(infoEntity.viewedNum, ctx.getString(R.string.unit_wan))));
                infoBuilder.append(" ");
            }

        }
    }

    /**
     * Called only for live type "10002". It formats like the view count but uses the watch-number
     * wording and has no threshold.
     */
    private void appendWatchCount() {
        if (!ExTextUtils.isEmptyOrNull(infoEntity.viewedNum)) {
            infoBuilder.append(ctx.getResources().getString(R.string.search_result_watch_number, CustomTextUtils.formatNumberText(infoEntity.viewedNum, ctx.getString(R.string.unit_wan))));
            infoBuilder.append(" ");
        }
    }

    /**
     * Skipped when the count is missing or is exactly the string "0".
     */
    private void appendCommentCount() {
        if (!ExTextUtils.isEmptyOrNull(infoEntity.commentNum) && !infoEntity.commentNum.equals("0")) {
            String count = ctx.getResources().getString(R.string.search_result_comment_number, CustomTextUtils.formatNumberText(infoEntity.commentNum, ctx.getString(R.string.unit_wan)));
            infoBuilder.append(count);
            infoBuilder.append(" ");
        }
    }


    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives 1 h, 2 min, 5 s and returns
     * "01:02:05", while 125 returns "02:05" because the hour field is dropped when it is zero.
     * Values above Integer.MAX_VALUE are clamped first so the int cast cannot wrap. A negative
     * hour count, e.g. -3600 seconds, returns an empty string.
     */
    public static String formatDuration(long seconds, boolean isAll) {

        int temp = 0;
        if (seconds > Integer.MAX_VALUE)
            temp = Integer.MAX_VALUE;
        else
            temp = (int) seconds;

        int hour = temp / 3600;
        int minute = (temp - hour * 3600) / 60;
        int second = temp - hour * 3600 - minute * 60;

        if (hour == 0) {
            return String.format("%02d:%02d", minute, second);
        } else if (hour > 0) {

            return String.format("%02d:%02d:%02d", hour, minute, second);
        }

        return "";

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HeadlineViewVideoHolder.class);
        // The analytics event is sent only when stats context exists. Its keyword category is
        // fixed to the headline category, and its event tag appends the item's index to the
        // headline result tag.
        if (statsHelper != null){
            new SearchData().reset()
                    .eventName("pajk_search_result_detail")
                    .keyword(statsHelper.keyword)
                    .channelCode(statsHelper.channelCode)
                    .keywordType(statsHelper.keywordType)
                    .keywordCategory(Contants.headlineType)
                    .source(statsHelper.source)
                    .resultPage("" + pageInfo.pageIndex)
                    .resultLoc(pageInfo.pageName)
                    .sortBy(statsHelper.sortBy)
                    .filterBy(statsHelper.filterBy)
                    .headlineId("" + infoEntity.headlineId)
                    .headlineType("" + infoEntity.headLineType)
                    .eventTag(SearchSpmEvent.searchResultHl + infoEntity.index)
                    .report(ctx);
        }

        // Navigation needs an item with a type; without one, the tap is only reported.
        if (infoEntity == null)
            return;
        if (ExTextUtils.isEmptyOrNull(infoEntity.headLineType))
            return;

        // Page source is "search_" plus the stats source, so source "home" gives "search_home";
        // without a source it becomes "search_NoPageSource".
        String pageSouce = "search_";
        if (statsHelper != null && !TextUtils.isEmpty(statsHelper.source)) {
            pageSouce += statsHelper.source;
        } else {
            pageSouce += "NoPageSource";
        }
        // The three live-related types share the native live route; only "5" goes to the web page.
        if (infoEntity.headLineType.equals("10001")) {
            openLiveDetail();
            //回播
        } else if (infoEntity.headLineType.equals("10002")) {
            openLiveDetail();
            //直播
        } else if (infoEntity.headLineType.equals("10000")) {
            openLiveDetail();
            //直播
        } else if (infoEntity.headLineType.equals("5")) {
            //新文章详情
            String f = EnvWrapper.getConfigContent("HealthHeadLineHomeURL").concat("?");
            // The resulting form is
            // <HealthHeadLineHomeURL>?channel=pajk&business=search&position=result&page_source=search_home#/video/<headlineId>,
            // with the id in the fragment after all query parameters.
            f += "channel=pajk&business=search&position=result";
            f += "&";
            f += "page_source=" + pageSouce;
            f += "#/video/" + infoEntity.headlineId;
            if (!TextUtils.isEmpty(f)) {
                try {
                    // A URL-decoded copy is logged for reading, but the undecoded string is what
                    // gets opened.
                    PajkLogger.log(URLDecoder.decode(f, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(f)) {
                SchemaBridgeHelper.openSchema(ctx, f);
            }
        }

    }

    private void openLiveDetail() {

        // Without a type nothing opens.
        if (ExTextUtils.isEmptyOrNull(infoEntity.type)) {
            return;
        }

        String videoType = "BROADCAST";
        if (infoEntity.type.equals("video")) {
            videoType = "VIDEO";
        } else {
            videoType = "BROADCAST";
        }

        StringBuilder builder = new StringBuilder();

        builder.append("{\"videotype\":");
        builder.append("\"");
        builder.append(videoType);
        builder.append("\"");
        builder.append(",\"targetid\":");
        builder.append("\"");
        if (infoEntity.type.equals("video"))
            builder.append(infoEntity.videoId);
        else
            builder.append(infoEntity.roomId);

        builder.append("\"");

        // An empty appId stops live type "10002" from opening. For the other live types appId
        // defaults to "true", stored on the entity itself, so the default persists for later taps
        // on the same item and maps to source type "mobile".
        if (ExTextUtils.isEmptyOrNull(infoEntity.appId)) {
            if (infoEntity.headLineType.equals("10002")) {
                //直播头条 违规
                return;
            } else {
                infoEntity.appId = "true";
            }
        }
        builder.append(",\"sourcetype\":\"");
        builder.append(infoEntity.appId.equals("true") ? "mobile" : "pc");
        builder.append("\"");


        builder.append(",\"videourl\":");
        builder.append("\"");
        builder.append(infoEntity.pullHdlUrl);
        builder.append("\"");

        builder.append(",\"ccRoomID\":");
        builder.append("\"");
        builder.append(infoEntity.ccRoomId);
        builder.append("\"");

        builder.append(",\"timescode\":");
        builder.append("\"");
        builder.append(infoEntity.timesCode);
        builder.append("\"");

        builder.append(",\"vendor\":");
        builder.append("\"");
        builder.append(infoEntity.streamVendor);
        builder.append("\"");

        builder.append(",\"style\":");
        builder.append("\"");
        builder.append(infoEntity.uiStyle);
        builder.append("\"");

        builder.append(",\"playPage\":");
        builder.append("\"");
        builder.append("1");
        builder.append("\"");


        builder.append("}");

        String pageSouce = "search_";
        if (statsHelper != null && !TextUtils.isEmpty(statsHelper.source)) {
            pageSouce += statsHelper.source;
        } else {
            pageSouce += "NoPageSource";
        }

        if (ExTextUtils.isEmptyOrNull(infoEntity.appId)) {
            if (infoEntity.headLineType.equals("10002")) {
                //直播头条 违规
                return;
            } else {
                infoEntity.appId = "true";
            }
        }
        appLiveScheme(pageSouce);
    }

    /**
     * Fills LiveShowDetailInfo from the entity: type "video" selects VIDEO with videoId as the
     * target, and anything else selects BROADCAST with roomId. Type and appId must be non-null,
     * which openLiveDetail checks or sets before calling.
     */
    private void appLiveScheme(String pageSource) {
        LiveShowDetailInfo info = new LiveShowDetailInfo();
        info.videotype = infoEntity.type.equals("video") ? "VIDEO" : "BROADCAST";
        info.targetid = infoEntity.type.equals("video") ? infoEntity.videoId : infoEntity.roomId;
        info.sourcetype = infoEntity.appId.equals("true") ? "mobile" : "pc";
        info.videourl = infoEntity.pullHdlUrl;
        info.ccRoomID = infoEntity.ccRoomId;
        info.timescode = infoEntity.timesCode;

        try {
            // streamVendor must parse as an integer. On failure the stack trace is printed, vendor
            // keeps its default, and the launch still goes ahead.
            info.vendor = Integer.valueOf(infoEntity.streamVendor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.style = "" + infoEntity.uiStyle;

        LiveSchemeLauncher.gotoLiveDetailWithInfo(ctx,info,false,false,pageSource);

    }
}
