/*
 * Shows one not-yet-installed app as a large card and switches its look and click behavior as the
 * app moves through download states. init inflates the card layout and caches its child views; if
 * inflation yields nothing, each guarded method below does nothing. Each changeTo* method records
 * a state code in mState (0 waiting, 1 downloading, 2 downloaded, 3 original, 4 installed), reads
 * the AppInfo stored as the view tag, sets child visibility and replaces the click listener with
 * one calling the matching inherited handler. Progress reaches the ring through updateProgress.
 */
package com.pingan.anydoor.nativeui.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.base.imageloader.core.ImageLoader;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.CursorUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.module.app.model.AppInfo;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class UninstallBigItem extends UninstallItem {
    private ImageView mMaskImgView;
    private ImageView mBackImgView;
	private TextView mAppnameTextView;
	private TextView mAppdetailTextView;
    private LinearLayout mDownloadArea;
    private RoundProgressBar mProgressBar;
    private ImageView mDownloadIcon;
    private ImageView mIcon;
    private int mRotatedState;

    public UninstallBigItem(Context context, int type) {
    	super(context);
    	// mType is assigned before init because init reads it to decide whether the mask starts
    	// visible; type 0 marks the scrolling item.
    	mType = type;
    	init();
    }
    
    private void init() {
        // The layout is inflated through the Activity held by PAAnydoor rather than the context
        // passed to the constructor.
        Activity activity = PAAnydoor.getInstance().getActivity();
        View root = JarUtils.inflate(
        		activity, R.layout.rym_left_view_uninstalled_big_item, null);

        if (root != null) {
        	addView(root, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            
        	mMaskImgView = (ImageView)root.findViewById(R.id.anydoor_bigitem_mask_imgview);
        	mBackImgView  = (ImageView)root.findViewById(R.id.anydoor_bigitem_back_imgview);
    		mAppnameTextView = (TextView)root.findViewById(R.id.anydoor_bigitem_appname_tv);
    		mAppdetailTextView = (TextView)root.findViewById(R.id.anydoor_bigitem_appdetailtv);
    		mDownloadArea = (LinearLayout)root.findViewById(R.id.anydoor_bigitem_download_ll);
    		// These three views are looked up only inside the download area, so the layout must
    		// nest them under it.
    		mProgressBar = (RoundProgressBar)mDownloadArea.findViewById(R.id.bigitem_progressBar);
    		mDownloadIcon = (ImageView)mDownloadArea.findViewById(R.id.anydoor_bigitem_download_text_iv);
    		mIcon = (ImageView)mDownloadArea.findViewById(R.id.anydoor_bigitem_icon);

            if(mType == 0)//当为滚动的item时，应用名称的颜色需要原始颜色
            	mMaskImgView.setVisibility(View.VISIBLE);
            else
            	mMaskImgView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();

    }

	@Override
	public void setAppName(String appName) {
		if(mAppnameTextView != null)
			mAppnameTextView.setText(appName);
	}

	@Override
	public void setAppDescribetion(String appdescribetion) {
		if(mAppdetailTextView != null)
			mAppdetailTextView.setText(appdescribetion);
	}

	/**
	 * Writes to the same text view as setAppDescribetion, so whichever runs last decides the
	 * detail line; changeToDownloaded sets the size and then replaces it with the description.
	 */
	@Override
	public void setPackgeSize(String appSize) {
		if(mAppdetailTextView != null)
			mAppdetailTextView.setText(appSize);
	}

	@Override
	public void setAppIcon(AppInfo info) {
		// When the icon view exists, info must not be null, since picSrc is read before any check.
		// Sources starting with http in any letter case are fetched by ImageLoader. Others are
		// looked up as a bundled drawable named from the appId, so appId "Abc" gives a name ending
		// in rym_icon_abc, and -1 leaves the icon unchanged.
		if(mIcon != null && !TextUtils.isEmpty(info.picSrc))
		{
			if(info.picSrc.toLowerCase(Locale.CHINA).startsWith("http"))
			{
				ImageLoader.getInstance().displayImage(info.picSrc, mIcon, CursorUtils.getDisplayOptions());
			}
			else
			{
				//本地图标按appId查找资源
				int resId = JarUtils.getInnerRIdValue("com.pingan.anydoor.R.drawable.rym_icon_"
						+ info.appId.toLowerCase(Locale.CHINA));
				Drawable icon = null;
				if(resId != -1)
					icon = JarUtils.getResources().getDrawable(resId);
				if(icon != null)
					mIcon.setBackgroundDrawable(icon);
			}
		}
	}

	@Override
	public void onRotateHalf() {
        // Halfway through the flip the mask is hidden and the card takes the app's bgColor before
        // changeRotatedState runs.
        if(mMaskImgView != null)
        {
            mMaskImgView.setVisibility(View.INVISIBLE);

        	//设置其背景色
            AppInfo info = getAppinfoByTag();
            if(info != null) 
            {
            	setBackgroundColor(CommonUtils.parseColor(info.bgColor));
            }
        	
        	changeRotatedState();
        }
	}

	@Override
	public void onRotateEnd() {
		
	}

	@Override
	protected void changeToOriginal(){
		if(mMaskImgView != null && mAppdetailTextView != null && mDownloadArea != null 
				&& mProgressBar != null && mDownloadIcon != null && mIcon != null)
		{	
			// mState is set before the tag is checked, so the state code changes even when no
			// AppInfo is attached and the views stay as they were.
			mState = 3;
			
			AppInfo info = (AppInfo) getTag();
			if(info != null) 
			{
				//名称始终显示
				setAppName(info.appName);
				setAppDescribetion(info.description);

				mIcon.setVisibility(View.VISIBLE);
				mAppdetailTextView.setVisibility(View.VISIBLE);
				mDownloadIcon.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);

				// Only the scrolling item, type 0, keeps the mask and the semi-transparent text;
				// other types show fully opaque white text.
				if(mType == 0)
				{//当为滚动的item时，应用名称的颜色需要原始颜色
					mMaskImgView.setVisibility(View.VISIBLE);
					changeTextAlpha(true);
				}
				else
				{
					mMaskImgView.setVisibility(View.INVISIBLE);
					changeTextAlpha(false);
				}
				
				// The old card listener is cleared before the new one is set, and the download
				// area is made non-clickable in this state.
				mDownloadArea.setClickable(false);
				setOnClickListener(null);

				//点击跳转到原生界面-应用
	    		setOnClickListener(new View.OnClickListener() {
	    			             
	    			@Override
	    			public void onClick(View arg0) {
	    				onOriginalClicked();
	                }
	    		 });
	    		    
			}
		}
	}
	
	@Override
	protected void changeToInstalled(){
		if(mMaskImgView != null && mAppdetailTextView != null && mDownloadArea != null 
				&& mProgressBar != null && mDownloadIcon != null && mIcon != null)
		{
			mState = 4;
			
			AppInfo info = (AppInfo) getTag();
			if(info != null) 
			{
				//名称始终显示
				setAppName(info.appName);

				mMaskImgView.setVisibility(View.INVISIBLE);
				mIcon.setVisibility(View.GONE);
				mAppdetailTextView.setVisibility(View.INVISIBLE);

				mDownloadIcon.setVisibility(View.VISIBLE);
				Drawable icon = JarUtils.getResources().getDrawable(R.drawable.rym_app_item_icon_open);
				mDownloadIcon.setImageDrawable(icon);

				mProgressBar.setVisibility(View.GONE);

				changeTextAlpha(false);
				
				setOnClickListener(null);
				mDownloadArea.setClickable(false);
				//点击启动应用
	    		setOnClickListener(new View.OnClickListener() {
	    			             
	    			@Override
	    			public void onClick(View arg0) {
	    				onInstalledClicked(arg0);
	                }
	    		 });
	    		    
			}
		}
		
	}

	@Override
	protected void changeToWaitDownload() {
		if(mMaskImgView != null && mAppdetailTextView != null && mDownloadArea != null 
				&& mProgressBar != null && mDownloadIcon != null && mIcon != null)
		{
			mState = 0;
			
			AppInfo info = (AppInfo) getTag();
			if(info != null) 
			{
				//名称始终显示
				setAppName(info.appName);
				setPackgeSize(info.appSize);

				mMaskImgView.setVisibility(View.INVISIBLE);
				mIcon.setVisibility(View.GONE);
				mAppdetailTextView.setVisibility(View.VISIBLE);
				mDownloadIcon.setVisibility(View.VISIBLE);
				Drawable divider = JarUtils.getResources().getDrawable(R.drawable.rym_app_item_icon_download);
				mDownloadIcon.setImageDrawable(divider);
				mProgressBar.setVisibility(View.GONE);

				changeTextAlpha(false);
				
				setOnClickListener(null);

	    		setOnClickListener(new View.OnClickListener() {
	    			              
	    			@Override
	    			public void onClick(View v) {
	    				LogUtils.i("jdoe", "onWaitDownloadSelfClicked");
	    				onWaitDownloadSelfClicked(UninstallBigItem.this);
	                }
	    		 });
	    		
	    		// Waiting to download is the only state with two tap targets: the download area
	    		// calls onWaitDownloadClicked, and the rest of the card calls
	    		// onWaitDownloadSelfClicked.
	    		mDownloadArea.setClickable(true);
	    		mDownloadArea.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    				LogUtils.i("jdoe", "onWaitDownloadClicked");
	    				onWaitDownloadClicked(UninstallBigItem.this);
	                }
	    		 });
			}
		}
	}

	@Override
	protected void changeToDownloading() {
		if(mMaskImgView != null && mAppdetailTextView != null && mDownloadArea != null 
				&& mProgressBar != null && mDownloadIcon != null && mIcon != null)
		{	
			mState = 1;
		
			mMaskImgView.setVisibility(View.INVISIBLE);

			// No new listener is set in this state, so taps on the card call no handler while
			// downloading; the ring shows next to the size text.
			setOnClickListener(null);
			mDownloadArea.setClickable(false);

			AppInfo info = (AppInfo) getTag();
			if(info != null) 
			{
				setPackgeSize(info.appSize);

				mIcon.setVisibility(View.GONE);
				mAppdetailTextView.setVisibility(View.VISIBLE);
				mDownloadIcon.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);

				changeTextAlpha(false);

	    		    
			}
		}
	}

	@Override
	public void changeToDownloaded() {
		if(mMaskImgView != null && mAppdetailTextView != null && mDownloadArea != null 
				&& mProgressBar != null && mDownloadIcon != null && mIcon != null)
		{	
			mState = 2;
			
			mMaskImgView.setVisibility(View.INVISIBLE);

			setOnClickListener(null);
			mDownloadArea.setClickable(false);
			AppInfo info = (AppInfo) getTag();
			if(info != null) 
			{
				setPackgeSize(info.appSize);
				setAppName(info.appName);//确保名称在安装成功时显示
				setAppDescribetion(info.description);

				mAppdetailTextView.setVisibility(View.INVISIBLE);
				mIcon.setVisibility(View.GONE);

				// The downloaded and installed states show the same open icon and differ only in
				// the handler a click calls: onDownloadedClicked here, onInstalledClicked there.
				mDownloadIcon.setVisibility(View.VISIBLE);
				Drawable divider = JarUtils.getResources().getDrawable(R.drawable.rym_app_item_icon_open);
				mDownloadIcon.setImageDrawable(divider);
				mProgressBar.setVisibility(View.GONE);

				changeTextAlpha(false);
					
				setOnClickListener(null);
				//点击安装应用
	    		setOnClickListener(new View.OnClickListener() {
	    			             
	    			@Override
	    			public void onClick(View arg0) {
	    				onDownloadedClicked(arg0);
	                }
	    		 });
	    		    
			}
		}
	}

	@Override
	public void updateProgress(int progress) {
		// Values outside 0 to 100 are dropped without error. The ring keeps its default maximum of
		// 100, so the value is a percent; 40 draws a 144-degree arc.
		if(mProgressBar != null && progress >= 0 && progress <= 100)
			mProgressBar.setProgress(progress);
	}
	
	@Override
	protected void playImgAnim(boolean isPlay){
        // isPlay is ignored; each call posts a BusEvent with code 46 and no payload to the default
        // EventBus.
        EventBus.getDefault().post(new BusEvent(46, null));
	}
	
	@Override
	protected void loadImage(String url) {	
		if(mBackImgView != null) 
		{
	   		ImageLoader.getInstance().displayImage(url, mBackImgView);
	   		
		}
	}
	
	@Override
	protected void changeTextAlpha(boolean isOriginal) {
		if(mAppnameTextView != null && mAppdetailTextView != null)
		{
			// Both colors are ARGB white: the first has alpha 0x99, about 60% opacity, for the
			// original look, and the second is fully opaque.
			int color = isOriginal ? 0x99ffffff : 0xffffffff;

			mAppnameTextView.setTextColor(color);
            mAppdetailTextView.setTextColor(color);
		}
	}

}
