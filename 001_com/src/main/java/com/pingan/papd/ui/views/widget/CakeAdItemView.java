/*
 * Shows one showcase as a cake-style tile with a title, subtitle, icon and optional right-hand
 * badge, and opens that showcase when tapped. The host entrance calls setData, which stores the
 * showcase, its 1-based position, a page code and the controller. The click listener set up at
 * construction reads those fields later, so a tap before setData does nothing. onMeasure forces
 * the tile's width to a fraction of the screen width, half by default.
 */
package com.pingan.papd.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.utils.ImageDisplayer;
import com.ixrovo.hm.sdk.android.entity.RCExtendFieldInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventTracker;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.utils.AppUtils;

/**
 * 首页蛋糕样式Item
 */
public class CakeAdItemView extends FrameLayout {
	/**
	 * Default divisor of the screen width, used when no scale has been set.
	 */
	private static final float SCALE_VP = 2.0f;
	public static final String FIRST_PAGE_KANBINGMAIYAO = "kanbingmaiyao";
	public static final String FIRST_PAGE_JIANKANGSHEQU = "jiankangshequ";
	private ImageView mIvIcon;
	private TextView mTvTitle;
	private TextView mTvSubtitle;
	private ImageView mIvR;

	Context mContext;

	RCShowcase mRcShowcase;
	/**
	 * Zero means unset, so onMeasure falls back to SCALE_VP.
	 */
	float mScale = 0.00f;
	/**
	 * Stays -1 until setData runs; the click handler skips event logging while it is -1.
	 */
	int mCurrentPostion = -1;
	String mCurrentType;
	
	private int mImageId;
	
	JigSawController mJigSawController;
	
	public CakeAdItemView(Context context, AttributeSet attrs) {
		this(context,attrs,-1);
	}
	
	public CakeAdItemView(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SYCakeImageToLeftTitle);
		// Index 0 of the styleable, read as a drawable resource for the right badge; it is -1 when
		// the attribute is absent.
		mImageId = typedArray.getResourceId(0, -1);
		typedArray.recycle();
		init();
	}

	public CakeAdItemView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	/**
	 * Every constructor ends here, so the child views exist before any setData or measure call.
	 */
	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.sy_cake_ad_entrance_item,
				this, true);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
		mIvIcon = (ImageView) findViewById(R.id.iv_icon);
		mIvR = (ImageView)findViewById(R.id.iv_r);
		initConfig();
		CakeAdItemView.this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mRcShowcase != null) {
					// Logging needs both a position and a known page code, since getEventKey
					// returns null for any other code.
					if ((mCurrentPostion != -1) && !TextUtils.isEmpty(mCurrentType)) {
						String key = getEventKey(mCurrentPostion,mCurrentType);
						if (key != null) {
							EventTracker.track(mContext, key, mRcShowcase.title);
						}
					}
					if (mJigSawController != null) {
						JigSawController.open(mContext, mRcShowcase);
					}
				}
			}
		});
	}

	/**
	 * Maps a page code and a position to an event key; for example, FIRST_PAGE_KANBINGMAIYAO with
	 * 3 gives "pajk_index_kbmy_3". The code must be non-null.
	 */
	final String getEventKey(int index, String code) {
		if (code.equals(FIRST_PAGE_KANBINGMAIYAO)) {
			return "pajk_index_kbmy_" + index;
		} else if (code.equals(FIRST_PAGE_JIANKANGSHEQU)) {
			return "pajk_index_community_" + index;
		} else {
			return null;
		}
	}

	public void setJigSawController(JigSawController jigSawController) {
		mJigSawController = jigSawController;
	}

	private void initConfig(){
		if(mImageId !=-1){
			mIvR.setBackgroundResource(mImageId);
		}
	}
	
	/**
	 * A null showcase still updates the position, code and controller, but leaves the shown text
	 * and images unchanged.
	 */
	public void setData(RCShowcase showcase, boolean isFirstPart, int index,
			String code, JigSawController jigSawController) {
		mCurrentType = code;
		mCurrentPostion = index;
		mRcShowcase = showcase;
		mJigSawController = jigSawController;
		if (showcase != null) {
			if (!TextUtils.isEmpty(mRcShowcase.title)) {
				mTvTitle.setText(showcase.title);
			}else {
				mTvTitle.setText("");
			}
			if (!TextUtils.isEmpty(mRcShowcase.summary)) {
				mTvSubtitle.setText(showcase.summary);
			}else {
				mTvSubtitle.setText("");
			}
			if(showcase.extendFieldInfos!=null&&showcase.extendFieldInfos.size()>0){
				// The first "HOT_TAG" field shows the badge with sy_r_icon; without that tag, the
				// badge keeps its previous visibility and drawable.
				for (RCExtendFieldInfo rcExtendFieldInfo : showcase.extendFieldInfos) {
					if("HOT_TAG".equals(rcExtendFieldInfo.key)){
						setRightImageVisitibility(View.VISIBLE);
						setRightImageReasource(R.drawable.sy_r_icon);
						break;
					}
				}
			}
			// First-part items skip the icon because their entrance loads the picture into its own
			// header image.
			if(!isFirstPart){
				int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
				String url = null;
				String thumbSize = null;
				// Density picks the thumbnail size: 120 or 160 dpi give "36x36", 240 or 320 give
				// "72X72", and anything above 320 gives "144x144". Any other value, such as 213,
				// leaves thumbSize null.
				if (densityDpi == DisplayMetrics.DENSITY_LOW) {
					thumbSize = "36x36";
				} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
					thumbSize = "36x36";
				} else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
					thumbSize = "72X72";
				} else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
					thumbSize = "72X72";
				} else if(densityDpi>DisplayMetrics.DENSITY_XHIGH){
					thumbSize = "144x144";
				}
				if(!TextUtils.isEmpty(showcase.imgUrl)){
					url = ImageUtils.getThumbnailFullPath(showcase.imgUrl, thumbSize);
				}
				// With no image URL, url stays null and the default round placeholder is shown.
				ImageDisplayer.display(mContext, mIvIcon, url, R.drawable.sy_moren_yuanxing);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass measures with the parent's specs; the second replaces only the width with
		// an exact value and keeps the height spec.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// For example, a 1080-pixel-wide screen with no scale set gives 1080 / 2.0 = 540 pixels.
		int width = (int) (AppUtils.getScreenWidth(PriDocApplication.getInstance()) / (mScale != 0f ? mScale
				: SCALE_VP));
		width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		super.onMeasure(width, heightMeasureSpec);
	}

	/**
	 * Takes effect on the next measure pass; passing 0 restores the default divisor.
	 */
	public void setScale(float scale) {
		mScale = scale;
	}

	public void setRightImageVisitibility(int visibility){
		mIvR.setVisibility(visibility);
	}
	
	public void setRightImageReasource(int resource){
		mIvR.setBackgroundResource(resource);
	}
	
}
