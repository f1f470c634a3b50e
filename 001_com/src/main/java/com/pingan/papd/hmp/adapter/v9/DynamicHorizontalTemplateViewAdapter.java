/*
 * Shows a row of image tiles in a horizontal RecyclerView, one per template item. The constructor
 * measures the first item to fix maxHeight. Each bind sizes the tile from the screen width and the
 * item's ratios, caps the height at maxHeight, then shows the optional HTML title overlay and
 * either a GIF or a static image. Tapping the image opens the item's operation scheme and logs a
 * click event. The fields itemSize, bhwRatio and widthRatio are rewritten by every size
 * computation, including the one in the constructor.
 */
package com.pingan.papd.hmp.adapter.v9;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.gif.DownLoadGif;
import com.pingan.papd.R;
import com.pingan.papd.entity.hmp.DynamicTemplateData;
import com.pingan.papd.entity.hmp.TemplateData;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.hmp.html.helper.CustomerTagHander;
import com.pingan.papd.hmp.html.helper.HtmlParser;
import com.pingan.papd.utils.SchemeUtil;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class DynamicHorizontalTemplateViewAdapter extends RecyclerView.Adapter {
    private List<TemplateData.ItemInfo> items;
    private Context context;
    /**
     * Height of item 0, computed once in the constructor; every bound item's height is capped to
     * it, and it is 0 for a null or empty list.
     */
    private int maxHeight = 0;
    public int gap;
    private DynamicTemplateData templateData;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemViewHolder(parent, viewType);
    }

    public DynamicHorizontalTemplateViewAdapter(Context context, List<TemplateData.ItemInfo> items, DynamicTemplateData templateData) {
        this.context = context;
        this.items = items;
        //左右边距6dp
        this.gap = DisplayUtil.dpToPx(context, 6.0F);
        this.templateData = templateData;
        //预计算最大的高度
        updateMaxHeight();

    }

    public ViewHolder inflateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is passed
        // so the layout's root params are resolved against it.
        View vh = LayoutInflater.from(context).inflate(R.layout.main_page_dynamic_horizontal_template_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(vh);
        return viewHolder;
    }

    /**
     * Sizes the tile first and returns without binding title or image if either dimension is not
     * positive, so the recycled views stay as they were; otherwise the title and then the image
     * are bound.
     */
    public void bindItemViewHolder(ViewHolder viewHolder, int i) {
        if(items == null) {
            return;
        }
        final TemplateData.ItemInfo info = items.get(i);
        if(info == null) {
            return ;
        }
        //宽度和高度预计算
        //因为初始化的时候已经预计算过最大的高度
        int[] size = computeItemSize(info);
        if(size[0]>0&&size[1]>0) {
            //设置内容模块的尺寸
            //如果高度大于最大高度，则按最大高度显示
            if(size[1]>maxHeight){
                size[1] = maxHeight;
            }
            ViewGroup.LayoutParams params = viewHolder.itemLayout.getLayoutParams();
            // The existing LayoutParams object is edited in place and read on the next layout
            // pass.
            if(params.width!=size[0] || params.height!=size[1]) {
                params.width = size[0];
                params.height = size[1];
            }
            bindTitle(info, viewHolder);
        } else {
            return ;//宽高求不出来不绑定
        }
        bindItemContent(info, viewHolder);

    }

    private void bindTitle(TemplateData.ItemInfo info, ViewHolder viewHolder) {
        String title = info.opmShowcase != null ? info.opmShowcase.title : null;
        // Both branches set the overlay and title visibility together, so a recycled holder never
        // keeps the previous item's title state; showTitle must be exactly 1.
        if (info.showTitle == 1 &&  !TextUtils.isEmpty(title)) {
            viewHolder.titleView.setText(HtmlParser.parse(title,new CustomerTagHander(context)));
            viewHolder.layer.setVisibility(View.VISIBLE);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.layer.setVisibility(View.GONE);
            viewHolder.titleView.setVisibility(View.GONE);
        }
    }

    private void bindItemContent(final TemplateData.ItemInfo info, ViewHolder viewHolder) {
        // Captured as a final local so both click listeners see this item's value.
        final String operationContent = info.operationContent();
        // Exactly one of the two image views is visible after this branch.
        if (info.isGif()) {
            viewHolder.gifImg.setVisibility(View.VISIBLE);
            viewHolder.img.setVisibility(View.GONE);
            String gifUrl = ImageUtils.getThumbnailFullPathWithFormat(info.imgUrl(), "");
            DownLoadGif.getInstance(context).downloadInto(gifUrl, viewHolder.gifImg, context.getResources().getDrawable(R.drawable.icon_load_default_bg));
            // A click does nothing without operation content; otherwise it opens the scheme and
            // logs an event with the booth code, the item's own posInItems rather than the adapter
            // position, and the template title.
            viewHolder.gifImg.setOnClickListener(new NoDoubleClickListener(1000) {
                @Override
                public void onViewClick(View v) {
                    if (!TextUtils.isEmpty(operationContent)) {
                        SchemeUtil.handleScheme(null, context, operationContent);
                        EventHelper.onEvent(context, "pajk_med_home_template_h1_showcase_click", "boothCode", templateData.code, "index", "" + info.posInItems, "title" , templateData.title);
                    }
                }
            });
        } else {
            viewHolder.gifImg.setVisibility(View.GONE);
            viewHolder.img.setVisibility(View.VISIBLE);
            String imgUrl = ImageUtils.getThumbnailFullPath(info.imgUrl(), "");
            DelegateImageLoader.getInstance().load(context, imgUrl, viewHolder.img, true);
            viewHolder.img.setOnClickListener(new NoDoubleClickListener(1000) {
                @Override
                public void onViewClick(View v) {
                    if (!TextUtils.isEmpty(operationContent)) {
                        SchemeUtil.handleScheme(null, context, operationContent);
                        EventHelper.onEvent(context, "pajk_med_home_template_h1_showcase_click", "boothCode", templateData.code, "index", "" + info.posInItems, "title" , templateData.title);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Each computeItemSize call stores a new array here, so changing a returned array does not
     * affect earlier results.
     */
    private int[] itemSize;

    private double bhwRatio;//中间主体的宽高比

    private double widthRatio;//中间主体相对于屏幕宽度的比例，

    /**
     * Width is screen width times widthRatio, height is width times hwRatio, each truncated toward
     * zero: a 1080px screen with widthRatio 0.4 and hwRatio 1.25 gives 432 by 540. A null item
     * gives 0 by 0.
     */
    private int[] computeItemSize(TemplateData.ItemInfo info) {
        if(info == null) {
            itemSize = new int[2];
            return itemSize;
        }
        bhwRatio = info.bhwRatio;
        widthRatio = info.widthRatio;
        int width = Double.valueOf(DisplayUtil.getScreenWidth(context)*widthRatio).intValue();
        int height = Double.valueOf(width*info.hwRatio).intValue();
        itemSize = new int[2];
        itemSize[0] = width;
        itemSize[1] = height;
        return itemSize;
    }

    private void updateMaxHeight() {
        if(items == null||items.size()==0) {
            maxHeight = 0;
        } else {
            // Only the first item is measured, so later items taller than it are clipped; a null
            // first item yields 0.
            maxHeight = computeItemSize(items.get(0))[1];
        }


    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        GifImageView gifImg;
        ImageView img;
        TextView titleView;
        RelativeLayout itemLayout;
        ImageView layer;
        public ViewHolder(View itemView) {
            super(itemView);
            gifImg = (GifImageView) itemView.findViewById(R.id.dynamic_horizontal_item_gif_img);
            img = (ImageView) itemView.findViewById(R.id.dynamic_horizontal_item_img);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            layer = (ImageView) itemView.findViewById(R.id.layer);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.main_page_horizontal_item);

        }
    }
}
