/*
 * Shows up to three chosen photos in a grid, followed by an add cell while fewer than three are
 * present. Each photo cell decodes a square, centre-cropped bitmap at a size taken from a
 * dimension resource. setPhotos keeps the caller's list by reference. Every decoded bitmap is
 * tracked weakly so recycleBitmaps can free those still alive when the screen is destroyed.
 */
package com.pingan.papd.ui.activities.mine.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.entity.PhotoData;
import com.pingan.papd.R;
import com.pingan.papd.utils.Const;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScenarioImageGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<PhotoData> photos = new ArrayList<PhotoData>();
    /**
     * Weak references let unused bitmaps be collected before recycleBitmaps runs; one entry is
     * added per photo cell drawn, redraws included.
     */
    private List<WeakReference<Bitmap>> bitmapRefs = new ArrayList<>();

    public ScenarioImageGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Adds one add cell below three photos: 0 photos give 1 cell, 2 give 3, and 3 give 3 with
        // no add cell.
        if (photos.size() == 3) {
            return photos.size();
        } else {
            return photos.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so callers get null there and must check the type, as
        // FeedbackActivity does.
        return position >= photos.size() ? null : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_select_image, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);

        // The cell just after the last photo is the add cell. It shows a camera icon when the list
        // is empty and a plus icon otherwise, and a cell at position 3 is hidden.
        if (position == photos.size() + 1 || position == photos.size()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewHolder.imageView.setLayoutParams(params);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            if (photos.size() == 0) {
                viewHolder.imageView.setImageResource(R.drawable.icon_camera);
            } else {
                viewHolder.imageView.setImageResource(R.drawable.icon_add);
            }
            if (position == 3) {
                convertView.setVisibility(View.GONE);
            }
        } else {
            convertView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewHolder.imageView.setLayoutParams(params);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Prefers the thumbnail path when there is one and falls back to the local path.
            String picPath = !TextUtils.isEmpty(photos.get(position).mThumbnail) ? photos.get(position).mThumbnail : photos.get(position).mLocalUrl;
            int px = context.getResources().getDimensionPixelSize(R.dimen.width_height_select_image);
            Bitmap bitmap = Const.decodeCenterCroppedBitmap(picPath, px, px);
            bitmapRefs.add(new WeakReference<Bitmap>(bitmap));
            viewHolder.imageView.setImageBitmap(bitmap);
        }
        return convertView;
    }

    /**
     * Skips references already cleared and bitmaps Const.isBitmapValid rejects.
     */
    public void recycleBitmaps() {
        for (int i = 0; i < bitmapRefs.size(); i++) {
            Bitmap bitmap = bitmapRefs.get(i).get();
            if (Const.isBitmapValid(bitmap)) {
                bitmap.recycle();
            }
        }
    }

    public class ViewHolder {
        public ImageView imageView;
    }

    /**
     * Stores the given list itself rather than a copy, so the caller's later changes show after
     * the next refresh.
     */
    public void setPhotos(List<PhotoData> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }
}
