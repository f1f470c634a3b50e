package com.pingan.im.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pingan.im.core.ImEnv;
import com.pingan.im.ui.R;
import com.ixrovo.sharemodule.entity.MenuMoreItem;
import com.pingan.im.ui.widget.MenuPopView;
import com.pingan.im.ui.widget.MyPinchZoomImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.fentanex.ui.adapter.AkPagerAdapter;

public class ImageViewActivity extends BaseActivity{
	ViewPager imagePager;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	String saveDir = null;
	Bitmap currentBitmap = null;
	MenuPopView menuPopView;
	ImagePagerAdapter pagerAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_viewer);		
		initViews();
		loadImageUrlsFromIntent();
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.bg_img_load_failed)
		.showImageOnFail(R.drawable.bg_img_load_failed)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE)
		.build();
		// A null intent counts as "not sending", so the menu button is bound; it is skipped only
		// when isSendMsg is explicitly true.
		if (getIntent()==null?true:!getIntent().getBooleanExtra("isSendMsg", false)) {
			String[] items = new String[]{"保存到手机"};
			bindRightViews(R.drawable.ic_menu_more, new MenuMoreClickListener(this));
		}
	}
	/**
	 * Only one URL is read; a null or empty extra leaves the adapter empty. It relies on
	 * pagerAdapter already existing.
	 */
	private void loadImageUrlsFromIntent(){
		String intentUrl = getIntent().getStringExtra("imageUrls");
		if(!TextUtils.isEmpty(intentUrl)){
			pagerAdapter.addItem(intentUrl);
		}
	}
	private void initViews(){
		showBackView();
		bindTitleViews("");
		imagePager = (ViewPager) findViewById(R.id.vp_images);	
		pagerAdapter = new ImagePagerAdapter(ImageViewActivity.this);
		imagePager.setAdapter(pagerAdapter);
	}	
	/**
	 * The file path is saveDir and name joined without a separator, so saveDir must end with one;
	 * mkdir creates only the last directory level. The bitmap is written as JPEG at quality 100.
	 */
	public void saveBitmap(Bitmap bitmap,String name) throws IOException{
		File fileDir = new File(saveDir);
		if(!fileDir.exists()){
			fileDir.mkdir();
		}
		File imageFile = new File(saveDir+name);
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(imageFile));
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.flush();
		out.close();
	}
	/**
	 * The three view fields are overwritten on every instantiateItem, so they always point at the
	 * most recently created page.
	 */
	class ImagePagerAdapter extends AkPagerAdapter<String>{
		MyPinchZoomImageView zoomImageView;
		ImageView loadingImage;
		AnimationDrawable loadingAnimation;
		public ImagePagerAdapter(Context context) {
			super(context);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only View objects are removed, matching what instantiateItem returns.
			if (object instanceof View) {
				container.removeView((View)object);
			}
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position){
			// Inflated without a parent; the layout is attached below only for a non-empty entry.
			RelativeLayout parentView = (RelativeLayout) mInflater.inflate(R.layout.riv_image_viewer, null);
			zoomImageView = (MyPinchZoomImageView) parentView.findViewById(R.id.pin_image);
			loadingImage = (ImageView) parentView.findViewById(R.id.img_load);
			loadingImage.setImageResource(R.drawable.im_pull_loading_bar);
			// The cast requires the loading drawable resource to be an AnimationDrawable.
			loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
			zoomImageView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.im_zoom_enter, R.anim.im_zoom_exit);
				}
			});
			// For an empty entry nothing is added to the container, and the inflated zoom view is
			// returned.
			if(!TextUtils.isEmpty(mData.get(position))){
				if(isTfsUrl(mData.get(position))){
					String tfsUrl = ImEnv.getImageFullPathWithToten(mData.get(position));
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(tfsUrl, displayOptions, new ImageLoadListener(this));
				}else{
					// The spinner is hidden at once because displayImage fills the view itself.
					loadingImage.setVisibility(View.GONE);
					zoomImageView.setVisibility(View.VISIBLE);
					// Uri made of the file:// prefix and the full path of the image
					String fileName = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(mData.get(position));
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(fileName, zoomImageView, displayOptions);
				}
				container.addView(parentView);
				return parentView;
			}
			return zoomImageView;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		
	}
	private boolean isTfsUrl(String url){
		if(TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("tfs://")){
			return false;
		}
		return true;
	}
	private void setCurrentBitmap(Bitmap bitmap){
		this.currentBitmap = bitmap;
	}
	/**
	 * Built on first call and cached, so later calls return the same popup.
	 */
	final MenuPopView getMenuPopView(){
		if (menuPopView == null) {
			MenuMoreItem moreItem2 = new MenuMoreItem();
			moreItem2.itemText = "保存到手机";
			List<MenuMoreItem> musMappers2 = new ArrayList<MenuMoreItem>();
			musMappers2.add(moreItem2);
			menuPopView = new MenuPopView(this, musMappers2, new SaveToPhoneListener(this));
		}
		return menuPopView;
	}
}
