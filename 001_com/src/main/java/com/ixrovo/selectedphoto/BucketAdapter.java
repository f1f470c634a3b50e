/*
 * Adapter that shows one row per album. Each row holds the album name, a cover loaded with
 * GlideUtil from the album's first image, the album's count formatted into a string resource, and
 * a selection mark on the row at selectedPosition. Rows are recycled through a ViewHolder kept as
 * the view's tag, and setBuckets swaps the whole list and redraws.
 */
package com.ixrovo.selectedphoto;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.baselib.R;
import com.ixrovo.cameraphontopop.ImageItem;
import com.ixrovo.moduleglide.GlideUtil;

import java.util.List;

/**
 * 图片相册的适配器
 */
public class BucketAdapter extends BaseAdapter {

    private Context context;
    private List<ImageBucket> buckets;
    /**
     * Starts at 0, so the first row shows as selected until changed; when the list comes from
     * AlbumHelper.getImageBuckets, that row is the combined album.
     */
    private int selectedPosition;

    public BucketAdapter(Context context, List<ImageBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    public void setBuckets(List<ImageBucket> buckets) {
        this.buckets = buckets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return buckets!=null?buckets.size():0;
    }

    public ImageBucket getBucket(int position){
        return buckets!=null?buckets.get(position):null;
    }

    @Override
    public Object getItem(int position) {
        return getBucket(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not notify the list; the mark moves only when the caller triggers a redraw, such as
     * notifyDataSetChanged or setBuckets.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag supplies the child views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_image_bucket, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            holder.selectIcon = (ImageView) convertView
                    .findViewById(R.id.iv_select_bucket);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(buckets.get(position).name))
            holder.nameView.setText(buckets.get(position).name);
        int bucketSize = buckets == null ? 0 : buckets.size();
        if (bucketSize < 1)
            return convertView;
        ImageBucket imageBucket = buckets.get(position);
        List<ImageItem> imageItemList = imageBucket != null ? imageBucket.items : null;
        int imageItemSize = imageItemList == null ? 0 : imageItemList.size();
        if (imageItemSize < 1)
            return convertView;
        // The cover is the first item; AlbumHelper adds items in DATE_TAKEN descending order, so
        // for its lists this is the newest photo.
        ImageItem imageItem = imageItemList.get(0);
        if (imageItem == null) return convertView;
        GlideUtil.loadWithPlaceholder(context,holder.image,imageItem.imagePath,R.drawable.gray_conner_bg);
        if (position == selectedPosition) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // The bucket's count field, not items.size(), fills the format string.
        holder.countView.setText(String.format(
                context.getString(R.string.tips_selected_pic_counts),imageBucket.count));
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        ImageView selectIcon;
        TextView nameView;
        TextView countView;
    }
}
