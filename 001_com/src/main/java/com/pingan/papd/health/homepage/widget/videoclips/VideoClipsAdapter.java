/*
 * Shows showcases as image items whose width, height and padding come from a per-item style model,
 * built in setData as one model per showcase, with an empty model when none is derived. GIF items
 * get a GIF layout and the GIF downloader, all others the delegate image loader, and each has an
 * optional summary and a click that tracks the index and calls the shared operation handler.
 * Widths are fractions of the screen width; computeMaxHeight finds the tallest item height, which
 * every item with layout dimensions takes, and sumRatioWidth and getRatioWidth turn item ranges
 * into pixels.
 */
package com.pingan.papd.health.homepage.widget.videoclips;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.gif.DownLoadGif;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.model.VideoClipsStyleModel;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

class VideoClipsAdapter extends RecyclerView.Adapter {
    private List<RCShowcase> showcases;
    private List<VideoClipsStyleModel> styleModels;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Static, so one guard built with 2000 is shared by every adapter instance.
     */
    private static final NoDoubleClick clickGuard = new NoDoubleClick(2000);
    /**
     * Set only inside computeMaxHeight's loop, so it stays 0 until data with at least one model is
     * set, and the ratio width methods return 0 until then.
     */
    private int              screenWidth;
    private int maxHeight = 0;

