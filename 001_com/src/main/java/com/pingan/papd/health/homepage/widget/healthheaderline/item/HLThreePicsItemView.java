/*
 * Renders one headline list row with a title, three thumbnails, an author line and either a
 * comment count or an ad tag, and reports a one-time exposure event when the row becomes visible.
 * The constructor inflates the layout and derives one thumbnail size from the screen width.
 * bindData or bindAd then fills the same views from a headline or from an ad creative. While
 * attached, the view is registered with EventUtils, whose callback onViewVisible builds the event
 * from the headlineInfo, position and pageKey saved by bindData.
 */
package com.pingan.papd.health.homepage.widget.healthheaderline.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.Date;
import java.util.HashMap;

public class HLThreePicsItemView extends LinearLayout implements HLItemInterface, EventUtils.EventUtilCallBack {

    private Context context;
    private TextView title, author, commentNum, adTag;
    private ImageView image1, image2, image3, tagV;
    private TextView indicator;
    private View splitLine;

    /**
     * thumbSize is the "WxH" string sent with every thumbnail request; screenWidth and wordsMargin
     * are reused in bindData to cap the author width.
     */
    private String thumbSize;
    private int screenWidth, wordsMargin;

    private Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo headlineInfo;
    /**
     * One-based row position, used both as info_loc and as the suffix of the spm string.
     */
    private int position;
    private String pageKey;

    public HLThreePicsItemView(Context context) {
        super(context);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackground(ContextCompat.getDrawable(context, R.drawable.selector_btn_deparment));
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_headline_three_pics_type_item, this, true);

        title = (TextView) findViewById(R.id.tv_title);
        image1 = (ImageView) findViewById(R.id.iv_item_1);
        image2 = (ImageView) findViewById(R.id.iv_item_2);
        image3 = (ImageView) findViewById(R.id.iv_item_3);
        author = (TextView) findViewById(R.id.tv_author);
        commentNum = (TextView) findViewById(R.id.tv_comment_num);
        adTag = (TextView) findViewById(R.id.tv_ad_tag);
        splitLine = findViewById(R.id.v_split_line);
        tagV = (ImageView) findViewById(R.id.iv_tag_v);
        indicator = (TextView) findViewById(R.id.tv_indicator);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int picMargin = context.getResources().getDimensionPixelOffset(R.dimen.head_line_three_pics_pic_margin);
        // Three pictures share the width left after the margin, at a 1.5:1 ratio; for example a
        // screen of 1080 and a margin of 60 give 340 wide, (int)226.67 = 226 high, and thumbSize
        // "340x226".
        int picWidth = (screenWidth - picMargin) / 3;
        int picHeight = (int) (picWidth / 1.5f);
        thumbSize = picWidth + "x" + picHeight;
        wordsMargin = context.getResources().getDimensionPixelOffset(R.dimen.head_line_three_pics_words_margin);

