/*
 * Shows either a headline item or an ad as a full-width row with a large picture, a title and an
 * author. For headlines it also shows video length, play count, comment count and badges. The
 * constructor inflates the layout and sizes the picture from the screen width. bind and bindAd
 * then overwrite the views, and each sets the visibility of the elements the other mode uses, so a
 * reused row does not carry over the other mode's state. While attached to a window the row is
 * registered with EventUtils. When EventUtils reports it visible, onViewVisible sends one hl_show
 * event per headline object through BufferEventManager, using the position and spm prefix saved by
 * bind.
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
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HLBigPicItemView extends LinearLayout implements HLItemInterface, EventUtils.EventUtilCallBack {
	/**
	 * Headline last passed to bind. onViewVisible reads it and sets its isEvented flag. It stays
	 * null until the first bind with a non-null headline.
	 */
	private Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo headlineInfo;
	/**
	 * One-based. bind and bindAd store the list index plus one, and the value is reported as
	 * info_loc and appended to the spm string.
	 */
	private int position;
    private String spmPrefix;

	private Context context;

	/**
	 * 控件
	 */
	private TextView titleView, videoLengthView, authorView, displayNumView,
			commentNumView, adTagView;
	private TextView indicatorView;
	private ImageView picView, tagVView;
	private View splitLineView, videoPlayLayout;

	/**
	 * Thumbnail size string such as "1020x570", fixed in setupViews.
	 */
	private String picSize;

	public HLBigPicItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
		this.context = context;
		setupViews();
	}

	private void setupViews(){
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_btn_deparment));
		this.setOrientation(VERTICAL);

		LayoutInflater.from(context).inflate(R.layout.view_headline_big_pic_type_item, this, true);

		titleView = (TextView) findViewById(R.id.tv_title);
		picView = (ImageView) findViewById(R.id.biv_pic);
		videoLengthView = (TextView) findViewById(R.id.tv_video_length);
		authorView = (TextView) findViewById(R.id.tv_author);
		displayNumView = (TextView) findViewById(R.id.tv_display_num);
		commentNumView = (TextView) findViewById(R.id.tv_comment_num);
        adTagView = (TextView) findViewById(R.id.tv_ad_tag);
		splitLineView = findViewById(R.id.v_split_line);
		videoPlayLayout = findViewById(R.id.fl_video_play);
		tagVView = (ImageView) findViewById(R.id.iv_tag_v);
		indicatorView = (TextView) findViewById(R.id.tv_indicator);

		// For example, a 1080 px screen with 30 px margins gives picture width 1020 and height
		// (int)(1020/1.7875648) = 570.
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int picMargin = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_head_line_width_margin) * 2;
		int picWidth = screenWidth - picMargin;
		int picHeight = (int) (picWidth/1.7875648F);
		picSize = picWidth + "x" + picHeight;

		picView.getLayoutParams().height = picHeight;
	}

	public void bind(Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo headlineInfo, int position, String spmPrefix){
		if(headlineInfo == null){
			return;
		}
		this.headlineInfo = headlineInfo;
		// Stored one-based, so list index 0 is reported as position 1.
		this.position = position + 1;
        this.spmPrefix = spmPrefix;

		titleView.setText(headlineInfo.title);
		// Only the first image is used. A null or empty list, or an empty first entry, shows the
		// default drawable without starting a load.
		if(headlineInfo.images == null || headlineInfo.images.isEmpty() || TextUtils.isEmpty(headlineInfo.images.get(0))){
			picView.setImageResource(R.drawable.default_hl_video_img);
		}else{
			ImageLoaderUtil.loadImage(context, picView, ImageUtils.getThumbnailFullPath(headlineInfo.images.get(0), picSize), R.drawable.default_hl_video_img);
		}

		// The play overlay is shown again on every headline bind because bindAd hides it.
		videoPlayLayout.setVisibility(VISIBLE);

		if(headlineInfo.videoInfo == null){
			videoLengthView.setVisibility(GONE);
		}else{
			// Splits the period in seconds into hours, minutes and seconds, and leaves the hours
			// out when they are zero. For example, 3725 gives "1:02:05" and 95 gives "01:35".
			int seconds = headlineInfo.videoInfo.period;
			int hours = seconds / 3600;
			seconds -= hours*3600;
			int minutes = seconds / 60;
			seconds -= minutes*60;
			String time;
			if(hours == 0){
				time = String.format("%02d", minutes) + ":"+String.format("%02d", seconds);
			}else{
				time = hours + ":" + String.format("%02d", minutes) + ":"+String.format("%02d", seconds);
			}
			videoLengthView.setText(time);
			videoLengthView.setVisibility(VISIBLE);
		}

		// Indicator values "1" and "2" each pick one of two label strings. Any other value,
		// including null, hides the label.
		if("1".equals(headlineInfo.indicator)){
			indicatorView.setVisibility(VISIBLE);
			indicatorView.setText(R.string.health_head_line_indicator1);
		}else if("2".equals(headlineInfo.indicator)){
			indicatorView.setVisibility(VISIBLE);
			indicatorView.setText(R.string.health_head_line_indicator2);
		}else{
			indicatorView.setVisibility(GONE);
		}

		// The badge is shown only when userLevel is "1".
		if("1".equals(headlineInfo.userLevel)){
			tagVView.setVisibility(VISIBLE);
		}else{
			tagVView.setVisibility(GONE);
		}

		authorView.setText(headlineInfo.nick);

		// With no video info, or fewer than 5000 plays, the count is hidden. From 5000 to 9999 it
		// is shown in thousands with one decimal, so 6500 becomes "6.5" plus the thousand suffix.
		// Above that it is shown in ten-thousands, so 12345 becomes "1.2" plus the ten-thousand
		// suffix.
		if(headlineInfo.videoInfo != null && headlineInfo.videoInfo.viewedNum >= 5000){
			String display;
			int viewedNum = headlineInfo.videoInfo.viewedNum;
			if(viewedNum < 10000){
				display = String.format("%.1f", viewedNum/1000F);
				// A trailing ".0" is cut off, so 6000 shows as "6" rather than "6.0".
				if(display.endsWith(".0")){
					display = display.substring(0, display.length() - 2);
				}
				display += context.getString(R.string.health_headline_pic_play_thousand);
			}else{
				display = String.format("%.1f", viewedNum/10000F);
				if(display.endsWith(".0")){
					display = display.substring(0, display.length() - 2);
				}
				display += context.getString(R.string.health_headline_pic_play_ten_thousand);
			}
			displayNumView.setText(display);
			displayNumView.setVisibility(VISIBLE);
		}else{
			displayNumView.setVisibility(GONE);
		}

		String commentNum;
		// Up to 9999 the raw count is shown with the comment suffix. Larger counts are shown in
		// ten-thousands with one decimal, so 25000 gives "2.5" and 30000 gives "3" once the ".0"
		// is removed.
		if(headlineInfo.commentNum <= 9999){
			commentNum = headlineInfo.commentNum + context.getString(R.string.health_headline_pic_comment);
		}else{
			commentNum = String.format("%.1f", headlineInfo.commentNum/10000f);
			if(commentNum.endsWith(".0")){
				commentNum = commentNum.substring(0, commentNum.length() - 2);
			}
			commentNum += context.getString(R.string.health_headline_pic_ten_thousand_comment);
		}

		commentNumView.setText(commentNum);
		commentNumView.setVisibility(VISIBLE);
        // Headline rows never show the ad tag.
        adTagView.setVisibility(GONE);
	}

    public void bindAd(ADNewModel.Api_ADROUTER_AdMatched adMatched, int position){

        // Returns without changing any view when there is no creative, the first creative is null,
        // or it has no material. Only the first creative and its first material are used.
        if(adMatched == null || adMatched.creatives == null || adMatched.creatives.size() <= 0){
            return;
        }
        List<ADNewModel.Api_ADROUTER_Creative> creatives = adMatched.creatives;
        ADNewModel.Api_ADROUTER_Creative creative = creatives.get(0);
        if(creative == null){
            return;
        }
        if(creative.materials == null || creative.materials.size() <= 0){
            return;
        }
        // The position is updated only after all the checks pass.
        this.position = position + 1;
        //图片
        ADNewModel.Api_ADROUTER_Material material = creative.materials.get(0);
        if(material == null || TextUtils.isEmpty(material.url)){
            picView.setImageResource(R.drawable.default_hl_video_img);
        }else{
            ImageLoaderUtil.loadImage(context, picView, ImageUtils.getThumbnailFullPath(material.url, picSize), R.drawable.default_hl_video_img);
        }
        // Hides every headline-only element, so a row reused from bind shows just the picture,
        // title, owner name and optional ad tag.
        videoPlayLayout.setVisibility(GONE);
        //标题
        titleView.setText(creative.title);
        videoPlayLayout.setVisibility(GONE);
        videoLengthView.setVisibility(GONE);
        authorView.setText(creative.ownerName);
        displayNumView.setVisibility(GONE);
        commentNumView.setVisibility(GONE);
        indicatorView.setVisibility(GONE);
        tagVView.setVisibility(GONE);
        // The ad tag is visible only when adType equals 1.
        adTagView.setVisibility(creative.adType == 1 ? VISIBLE : GONE);

    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration lasts only while the view is attached. onDetachedFromWindow removes it, so
		// a detached row gets no visibility callbacks.
		EventUtils.registerView(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventUtils.unregisterView(this);
	}

	@Override
	public void onViewVisible() {
		// isEvented lives on the headline model, not on the view. The event therefore fires once
		// per headline object, even if that headline scrolls away and is later bound to another
		// row.
		if (headlineInfo != null && !headlineInfo.isEvented) {
			headlineInfo.isEvented = true;

			HashMap<String, Object> map = new HashMap<>();
			map.put("project_id", "pajk__app_health_home__hl_section");
			map.put("channel_id", headlineInfo.channelId);
			map.put("info_id", headlineInfo.id);
			if (headlineInfo.videoInfo != null) {
				map.put("video_id", headlineInfo.videoInfo.webcastVideoId);
			}
			map.put("info_loc", position);
			// Records the moment of this visibility event, formatted by Date.toString.
			map.put("update_time", new Date().toString());
			map.put("info_type", getInfoType(headlineInfo.headlineType));
			map.put("info_strategy", headlineInfo.strategy);

            // The spm string is the prefix plus the one-based position. For example, prefix "a.b"
            // with list index 0 gives "a.b.1".
            String spmB = spmPrefix + "." + position;
            Log.d("SPM", "HLBigPicItemView show hl_show ,map:" + map.toString() + " ,spm:" + spmB);
            BufferEventManager.getInstance().addEvent("hl_show", null, map, spmB);
		}
	}

	/**
	 * Maps headline type names, ignoring case, to info_type codes 1 to 6 and 8. Any other name, or
	 * null, gives 0.
	 */
	private int getInfoType(String headLineType) {
		if ("INFORMATION".equalsIgnoreCase(headLineType)) {
			return 1;
		} else if ("HARD_ADVERTISEMENT".equalsIgnoreCase(headLineType)) {
			return 2;
		} else if ("BROADCAST".equalsIgnoreCase(headLineType)) {
			return 3;
		} else if ("TOPIC".equalsIgnoreCase(headLineType)) {
			return 4;
		} else if ("VIDEO".equalsIgnoreCase(headLineType)) {
			return 5;
		} else if ("MORNING_PAPER".equalsIgnoreCase(headLineType)) {
			return 6;
		} else if ("POST_V".equalsIgnoreCase(headLineType)) {
			return 8;
		}
		return 0;
	}

    /**
     * Answers true for every instance. HLOnePicItemView gives the same answer.
     */
    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