    public VideoClipsAdapter(Context context, List<RCShowcase> showcases) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setData(showcases);
    }

    /**
     * styleModels is index-aligned with showcases; for null input it is left as it was, but the
     * item count becomes 0.
     */
    private void setData(List<RCShowcase> showcases) {
        this.showcases = showcases;
        if (null != showcases) {
            styleModels = new ArrayList<>();
            VideoClipsStyleModel videoClipsStyleModel;
            for (RCShowcase item : showcases) {
                videoClipsStyleModel = VideoClipsStyleModel.getModel(item);
                if (null == videoClipsStyleModel) {
                    videoClipsStyleModel = new VideoClipsStyleModel();
                }
                styleModels.add(videoClipsStyleModel);
            }
        }
        // Reset is needed because computeMaxHeight only ever raises maxHeight.
        maxHeight = 0;//数据变化后重置最大高度
        computeMaxHeight();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Only getItemViewType's GIF case yields -2; every other type gets the static item layout.
        if (getItemCount() > 0 && styleModels.size() > viewType && -2 == viewType) {
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.video_clips_item_gif, viewGroup, false);
            viewHolder = new MyGifViewHolder(layout);
        } else {
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.video_clips_item, viewGroup, false);
            viewHolder = new MyViewHolder(layout);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        VideoClipsStyleModel videoClipsStyleModel = styleModels.get(position);

        // Layout goes first because bindItemImage reads the item's layout params to build the
        // thumbnail size string.
        applyItemLayout(holder.itemView, videoClipsStyleModel);
        final RCShowcase showcase = showcases.get(position);
        if (holder instanceof MyGifViewHolder) {
            final MyGifViewHolder gifHolder = (MyGifViewHolder) holder;
            if (!TextUtils.isEmpty(showcase.summary)) {
                gifHolder.summaryText.setText(showcase.summary);
                gifHolder.summaryText.setVisibility(View.VISIBLE);
            } else {
                gifHolder.summaryText.setVisibility(View.GONE);
            }
            if (null != holder.itemView && holder.itemView instanceof ViewGroup) {
                bindItemImage((ViewGroup) holder.itemView, showcase, position);
            }
        } else {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            if (!TextUtils.isEmpty(showcase.summary)) {
                myHolder.summaryText.setText(showcase.summary);
                myHolder.summaryText.setVisibility(View.VISIBLE);
            } else {
                myHolder.summaryText.setVisibility(View.GONE);
            }
            if (null != holder.itemView && holder.itemView instanceof ViewGroup) {
                bindItemImage((ViewGroup) holder.itemView, showcase, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0) {
            return -1;
        } else if (getItemCount() > 0 && styleModels.size() > position && styleModels.get(position).isGif()) {
            return -2;
        }
        return -3;
    }

    @Override
    public int getItemCount() {
        return showcases == null ? 0 : showcases.size();
    }

    public void updateData(List<RCShowcase> showcases) {
        setData(showcases);
    }

    public RCShowcase getShowcase(int position) {
        if (showcases != null && position >= 0 && position < showcases.size())
            return showcases.get(position);
        return null;
    }

    /**
     * Sums the ratios from startPos inclusive to endPos exclusive and scales by screenWidth;
     * ratios 0.25, 0.25, 0.5 at 1080 px give sumRatioWidth(0, 2) = 540. Out-of-range indexes or
     * startPos >= endPos give 0, and unparseable ratios add nothing.
     */
    public int sumRatioWidth(int startPos, int endPos) {
        float ratioWidthTemp = 0;
        if (null != styleModels && startPos >= 0 && startPos < styleModels.size() && endPos >= 0 && endPos < styleModels
                .size()) {
            VideoClipsStyleModel videoClipsStyleModel;
            while (startPos < endPos) {
                videoClipsStyleModel = styleModels.get(startPos++);
                if (null != videoClipsStyleModel) {
                    try {
                        ratioWidthTemp = ratioWidthTemp + Float.parseFloat(videoClipsStyleModel.RatioWidth);
                    } catch (NumberFormatException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        return (int) (ratioWidthTemp * screenWidth);
    }

    /**
     * Single-item form of sumRatioWidth: a ratio of 0.25 at 1080 px returns 270, and a bad index
     * or ratio returns 0.
     */
    public int getRatioWidth(int pos) {
        float ratioWidth = 0;
        if (null != styleModels && pos >= 0 && pos < styleModels.size()) {
            VideoClipsStyleModel videoClipsStyleModel = styleModels.get(pos);
            if (null != videoClipsStyleModel) {
                try {
                    ratioWidth = ratioWidth + Float.parseFloat(videoClipsStyleModel.RatioWidth);
                } catch (NumberFormatException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return (int) (ratioWidth * screenWidth);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView      image;
        public TextView       summaryText;
        public LinearLayout   container;

        public MyViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_video_clips);
            image = (ImageView) itemView.findViewById(R.id.iv_video_clips_item);
            summaryText = (TextView) itemView.findViewById(R.id.tv_video_clips_item);
        }
    }

    public static class MyGifViewHolder extends RecyclerView.ViewHolder {
        public GifImageView gifImage;
        public TextView     summaryText;
        public LinearLayout container;

        public MyGifViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_video_clips_gif);
            gifImage = (GifImageView) itemView.findViewById(R.id.iv_video_clips_item);
            summaryText = (TextView) itemView.findViewById(R.id.tv_video_clips_item_gif);
        }
    }

    /**
     * The size string comes from the layout params set in applyItemLayout, e.g. "270x360"; a model
     * without a ratio leaves WRAP_CONTENT, so the width part is -2.
     */
    private void bindItemImage(ViewGroup itemRootView, final RCShowcase showcase, final int index) {
        if (null == showcase) return;

        ImageView image = (ImageView) ViewUtil.findView(itemRootView, R.id.iv_video_clips_item);
        ViewGroup.LayoutParams ip = itemRootView.getLayoutParams();
        String sizeStr = ip.width + "x" + ip.height;

        //加载gif
        if (image instanceof GifImageView) {
            String gifUrl = ImageUtils.getThumbnailFullPathWithFormat(showcase.imgUrl, sizeStr);
            DownLoadGif.getInstance(context).downloadInto(gifUrl, (GifImageView) image, context.getResources().getDrawable(R.drawable.icon_load_default_bg));
        } else {//加载其它
            String imgUrl = ImageUtils.getThumbnailFullPath(showcase.imgUrl, sizeStr);
            DelegateImageLoader.getInstance().load(context, imgUrl, image, true);
        }

        // Without operation content the listener is cleared, so a recycled view does not keep an
        // earlier showcase's click.
        if (!TextUtils.isEmpty(showcase.operationContent)) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,VideoClipsAdapter.class);
	                if (clickGuard.isDoubleClick()) return;
	                // Tracked index is 1-based.
	                EventHelper.trackEventWithPairs(context, "pajk_community_detail_click", null, new Pair<String, Object>
			                ("index", (index + 1)));
                    OperationClickManager.handleShowcaseClick(context, showcase);
                }
            });
        } else {
            image.setOnClickListener(null);
        }
    }

    /**
     * Width is screen width times RatioWidth (0 if unparseable, WRAP_CONTENT if empty); height
     * becomes maxHeight only when both layout dimensions are set, otherwise WRAP_CONTENT.
     */
    private void applyItemLayout(View itemRootView, VideoClipsStyleModel model) {

        if (null == itemRootView || null == model) return;
        RelativeLayout rlVil = (RelativeLayout) ViewUtil.findView(itemRootView, R.id.rl_video_clips);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int clientW = DisplayUtil.getScreenWidth(context);
        if (!TextUtils.isEmpty(model.RatioWidth)) {
            try {
                llp.width = (int) (clientW * Float.parseFloat(model.RatioWidth));
            } catch (NumberFormatException e) {
                llp.width = 0;
                ThrowableExtension.printStackTrace(e);
            }
        }

        if (!TextUtils.isEmpty(model.LayoutWidth) && !TextUtils.isEmpty(model.LayoutHeight)) {
            llp.height = maxHeight;
        }
        //图片区域居中
        llp.gravity = Gravity.CENTER;
        itemRootView.setLayoutParams(llp);


        // One unparseable padding value skips setPadding entirely, leaving a recycled view's
        // previous padding.
        try {
            //按模型设置内边距，未配置时为0
            int leftPading = DisplayUtil.dpToPx(context, Float.parseFloat(TextUtils.isEmpty(model.PaddingLeft) ? "0" : model.PaddingLeft));
            int topPading = DisplayUtil.dpToPx(context, Float.parseFloat(TextUtils.isEmpty(model.PaddingTop) ? "0" : model.PaddingTop));
            int rightPading = DisplayUtil.dpToPx(context, Float.parseFloat(TextUtils.isEmpty(model.PaddingRight) ? "0" : model.PaddingRight));
            int bottomPading = DisplayUtil.dpToPx(context, Float.parseFloat(TextUtils.isEmpty(model.PaddingBottom) ? "0" : model.PaddingBottom));
            itemRootView.setPadding(leftPading, topPading, rightPading, bottomPading);
        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    //计算出recyclerview在当前model下应该设置的高度，换言之，即item高度的最大值
    public int computeMaxHeight() {
        float tempRatio = 0;
        int ratioWidth = 0;
        int imageWidth = 0;
        int imageHeight = 0;
        if (null != showcases && null != styleModels) {
            for (VideoClipsStyleModel model : styleModels) {
                // This fills the adapter's screenWidth field, which the ratio width methods use.
                screenWidth = DisplayUtil.getScreenWidth(context);
                if (!TextUtils.isEmpty(model.RatioWidth)) {
                    try {
                        ratioWidth = (int) (screenWidth * Float.parseFloat(model.RatioWidth));
                        tempRatio += Float.parseFloat(model.RatioWidth);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                if (!TextUtils.isEmpty(model.LayoutWidth) && !TextUtils.isEmpty(model.LayoutHeight)) {
                    try {
                        imageWidth = Integer.parseInt(model.LayoutWidth);
                        imageHeight = Integer.parseInt(model.LayoutHeight);
                        // Ratio 0.5 at 1080 px gives 540 px wide; with a 750x500 layout, 540 * 500
                        // / 750 = 360. A zero LayoutWidth throws ArithmeticException, caught
                        // below, so maxHeight keeps its value.
                        int height = ratioWidth * imageHeight / imageWidth;
                        maxHeight = maxHeight > height ? maxHeight : height;
                    } catch (Exception e) {
                        maxHeight = maxHeight > 0 ? maxHeight : 0;
                    }
                }
            }
            PajkLogger.log("VideoClips", "getmMaxHeight tempRatio = " + tempRatio);
            // The returned value is 0 when ratios sum below 0.99, but the maxHeight field still
            // holds the computed height, and applyItemLayout reads the field, not this return
            // value.
            return tempRatio >= 0.99 ? maxHeight : 0;//百分比之和需要为1，最多允许有1%的误差
        }

        return 0;
    }
}
