/*
 * Shows one ad creative as a full-width row with a large picture, a title, an owner name, an
 * action label and an optional ad tag. The constructor inflates the layout and fixes the picture
 * height and the thumbnail size string once, from the screen width. Each later bindAd call then
 * fills the views from the first creative and its first material.
 */
package com.pingan.papd.health.homepage.widget.healthheaderline.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;

import java.util.List;

public class HLBigDownloadPicItemView extends LinearLayout {

	private Context context;

	/**
	 * 控件
	 */
	private TextView titleView, subtitleView, adTagView, downloadView;
	private ImageView picView;
	/**
	 * Width-by-height string such as "1020x570". It is computed once in setupViews and passed with
	 * every image URL to ImageUtils.getThumbnailFullPath.
	 */
	private String picSize;

	public HLBigDownloadPicItemView(Context context) {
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

		LayoutInflater.from(context).inflate(R.layout.view_headline_big_download_pic_type_item, this, true);

		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		picView = (ImageView) findViewById(R.id.biv_pic);
		adTagView = (TextView) findViewById(R.id.tv_ad_tag);
		downloadView = (TextView) findViewById(R.id.tv_download);

		// The picture spans the screen minus the margin dimension on both sides. For example, a
		// 1080 px screen with 30 px margins gives width 1020 and height (int)(1020/1.7875648) =
		// 570.
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int picMargin = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_head_line_width_margin) * 2;
		int picWidth = screenWidth - picMargin;
		int picHeight = (int) (picWidth/1.7875648F);
		picSize = picWidth + "x" + picHeight;

		// Fixing the height before any image arrives gives every bound row the same picture
		// height, whatever bitmap is later loaded.
		picView.getLayoutParams().height = picHeight;
	}

	public void bindAd(ADNewModel.Api_ADROUTER_AdMatched adMatched, int position){
		// A missing ad, creative list or material list returns before any view is touched, so the
		// views keep whatever an earlier bind set. Only the first creative and its first material
		// are ever shown.
		if(adMatched == null || adMatched.creatives == null || adMatched.creatives.size() <= 0){
			return;
		}
		List<ADNewModel.Api_ADROUTER_Creative> creatives = adMatched.creatives;
		ADNewModel.Api_ADROUTER_Creative creative = creatives.get(0);

		if(creative.materials == null || creative.materials.size() <= 0){
			return;
		}
		ADNewModel.Api_ADROUTER_Material material = creative.materials.get(0);
		// An empty or missing URL shows the default drawable at once, without starting a load. The
		// same drawable is also handed to the loader.
		if(material == null || TextUtils.isEmpty(material.url)){
			picView.setImageResource(R.drawable.default_hl_video_img);
		}else{
			ImageLoaderUtil.loadImage(context, picView, ImageUtils.getThumbnailFullPath(material.url, picSize), R.drawable.default_hl_video_img);
		}

		titleView.setText(creative.title);
        // A non-empty ext.extraTitle replaces the standard download-now label. A null ext falls
        // back to that label.
        if(creative.ext == null || TextUtils.isEmpty(creative.ext.extraTitle)) {
            downloadView.setText(R.string.health_download_now);
        } else {
            downloadView.setText(creative.ext.extraTitle);
        }

		subtitleView.setText(creative.ownerName);
		// The ad tag is visible only when adType equals 1.
		adTagView.setVisibility(creative.adType == 1 ? VISIBLE : GONE);
	}
}
