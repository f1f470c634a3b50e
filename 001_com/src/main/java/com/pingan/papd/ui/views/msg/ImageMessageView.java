package com.pingan.papd.ui.views.msg;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.pingan.im.core.ImEnv;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.im.util.ImImageViewUtil;
import com.pingan.im.ui.activity.ImageViewActivity;
import com.pingan.papd.ui.views.MaskImage;
import com.pingan.papd.utils.ImageDisplayUtil;

import java.util.ArrayList;

public abstract class ImageMessageView extends MessageView {
    IResendLisenter resendLisenter;
    protected ArrayList<String> urls = new ArrayList<String>();
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    public ImageMessageView(MessageIm msg, IResendLisenter resendLisenter) {
        super(msg);
        this.resendLisenter = resendLisenter;
        // The options set placeholder, empty-URI and error images, memory and disk caching, and no
        // scaling by the loader; resetViewBeforeLoading clears a reused view so the previous
        // message's picture does not show while the new one loads.
        options = new DisplayImageOptions.Builder().showImageOnLoading(ImImageViewUtil.getImageDefaultBG())
                .showImageForEmptyUri(ImImageViewUtil.getImageEmpty())
                .showImageOnFail(ImImageViewUtil.getImageErrorBG()).resetViewBeforeLoading()
                .cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.NONE).build();
    }

    protected void loadImg(MessageIm msg, MaskImage imageView) {
        Log.d("zc", "msg----------->>"+msg.msgImgUrl);
        if (isTfsPath(msg.msgImgUrl)) {
            if (msg.imageScale != null) {
                Log.d("zc", "imageScale------>"+msg.imageScale);
                float imageScale = Float.valueOf(msg.imageScale);
                // The range is exclusive at both ends: a scale of 1 gets the thumbnail, while
                // 0.15, 0.1 or 12 fall through to the full image.
                if ((imageScale > 0.15F && imageScale < 10.5F)) {
                    String size = "";
                    // The view's shape picks the square size, MAXWIDTH x MAXWIDTH when it is wider
                    // and MAXHEIGHT x MAXHEIGHT otherwise; before layout both sides are 0, so the
                    // height limit is used.
                    if (imageView.getWidth() > imageView.getHeight()) {
                        size = ImImageViewUtil.MAXWIDTH + "x" + ImImageViewUtil.MAXWIDTH;
                    } else {
                        size = ImImageViewUtil.MAXHEIGHT + "x" + ImImageViewUtil.MAXHEIGHT;
                    }
                    ImageDisplayUtil.displayImage(imageView.getContext(), imageView,
                            ImEnv.getThumbnailFullPathWithToten(msg.msgImgUrl, size), options);
                } else {
                    ImageDisplayUtil.displayImage(imageView.getContext(), imageView,
                            ImEnv.getImageFullPathWithToten(msg.msgImgUrl), options);
                }
            } else {
                ImageDisplayUtil.displayImage(imageView.getContext(), imageView,
                        ImEnv.getImageFullPathWithToten(msg.msgImgUrl), options);
            }
        } else {
            ImageDisplayUtil.displayImage(imageView.getContext(), imageView,
                    ImageDownloader.Scheme.FILE.wrap(ImEnv.getThumbnailFullPathWithLocal(msg.msgImgUrl)), options);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        // The holder is created once per inflated row and kept as the view's tag; the cast on
        // reuse relies on the adapter returning only rows of the same view type.
        MessageViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = getMessageViewHolder();
            convertView = inflater.inflate(this.getLayoutId(), null);
            this.initHolderView(mViewHolder, convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MessageViewHolder) convertView.getTag();
        }
        this.bindItemViews(mViewHolder, this.getMessageIM());
        return convertView;
    }

    /**
     * 检测当前图片是否是tfs图片
     */
    protected boolean isTfsPath(String msg) {
        return !TextUtils.isEmpty(msg) && msg.toLowerCase().startsWith("tfs://");
    }

    /**
     * 设置监听
     */
    protected void initLinster(MaskImage imageView, final MessageIm msg) {
        // The listener keeps a reference to msg, so a reused view opens whichever message was
        // bound to it last.
        if (imageView == null || msg == null)
            return;
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != msg && null != msg.msgImgUrl) {
                    Intent intent = new Intent(v.getContext(), ImageViewActivity.class);
                    // The address is passed as one string under the key imageUrls.
                    intent.putExtra("imageUrls", msg.msgImgUrl);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }
}
