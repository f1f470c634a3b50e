/*
 * Shows a headline or an ad as a full-width row with a small picture beside a title and a subject
 * line of tag, author and comment count. The constructor inflates the layout and sizes the picture
 * to a third of the width left after a margin. It also keeps the screen width and margins that
 * bind later uses to narrow the author label when the subject line would be wider than the screen.
 * bindAd reuses the same row for the first creative of an ad. While attached the row is registered
 * with EventUtils, and onViewVisible sends a single hl_show event per headline object.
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
import java.util.List;

public class HLOnePicItemView extends LinearLayout implements HLItemInterface, EventUtils.EventUtilCallBack {

	private Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo headlineInfo;
	private int position;
	private String spmPrefix;

	private Context context;

	/**
	 * 控件
	 */
	private ImageView picView, paperIconView, tagVView;
	private TextView titleView, tagView, authorView, commentNumView, adTagView, indicatorView;
	private LinearLayout subjectLayout;
	private View splitLineView;

	private String picSize;
	/**
	 * Kept from setupViews for the width check at the end of bind.
	 */
	private int picWidth, screenWidth, subjectMargin, bottomTextMargin;

	public HLOnePicItemView(Context context) {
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
		this.setOrientation(LinearLayout.VERTICAL);

		LayoutInflater.from(context).inflate(R.layout.view_headline_one_pic_type_item, this, true);

		picView = (ImageView) findViewById(R.id.biv_pic);
		titleView = (TextView) findViewById(R.id.tv_title);
		paperIconView = (ImageView) findViewById(R.id.iv_paper);
		subjectLayout = (LinearLayout) findViewById(R.id.ll_subject);
		tagView = (TextView) findViewById(R.id.tv_tag);
		authorView = (TextView) findViewById(R.id.tv_author);
		commentNumView = (TextView) findViewById(R.id.tv_comment_num);
		adTagView = (TextView) findViewById(R.id.tv_ad_tag);
		splitLineView = findViewById(R.id.v_split_line);
		tagVView = (ImageView) findViewById(R.id.iv_tag_v);
		indicatorView = (TextView) findViewById(R.id.tv_indicator);

		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int picMargin = context.getResources().getDimensionPixelOffset(R.dimen.head_line_three_pics_pic_margin);

		// For example, a 1080 px screen with a 60 px margin gives picWidth 340 and picHeight
		// (int)(340/1.5) = 226, so picSize is "340x226".
		picWidth = (screenWidth - picMargin)/3;
		int picHeight = (int) (picWidth/1.5F);
		picSize = picWidth + "x" + picHeight;

		subjectMargin = context.getResources().getDimensionPixelOffset(R.dimen.head_line_one_pic_pic_subject_margin);
		bottomTextMargin = context.getResources().getDimensionPixelOffset(R.dimen.head_line_one_pic_bottom_tv_margin);

		picView.getLayoutParams().width = picWidth;
		picView.getLayoutParams().height = picHeight;
	}

	public void bind(Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo headlineInfo, int position, String spmPrefix){

		if(headlineInfo == null){
			return;
		}
		this.headlineInfo = headlineInfo;
		this.position = position + 1;
		this.spmPrefix = spmPrefix;

		// Morning-paper items show the paper icon in place of the subject line. The check ignores
		// case and treats a null type as not a paper.
		boolean isPaper = "MORNING_PAPER".equalsIgnoreCase(headlineInfo.headlineType);
		paperIconView.setVisibility(isPaper ? VISIBLE : GONE);
		subjectLayout.setVisibility(isPaper ? GONE : VISIBLE);

		titleView.setText(headlineInfo.title);

		// Only the first image is loaded. A null or empty list, or an empty first entry, shows the
		// default drawable without starting a load.
		if(headlineInfo.images == null || headlineInfo.images.isEmpty() || TextUtils.isEmpty(headlineInfo.images.get(0))){
			picView.setImageResource(R.drawable.default_img_ev);
		}else{
			ImageLoaderUtil.loadImage(context, picView, ImageUtils.getThumbnailFullPath(headlineInfo.images.get(0), picSize), R.drawable.default_img_ev);
		}

		boolean isTopic = "TOPIC".equalsIgnoreCase(headlineInfo.headlineType);
		// The tag is shown only for TOPIC items. Its visibility later decides whether the tag
		// counts toward the needed width.
		tagView.setVisibility(isTopic ? VISIBLE : GONE);

		// Indicator values "1" and "2" each pick one of two label strings. Any other value hides
		// the label.
		if("1".equals(headlineInfo.indicator)){
			indicatorView.setVisibility(VISIBLE);
			indicatorView.setText(R.string.health_head_line_indicator1);
		}else if("2".equals(headlineInfo.indicator)){
			indicatorView.setVisibility(VISIBLE);
			indicatorView.setText(R.string.health_head_line_indicator2);
		}else{
			indicatorView.setVisibility(GONE);
		}

		if("1".equals(headlineInfo.userLevel)){
			tagVView.setVisibility(VISIBLE);
		}else{
			tagVView.setVisibility(GONE);
		}

		authorView.setText(headlineInfo.nick);

		String commentNum;
		// Counts up to 9999 are shown whole. Larger ones are shown in ten-thousands with a
		// trailing ".0" removed, so 25000 gives "2.5" and 30000 gives "3".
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

		// 8 is View.GONE, so a hidden tag adds no width. A shown tag adds its measured width plus
		// bottomTextMargin. The texts were set above, so the measured widths reflect this
		// headline.
		int tag = 8 == tagView.getVisibility() ? 0 : ViewUtil.measureWidth(tagView) + bottomTextMargin;
		int author = ViewUtil.measureWidth(authorView);
		int comment = ViewUtil.measureWidth(commentNumView);

		// If the margin, the picture and all three texts need more than the screen width, only the
		// author label is narrowed, to the width left over and never below 0. For example, screen
		// 1080, subjectMargin 60, picWidth 340, no tag, author 500 and comment 250 need 1150, so
		// the author gets 1080 - 1150 + 500 = 430.
		int needWidth = subjectMargin + picWidth + tag + author + comment;
		if(needWidth > screenWidth){
			int createWidth = screenWidth - needWidth + author;
			authorView.getLayoutParams().width = createWidth >= 0 ? createWidth : 0;
		}

        // Headline rows never show the ad tag.
        adTagView.setVisibility(GONE);
	}

	/**
	 * Only the first creative and its first material are used. A missing ad, a null first creative
	 * or an empty material list returns before any view changes.
	 */
	public void bindAd(ADNewModel.Api_ADROUTER_AdMatched adMatched, int position){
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
		// Stored one-based, matching bind.
		this.position = position + 1;
		titleView.setText(creative.title);
		//图片
		ADNewModel.Api_ADROUTER_Material material = creative.materials.get(0);
		if(material == null || TextUtils.isEmpty(material.url)){
			picView.setImageResource(R.drawable.default_img_ev);
		}else{
			ImageLoaderUtil.loadImage(context, picView, ImageUtils.getThumbnailFullPath(material.url, picSize), R.drawable.default_img_ev);
		}
		authorView.setText(creative.ownerName);

		// The subject line and comment count are forced visible, and the indicator and verified
		// badge are hidden.
		subjectLayout.setVisibility(VISIBLE);
		commentNumView.setVisibility(VISIBLE);
		indicatorView.setVisibility(GONE);
		tagVView.setVisibility(GONE);
		// The ad tag is visible only when adType equals 1.
		adTagView.setVisibility(creative.adType == 1 ? VISIBLE : GONE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration lasts only while the view is attached. onDetachedFromWindow removes it.
		EventUtils.registerView(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventUtils.unregisterView(this);
	}

	@Override
	public void onViewVisible() {
		// The flag sits on the headline model, so the event is sent at most once per headline
		// object, whichever row shows it.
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
			map.put("update_time", new Date().toString());
			map.put("info_type", getInfoType(headlineInfo.headlineType));
			map.put("info_strategy", headlineInfo.strategy);

			// The spm string is the prefix plus the one-based position. For example, prefix "a.b"
			// with list index 2 gives "a.b.3".
			String spmB = spmPrefix + "." + position;
			Log.d("SPM", "HLOnePicItemView show hl_show ,map:" + map.toString() + " ,spm:" + spmB);
			BufferEventManager.getInstance().addEvent("hl_show", null, map, spmB);
		}
	}

	/**
	 * Maps headline type names, ignoring case, to codes 1 to 6 and 8. Any other name, or null,
	 * gives 0.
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

	@Override
	public boolean isFullVisibleRequired() {
		return true;
	}
}
