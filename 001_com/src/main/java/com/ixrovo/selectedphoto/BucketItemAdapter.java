/*
 * Adapter for the grid of photos inside one album. It draws each image with GlideUtil and shows a
 * selection mark when the item's selected flag is set. Cells are recycled through a ViewHolder
 * kept as the view's tag, and setItems replaces the list and redraws.
 */
package com.ixrovo.selectedphoto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovo.baselib.R;
import com.ixrovo.cameraphontopop.ImageItem;
import com.ixrovo.moduleglide.GlideUtil;

import java.util.List;

/**
 * 相册图片的适配器
 */
public class BucketItemAdapter extends BaseAdapter {

    private Context context;
    /** 相册中的图片列表 */
    private List<ImageItem> items;

    public BucketItemAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public ImageItem getImageItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getImageItem(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,R.layout.item_image_bucket_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image_item);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Cell height is a quarter of the display width minus the dim_6 dimension in pixels:
            // on a 1080 px wide display, if dim_6 resolves to 12 px, cells are 270 − 12 = 258 px
            // tall. It is computed only when a cell is inflated, so recycled cells keep the height
            // they were created with.
            int height = (wm.getDefaultDisplay().getWidth() / 4)
                    - context.getResources().getDimensionPixelSize(R.dimen.dim_6);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            holder.imageView.setLayoutParams(layoutParams);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_image_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The mark follows the item's selected flag on every bind, so a changed flag shows only
        // after the next redraw, for example through notifyDataSetChanged or setItems.
        if (items.get(position).selected) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        GlideUtil.loadWithPlaceholder(context,holder.imageView,
                items.get(position).imagePath,R.drawable.gray_conner_bg);
        return convertView;
    }

    class ViewHolder {
        private ImageView imageView;
        private ImageView selectIcon;
    }

    public void setItems(List<ImageItem> items) {
        this.items=items;
        notifyDataSetChanged();
    }
}