        // Only the heights are forced here, so the three images keep the same ratio whatever
        // widths the layout gives them.
        image1.getLayoutParams().height = picHeight;
        image2.getLayoutParams().height = picHeight;
        image3.getLayoutParams().height = picHeight;
    }

    public void bindData(Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo headlineInfo, int position, final String pageKey) {
        if (headlineInfo == null) return;
        // Stored as position + 1 so that the first row reports 1, not 0.
        this.position = position + 1;
        this.headlineInfo = headlineInfo;
        this.pageKey = pageKey;
        title.setText(headlineInfo.title);
        // Exactly three slots are filled: a null list or fewer than three URLs leaves the
        // remaining slots on the placeholder, and any images past the third are ignored.
        for (int i = 0; i < 3; i++) {
            ImageView iv = i == 0 ? image1 : (i == 1 ? image2 : image3);
            if (headlineInfo.images != null && i < headlineInfo.images.size()) {
                ImageLoaderUtil.loadImage(context, iv, ImageUtils.getThumbnailFullPath(headlineInfo.images.get(i), thumbSize), R.drawable.default_img_ev);
            } else {
                iv.setImageResource(R.drawable.default_img_ev);
            }
        }
        // 显示最新或头条icon
        if ("1".equals(headlineInfo.indicator)) {
            indicator.setVisibility(VISIBLE);
            indicator.setText(R.string.health_head_line_indicator1);
        } else if ("2".equals(headlineInfo.indicator)) {
            indicator.setVisibility(VISIBLE);
            indicator.setText(R.string.health_head_line_indicator2);
        } else
            indicator.setVisibility(GONE);

        // 显示作者
        if ("1".equals(headlineInfo.userLevel)) {
            tagV.setVisibility(VISIBLE);
        } else {
            tagV.setVisibility(GONE);
        }
        author.setText(headlineInfo.nick);

        // 显示评论数
        String numText = "";
        // Counts up to 9999 are shown as they are; larger counts are shown in units of ten
        // thousand with one decimal, e.g. 12345 becomes "1.2" and 20000 becomes "2.0".
        if (headlineInfo.commentNum <= 9999)
            numText = headlineInfo.commentNum + context.getString(R.string.health_headline_pic_comment);
        else {
            String formatStr = String.format("%.1f", headlineInfo.commentNum / 10000f);
            // 去掉末尾的 ".0"
            if (formatStr.endsWith(".0")) {
                formatStr = formatStr.substring(0, formatStr.length() - 2);
            }
            numText = formatStr + context.getString(R.string.health_headline_pic_ten_thousand_comment);
        }
        commentNum.setText(numText);
        commentNum.setVisibility(VISIBLE);

        // 控制宽度
        int authorWidth = ViewUtil.measureWidth(author);
        int commentNumWidth = ViewUtil.measureWidth(commentNum);
        int occupyWidth = authorWidth + commentNumWidth + wordsMargin;
        // If author plus count plus margin would exceed the screen, the author is shrunk to what
        // remains; e.g. screen 1080, author 900, count 200, margin 40 gives 1140, so the author
        // becomes 1080 - 200 - 40 = 840, and never less than 0.
        if (occupyWidth > screenWidth) {
            int newAuthorWidth = screenWidth - occupyWidth + authorWidth;
            author.getLayoutParams().width = newAuthorWidth < 0 ? 0 : newAuthorWidth;
        }

        // Hidden here because the same view may have shown the tag after an earlier bindAd call.
        adTag.setVisibility(GONE);
    }

    public void bindAd(ADNewModel.Api_ADROUTER_AdMatched ad, int position) {
        // The ad needs at least one creative whose materials hold three or more entries; otherwise
        // the method returns and the view keeps whatever it showed before.
        if (ad == null || ad.creatives == null || ad.creatives.size() <= 0) return;
        ADNewModel.Api_ADROUTER_Creative adInfo = ad.creatives.get(0);
        if (adInfo == null) return;
        if (adInfo.materials == null || adInfo.materials.size() <= 2) return;
        this.position = position + 1;
        title.setText(adInfo.title);

        for (int i = 0; i < 3; i++) {
            ImageView iv = i == 0 ? image1 : (i == 1 ? image2 : image3);
            // A null material or an empty URL falls back to the placeholder instead of requesting
            // a thumbnail.
            ADNewModel.Api_ADROUTER_Material material = adInfo.materials.get(i);
            if (material == null || TextUtils.isEmpty(material.url)) {
                iv.setImageResource(R.drawable.default_img_ev);
            } else {
                ImageLoaderUtil.loadImage(context, iv, ImageUtils.getThumbnailFullPath(material.url, thumbSize), R.drawable.default_img_ev);
            }
        }
        // 显示作者
        author.setText(adInfo.ownerName);
        // Comment count, indicator and the tag icon belong to headlines only, so they are hidden
        // for ads; the ad tag is shown only when adType is 1.
        commentNum.setVisibility(GONE);
        indicator.setVisibility(GONE);
        tagV.setVisibility(GONE);
        adTag.setVisibility(adInfo.adType == 1 ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here and unregistration on detach keep EventUtils from holding the view
        // after it leaves the window.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    public void onViewVisible() {
        // The isEvented flag lives on the model object, so each headline is reported at most once
        // even if it is bound again later.
        if (headlineInfo == null || headlineInfo.isEvented) return;
        headlineInfo.isEvented = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("project_id", "pajk__app_health_home__hl_section");
        map.put("channel_id", headlineInfo.channelId);
        map.put("info_id", headlineInfo.id);
        if (headlineInfo.videoInfo != null) {
            map.put("video_id", headlineInfo.videoInfo.webcastVideoId);
        }
        map.put("info_loc", position);
        map.put("update_time", new Date().toString());
        map.put("info_type", headlineTypeCode(headlineInfo.headlineType));
        map.put("info_strategy", headlineInfo.strategy);
        // The spm joins the page key and the one-based position, e.g. page key "home" at position
        // 3 gives "home.3".
        String spm = pageKey + "." + position;
        Log.d("SPM", "HLThreePicsItemView show " + "hl_show ,map:" + map.toString() + " ,spm:" + spm);
        BufferEventManager.getInstance().addEvent("hl_show", null, map, spm);
    }

    private int headlineTypeCode(String headlineType) {
        // Matches case-insensitively and returns 0 for null or any unlisted type.
        if ("INFORMATION".equalsIgnoreCase(headlineType))
            return 1;
        else if ("HARD_ADVERTISEMENT".equalsIgnoreCase(headlineType))
            return 2;
        else if ("BROADCAST".equalsIgnoreCase(headlineType))
            return 3;
        else if ("TOPIC".equalsIgnoreCase(headlineType))
            return 4;
        else if ("VIDEO".equalsIgnoreCase(headlineType))
            return 5;
        else if ("MORNING_PAPER".equalsIgnoreCase(headlineType))
            return 6;
        else if("POST_V".equalsIgnoreCase(headlineType))
            return 8;
        else
            return 0;
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
