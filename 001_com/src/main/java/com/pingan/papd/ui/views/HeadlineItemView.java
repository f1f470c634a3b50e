/*
 * Renders one headline feed row: a thumbnail sized to a third of the screen width, a title, and a
 * bottom strip. The strip shows either a morning-paper block or author, comment and play-count
 * texts, chosen by headlineType. updateData binds an entry and lays out that strip, narrowing the
 * author name when the row's parts would be wider than the screen. event sends one hl_show
 * exposure record per bound entry once the view is visible, and updateData re-arms it, so each new
 * entry must be bound before event can report it.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD;
import com.pingan.papd.utils.EventUtils;

import java.util.Date;
import java.util.HashMap;

public class HeadlineItemView extends LinearLayout implements HeadlineItemInterface {

    private View splitLineView;
    private FrameLayout flVideoPlay;
    private TextView tvVideoDisplayTime;
    private ImageView imageIv;
    private TextView headlineTitleTv;
    private LinearLayout llPaper;
    private LinearLayout llSubject;
    private TextView tvSubjectTag;
    private TextView tvSubjectName;
    private TextView tvSubjectCommits;

    /**
     * Entry from the last non-null updateData call; event reads it for the tracking payload and
     * does nothing while it is null.
     */
    private Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo mSavedData;
    private Context mContext;
    private int picWidth;
    private int picHeight;
    private int screenWidth;
    private int picMarginDp;
    private int marginDp;
    private int bottomTvMarginDp;
    /**
     * Author name width from the inflated layout, captured once so updateData can restore it
     * before each width check.
     */
    private int nameDefaultWidth;

    /**
     * One-based position of the bound entry, sent as info_loc.
     */
    private int mPosition;
    
    public HeadlineItemView(Context context) {
        super(context);
        init(context);
    }

    public HeadlineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadlineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        screenWidth = DisplayUtil.getScreenWidth(mContext);
        picMarginDp = mContext.getResources().getDimensionPixelOffset(R.dimen.headline_three_pic_item_margin);
        marginDp = mContext.getResources().getDimensionPixelOffset(R.dimen.headline_one_type_item_margin);
        bottomTvMarginDp = mContext.getResources().getDimensionPixelOffset(R.dimen.headline_item_bottom_textview_margin);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_headline_item_header, null);
        // initView uses screenWidth and picMarginDp to size the thumbnail, so they are read first.
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        imageIv = (ImageView) view.findViewById(R.id.cmty_forum_item_icon);
        flVideoPlay = (FrameLayout) view.findViewById(R.id.fl_video_length);
        headlineTitleTv = (TextView) view.findViewById(R.id.chf_title);
        llPaper = (LinearLayout) view.findViewById(R.id.ll_paper);
        llSubject = (LinearLayout) view.findViewById(R.id.ll_subject);
        tvSubjectTag = (TextView) view.findViewById(R.id.tv_subject_tag);
        tvSubjectName = (TextView) view.findViewById(R.id.tv_subject_name);
        tvVideoDisplayTime = (TextView) view.findViewById(R.id.tv_subject_player_times);
        tvSubjectCommits = (TextView) view.findViewById(R.id.tv_subject_commits);
        splitLineView = view.findViewById(R.id.split_line);
        nameDefaultWidth = tvSubjectName.getLayoutParams().width;
        // Three thumbnails plus margins span the screen at a 3:2 ratio; for example, screenWidth
        // 1080 and picMarginDp 60 give 340 by 226, since 226.67 is truncated.
        picWidth = (screenWidth - picMarginDp) / 3;
        picHeight = (int) (picWidth / 1.5f);
        ViewGroup.LayoutParams layoutPrams = imageIv.getLayoutParams();
        layoutPrams.height = picHeight;
        layoutPrams.width = picWidth;
        imageIv.setLayoutParams(layoutPrams);
    }

    @Override
    public void hideSplitLine() {
        if (splitLineView == null) return;
        // INVISIBLE keeps the space the line takes, unlike GONE.
        splitLineView.setVisibility(INVISIBLE);
    }

    @Override
    public void showSplitLine() {
        if (splitLineView == null) return;

        splitLineView.setVisibility(VISIBLE);
    }

    @Override
    public void updateData(final Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo data, int position) {
        if (data == null) return;
        // Re-arms event so the newly bound entry can be reported once.
        isEvented = false;
        mSavedData = data;
        // Stored one-based, so position 0 is reported as info_loc 1.
        mPosition = position + 1;
        if (!TextUtils.isEmpty(data.title)) {
            headlineTitleTv.setText(data.title);
        } else {

            // Set to empty so a title from an earlier bound entry does not remain.
            headlineTitleTv.setText("");
        }

        // Size string passed to ImageUtils.getThumbnailFullPath, for example "340x226"; only the
        // first image is loaded.
        String type = picWidth + "x" + picHeight;
        if (data.images != null && data.images.size() > 0) {

            if (data.images.size() >= 1) {

                ImageLoaderUtil.loadImage(mContext, imageIv, ImageUtils.getThumbnailFullPath(data.images.get(0), type), R.drawable.default_img_ev);
            }
        } else {

            imageIv.setImageResource(R.drawable.default_img_ev);
        }

        if ("VIDEO".equalsIgnoreCase(data.headlineType)) {

            flVideoPlay.setVisibility(VISIBLE);
            // With no video info or fewer than 5000 views, the play-count text is hidden.
            if (data.videoInfo == null || data.videoInfo.viewedNum < 5000) {
                tvVideoDisplayTime.setVisibility(GONE);
            } else {
                int viewsNum = data.videoInfo.viewedNum;
                String playText = null;
                // Counts under 10000 show in thousands with one decimal and a trailing ".0"
                // dropped, then the thousand unit: 7500 gives "7.5", 8000 gives "8".
                if (viewsNum < 10000) {
                    playText = String.format("%.1f", (viewsNum / (1000f)));
                    if (playText.endsWith(".0")) {
                        playText = playText.substring(0, playText.length() - 2);
                    }
                    if (mContext != null) {
                        playText += mContext.getString(R.string.health_headline_pic_play_thousand);
                    } else {
                        playText = null;
                    }
                } else {
                    // Larger counts use ten-thousands: 123456 gives "12.3" and 20000 gives "2",
                    // then the ten-thousand unit.
                    playText = String.format("%.1f", (viewsNum / (10000f)));
                    if (playText.endsWith(".0")) {
                        playText = playText.substring(0, playText.length() - 2);
                    }
                    if (mContext != null) {
                        playText += mContext.getString(R.string.health_headline_pic_play_ten_thousand);
                    } else {
                        playText = null;
                    }
                }

                tvVideoDisplayTime.setText(playText);

                tvVideoDisplayTime.setVisibility(VISIBLE);
            }
            tvSubjectTag.setVisibility(GONE);
        } else {

            flVideoPlay.setVisibility(GONE);
            tvVideoDisplayTime.setVisibility(GONE);
            flVideoPlay.setVisibility(INVISIBLE);
            // Only TOPIC entries show the subject tag; the VIDEO branch above always hides it.
            tvSubjectTag.setVisibility("TOPIC".equalsIgnoreCase(data.headlineType) ? VISIBLE : GONE);
        }

        // Morning paper entries replace the whole author and comment strip with the paper block.
        if ("MORNING_PAPER".equalsIgnoreCase(data.headlineType)) {
            llPaper.setVisibility(VISIBLE);
            llSubject.setVisibility(GONE);
        } else {
            llPaper.setVisibility(GONE);
            llSubject.setVisibility(VISIBLE);
        }
        //作者信息
        if (!TextUtils.isEmpty(data.nick)) {
            tvSubjectName.setText(data.nick);
            tvSubjectName.setVisibility(VISIBLE);
        } else {
            tvSubjectName.setVisibility(GONE);
            tvSubjectName.setText("");
        }

        if (mContext != null) {
            // Comment text is only set when a context exists, since initCommentNums can return
            // null without one.
            String commentNum = initCommentNums(data.commentNum);
            commentNum += mContext.getString(R.string.health_headline_pic_comment);
            tvSubjectCommits.setText(commentNum);
        }

        ViewGroup.LayoutParams nameParams = tvSubjectName.getLayoutParams();
        // Restores the layout width first so narrowing from an earlier call does not carry over.
        nameParams.width = nameDefaultWidth;
        tvSubjectName.setLayoutParams(nameParams);

        // Each strip item counts its width from ViewUtil.getViewWidth plus bottomTvMarginDp, or 0
        // when it is GONE.
        int tagWidth = ViewUtil.getViewWidth(tvSubjectTag);
        tagWidth = GONE == tvSubjectTag.getVisibility() ? 0 : tagWidth + bottomTvMarginDp;
        int nameWidth = ViewUtil.getViewWidth(tvSubjectName);
        nameWidth = GONE == tvSubjectName.getVisibility() ? 0 : nameWidth + bottomTvMarginDp;
        int videoTimeWidth = ViewUtil.getViewWidth(tvVideoDisplayTime);
        videoTimeWidth = GONE == tvVideoDisplayTime.getVisibility() ? 0 : videoTimeWidth + bottomTvMarginDp;

        int commmentWidth = ViewUtil.getViewWidth(tvSubjectCommits);
        commmentWidth = GONE == tvSubjectCommits.getVisibility() ? 0 : commmentWidth + bottomTvMarginDp;

        // Width the row needs: the thumbnail, its margin and every visible strip item.
        int total = picWidth + marginDp + commmentWidth + videoTimeWidth + nameWidth + tagWidth;
        if (screenWidth < total) {
            ViewGroup.LayoutParams layoutPrams = tvSubjectName.getLayoutParams();
            // Only the name gives way: its share minus the overflow, floored at 0. For example,
            // screenWidth 1080, total 1180 and nameWidth 300 leave a name width of 200.
            int spare = screenWidth - total + nameWidth;
            layoutPrams.width = spare < 0 ? 0 : spare;
            tvSubjectName.setLayoutParams(layoutPrams);
        }
    }

    /**
     * Formats a comment count: 1 to 9999 as the plain number, 0 or negative as "0", and 10000 or
     * more as ten-thousands with one truncated decimal plus the unit string. For example, 23456
     * gives "2.3" and 20500 gives "2", each followed by the unit. Counts of 10000 or more return
     * null when mContext is null.
     */
    private String initCommentNums(long comment) {
        String commentStr = null;
        if (comment > 0) {
            long hunds = comment / 10000;
            if (hunds == 0) {
                commentStr = "" + comment;
            } else {
                // The thousands digit below the ten-thousands, truncated: (23456 - 20000) / 1000 =
                // 3, and a 0 here drops the decimal part.
                long tens = (comment - hunds * 10000) / 1000;
                if (mContext != null) {
                    commentStr = tens > 0 ? hunds + "." + tens + mContext.getString(R.string.health_headline_ten_thousand) : hunds + mContext.getString(R.string.health_headline_ten_thousand);
                }
            }
        } else {
            commentStr = "0";
        }
        return commentStr;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Set once an exposure event is sent for the current entry; updateData clears it.
     */
    private boolean isEvented = false;

    /**
     * Sends hl_show at most once per bound entry, and only when EventUtils.isViewVisible reports
     * this view visible against targeTabView, so repeated calls add no further events.
     */
    public void event(View targeTabView) {
        if (isEvented) return;
        if (mSavedData == null) return;
        if (!EventUtils.isViewVisible(this, targeTabView, true)) {
            return;
        }
        isEvented = true;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("project_id", "pajk__app_medicine_home__hl_section");
        map.put("channel_id", mSavedData.channelId);
        map.put("info_id", mSavedData.id);
        // video_id is added only when the entry has video info.
        if(mSavedData.videoInfo != null) {
            map.put("video_id", mSavedData.videoInfo.webcastVideoId);
        }

        map.put("info_loc", (mPosition));
        // update_time is the moment of sending, taken from Date.toString.
        map.put("update_time", new Date().toString());
        map.put("info_type", changeInfoType(mSavedData.headlineType));
        map.put("info_strategy", mSavedData.strategy);


        EventHelper.trackEventWithMapAndKey(getContext(), "hl_show", null, map);
    }

    /**
     * Maps headlineType to the numeric info_type, ignoring case: INFORMATION 1, HARD_ADVERTISEMENT
     * 2, BROADCAST 3, TOPIC 4, VIDEO 5, MORNING_PAPER 6 and POST_V 8; null or any other value
     * gives 0.
     */
    private int changeInfoType(String infoType) {
        int eventInfoTpe = 0;
        if ("INFORMATION".equalsIgnoreCase(infoType)) {
            eventInfoTpe = 1;
        } else if ("HARD_ADVERTISEMENT".equalsIgnoreCase(infoType)) {
            eventInfoTpe = 2;
        } else if ("BROADCAST".equalsIgnoreCase(infoType)) {
            eventInfoTpe = 3;
        } else if ("TOPIC".equalsIgnoreCase(infoType)) {
            eventInfoTpe = 4;
        } else if ("VIDEO".equalsIgnoreCase(infoType)) {
            eventInfoTpe = 5;
        } else if ("MORNING_PAPER".equalsIgnoreCase(infoType)) {
            eventInfoTpe = 6;
        } else if ("POST_V".equalsIgnoreCase(infoType)) {
            eventInfoTpe = 8;
        }
        return eventInfoTpe;
    }

}
