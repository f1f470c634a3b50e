package com.pingan.papd.ui.views.room;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.pingan.im.core.ImEnv;
import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.im.util.ImImageViewUtil;
import com.pingan.im.ui.activity.ImageViewActivity;
import com.pingan.papd.ui.views.MaskImage;
import com.pingan.papd.utils.ImageDisplayUtil;

public abstract class BaseImageMsgDdView extends BaseMessageView
{
	private final static String TAG = BaseImageMsgDdView.class.getSimpleName();
	/**
	 * Built once in the constructor with placeholder, empty and failure images, memory and disk
	 * caching and no scaling, then reused for every load from this row.
	 */
	DisplayImageOptions options;
	public BaseImageMsgDdView(MessageDd msg)
	{
		super(msg);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(ImImageViewUtil.getImageDefaultBG())
		.showImageForEmptyUri(ImImageViewUtil.getImageEmpty())
		.showImageOnFail(ImImageViewUtil.getImageErrorBG())
		.resetViewBeforeLoading()
		.cacheInMemory()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.NONE).build();
		
		
		
	}

	
	protected void loadImg(MessageDd msgIm,MaskImage imageView) {
		
		Log.d("zc", "msg----------->>"+msgIm.msgImgUrl);
		if(isTfsPath(msgIm.msgImgUrl)){
			if (msgIm.imageScale != null) {
				Log.d("zc", "imageScale------>"+msgIm.imageScale);
				float scale = Float.valueOf(msgIm.imageScale);
				// Only a scale strictly between 0.15 and 10.5 requests a square thumbnail; outside
				// that range, or with no scale, the full image loads. The thumbnail edge is
				// MAXWIDTH when the view is wider than tall, and MAXHEIGHT otherwise, including
				// before layout when both sizes are 0.
				if (scale > 0.15f && scale < 10.5f) {
					String size = "";
					if (imageView.getWidth() > imageView.getHeight()) {
						size = ImImageViewUtil.MAXWIDTH + "x"
								+ ImImageViewUtil.MAXWIDTH;
					} else {
						size = ImImageViewUtil.MAXHEIGHT + "x"
								+ ImImageViewUtil.MAXHEIGHT;
					}
	
					ImageDisplayUtil.display(imageView.getContext(), imageView, ImEnv.getThumbnailFullPathWithToten(msgIm.msgImgUrl, size), options);
					
				}else{
					ImageDisplayUtil.display(imageView.getContext(), imageView, ImEnv.getImageFullPathWithToten(msgIm.msgImgUrl), options);
					
				}
			}else{
				ImageDisplayUtil.display(imageView.getContext(), imageView, ImEnv.getImageFullPathWithToten(msgIm.msgImgUrl), options);
			}
		}else{
			
			// A non-tfs URL is a local path, wrapped with the file scheme for the image loader.
			ImageDisplayUtil.display(imageView.getContext(), imageView, ImageDownloader.Scheme.FILE.wrap(ImEnv.getThumbnailFullPathWithLocal(msgIm.msgImgUrl)), options);
		}
		
		
		
		
	}
	
	protected void initLinster(MaskImage imageView,final MessageDd dd){
		if (imageView == null || dd == null) {
			return ;
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The image URL is passed to ImageViewActivity under the imageUrls extra; a
				// message without one ignores the tap.
				if (dd != null && dd.msgImgUrl != null) {
					Intent intent = new Intent(v.getContext(), ImageViewActivity.class);
					intent.putExtra("imageUrls", dd.msgImgUrl);
					v.getContext().startActivity(intent);
				}
		            
			}
		});
	}
}
