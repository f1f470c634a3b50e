/*
 * Base for chat rows that show a message image: implements the view-holder pattern in getView and
 * offers loading and tap handling to subclasses. getView calls the subclass hooks in a fixed
 * order: getMessageViewHolder, inflate getLayoutId, initHolderView, then bindItemViews with the
 * wrapped message on every call. loadImg picks between a server thumbnail, the full server image
 * and a local file. The choice depends on the URL scheme and the stored aspect scale, and every
 * load goes through the shared Universal Image Loader instance with one options set.
 */
package com.pingan.papd.ui.views.msg.group;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.pingan.im.core.ImEnv;
import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.im.util.ImImageViewUtil;
import com.pingan.im.ui.activity.ImageViewActivity;
import com.pingan.papd.ui.views.MaskImage;

import java.util.ArrayList;

public abstract class ImageMessageDdView extends MessageDdView {
    protected ArrayList<String> urls = new ArrayList<String>();
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Placeholder, empty-URI and error images come from ImImageViewUtil. resetViewBeforeLoading
     * clears a recycled view's old bitmap, results are cached in memory and on disk, and
     * ImageScaleType.NONE keeps the decoded size unchanged.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(ImImageViewUtil.getImageDefaultBG())
            .showImageForEmptyUri(ImImageViewUtil.getImageEmpty()).showImageOnFail(ImImageViewUtil.getImageErrorBG()).resetViewBeforeLoading().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.NONE).build();

    public ImageMessageDdView(MessageDd msg) {
        super(msg);
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        MessageDdViewHolder holder;
        if (convertView == null) {
            holder = getMessageViewHolder();
            convertView = inflater.inflate(getLayoutId(), null);
            initHolderView(holder, convertView);
            // The holder is stored as the tag so a recycled convertView skips inflation and
            // findViewById; the else branch relies on the adapter passing back only views of the
            // same type.
            convertView.setTag(holder);
        } else {
            holder = (MessageDdViewHolder) convertView.getTag();
        }
        bindItemViews(holder, getMessageDd());
        return convertView;
    }

    protected boolean isTfsPath(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("tfs://");
    }

    /**
     * Taps open ImageViewActivity with the message image URL in the "imageUrls" extra; a null view
     * or message installs nothing.
     */
    protected void initLinster(View iv, final MessageDd dd) {
        if (iv != null && dd != null) {
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dd != null && dd.msgImgUrl != null) {
                        Intent it = new Intent(v.getContext(),
                                ImageViewActivity.class);
                        it.putExtra("imageUrls", dd.msgImgUrl);
                        v.getContext().startActivity(it);
                    }
                }
            });
            // Setting this listener makes the view long-clickable and gives any context menu a
            // fixed header; no items are added here.
            iv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v,
                                                ContextMenu.ContextMenuInfo menuInfo) {
                    menu.setHeaderTitle("Name");
                }
            });
        }
    }

    protected void loadImg(MessageDd msg, MaskImage iv) {
        Log.d("zc", "msg----------->>" + msg.msgImgUrl);
        if (isTfsPath(msg.msgImgUrl)) {
            if (msg.imageScale != null) {
                Log.d("zc", "imageScale------>" + msg.imageScale);
                float scale = Float.valueOf(msg.imageScale).floatValue();
                // Both bounds are exclusive, so a scale of exactly 0.15 or 10.5 loads the full
                // image. For example, the scale "1" that a subclass stores for an empty value
                // falls inside and yields a thumbnail request.
                if (scale > 0.15F && scale < 10.5F) {
                    /**
                     *  比例在此范围内时按控件较长一边的最大尺寸加载缩略图，
                     *  否则加载原图
                     */
                    String size;
                    // Before the view is laid out both sizes are 0, so the comparison fails and
                    // the MAXHEIGHT square is used.
                    if (iv.getWidth() > iv.getHeight()) {
                        size = ImImageViewUtil.MAXWIDTH + "x" + ImImageViewUtil.MAXWIDTH;


                    } else {
                        size = ImImageViewUtil.MAXHEIGHT + "x" + ImImageViewUtil.MAXHEIGHT;
                    }
                    imageLoader.displayImage(ImEnv.getThumbnailFullPathWithToten(msg.msgImgUrl, size), iv, options);
                } else {
                    imageLoader.displayImage(ImEnv.getImageFullPathWithToten(msg.msgImgUrl), iv, options);
                }
            } else {
                imageLoader.displayImage(ImEnv.getImageFullPathWithToten(msg.msgImgUrl), iv, options);

            }
        } else {
            imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(ImEnv.getThumbnailFullPathWithLocal(msg.msgImgUrl)), iv, options);
        }
        Log.d("zc", "msg------end----->>" + msg.msgImgUrl);
    }
}
